/*
 * Robolectric tests that drive the PIN lock the way a user would, starting each screen from the
 * intent the previous one sent and checking titles, toasts, started intents and the rows in
 * DBHelper. Each test first clears the static relock flags, then seeds or reads PINs, security
 * answers and captured pictures through dbHelper. The flows covered are launcher routing, setting
 * a PIN twice and then a question, a mismatched second PIN, unlocking with the camera capture on a
 * wrong PIN, and resetting a forgotten PIN through the question dialog.
 */
package com.smart.gallerylock;

import static com.smart.gallerylock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /**
     * Built in setUp on the Robolectric application, so the tests read and write the same database
     * the screens use.
     */
    DBHelper dbHelper;

    @Before
    public void setUp() {
        resetFlags();
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
    }

    /** Stores a PIN and a security question as the first start does. */
    static void storePin(DBHelper dbHelper, String pin, String question, String answer) {
        GalleryDetails details = new GalleryDetails();
        details.setPin(pin);
        details.setQuestion(question);
        details.setAnswer(answer);
        dbHelper.insertPin(details);
        dbHelper.insertSecurityQuestion(details);
    }

    /**
     * Launches SplashScreen as the launcher would and returns the intent it started. The 1.5 s
     * real sleep lets the splash pick its route before next() idles the main looper and reads that
     * intent.
     */
    static Intent launcherRoute() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashScreen splash = start(SplashScreen.class, launch);
        Thread.sleep(1500);
        Intent route = next(splash);
        System.out.println("SplashScreen routes to " + route.getComponent().getShortClassName() + " " + route.getExtras());
        return route;
    }

    /**
     * Matches the route SplashScreen sends once a PIN is stored. set_pin false selects unlock
     * mode, and set_toolbar true shows the toolbar whose menu holds the forgot-password item.
     */
    static SetPinActivity unlockScreen() {
        Intent intent = new Intent().putExtra("set_pin", false).putExtra("set_toolbar", true);
        return start(SetPinActivity.class, intent);
    }

    @Test
    public void splashRoutesToSettingOrEnteringThePin() throws Exception {
        Intent first = launcherRoute();
        assertEquals(SetPinActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("set_pin", false));
        SetPinActivity setPin = start(SetPinActivity.class, first);
        assertEquals(View.GONE, setPin.findViewById(R.id.toolbar).getVisibility());
        assertEquals(setPin.getString(R.string.pinlock_settitle), text(setPin, R.id.title));

        // Storing a PIN between the two launches is what turns the route from setting a PIN into
        // entering it.
        storePin(dbHelper, "1234", "q", "a");
        Intent later = launcherRoute();
        assertFalse(later.getBooleanExtra("set_pin", true));
        SetPinActivity unlock = start(SetPinActivity.class, later);
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void firstPinTwiceThenQuestionStoresBoth() {
        SetPinActivity setPin = start(SetPinActivity.class, new Intent().putExtra("set_pin", true));
        enterPin(setPin, "1234");
        assertEquals(setPin.getString(R.string.pinlock_secondPin), text(setPin, R.id.title));
        enterPin(setPin, "1234");
        SecurityQuestionActivity question = follow(setPin, SecurityQuestionActivity.class);

        tap(question.findViewById(R.id.donebtn));
        assertEquals("Please enter answer.", ShadowToast.getTextOfLatestToast());
        // The done button with no answer only shows a toast, and no PIN row exists yet, so the PIN
        // is saved only when the question is completed, not after the second entry.
        assertTrue(dbHelper.retreivePasswordFromDB().isEmpty());

        ((Spinner) question.findViewById(R.id.sp)).setSelection(1);
        ((EditText) question.findViewById(R.id.answer)).setText("Paris");
        tap(question.findViewById(R.id.donebtn));
        assertEquals(MainScreenActivity.class.getName(), next(question).getComponent().getClassName());
        assertEquals("1234", dbHelper.retreivePasswordFromDB().get(0).getPin());
        // The lookup matches the exact string at the spinner's selected index together with the
        // answer, so the question must be read from the same array position, 1.
        String chosen = question.getResources().getStringArray(R.array.question)[1];
        GalleryDetails answer = new GalleryDetails();
        answer.setQuestion(chosen);
        answer.setAnswer("Paris");
        assertTrue(dbHelper.retreiveQuestionFromDB(answer));
        // No log message may contain the PIN or the answer.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("1234") || item.msg.contains("Paris"));
        }
    }

    @Test
    public void emptyStoredPinIsSetAnew() {
        // An empty stored PIN counts as no PIN, so a screen started with no extras still asks for
        // a new one.
        storePin(dbHelper, "", "q", "a");
        SetPinActivity setPin = start(SetPinActivity.class);
        assertEquals(setPin.getString(R.string.pinlock_settitle), text(setPin, R.id.title));
        enterPin(setPin, "1234");
        assertEquals(setPin.getString(R.string.pinlock_secondPin), text(setPin, R.id.title));
        enterPin(setPin, "1234");
        // The confirmed PIN reaches SecurityQuestionActivity as the pinnumber extra.
        assertEquals("1234", follow(setPin, SecurityQuestionActivity.class).getIntent().getStringExtra("pinnumber"));
    }

    @Test
    public void secondPinThatDiffersStartsOver() {
        SetPinActivity setPin = start(SetPinActivity.class, new Intent().putExtra("set_pin", true));
        enterPin(setPin, "1234");
        // With 1234 then 4321 the title becomes try-again, and the next two entries form a fresh
        // first and second pair, so 5555 twice is accepted.
        enterPin(setPin, "4321");
        assertEquals(setPin.getString(R.string.pinlock_tryagain), text(setPin, R.id.title));
        enterPin(setPin, "5555");
        enterPin(setPin, "5555");
        assertEquals("5555", follow(setPin, SecurityQuestionActivity.class).getIntent().getStringExtra("pinnumber"));
    }

    @Test
    public void rightPinUnlocksAndWrongPinKeepsAPicture() {
        storePin(dbHelper, "1234", "q", "a");
        Application app = RuntimeEnvironment.getApplication();
        // The permission must be granted before the screen starts, because
        // HiddenCameraActivity.startCamera checks it only then; without it takePicture reports an
        // error and stores nothing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SetPinActivity unlock = unlockScreen();

        enterPin(unlock, "9999");
        assertEquals(unlock.getString(R.string.pinlock_wrongpin), text(unlock, R.id.attempts));
        // A wrong PIN starts no screen; it only shows the wrong-PIN text and stores one picture
        // row.
        assertEquals(null, next(unlock));
        ArrayList<GalleryDetails> pictures = dbHelper.retreiveForgotImageFromDB();
        assertEquals(1, pictures.size());
        File picture = new File(pictures.get(0).getImageOrignalPath());
        assertTrue(picture.exists());
        // The recorded path lies in a folder named .GalleryHidden, not in the cache where the
        // camera wrote its file.
        assertEquals(".GalleryHidden", picture.getParentFile().getName());

        enterPin(unlock, "1234");
        assertEquals(MainScreenActivity.class.getName(), next(unlock).getComponent().getClassName());
        // The right PIN opens MainScreenActivity and finishes the unlock screen.
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void wrongPinBeforeTheCameraStartsKeepsNoPicture() {
        storePin(dbHelper, "1234", "q", "a");
        SetPinActivity unlock = unlockScreen();
        enterPin(unlock, "9999");
        // Without the permission, the wrong PIN leads to the camera error toast and leaves the
        // picture table empty.
        assertEquals("Cannot open camera.", ShadowToast.getTextOfLatestToast());
        assertTrue(dbHelper.retreiveForgotImageFromDB().isEmpty());
    }

    @Test
    public void forgotPinAsksTheQuestionThenSetsANewPin() {
        // The stored question must be an entry of R.array.question, because the dialog checks the
        // answer against the stored question and answer pair.
        String question = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.question)[0];
        storePin(dbHelper, "1234", question, "Rex");
        SetPinActivity unlock = unlockScreen();
        shadowOf(unlock).clickMenuItem(R.id.forgot_password);
        Dialog dialog = dialog();
        EditText answer = dialog.findViewById(R.id.answer);

        tap(dialog.findViewById(R.id.done));
        assertEquals("Please enter answer.", ShadowToast.getTextOfLatestToast());
        answer.setText("Max");
        tap(dialog.findViewById(R.id.done));
        // A non-empty answer that does not match gives a different toast than an empty one.
        assertEquals("Please enter valid question and answer.", ShadowToast.getTextOfLatestToast());
        answer.setText("Rex");
        tap(dialog.findViewById(R.id.done));

        // After the right answer a set-PIN screen opens, and confirming the new PIN goes straight
        // to MainScreenActivity with no security question.
        SetPinActivity newPin = follow(unlock, SetPinActivity.class);
        enterPin(newPin, "4321");
        enterPin(newPin, "4321");
        assertEquals(MainScreenActivity.class.getName(), next(newPin).getComponent().getClassName());
        assertEquals("4321", dbHelper.retreivePasswordFromDB().get(0).getPin());
        // A single row shows that the new PIN replaced 1234 rather than being added beside it.
        assertEquals(1, dbHelper.retreivePasswordFromDB().size());
    }
}
