/*
 * Puts "Version " and the versionName from the app's own package info into the
 * activity_version_info text view.
 */
package com.priretec.raonccnalite.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.priretec.raonccnalite.R;

/**
 * Shows the app's version name from its manifest in the activity_version_info layout.
 */
public class BrowserVerInfo extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        TextView tvVersionInfo = (TextView) findViewById(R.id.cTvVersionInfo);
        try {
            tvVersionInfo.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and the text view keeps its
            // layout text.
            e.printStackTrace();
        }
    }
}
