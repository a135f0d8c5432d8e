/*
 * Replacement for the PIN keypad library, which no registry here serves: what PinLockView reports.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
