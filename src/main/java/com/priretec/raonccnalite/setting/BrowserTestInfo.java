/*
 * Screen that only displays the activity_test_info layout, with no behavior of its own.
 */
package com.priretec.raonccnalite.setting;

import android.app.Activity;
import android.os.Bundle;

import com.priretec.raonccnalite.R;

public class BrowserTestInfo extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_info);
    }
}
