package com.megvii.liveness.servces;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Plain stand-in for the entry of Megvii's liveness flow (no registry serves it), which first asks
 * Megvii's licence server: that server can't be had, so the licence is refused and the flow ends
 * here.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "联网授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }
}
