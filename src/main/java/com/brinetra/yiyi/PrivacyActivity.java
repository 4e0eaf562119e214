/*
 * Shows the privacy policy by loading a bundled HTML asset into the layout's WebView.
 */
package com.brinetra.yiyi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((WebView)findViewById(R.id.privacy_web)).loadUrl("file:///android_asset/private.html");
    }
}
