/*
 * Replacement for the PIN keypad library, which no registry here serves: a row of dots, one for
 * each digit of the PIN, filled as the digits are entered on the attached PinLockView.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepted; every type is drawn as the same dots.
     */
    public void setIndicatorType(int indicatorType) {
    }

    void updateDots(int pinLength, int filled) {
        removeAllViews();
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(i < filled ? Color.WHITE : Color.GRAY);
            LayoutParams params = new LayoutParams(24, 24);
            params.setMargins(12, 12, 12, 12);
            addView(dot, params);
        }
    }
}
