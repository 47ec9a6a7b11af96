/*
 * Shows the activity_test layout and has no other behaviour.
 */
package com.garrilia.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garrilia.tv.R;

public class Test extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
