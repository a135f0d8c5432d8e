/*
 * Saves a newly drawn pattern as a SHA-1 string over the existing password row. It then either
 * closes with a toast or, when EXTRA_SET_PATTERN is false or absent, opens MainScreenActivity. An
 * interstitial ad is requested on create and shown as soon as it loads. Before showing it, the
 * static flg of many screens is cleared so that returning from the ad does not send them to
 * SplashScreen. This screen's own flg uses the same resume redirect rule.
 */
package com.smart.gallerylock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.androidhiddencamera.CameraConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

import java.util.ArrayList;
import java.util.List;

public class SetMainPetternActivity extends SetPatternActivity {
    ArrayList<GalleryDetails> passwordDetails;
    public static final String EXTRA_SET_PATTERN = "set_pattern";
    private CameraConfig mCameraConfig;
    public static boolean flg = false;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                flg = false;
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // The show call only happens once the ad reports it is loaded.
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

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        String patternSha1 = PatternUtils.patternToSha1String(pattern);
        DBHelper dbHelper = new DBHelper(this);
        passwordDetails = dbHelper.retreivePasswordFromDB();
        // The pattern is stored only when a password row already exists; with no row nothing is
        // written and the flow below still runs.
        if (passwordDetails.size() != 0) {
            GalleryDetails galleryDetails = new GalleryDetails();
            // Reuses the first row's id so the update overwrites that row rather than adding one.
            galleryDetails.setId(passwordDetails.get(0).getId());
            galleryDetails.setPattern(patternSha1);
            dbHelper.updatePatternPassword(galleryDetails);
            dbHelper.close();
        }
        // True means the screen just closes after the change; false, which is also the default,
        // continues to the main screen.
        boolean f = getIntent().getBooleanExtra(EXTRA_SET_PATTERN, false);
        if (f) {
            flg = false;
            finish();
            Toast.makeText(this, "Pattern changed!", Toast.LENGTH_SHORT).show();
        } else {
            flg = false;
            Intent i = new Intent(this, MainScreenActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A second resume without flg being cleared starts SplashScreen and closes this screen;
        // otherwise flg is set for the next resume.
        if (flg) {
            flg = false;
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else
            flg = true;
    }

    @Override
    public void onBackPressed() {
        flg = false;
        super.onBackPressed();
    }
}
