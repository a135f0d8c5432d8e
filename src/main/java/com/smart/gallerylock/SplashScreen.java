/*
 * Shows a splash layout, requests a full-screen interstitial ad, and about one second later opens
 * the setup or unlock screen for the stored lock type. A background timer thread does the routing:
 * it reads the lock type from preferences and the stored credentials from the database through
 * DBHelper. If the ad finishes loading, the listener shows it after clearing the static flg fields
 * on several activities. The splash finishes itself when paused, and each route it starts also
 * calls finish.
 */
package com.smart.gallerylock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.PreferenceUtils;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity {

    /**
     * Loaded in onCreate; its listener shows it as soon as loading completes, with no wait for the
     * timer.
     */
    InterstitialAd mInterstitialAd;
    DBHelper dbHelper;
    /**
     * Rows read from the database by the timer thread; for the pattern lock only the first row's
     * pattern is consulted.
     */
    ArrayList<GalleryDetails> passwordDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        dbHelper = new DBHelper(SplashScreen.this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached right after loading starts; the load completes asynchronously
        // and reports back through it.
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Cleared here and again inside showInterstitial, but only this flag is cleared
                // when isLoaded reports false.
                SampleConfirmPatternActivity.flg = false;
                showInterstitial();
            }
        });

        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The delay sets how long the splash stays up; the routing sits in finally, so
                    // it runs even when the sleep is interrupted.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    Log.e(PreferenceUtils.getLockType(SplashScreen.this) + "splasscrren", "");

                    // Lock type "0" routes to SetPinActivity and "1" to the pattern screens,
                    // compared ignoring case; any other value starts no screen from here.
                    if (PreferenceUtils.getLockType(SplashScreen.this).equalsIgnoreCase("0")) {

                        passwordDetails = dbHelper.retreivePasswordFromDB();
                        Intent intent;

                        // With at least one stored row SetPinActivity opens with set_pin false and
                        // set_toolbar true; with no rows it opens with set_pin true and
                        // set_toolbar false. The other two extras are false either way.
                        if (passwordDetails.size() != 0) {
                            intent = new Intent(SplashScreen.this, SetPinActivity.class);
                            intent.putExtra("set_pin",false);
                            intent.putExtra("set_flg",false);
                            intent.putExtra("set_toolbar",true);
                            intent.putExtra("set_new_pin",false);
                            startActivity(intent);
                            finish();
                        }else{
                            intent = new Intent(SplashScreen.this, SetPinActivity.class);
                            intent.putExtra("set_pin",true);
                            intent.putExtra("set_flg",false);
                            intent.putExtra("set_toolbar",false);
                            intent.putExtra("set_new_pin",false);
                            startActivity(intent);
                            finish();
                        }

                        } else if (PreferenceUtils.getLockType(SplashScreen.this).equalsIgnoreCase("1")) {


                            passwordDetails = dbHelper.retreivePasswordFromDB();
                            String set_Pattern = "";
                            // With no stored rows set_Pattern stays empty, which routes to the
                            // screen for setting a new pattern, as does a row with no pattern yet.
                            if(passwordDetails.size() != 0) {
                                set_Pattern = passwordDetails.get(0).getPattern();
                            }

                            // The literal string "null" counts as no pattern too and goes to
                            // SetMainPetternActivity with set_pattern false; any other value goes
                            // to SampleConfirmPatternActivity.
                            if (set_Pattern == null || set_Pattern.equals("") || set_Pattern.equals("null")) {
                                Intent intent = new Intent(SplashScreen.this, SetMainPetternActivity.class);
                                intent.putExtra("set_pattern",false);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SplashScreen.this, SampleConfirmPatternActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }


                }
            }
        };
        timerThread.start();
    }
    /**
     * Shows the ad only if it has loaded, and before showing it sets each listed activity's static
     * flag to false.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            MainScreenActivity.flg = false;
            FolderActivity.flg = false;
            PhotoDisplayActivity.flg = false;
            SetPinActivity.flg = false;
            SetMainPetternActivity.flg = false;
            SampleConfirmPatternActivity.flg = false;
            SettingActivity.flg = false;
            PhotosActivity.activity_flg = false;
            ForgotPasswordImageActivity.flg = false;
            MoreActivity.flg = false;
            mInterstitialAd.show();
        }
    }
    /**
     * Finishing on pause drops the splash whenever another activity or the ad covers it, so Back
     * does not return here.
     */
    protected void onPause() {
        super.onPause();
        finish();
    }
    protected void onResume() {
        super.onResume();

    }

}
