package com.smart.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.view.menu.MenuView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Drives the app's screens as a person would: starts them from the intents the app sends, taps
 * views and reads what they show.
 */
final class Screens {

    private Screens() {
    }

    /** The relock flags are static, so each test starts from a clean state. */
    static void resetFlags() {
        MainScreenActivity.flg = false;
        FolderActivity.flg = false;
        PhotoDisplayActivity.flg = false;
        SetPinActivity.flg = false;
        SetMainPetternActivity.flg = false;
        SampleConfirmPatternActivity.flg = false;
        SettingActivity.flg = false;
        PhotosActivity.activity_flg = false;
        ForgotPasswordImageActivity.flg = false;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Checks that the screen opened the given one, and starts it from the same intent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static Intent next(Activity from) {
        ShadowLooper.idleMainLooper();
        return shadowOf(from).getNextStartedActivity();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tapText(View root, String text) {
        tap(find(root, text));
    }

    /** The first view under root that shows the text. */
    static View find(View root, String text) {
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out on a phone-sized screen, so that its items can be touched. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static void touchItem(RecyclerView list, int position, boolean hold) {
        layout(list);
        touch(list, list.getLayoutManager().findViewByPosition(position), hold);
    }

    /** Touches the list's item as a finger would: a tap, or a press held past the long-press time. */
    static void touch(View list, View item, boolean hold) {
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(hold ? 1000 : 50, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps an action of the screen's action mode, as drawn in its bar. */
    static void tapAction(Activity activity, int id) {
        tap(find(activity.getWindow().getDecorView(),
                view -> view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData().getItemId() == id));
    }

    static void enterPin(Activity activity, String pin) {
        View keypad = activity.findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            tapText(keypad, String.valueOf(digit));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
