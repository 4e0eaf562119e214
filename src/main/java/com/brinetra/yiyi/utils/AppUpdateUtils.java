/*
 * Checks the server for a newer app release and, when there is one, shows a dialog whose button
 * opens the download URL. checkVersion fetches on an IO thread and handles the reply on the main
 * thread. It reads the installed versionName and passes both version strings to doWithUpdate.
 * doWithUpdate compares them with hasUpdate and calls showDialog only when the server's version is
 * higher.
 */
package com.brinetra.yiyi.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.brinetra.yiyi.database.beans.VersionInfo;
import com.brinetra.yiyi.modules.network.RESTService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdateUtils {

    public static void checkVersion(RESTService mRestService, final Context context) {
        mRestService.getVersionInfo(1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a response whose result is 0 is acted on. A failed request reaches the
                    // empty error handler, so in both cases nothing is shown.
                    if (response != null && response.result==0){
                        try {
                            PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            String currentVersion = packageInfo.versionName;
                            //更新最新的app
                            doWithUpdate(response.data.getInfo(),response.data.getVersion(),currentVersion,response.data.getUrl(),context,response.data.getIsMustUpdate());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, e -> {

                });
    }

    private static void doWithUpdate(String info, String updateVersion, String currentVersion, String url, Context context, int isMustUpdate) {
        // hasUpdate throws NumberFormatException on a segment that is not a plain integer, such as
        // 1.2-beta. The catch below turns that into a printed stack trace and no dialog.
        try {
            if (hasUpdate(updateVersion,currentVersion)) {
                showDialog(info, url,isMustUpdate,context);
            } else {
                Log.d("tag", "无版本更新");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean hasUpdate(String updateVersion, String currentVersion){
        boolean hasUpdate = false;
        String verStr = "";
        String currNewVer = "";
        String[] verList = currentVersion.split("\\.");
        String[] updateList = updateVersion.split("\\.");
        if(verList != null && updateList != null ){
            // Each segment takes three digits, so 1.2.10 (001002010) sorts below 1.3.0 (001003000);
            // a segment missing from the shorter version counts as 0.
            for (int i=0; i<Math.max(verList.length, updateList.length); i++) {
                verStr += String.format("%03d", i < verList.length ? Integer.valueOf(verList[i]) : 0);
                currNewVer += String.format("%03d", i < updateList.length ? Integer.valueOf(updateList[i]) : 0);
            }
        }
        long verIntNum = Long.valueOf(verStr);
        long updateIntNum = Long.valueOf(currNewVer);
        // The test is strict, so equal versions report no update. For example, 1.2 against 1.2.0
        // gives 001002000 on both sides.
        if ( verIntNum < updateIntNum ) {
            hasUpdate = true;
        }

        return hasUpdate;
    }

    public static void showDialog(String updateMsg, final String url, int isMustUpdate, final Context mContext){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("应用更新");
        builder.setMessage(isMustUpdate == 1 ? "本次为必要更新，请点击更新按钮进行下载\n" + updateMsg : updateMsg);
        // A mandatory update gets a prefixed message and cannot be closed with back or an outside
        // tap. Neither kind of dialog has a negative button, so declining an optional update means
        // cancelling it.
        builder.setCancelable(isMustUpdate != 1);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The URL is opened with ACTION_VIEW, so the download happens in whichever app
                // handles that link, not inside this app.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
        builder.show();
    }
}
