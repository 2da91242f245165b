package com.priretec.raonccnalite.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.priretec.raonccnalite.R;

/**
 * Shows the notice page that ships in the assets, in the activity_notice layout's WebView.
 */
public class BrowserNotice extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        WebView webView = (WebView) findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/notice.html");
    }
}
