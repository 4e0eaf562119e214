/*
 * An Activity whose onCreate only calls the superclass, so it sets no layout.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 待接受
 */
public class DJMActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
