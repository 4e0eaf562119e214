/*
 * Wraps common Android intents for dialling, composing mail and opening web pages, and checks
 * whether a named activity sits on top of the front task. Every method is static and takes the
 * caller's Context, and only the mail helper catches a missing handler.
 */
package com.brinetra.yiyi.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

public class ActivityUtils {

    /**
     * 拨打电话：
     *
     * @param phone
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it startActivity
        // throws a SecurityException, and nothing here catches it.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * 发送邮件
     *
     * @param mail
     */
    public static void callEmail(Context context, String mail) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The string is parsed as the whole URI, so callers must include the mailto: scheme
            // themselves.
            intent.setData(Uri.parse(mail));
            intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {  // 防止没有安装的情况
            Toast.makeText(context, "未安装有效的email客户端,无法发送邮件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 浏览器显示web页面
     *
     * @param url
     */
    public static void callWebPage(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 判断某个界面是否在前台
     *  @param context
     * @param className 某个界面名称
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single top task. Its topActivity is compared by fully qualified class
        // name, so a simple class name never matches.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

}
