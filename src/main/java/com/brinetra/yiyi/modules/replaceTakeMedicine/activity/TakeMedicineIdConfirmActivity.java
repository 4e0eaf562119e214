/*
 * Result screen shown after an identity check. It reads a success flag, an optional AgentInfo and
 * a message from the Intent set by either callMe overload, and shows the message. It then animates
 * a ring in the success or failure colour and pops in the matching icon, with only the submit or
 * the retry button visible. Submit opens the detail screen with the AgentInfo and closes this one;
 * retry posts RETRY_SCAN_FACE and closes. Button clicks reach this class through its ViewBinding.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.AgentInfo;
import com.brinetra.yiyi.eventbus.Event;
import com.megvii.liveness.servces.view.RotaterView;
import com.rey.material.widget.Button;

import org.greenrobot.eventbus.EventBus;

public class TakeMedicineIdConfirmActivity extends BaseActivity {

    RotaterView rotaterView;
    ImageView resultStatus;
    RelativeLayout animContent;
    TextView messageContent;
    Button submit;
    Button retry;

    AgentInfo info;
    String message;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // A missing extra counts as failure.
        boolean isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        // Null when the screen was started through the callMe overload without AgentInfo;
        // clickSubmit then passes null on.
        info = (AgentInfo) getIntent().getSerializableExtra("info");
        message = (String) getIntent().getSerializableExtra("message");
        messageContent.setText(message);
        doRotate(isSuccess);
        if (!isSuccess) {
            retry.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        } else {
            retry.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ObjectAnimator drives the ring's "progress" property from 0 to 100 over 600 ms. The icon
     * stays invisible until the ring finishes, then it plays the scaleoutin animation and becomes
     * visible.
     */
    private void doRotate(final boolean isSuccess) {
        int argbBlue = Color.argb(255, 74, 232, 171);
        int argbRed = Color.argb(255, 254, 140, 146);
        rotaterView.setColour(isSuccess ? argbBlue : argbRed);
        // Same view as the resultStatus field, looked up again so the listener below can use it as
        // a final local.
        ImageView statusView = findViewById(R.id.result_status);
        statusView.setVisibility(View.INVISIBLE);
        statusView.setImageResource(isSuccess ? R.drawable.result_success : R.drawable.result_failded);
        // ofInt sets the property through rotaterView's setProgress(int) on every frame.
        ObjectAnimator animator = ObjectAnimator.ofInt(rotaterView, "progress", 0, 100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Animation anim = AnimationUtils.loadAnimation(TakeMedicineIdConfirmActivity.this, R.anim.scaleoutin);
                statusView.startAnimation(anim);
                statusView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Leaves the "info" extra unset, so info reads back as null.
     */
    public static void callMe(Context context, boolean isSuccess, String message) {
        Intent intent = new Intent(context, TakeMedicineIdConfirmActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public static void callMe(Context context, boolean isSuccess, AgentInfo info, String message) {
        Intent intent = new Intent(context, TakeMedicineIdConfirmActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen with info and finishes, so pressing back does not return here.
     */
    public void clickSubmit(View view) {
        MedicineDetailActivity.callMe(this, info);
        finish();
    }

    /**
     * Posts the retry event for whichever subscriber restarts the face scan, then closes this
     * screen.
     */
    public void clickRetry(View view) {
        EventBus.getDefault().post(Event.RETRY_SCAN_FACE);
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.take_medicine_id_confirm_layout;
    }
}
