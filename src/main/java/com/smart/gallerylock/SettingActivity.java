/*
 * Settings screen that opens PIN, pattern and security-question setup. It also switches the lock
 * type kept by PreferenceUtils, "0" for password and "1" for pattern, shows the app version and
 * opens the store page. Before leaving for another screen it clears its own static flg, and for
 * PIN or pattern setup the target's flg as well. That way onResume on both sides treats the
 * hand-off as internal, instead of as a return from outside that would lead to SplashScreen.
 */
package com.smart.gallerylock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.PreferenceUtils;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout about, lock_type, set_password, set_pattern, submit_review, set_question;
    TextView lock_type_text;
    /**
     * Relock flag with the same meaning as SetPinActivity.flg: true after the first resume, and
     * cleared before in-app navigation.
     */
    public static boolean flg = false;
    ArrayList<GalleryDetails> passwordDetails;
    PreferenceUtils pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Settings");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lock_type = (LinearLayout) findViewById(R.id.lock_type);
        set_password = (LinearLayout) findViewById(R.id.set_password);
        set_pattern = (LinearLayout) findViewById(R.id.set_pattern);
        about = (LinearLayout) findViewById(R.id.about);
        submit_review = (LinearLayout) findViewById(R.id.submit_review);
        set_question = (LinearLayout) findViewById(R.id.set_question);
        lock_type_text = (TextView) findViewById(R.id.lock_type_text);

        // Only "1" and "0" change the label; any other stored value leaves the layout's text.
        if (PreferenceUtils.getLockType(this).equals("1")) {
            lock_type_text.setText("Pattern");
        }
        if (PreferenceUtils.getLockType(this).equals("0")) {
            lock_type_text.setText("Password");
        }


        lock_type.setOnClickListener(this);
        set_password.setOnClickListener(this);
        set_pattern.setOnClickListener(this);
        set_question.setOnClickListener(this);
        about.setOnClickListener(this);
        submit_review.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Opens SetPinActivity in change mode, where a confirmed PIN overwrites the stored one
            // and the PIN screen closes back to this one.
            case R.id.set_password:

                flg = false;
                // Cleared so that the first onResume of SetPinActivity marks itself instead of
                // bouncing to SplashScreen.
                SetPinActivity.flg = false;
                Intent intent = new Intent(SettingActivity.this, SetPinActivity.class);
                intent.putExtra(SetPinActivity.EXTRA_SET_PIN, true);
                intent.putExtra(SetPinActivity.EXTRA_SET_FLG, true);
                intent.putExtra(SetPinActivity.EXTRA_SET_TOOLBAR, false);
                intent.putExtra(SetPinActivity.EXTRA_SET_NEW_PIN, false);
                startActivity(intent);
                break;

            case R.id.set_pattern:
                flg = false;
                SetMainPetternActivity.flg = false;
                Intent intent1 = new Intent(SettingActivity.this, SetMainPetternActivity.class);
                intent1.putExtra("set_pattern", true);
                startActivity(intent1);
                break;

            case R.id.set_question:
                flg = false;
                Intent i = new Intent(this, SecurityQuestionActivity.class);
                // Passes no PIN and update set to true, the opposite of the first-time call made
                // from SetPinActivity.
                i.putExtra("pinnumber", "");
                i.putExtra("update", true);
                startActivity(i);
                break;

            case R.id.lock_type:


                // The lock-type and about cases open dialogs on this screen, so they leave flg as
                // it is.
                showDialog();
                break;

            case R.id.about:

                showAboutUs();
                break;

            // Tries the store app's market: link first and falls back to the web page when no
            // installed app can handle it.
            case R.id.submit_review:
                flg = false;
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                break;
        }
    }

    public void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Choose Lock Type")
                .setView(R.layout.cst_lock_type).create();
        dialog.show();

        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        RadioButton pattern_lock = (RadioButton) dialog.findViewById(R.id.pattern_lock);
        RadioButton pin_lock = (RadioButton) dialog.findViewById(R.id.pin_lock);

        // Preselects the radio button that matches the stored lock type.
        if (PreferenceUtils.getLockType(this).equals("1")) {
            pattern_lock.setChecked(true);
        }
        if (PreferenceUtils.getLockType(this).equals("0")) {
            pin_lock.setChecked(true);
        }

        pattern_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String p_data = "";

                DBHelper dbHelper = new DBHelper(SettingActivity.this);
                passwordDetails = dbHelper.retreivePasswordFromDB();

                // Reads the pattern from the first row, if any. Null, empty and the literal text
                // "null" all count as no pattern.
                if (passwordDetails.size() != 0) {
                    p_data = passwordDetails.get(0).getPattern();
                    if (p_data == null || p_data.equalsIgnoreCase("") || p_data.equalsIgnoreCase("null")) {
                        p_data = "";
                    }

                }

                // No pattern stored yet: let the user draw one first
                if (p_data.equals("") || p_data.equals(null) || p_data.equals("null")) {

                    // The lock type switches to pattern straight away, while
                    // SetMainPetternActivity is still open for drawing the pattern.
                    flg = false;
                    Intent intent = new Intent(SettingActivity.this, SetMainPetternActivity.class);
                    intent.putExtra("set_pattern", true);
                    startActivity(intent);
                    lock_type_text.setText("Pattern");
                    PreferenceUtils.setLockType(SettingActivity.this, "1");
                    dialog.dismiss();


                } else {
                    lock_type_text.setText("Pattern");
                    PreferenceUtils.setLockType(SettingActivity.this, "1");
                    dialog.dismiss();
                }
            }
        });

        // Switches the type to "0" and closes the dialog without reading the database.
        pin_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lock_type_text.setText("Password");
                PreferenceUtils.setLockType(SettingActivity.this, "0");
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public void showAboutUs() {

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("About App")
                .setView(R.layout.cst_aboutus)
                .setCancelable(false)
                .create();
        dialog.show();

        // Stays empty if the package lookup fails, so the version label is then blank.
        String version = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        TextView versionTxt = (TextView) dialog.findViewById(R.id.versionTxt);
        versionTxt.setText(version.toString());
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back, which also clears flg.
        if (item.getItemId() == android.R.id.home) {
            flg = false;
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        flg = false;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen from elsewhere sends the user through the splash screen again
        if (flg) {
            // Unlike SetPinActivity, flg is cleared after finish(). The outcome is the same
            // because the rest of onResume still runs.
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            flg = false;
        } else {
            flg = true;
        }
    }
}
