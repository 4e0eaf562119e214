/*
 * Activity that asks the user to confirm logout. On confirm it clears the current user's token,
 * leaves the push service and returns to LoginActivity in a fresh task. Touching outside and
 * pressing back do nothing, so submit is the only way out.
 */
package com.brinetra.yiyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.modules.login.LoginActivity;
import com.brinetra.yiyi.utils.JPushUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 退出登录时候的提示界面
 */
public class LogoutDialogActivity extends NoAutoBaseActivity {

    Dao<Users, Integer> userDao;

    @Override
    public int getContentViewId() {
        return R.layout.logout_dialog_layout;
    }

    TextView logout, submit;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        userDao = OrmDaoFactory.createDao(this, Users.class);
        setFinishOnTouchOutside(false);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context.
     */
    public static void callMe(Context context) {
        Intent intent = new Intent(context, LogoutDialogActivity.class);
        intent.setAction("yiyi.logout");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public void submit(View button) {
        // The phone is read before logout so it can be passed to LoginActivity; App.users must be
        // non-null here.
        String phone = App.users.telephone;
        //清空token即可,不用清空数据库的所有信息
        App.users.token = "";
        try {
            // Only the row's token is saved as empty, so the next start still restores this user,
            // now without a token.
            userDao.update(App.users);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //退出极光推送
        JPushUtils.exit(this);
        App app = (App) getApplication();
        // login_status is committed synchronously before the database directory is reset and the
        // app navigates away.
        app.getSharedPreferences().edit().putBoolean("login_status", false).commit();
        //重置数据库目录
        app.resetDBDir(null);
        //进入登录页面
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK removes the current task, so back cannot return to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("PHONE_KEY", phone);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
