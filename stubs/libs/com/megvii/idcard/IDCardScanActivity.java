package com.megvii.idcard;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Megvii's ID-card scanner (no registry serves it; it uses the camera, a device that
 * can't be had here): it closes at once with no result, as a cancelled scan does.
 */
public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
