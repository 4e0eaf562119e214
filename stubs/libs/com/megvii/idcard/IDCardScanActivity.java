package com.megvii.idcard;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for Megvii's ID-card scanner (a camera device, not rebuilt): it scans nothing
 * and returns RESULT_CANCELED.
 */
public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
