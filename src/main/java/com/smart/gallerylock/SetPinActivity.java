/*
 * Runs a four-digit PIN keypad in two modes. In set mode the PIN must be typed twice, and a
 * matching pair is saved or passed on according to the launching intent's extras. In check mode a
 * match opens MainScreenActivity, while a miss shakes the keypad, vibrates and asks the hidden
 * camera for a front-camera photo. PINs, security answers and photo paths all go through DBHelper,
 * and the first row from retreivePasswordFromDB holds the PIN. The camera is started once
 * permission is held, and a taken picture comes back through onImageCapture to be stored. The
 * static flg works with the same flag on other screens to send a user returning from outside the
 * app through SplashScreen.
 */
package com.smart.gallerylock;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.androidhiddencamera.CameraConfig;
import com.androidhiddencamera.HiddenCameraActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smart.gallerylock.Camera.APictureCapturingService;
import com.smart.gallerylock.Camera.PictureCapturingListener;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.TreeMap;

/**
 * Shows a PIN keypad that lets the user set a new PIN or enter the existing one.
 */
public class SetPinActivity extends HiddenCameraActivity implements PictureCapturingListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Constant used for finding if the user wants to set the pin
     */
    public static final String EXTRA_SET_PIN = "set_pin";
    /**
     * When true and the second entry matches, the new PIN overwrites the stored one and this
     * screen simply closes. SettingActivity sends it when changing the password.
     */
    public static final String EXTRA_SET_FLG = "set_flg";

    // determines if activity needs to display toolbar
    public static final String EXTRA_SET_TOOLBAR = "set_toolbar";

    /**
     * When true while EXTRA_SET_FLG is false, a confirmed PIN overwrites the stored one and
     * MainScreenActivity opens. The security-question reset in showSecurityQuestion sends it.
     */
    public static final String EXTRA_SET_NEW_PIN = "set_new_pin";

    /**
     * Constant used for finding Text font
     */
    public static final String EXTRA_FONT_TEXT = "textFont";

    /**
     * Constant used for finding Numbers font
     */
    public static final String EXTRA_FONT_NUM = "numFont";

    public static final String TAG = "PinLockView";
    private PinLockView mPinLockView;
    private TextView mTextTitle;
    private TextView mTextAttempts;
    private IndicatorDots mIndicatorDots;
    /**
     * Holds the first of the two entries while setting a PIN. Empty means the next completed entry
     * is the first one.
     */
    private String mFirstPin = "";
    /**
     * True sends completed entries to setPin, false sends them to checkPin.
     */
    private boolean mSetPin = false;
    /**
     * Shared relock flag read in onResume. True means this screen was already resumed once, so the
     * next resume counts as a return from outside; code that opens another screen or an ad clears
     * it first.
     */
    public static boolean flg = false;

    Toolbar toolbar;
    /**
     * Rows from DBHelper, refreshed by getPinFromDB and setPin; index 0 is treated as the password
     * row.
     */
    ArrayList<GalleryDetails> passwordDetails;
    /**
     * Created only in setPin, so it stays null until an entry completes in set mode.
     */
    InterstitialAd mInterstitialAd;

    private CameraConfig mCameraConfig;
    private APictureCapturingService pictureService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Kept in a field so that onRequestPermissionsResult can start the camera with the same
        // settings after a late grant.
        mCameraConfig = new CameraConfig()
                .getBuilder(this)
                .setCameraFacing(1)
                .setCameraResolution(2006)
                .setImageFormat(849)
                .setImageRotation(270)
                .build();

        // Starts the camera now if permission is already held. Otherwise request code 101 routes
        // the user's answer to onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            startCamera(mCameraConfig);
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);

        mPinLockView = findViewById(R.id.pin_lock_view);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        mTextAttempts = findViewById(R.id.attempts);
        mTextTitle = findViewById(R.id.title);

        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        mIndicatorDots.setIndicatorType(2);

        if (getIntent().getBooleanExtra(EXTRA_SET_TOOLBAR, false)) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Mode selection, the keypad listener and the four-digit length are only set up on API 14
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mSetPin = getIntent().getBooleanExtra(EXTRA_SET_PIN, false);
            if (mSetPin) {
                changeLayoutForSetPin();
            } else {
                // Without an explicit set request, an empty stored PIN means none exists yet, so
                // the screen falls back to set mode.
                if (getPinFromDB().equals("")) {
                    mSetPin = true;
                    changeLayoutForSetPin();
                }
            }

            // Routes each completed entry by the current mode; empty and change events are only
            // logged.
            PinLockListener mPinLockListener = new PinLockListener() {
                @Override
                public void onComplete(String pin) {
                    if (mSetPin) {
                        setPin(pin);
                    } else {
                        checkPin(pin);
                    }
                }

                @Override
                public void onEmpty() {
                    Log.d(TAG, "Pin empty");
                }

                @Override
                public void onPinChange(int pinLength, String intermediatePin) {
                    Log.d(TAG, "Pin changed, new length " + pinLength);
                }
            };

            mPinLockView.setPinLockListener(mPinLockListener);
            mPinLockView.setPinLength(4);
            checkForFont();
        }


    }

    /**
     * Clears every screen's relock flag before showing the ad, so coming back from the full-screen
     * ad sends none of them to SplashScreen. Does nothing if the ad has not finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            MainScreenActivity.flg = false;
            FolderActivity.flg = false;
            PhotoDisplayActivity.flg = false;
            flg = false;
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
     * Each font extra is optional and holds an asset path. An absent extra leaves the default font
     * in place.
     */
    private void checkForFont() {
        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_FONT_TEXT)) {
            String font = intent.getStringExtra(EXTRA_FONT_TEXT);
            setTextFont(font);
        }

        if (intent.hasExtra(EXTRA_FONT_NUM)) {
            String font = intent.getStringExtra(EXTRA_FONT_NUM);
            setNumFont(font);
        }
    }

    // TODO Implement a way of setting font in Keypad
    private void setNumFont(String font) {
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the asset font to the title and attempts labels. A path that fails to load is caught
     * and printed, and the default font stays.
     */
    private void setTextFont(String font) {
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), font);
            mTextTitle.setTypeface(tf);
            mTextAttempts.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-step confirmation: the first completed entry is remembered and the second must equal it.
     * For example, 1234 then 1234 is accepted, while 1234 then 1243 shakes, shows the retry text
     * and clears mFirstPin so the next entry starts over.
     */
    private void setPin(String pin) {
        // Each call starts loading a fresh interstitial, which onAdLoaded shows after clearing the
        // relock flag.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                flg = false;
                showInterstitial();
            }
        });

        if (mFirstPin.equals("")) {
            mFirstPin = pin;
            mTextTitle.setText(getString(R.string.pinlock_secondPin));
            // Clears the dots so the confirmation can be typed from scratch.
            mPinLockView.resetPinLockView();
        } else {
            if (pin.equals(mFirstPin)) {

                // This local shadows the static flg inside this block and carries the
                // EXTRA_SET_FLG extra.
                final boolean flg = getIntent().getBooleanExtra(EXTRA_SET_FLG, false);

                DBHelper dbHelper = new DBHelper(this);

                passwordDetails = dbHelper.retreivePasswordFromDB();


                if (flg) {

                    // Overwrites the PIN on the existing first row, matched by its id. With no
                    // rows nothing is saved and the screen stays open.
                    if (passwordDetails.size() != 0) {

                        GalleryDetails galleryDetails = new GalleryDetails();
                        galleryDetails.setId(passwordDetails.get(0).getId());
                        galleryDetails.setPin(pin);
                        dbHelper.updatePinPassword(galleryDetails);


                        finish();
                        Toast.makeText(this, "Password changed!", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Reset path reached after a correct security answer. It needs an existing row
                    // to update and only shows a toast when there is none.
                    final boolean f = getIntent().getBooleanExtra(EXTRA_SET_NEW_PIN, false);

                    if (f) {


                        if (passwordDetails.size() != 0) {
                            GalleryDetails galleryDetails = new GalleryDetails();
                            galleryDetails.setId(passwordDetails.get(0).getId());
                            galleryDetails.setPin(pin);
                            dbHelper.updatePinPassword(galleryDetails);
                            dbHelper.close();
                            startActivity(new Intent(SetPinActivity.this, MainScreenActivity.class));
                            finish();

                        } else {
                            Toast.makeText(this, "Not update", Toast.LENGTH_SHORT).show();
                        }


                    } else {

                        // First-time setup: the PIN is not stored here but passed to
                        // SecurityQuestionActivity as pinnumber, with update set to false.
                        Intent i = new Intent(this, SecurityQuestionActivity.class);
                        i.putExtra("pinnumber", pin);
                        i.putExtra("update", false);
                        startActivity(i);
                        finish();


                    }

                }

            } else {

                // Mismatch: the whole two-step entry restarts, because mFirstPin is emptied.
                shake();
                mTextTitle.setText(getString(R.string.pinlock_tryagain));
                mPinLockView.resetPinLockView();
                mFirstPin = "";
            }



        }
    }

    /**
     * Moves the keypad sideways through offsets of 25, 15 and 6 pixels in alternating directions,
     * ending at 0, over one second.
     */
    private void shake() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6
                , 0).setDuration(1000);
        objectAnimator.start();
    }

    /**
     * Compares the entry with the stored PIN, ignoring case. On success flg is cleared before
     * MainScreenActivity opens with CLEAR_TOP, so a later SetPinActivity does not bounce straight
     * to SplashScreen.
     */
    private void checkPin(String pin) {
        if (pin.equalsIgnoreCase(getPinFromDB())) {
            flg = false;
            Intent intent = new Intent(this, MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            shake();

            Vibrator vibs = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 500 ms.
            vibs.vibrate(500);

            mTextAttempts.setText(getString(R.string.pinlock_wrongpin));
            mPinLockView.resetPinLockView();

            // Take a front camera picture of whoever entered the wrong PIN
            try {
                // A capture failure is only logged, so the wrong-PIN feedback above still stands.
                takePicture();
            } catch (Exception e) {
                Log.e("capturError", "" + e.getMessage());
            }


        }
    }

    private void changeLayoutForSetPin() {
        mTextAttempts.setVisibility(View.GONE);
        mTextTitle.setText(getString(R.string.pinlock_settitle));
    }

    /**
     * Reloads the rows on every call and returns the PIN of the first one. onCreate treats an
     * empty result as no PIN set.
     */
    private String getPinFromDB() {

        DBHelper dbHelper = new DBHelper(this);
        passwordDetails = dbHelper.retreivePasswordFromDB();

        return passwordDetails.get(0).getPin();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The forgot-password item from forgot_password_menu opens the security question dialog.
        // Every item still falls through to the superclass.
        if (item.getItemId() == R.id.forgot_password) {
            showSecurityQuestion();
        }

        return super.onOptionsItemSelected(item);
    }

    public void showSecurityQuestion() {

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Security Question")
                .setView(R.layout.cst_security_question)
                .setCancelable(false)
                .create();
        dialog.show();

        // Views are looked up after show() because the dialog inflates its layout at that point.
        final Spinner sp = (Spinner) dialog.findViewById(R.id.sp);
        final EditText answer = (EditText) dialog.findViewById(R.id.answer);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button done = (Button) dialog.findViewById(R.id.done);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String q = sp.getSelectedItem().toString().trim();
                String a = answer.getText().toString().trim();
                // Only the answer is checked for blankness, after trimming. The question always
                // comes from the spinner's current item.
                if (a.equals("")) {
                    Toast.makeText(SetPinActivity.this, "Please enter answer.", Toast.LENGTH_SHORT).show();
                } else {
                    GalleryDetails galleryDetails = new GalleryDetails();
                    galleryDetails.setQuestion(q);
                    galleryDetails.setAnswer(a);
                    Log.e("data", q);


                    DBHelper dbHelper = new DBHelper(SetPinActivity.this);
                    // True when the chosen question and trimmed answer match what DBHelper has
                    // stored.
                    boolean f = dbHelper.retreiveQuestionFromDB(galleryDetails);

                    if (f) {
                        flg = false;
                        dialog.dismiss();
                        finish();


                        // Relaunches this screen in set mode with EXTRA_SET_NEW_PIN, so a
                        // confirmed PIN overwrites the stored one and opens MainScreenActivity.
                        Intent intent = new Intent(SetPinActivity.this, SetPinActivity.class);
                        intent.putExtra(SetPinActivity.EXTRA_SET_PIN, true);
                        intent.putExtra(SetPinActivity.EXTRA_SET_FLG, false);
                        intent.putExtra(SetPinActivity.EXTRA_SET_TOOLBAR, false);
                        intent.putExtra(SetPinActivity.EXTRA_SET_NEW_PIN, true);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SetPinActivity.this, "Please enter valid question and answer.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.forgot_password_menu, menu);
        return true;
    }

    /**
     * The PictureCapturingListener callbacks are left empty; photos from takePicture arrive
     * through onImageCapture instead.
     */
    @Override
    public void onCaptureDone(String pictureUrl, byte[] pictureData) {
    }

    @Override
    public void onCaptureDone() {
    }

    @Override
    public void onDoneCapturingAllPhotos(TreeMap<String, byte[]> picturesTaken) {
    }

    @Override
    public void onDoneCapturingAllPhotos() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the request code used in onCreate. A grant starts the camera with the saved
        // config, and any other result only shows a toast.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startCamera(mCameraConfig);
            else
                Toast.makeText(this, "Camera permission denied.", Toast.LENGTH_LONG).show();
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onImageCapture(@NonNull File imageFile) {
        // Decodes at RGB_565, two bytes per pixel instead of four for ARGB_8888, before passing
        // the bitmap to storeImage.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        storeImage(bitmap);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a dot-prefixed folder under external storage,
     * then records the file path through insertForgotImage.
     */
    private void storeImage(Bitmap finalBitmap) {
        File rootDir = new File(Environment.getExternalStorageDirectory() + "/Android/data", "/com.freeapp.gallerylock");
        // mkdirs creates any missing parent folders too. Its result is not checked, and a failure
        // would surface when the file is opened below.
        if (!rootDir.exists()) {
            rootDir.mkdirs();
            Log.e("rootDir", "Created dir");
        } else
            Log.e("rootDir", "Exists dir");

        File ImageFile = new File(rootDir + "/.GalleryHidden");
        if (!ImageFile.exists()) {
            ImageFile.mkdirs();
            Log.e("fileDir", "Created dir");
        } else
            Log.e("fileDir", "Exists dir");

        // Picks a number from 0 to 9999; for example, 4821 gives Image-4821.jpg. The name is
        // redrawn while that file exists, so an earlier photo is never overwritten.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";

        File file = new File(ImageFile + "/" + fname);
        while (file.exists())
            file = new File(ImageFile + "/Image-" + generator.nextInt(10000) + ".jpg");
        Log.e("imagefile", "" + file);
        // Any write or database error is printed and not rethrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // The path is stored only after the JPEG has been written and flushed.
            DBHelper dbHelper = new DBHelper(this);
            GalleryDetails galleryDetails = new GalleryDetails();
            galleryDetails.setImageOrignalPath(String.valueOf(file));
            dbHelper.insertForgotImage(galleryDetails);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCameraError(int errorCode) {
        // Each known camera error code shows its own toast; any other code is ignored.
        switch (errorCode) {
            case 1122:
                Toast.makeText(this, "Cannot open camera.", Toast.LENGTH_LONG).show();
                break;
            case 9854:
                Toast.makeText(this, "Cannot write image captured by camera.", Toast.LENGTH_LONG).show();
                break;
            case 5472:
                Toast.makeText(this, "Camera permission not available.", Toast.LENGTH_LONG).show();
                break;
            case 8722:
                Toast.makeText(this, "Your device does not have front camera.", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * For example, the first resume after launch finds flg false and sets it true. After the user
     * presses Home and comes back, flg is true, so it is cleared, SplashScreen opens with
     * CLEAR_TOP and this screen finishes.
     */
    @Override
    public void onResume() {


        super.onResume();

        // Coming back to this screen from elsewhere sends the user through the splash screen again
        if (flg) {
            flg = false;
            Toast.makeText(this, "SetPattern Activity", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            flg = true;
        }
    }

    /**
     * Clears the shared flag so that the first resume of a later instance is not taken as a return
     * from outside.
     */
    @Override
    public void onBackPressed() {
        flg = false;
        finish();
        super.onBackPressed();
    }



}
