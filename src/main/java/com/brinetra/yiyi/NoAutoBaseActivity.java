/*
 * Base activity that sets the layout, binds views with ButterKnife and calls initAllMembersView,
 * in that order, from onCreate. On Android 8.0 (API 26), for translucent or floating themes, it
 * resets the activity's fixed screen orientation by reflection and ignores later orientation
 * requests. onResume records the running class in a static field. The dialog helpers catch and
 * print runtime exceptions instead of letting them escape.
 */
package com.brinetra.yiyi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.utils.DialogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class NoAutoBaseActivity extends Activity {
    /**
     * The one progress dialog this activity reuses; showProgressing replaces it only when it is
     * absent or hidden.
     */
    public SweetAlertDialog dialog;

    /**
     * 当前应用的前台页面
     */
    public static String foregroundClass;

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    /**
     * 获取布局
     *
     * @return R.layout.id
     */
    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 8.0系统固定屏幕方向的设置，仅限于透明activity
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Runs before super.onCreate so the orientation is already unspecified when the
            // framework handles the activity's creation.
            boolean result = fixOrientation();
            Log.i("baseactivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before ButterKnife.bind looks up views, and
        // subclasses rely on bound views in initAllMembersView.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        initAllMembersView(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 8.0系统固定屏幕方向的设置，仅限于透明activity
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // On API 26 with a translucent or floating theme, orientation requests are dropped
            // without any effect other than the log line.
            Log.i("baseactivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 当前activity是否是透明的或者悬浮的主题
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and calls ActivityInfo's hidden static check
            // by reflection. Any failure is printed and the method returns false, which turns both
            // Oreo workarounds off.
            Class styleableClass = Class.forName("com.android.internal.R$styleable");
            Field styleableField = styleableClass.getField("Window");
            int[] styleables = (int[]) styleableField.get(null);
            final TypedArray ta = obtainStyledAttributes(styleables);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            // Recycling the TypedArray is skipped if invoke throws, because the catch block does
            // not recycle it.
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * android 8.0固定方向时，重新设置屏幕方向
     */
    private boolean fixOrientation() {
        try {
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo a = (ActivityInfo) mActivityInfo.get(this);
            // Changing the activity's own ActivityInfo record removes the fixed orientation it was
            // declared with.
            a.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onResume() {
        super.onResume();
        foregroundClass = this.getClass().getName();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void showProgressing(String content) {
        try {
            // While a progress dialog is showing, a new call is ignored, including its content
            // text.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showDialog(this, content);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showError(String content) {
        try {
            // Runtime exceptions from showing the dialog are printed and swallowed, so callers
            // never see a failure.
            DialogUtils.showErrorDialog(this, content);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showError(String content, DialogInterface.OnDismissListener onDismiss) {
        try {
            DialogUtils.showErrorDialog(this, content, onDismiss);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showDoneDialog(String content, DialogInterface.OnDismissListener onDismiss) {
        try {
            DialogUtils.showDoneDialog(this, content, onDismiss);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
