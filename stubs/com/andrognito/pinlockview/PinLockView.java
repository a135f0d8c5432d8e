/*
 * Replacement for the PIN keypad library, which no registry here serves: a keypad of buttons 0 to 9
 * and a delete key. Each key reports onPinChange; onComplete follows once the PIN length is
 * reached, and onEmpty when delete empties the PIN.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PinLockView extends LinearLayout {

    private static final String KEYS = "123456789 0<";

    private final ArrayList<Button> mKeys = new ArrayList<>();
    private String mPin = "";
    private int mPinLength = 4;
    private PinLockListener mPinLockListener;
    private IndicatorDots mIndicatorDots;

    /**
     * Custom XML attributes such as the PIN length or keypad colours are not read in this stub,
     * unlike the library, which takes them from attrs; here the length stays 4 until setPinLength
     * is called.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final char key = KEYS.charAt(i);
            Button button = new Button(context);
            button.setText(key == '<' ? "Del" : String.valueOf(key));
            button.setVisibility(key == ' ' ? INVISIBLE : VISIBLE);
            button.setBackgroundColor(0x33FFFFFF);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mKeys.add(button);
        }
    }

    private void press(char key) {
        if (key == '<') {
            if (mPin.isEmpty()) {
                return;
            }
            mPin = mPin.substring(0, mPin.length() - 1);
        } else if (mPin.length() < mPinLength) {
            mPin = mPin + key;
        } else {
            return;
        }
        updateDots();
        if (mPinLockListener == null) {
            return;
        }
        mPinLockListener.onPinChange(mPin.length(), mPin);
        if (mPin.isEmpty()) {
            mPinLockListener.onEmpty();
        } else if (mPin.length() == mPinLength) {
            mPinLockListener.onComplete(mPin);
        }
    }

    private void updateDots() {
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDots(mPinLength, mPin.length());
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        mIndicatorDots = indicatorDots;
        updateDots();
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        updateDots();
    }

    public void setTextColor(int color) {
        for (Button key : mKeys) {
            key.setTextColor(color);
        }
    }

    public void resetPinLockView() {
        mPin = "";
        updateDots();
    }
}
