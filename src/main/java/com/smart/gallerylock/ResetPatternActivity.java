/*
 * Displays the reset_pattern_activity layout and adds no behaviour of its own beyond the standard
 * activity setup.
 */
package com.smart.gallerylock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ResetPatternActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pattern_activity);
    }
}
