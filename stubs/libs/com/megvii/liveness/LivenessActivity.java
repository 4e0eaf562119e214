package com.megvii.liveness;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Megvii's liveness screen (no registry serves it; it films the face with the camera,
 * a device that can't be had here): it closes at once with no result, as a cancelled check does.
 */
public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
