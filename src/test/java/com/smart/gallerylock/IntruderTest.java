/*
 * Tests the intruder pictures: two wrong PIN entries with the camera permission granted fill the
 * intruder screen, whose pager and multi-select both delete through a confirm dialog. A second
 * test reads the log output of zadForgotpwd and opens ResetPatternActivity.
 */
package com.smart.gallerylock;

import static com.smart.gallerylock.PinLockTest.storePin;
import static com.smart.gallerylock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.smart.gallerylock.DatabaseHelper.DBHelper;
import com.smart.gallerylock.Model.GalleryDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IntruderTest {

    DBHelper dbHelper;

    @Before
    public void setUp() {
        resetFlags();
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void intruderPicturesAreShownAndDeleted() {
        storePin(dbHelper, "1234", "q", "a");
        // Granted so the unlock screen may use the camera; the test then expects one stored
        // picture per wrong PIN.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainScreenActivity main = start(MainScreenActivity.class);
        shadowOf(main).clickMenuItem(R.id.intruder_photos);
        // Before any wrong PIN the empty view is shown.
        ForgotPasswordImageActivity none = follow(main, ForgotPasswordImageActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.line1).getVisibility());

        SetPinActivity unlock = PinLockTest.unlockScreen();
        enterPin(unlock, "1111");
        enterPin(unlock, "2222");
        // A new activity is built because the earlier one read the empty table when it was
        // created.
        ActivityController<ForgotPasswordImageActivity> controller =
                Robolectric.buildActivity(ForgotPasswordImageActivity.class).setup();
        ForgotPasswordImageActivity intruders = controller.get();
        assertEquals(2, intruders.imagesList.getAdapter().getItemCount());

        touchItem(intruders.imagesList, 1, false);
        WrongPasswordPhotoDisplayActivity pager = follow(intruders, WrongPasswordPhotoDisplayActivity.class);
        // Tapping the second item opens the pager on page 1.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vp_base_app)).getCurrentItem());
        View page = ((ViewGroup) ((ViewPager) pager.findViewById(R.id.vp_base_app)).getChildAt(0)).getChildAt(0);
        tap(page);
        assertEquals(View.GONE, WrongPasswordPhotoDisplayActivity.llfirst.getVisibility());
        tap(pager.findViewById(R.id.imgdelete));
        tap(dialog().findViewById(R.id.oKAttension));
        // One of the two rows is left after deleting from the pager.
        assertEquals(1, dbHelper.retreiveForgotImageFromDB().size());
        // Pausing and resuming makes the list show the smaller table.
        controller.pause().resume();
        assertEquals(1, intruders.imagesList.getAdapter().getItemCount());

        touchItem(intruders.imagesList, 0, true);
        tapAction(intruders, R.id.action_delete);
        tap(dialog().findViewById(R.id.oKAttension));
        assertTrue(dbHelper.retreiveForgotImageFromDB().isEmpty());
        assertEquals(View.VISIBLE, intruders.line1.getVisibility());
    }

    @Test
    public void zadScreenLogsEachRowAndResetPatternOpens() {
        // Rows are inserted as first, then second.
        for (String image : Arrays.asList("first", "second")) {
            GalleryDetails row = new GalleryDetails();
            row.setImageStr(image);
            dbHelper.insertForgotImageZad(row);
        }
        ShadowLog.clear();
        start(zadForgotpwd.class);
        // The table size is logged once, and the rows are logged with the latest insert first.
        assertEquals("2", ShadowLog.getLogsForTag("tableSize").get(0).msg);
        assertEquals("second", ShadowLog.getLogsForTag("multi").get(0).msg);
        assertEquals("first", ShadowLog.getLogsForTag("multi").get(1).msg);
        assertTrue(start(ResetPatternActivity.class).findViewById(android.R.id.content) != null);
    }
}
