/*
 * Covers the settings screen and the pattern lock: switching the lock type, setting and confirming
 * a pattern, recovering a forgotten pattern, changing the PIN and the security question, the about
 * and rate entries, and relocking when the app is left. Each test starts with PIN 1234 and the
 * first question answered Rex. Patterns are drawn as touch streams on the lock view, with the main
 * looper drained afterwards.
 */
package com.smart.gallerylock;

import static com.smart.gallerylock.PinLockTest.launcherRoute;
import static com.smart.gallerylock.PinLockTest.storePin;
import static com.smart.gallerylock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;
import com.smart.gallerylock.Utils.PreferenceUtils;
import com.smart.gallerylock.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternSettingsTest {

    /**
     * Cells number 0 to 8 row by row: L_SHAPE goes down the left column and across to the bottom
     * middle, Z_SHAPE crosses the top row and then the diagonal back to the bottom left.
     */
    static final int[] L_SHAPE = {0, 3, 6, 7};
    static final int[] Z_SHAPE = {0, 1, 2, 4, 6};

    DBHelper dbHelper;
    String[] questions;

    @Before
    public void setUp() {
        resetFlags();
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        questions = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.question);
        storePin(dbHelper, "1234", questions[0], "Rex");
    }

    /** Draws through the 3 x 3 dots given by index, row by row, with one finger stroke. */
    static void draw(Activity activity, int... cells) {
        View pattern = activity.findViewById(R.id.pl_pattern);
        layout(pattern);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The centre of column c is the width times (2c+1)/6, so 1/6, 1/2 or 5/6 of it; cell 7
            // is column 1, row 2, drawn at half the width and five sixths of the height.
            float x = pattern.getWidth() * (2 * (cells[i] % 3) + 1) / 6f;
            float y = pattern.getHeight() * (2 * (cells[i] / 3) + 1) / 6f;
            // The first cell starts the stroke and later cells move it, each one millisecond after
            // the last.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pattern.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
            if (i == cells.length - 1) {
                // Lifting at the last cell ends the stroke.
                pattern.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs work posted to the main thread by the touch handling before the caller checks
        // anything.
        ShadowLooper.idleMainLooper();
    }

    /** Draws the pattern, Continue, draws it again, Confirm. */
    static void setPattern(Activity activity, int... cells) {
        draw(activity, cells);
        tap(activity.findViewById(R.id.pl_right_button));
        draw(activity, cells);
        tap(activity.findViewById(R.id.pl_right_button));
    }

    @Test
    public void patternLockIsSetInSettingsAndUnlocks() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        tap(settings.findViewById(R.id.lock_type));
        tap(dialog().findViewById(R.id.pattern_lock));
        // Choosing pattern lock stores lock type 1 at once, before any pattern is drawn.
        assertEquals("1", PreferenceUtils.getLockType(settings));
        SetMainPetternActivity set = follow(settings, SetMainPetternActivity.class);
        setPattern(set, L_SHAPE);
        assertEquals("Pattern changed!", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // The stored pattern is not empty once set.
        assertFalse(dbHelper.retreivePasswordFromDB().get(0).getPattern().isEmpty());

        Intent route = launcherRoute();
        assertEquals(SampleConfirmPatternActivity.class.getName(), route.getComponent().getClassName());
        // Two camera entries are registered before the confirm screen opens; after one wrong Z the
        // test expects two files in the hidden folder.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        SampleConfirmPatternActivity confirm = start(SampleConfirmPatternActivity.class, route);
        draw(confirm, Z_SHAPE);
        // A wrong pattern keeps the confirm screen open; the right one moves on to the main
        // screen.
        assertFalse(confirm.isFinishing());
        assertEquals(2, Utils.getHiddenFolder().list().length);
        draw(confirm, L_SHAPE);
        assertEquals(MainScreenActivity.class.getName(), next(confirm).getComponent().getClassName());

        // Switching back to PIN lock makes the launcher route lead to SetPinActivity.
        tap(settings.findViewById(R.id.lock_type));
        tap(dialog().findViewById(R.id.pin_lock));
        assertEquals(SetPinActivity.class.getName(), launcherRoute().getComponent().getClassName());
    }

    @Test
    public void forgotPatternSetsANewOneAfterTheRightAnswer() {
        PreferenceUtils.setLockType(RuntimeEnvironment.getApplication(), "1");
        // The set_pattern extra starts a first pattern set outside the settings screen.
        SetMainPetternActivity first = start(SetMainPetternActivity.class, new Intent().putExtra("set_pattern", true));
        setPattern(first, L_SHAPE);
        SampleConfirmPatternActivity confirm = start(SampleConfirmPatternActivity.class);
        // The right button on the confirm screen opens the forgot dialog, whose right answer leads
        // to setting a new pattern.
        tap(confirm.findViewById(R.id.pl_right_button));
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.answer)).setText("Rex");
        tap(dialog.findViewById(R.id.done));

        SetMainPetternActivity reset = follow(confirm, SetMainPetternActivity.class);
        setPattern(reset, Z_SHAPE);
        assertEquals(MainScreenActivity.class.getName(), next(reset).getComponent().getClassName());
        // After the reset Z_SHAPE unlocks, and the confirm screen finishes on it.
        SampleConfirmPatternActivity again = start(SampleConfirmPatternActivity.class);
        draw(again, Z_SHAPE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void patternLockWithNoPatternStoredRoutesToSettingOne() throws Exception {
        PreferenceUtils.setLockType(RuntimeEnvironment.getApplication(), "1");
        GalleryDetails row = dbHelper.retreivePasswordFromDB().get(0);
        // With lock type 1 but a null pattern, the launcher route goes to setting a pattern
        // instead of confirming one.
        row.setPattern(null);
        dbHelper.updatePatternPassword(row);
        assertEquals(SetMainPetternActivity.class.getName(), launcherRoute().getComponent().getClassName());
    }

    @Test
    public void changePinReplacesTheOldOne() {
        SettingActivity settings = start(SettingActivity.class);
        tap(settings.findViewById(R.id.set_password));
        SetPinActivity change = follow(settings, SetPinActivity.class);
        // The new PIN is entered twice to confirm it.
        enterPin(change, "8642");
        enterPin(change, "8642");
        assertEquals("Password changed!", ShadowToast.getTextOfLatestToast());

        SetPinActivity unlock = PinLockTest.unlockScreen();
        // The old PIN now shows the wrong PIN message; the new one opens the main screen.
        enterPin(unlock, "1234");
        assertEquals(unlock.getString(R.string.pinlock_wrongpin), text(unlock, R.id.attempts));
        enterPin(unlock, "8642");
        assertEquals(MainScreenActivity.class.getName(), next(unlock).getComponent().getClassName());
    }

    @Test
    public void changedQuestionIsTheOneForgotAsks() {
        SettingActivity settings = start(SettingActivity.class);
        tap(settings.findViewById(R.id.set_question));
        SecurityQuestionActivity update = follow(settings, SecurityQuestionActivity.class);
        ((Spinner) update.findViewById(R.id.sp)).setSelection(2);
        ((EditText) update.findViewById(R.id.answer)).setText("Blue");
        // Question 2 with answer Blue replaces question 0 with Rex.
        tap(update.findViewById(R.id.donebtn));
        assertEquals("Question update successfully", ShadowToast.getTextOfLatestToast());

        SetPinActivity unlock = PinLockTest.unlockScreen();
        shadowOf(unlock).clickMenuItem(R.id.forgot_password);
        Dialog dialog = dialog();
        Spinner question = dialog.findViewById(R.id.sp);
        EditText answer = dialog.findViewById(R.id.answer);
        // The old answer fails with the old question and with the new one; only the new question
        // with Blue passes, leading to SetPinActivity.
        answer.setText("Rex");
        tap(dialog.findViewById(R.id.done));
        assertEquals("Please enter valid question and answer.", ShadowToast.getTextOfLatestToast());
        question.setSelection(2);
        tap(dialog.findViewById(R.id.done));
        assertEquals("Please enter valid question and answer.", ShadowToast.getTextOfLatestToast());
        answer.setText("Blue");
        tap(dialog.findViewById(R.id.done));
        assertEquals(SetPinActivity.class.getName(), next(unlock).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndRateOpensTheStore() {
        SettingActivity settings = start(SettingActivity.class);
        tap(settings.findViewById(R.id.about));
        // The about dialog shows version 1.0.
        assertEquals("1.0", ((TextView) dialog().findViewById(R.id.versionTxt)).getText().toString());

        tap(settings.findViewById(R.id.submit_review));
        // Without activity checks the first rate tap sends the store app's details URI.
        assertEquals(Uri.parse("market://details?id=com.smart.gallerylock"), next(settings).getData());

        // With activity checks on and a handler known only for the web page, the store intent
        // cannot be resolved and the rate tap sends the web URI instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.smart.gallerylock"));
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        tap(settings.findViewById(R.id.submit_review));
        assertEquals(web.getData(), next(settings).getData());
    }

    @Test
    public void leavingTheAppRelocksButItsOwnScreensDoNot() {
        ActivityController<MainScreenActivity> main = Robolectric.buildActivity(MainScreenActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.settings);
        assertEquals(SettingActivity.class.getName(), next(main.get()).getComponent().getClassName());
        // The first return after opening settings from the menu does not relock, since the main
        // screen left for one of the app's own screens.
        main.pause().stop().restart().start().resume();
        assertEquals(null, next(main.get()));
        assertFalse(main.get().isFinishing());

        // A second stop and restart with no in-app move in between relocks: the splash screen
        // opens and the main screen finishes.
        main.pause().stop().restart().start().resume();
        assertEquals(SplashScreen.class.getName(), next(main.get()).getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // The settings screen, built on its own and restarted, also sends the user to the splash
        // screen.
        settings.pause().stop().restart().start().resume();
        assertEquals(SplashScreen.class.getName(), next(settings.get()).getComponent().getClassName());
    }
}
