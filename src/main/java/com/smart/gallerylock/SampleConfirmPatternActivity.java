/*
 * Checks an entered pattern against the stored SHA-1 pattern string and opens MainScreenActivity
 * on a match. A wrong pattern vibrates the device and, above API 19, starts a picture capture
 * through PictureCapturingServiceImpl, whose callbacks here are empty. The right-hand button
 * becomes a forgot-pattern link that opens a security question dialog. A matching question and
 * answer lead to SetMainPetternActivity with EXTRA_SET_PATTERN false, which continues to
 * MainScreenActivity once the new pattern is saved. The static flg follows the same resume rule as
 * the other screens and redirects to SplashScreen when the screen returns without an in-app
 * navigation clearing it.
 */
package com.smart.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.smart.gallerylock.Camera.APictureCapturingService;
import com.smart.gallerylock.Camera.PictureCapturingListener;
import com.smart.gallerylock.Camera.PictureCapturingServiceImpl;
import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SampleConfirmPatternActivity extends ConfirmPatternActivity implements PictureCapturingListener, ActivityCompat.OnRequestPermissionsResultCallback {
    ArrayList<GalleryDetails> passwordDetails;
    private APictureCapturingService pictureService;
    public static boolean flg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the right bottom button as "Forgot pattern?".
        mRightButton.setText(R.string.pl_forgot_pattern);

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecurityQuestion();
            }
        });
    }

    @Override
    protected boolean isStealthModeEnabled() {
        // Stealth mode stays off, so the pattern path is drawn while it is entered.
        return false;
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        boolean success;
        DBHelper dbHelper = new DBHelper(this);
        // Re-read on every attempt so a pattern saved elsewhere is picked up; only the first row
        // is compared.
        passwordDetails = dbHelper.retreivePasswordFromDB();
        // The drawn pattern goes through the same PatternUtils.patternToSha1String used when the
        // pattern is saved, so equal patterns give equal strings.
        if (TextUtils.equals(PatternUtils.patternToSha1String(pattern), passwordDetails.get(0).getPattern())) {
            // Cleared before leaving so the next resume does not redirect to SplashScreen.
            SampleConfirmPatternActivity.flg = false;
            Intent i = new Intent(this, MainScreenActivity.class);
            startActivity(i);
            finish();
            success = true;
        } else {
            success = false;
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // A half-second vibration as feedback for a wrong pattern.
            vibrator.vibrate(500);

            // Take a picture of whoever entered the wrong pattern
            try {
                // Capture is only attempted above KitKat (API 19). Any exception is logged, and the
                // attempt still counts as wrong.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                    // This activity is passed as the PictureCapturingListener, and its callbacks
                    // below do nothing with the result.
                    pictureService = PictureCapturingServiceImpl.getInstance(this);
                    pictureService.startCapturing(this);
                }
            }catch (Exception e){
                Log.e("capturImage", "" + e.getMessage());
            }
        }
        return success;
    }

    /**
     * Checks a question chosen from the spinner and a typed answer against the database. The
     * dialog's views exist only after show, which is why they are looked up afterwards. Because
     * setCancelable is false, only the cancel button or a successful check closes it.
     */
    public void showSecurityQuestion() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Security Question")
                .setView(R.layout.cst_security_question)
                .setCancelable(false)
                .create();
        dialog.show();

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
                // The answer is trimmed, so whitespace alone counts as empty and no lookup is
                // made.
                if (a.equals("")) {
                    Toast.makeText(SampleConfirmPatternActivity.this, "Please enter answer.", Toast.LENGTH_SHORT).show();
                } else {
                    GalleryDetails galleryDetails = new GalleryDetails();
                    galleryDetails.setQuestion(q);
                    galleryDetails.setAnswer(a);
                    DBHelper dbHelper = new DBHelper(SampleConfirmPatternActivity.this);
                    // Whether the pair matches is decided entirely by retreiveQuestionFromDB.
                    boolean f = dbHelper.retreiveQuestionFromDB(galleryDetails);
                    if (f) {
                        SampleConfirmPatternActivity.flg = false;
                        dialog.dismiss();
                        finish();
                        Intent intent = new Intent(SampleConfirmPatternActivity.this, SetMainPetternActivity.class);
                        // With false, SetMainPetternActivity continues to MainScreenActivity after
                        // saving the new pattern instead of just closing.
                        intent.putExtra(SetMainPetternActivity.EXTRA_SET_PATTERN, false);
                        startActivity(intent);
                    } else
                        Toast.makeText(SampleConfirmPatternActivity.this, "Please enter valid question and answer.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * The capture callbacks are empty, so the pictures taken are not handled in this class.
     */
    @Override
    public void onCaptureDone(String pictureUrl, byte[] pictureData) {

    }

    @Override
    public void onDoneCapturingAllPhotos(TreeMap<String, byte[]> picturesTaken) {

    }

    @Override
    public void onCaptureDone() {

    }

    @Override
    public void onDoneCapturingAllPhotos() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as the other screens: a second resume without flg being cleared starts
        // SplashScreen and closes this screen.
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
