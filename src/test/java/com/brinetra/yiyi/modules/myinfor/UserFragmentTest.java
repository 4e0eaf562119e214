/*
 * Tests the main screen's third tab and the screens its rows open, and supplies helpers that other
 * test classes import. `openMeTab` logs in, selects the tab and waits for the patient's figures.
 * `open` taps a row and launches the screen it started. `text` reads a TextView, and
 * `clickInLatestDialog` presses a button in the newest dialog by its label. Each test changes rows
 * in the `server` tables, such as passwords, tokens, versions and notes, and then checks both the
 * screens and the server side.
 */
package com.brinetra.yiyi.modules.myinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.LogoutDialogActivity;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.PrivacyActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.login.LoginActivity;
import com.brinetra.yiyi.modules.myinfor.bean.ProblemBean;

import java.io.InputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "me" tab of the main screen and the screens its rows open.
 */
public class UserFragmentTest extends AppTestCase {

    /**
     * Logs in, opens the main screen and its third tab, and waits for the patient's figures.
     */
    public static MainActivity openMeTab() throws InterruptedException {
        // `logIn` returns the intent that starts the main screen, so the session is in place
        // before the activity is created.
        MainActivity main = launch(MainActivity.class, logIn(PHONE, PASSWORD));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Index 2 is the third tab.
        tabs.getTabAt(2).select();
        idle();
        // The tab's views are created only after selection, so this waits for the view to exist
        // and then for its text to fill.
        waitFor(() -> main.findViewById(R.id.tv_number) != null && text(main, R.id.tv_number).length() > 0);
        return main;
    }

    /**
     * Taps the row and starts the screen it opens.
     */
    public static <T extends Activity> T open(Activity from, int row, Class<T> type) throws InterruptedException {
        click(from.findViewById(row));
        Intent intent = waitForStarted(from);
        // Fails if the row started a different screen than the one asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view under root that shows this text, as a dialog's button.
     */
    static boolean clickText(View root, String text) {
        // Matches only a TextView, Buttons included, whose whole text equals the label.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order and stops at the first match, so the earlier of
            // two equal labels is tapped.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label doubles as the failure message, and it fails if the dialog is already
        // dismissed or has no such text.
        assertTrue(text, dialog.isShowing() && clickText(dialog.getWindow().getDecorView(), text));
    }

    @Test
    public void meTabShowsThePatientsFigures() throws Exception {
        MainActivity main = openMeTab();
        assertEquals("张三", text(main, R.id.tv_nickname));
        // The expected day count is worked out from today, so the check holds on any run date.
        assertEquals(ChronoUnit.DAYS.between(LocalDate.parse("2024-01-15"), LocalDate.now()) + "天", text(main, R.id.tv_my_online));
        assertEquals("3次", text(main, R.id.tv_my_drug_time));
        assertEquals("2次", text(main, R.id.tv_my_followup));
        assertEquals("当前状态:援助中", text(main, R.id.state_doctor_tv));
        assertEquals("多吉美援助项目", text(main, R.id.tv_project));
        assertEquals("编号:501", text(main, R.id.tv_number));
        // With the default patient flag the rules row shows; the flag-zero test below checks it
        // hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_ll_rules).getVisibility());
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
        AmendPassActivity amend = open(openMeTab(), R.id.my_ll_pass, AmendPassActivity.class);
        type(amend, R.id.amend_et_password, PASSWORD);
        type(amend, R.id.new_et_password, "xyz789");
        type(amend, R.id.confirm_et_password, "xyz789");
        click(amend.findViewById(R.id.amend_pass_affirm));
        // The screen closes itself only after the server accepts the change.
        waitFor(amend::isFinishing);
        assertEquals("恭喜，密码修改成功！", ShadowToast.getTextOfLatestToast());

        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.account, PHONE);
        // The old password must now be refused.
        type(login, R.id.password, PASSWORD);
        click(login.findViewById(R.id.submit));
        assertDialog("密码错误");
        assertEquals(MainActivity.class.getName(), logIn(PHONE, "xyz789").getComponent().getClassName());
    }

    @Test
    public void myDoctorAndContactUsShowTheirDetails() throws Exception {
        MainActivity main = openMeTab();
        MyDoctorActivity doctor = open(main, R.id.my_ll_doctor, MyDoctorActivity.class);
        waitFor(() -> text(doctor, R.id.doctor_name_tv).equals("李明"));
        assertEquals("52岁", text(doctor, R.id.doctor_age_tv));
        assertEquals("北京肿瘤医院", text(doctor, R.id.doctor_hospital));
        assertEquals("多吉美肝癌援助项目", text(doctor, R.id.doctor_project_tv));
        ImageView photo = (ImageView) doctor.findViewById(R.id.my_photo_iv);
        // The served photo, cropped to the 72dp view, replaces the 48dp placeholder.
        waitFor(() -> photo.getDrawable().getIntrinsicHeight() == 72);

        RelationUsActivity contact = open(main, R.id.my_ll_contact_me, RelationUsActivity.class);
        waitFor(() -> text(contact, R.id.phone_number).equals("400-000-0001"));
        assertEquals("liver-contact@mail.example", text(contact, R.id.company_email));
        assertEquals("北京市朝阳区援助路1号", text(contact, R.id.address_name));
        assertEquals("1.9.0", text(contact, R.id.version_name_tv));
        waitFor(() -> ((ImageView) contact.findViewById(R.id.img_code)).getDrawable() != null);
        click(contact.findViewById(R.id.phone_number));
        // The first tap only asks for confirmation and starts nothing.
        assertNull(shadowOf(contact).getNextStartedActivity());
        clickInLatestDialog("确定");
        // Confirming starts a call intent whose tel: URI comes from the shown number.
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0001", call.getDataString());
    }

    @Test
    public void faqShowsTheFirstPageThenMoreAtTheEndAndRefreshesToPageOne() throws Exception {
        CommonProblemActivity faq = open(openMeTab(), R.id.my_ll_problem, CommonProblemActivity.class);
        ListView list = (ListView) faq.findViewById(R.id.problem_listView);
        // The first page holds ten questions.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("服药期间需要注意什么？", ((ProblemBean.ListEntity) list.getAdapter().getItem(0)).question);
        // Selecting the last row counts as reaching the end, which loads the next page; the two
        // questions left bring the total to 12.
        list.setSelection(9);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("如何联系项目工作人员？", ((ProblemBean.ListEntity) list.getAdapter().getItem(11)).question);

        ((SwipeRefreshLayoutFinal) faq.findViewById(R.id.problem_refresh_layout)).autoRefresh();
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("服药期间需要注意什么？", ((ProblemBean.ListEntity) list.getAdapter().getItem(0)).question);
    }

    @Test
    public void rulesListThePatientsNotes() throws Exception {
        RulesStatisticsActivity rules = open(openMeTab(), R.id.my_ll_rules, RulesStatisticsActivity.class);
        // Name and number are joined with two spaces.
        assertEquals("张三  编号:501", text(rules, R.id.rules_name_tv));
        ListView list = (ListView) rules.findViewById(R.id.rules_listView);
        // Counts the row views on screen, which match the two notes while the list fits the
        // screen.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("随访逾期", ((TextView) list.getChildAt(0).findViewById(R.id.rules_type_tv)).getText().toString());
        assertEquals("2024-03-02 10:00", ((TextView) list.getChildAt(0).findViewById(R.id.rules_time_tv)).getText().toString());
        assertEquals("4月领药晚于约定日期。", ((TextView) list.getChildAt(1).findViewById(R.id.rules_content_tv)).getText().toString());

        // Page 2 comes back empty; once there are more notes, a refresh and a scroll ask for it again.
        idleMainLooper();
        // Ten more notes, 12 in all: the refresh shows a page of ten and the scroll adds the last
        // two.
        for (int i = 0; i < 10; i++) {
            server.table("breakNotes").add(new JSONObject().fluentPut("patientId", 501).fluentPut("noteTypeName", "随访逾期"));
        }
        ((SwipeRefreshLayoutFinal) rules.findViewById(R.id.rules_refresh_layout)).autoRefresh();
        waitFor(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void privacyShowsThePolicyPage() throws Exception {
        PrivacyActivity privacy = open(openMeTab(), R.id.my_ll_privacy, PrivacyActivity.class);
        assertEquals("file:///android_asset/private.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacy_web)).getLastLoadedUrl());
        try (InputStream page = privacy.getAssets().open("private.html")) {
            // The `\A` delimiter makes the whole stream one token, so `next()` returns the full
            // page.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("隐私政策"));
        }
    }

    @Test
    public void versionRowShowsVersionsAndStartOffersANewerOne() throws Exception {
        VersionsInforActivity versions = open(openMeTab(), R.id.my_ll_version, VersionsInforActivity.class);
        waitFor(() -> text(versions, R.id.cur_version_name_tv).equals("当前版本: v1.9.0"));
        assertEquals("最新版本: v1.9.0", text(versions, R.id.new_version_name_tv));
        assertEquals("新增代领药功能", text(versions, R.id.new_version_info_tv));

        // A newer version marked as a required update is added for the next start to find.
        server.table("versions").add(JSONObject.parseObject("{\"versionId\":3,\"versionName\":\"v2.0.0\",\"versionMessage\":\"新版\","
                + "\"downloadUrl\":\"https://www.example/yiyi-2.0.0.apk\",\"mobileType\":1,\"clientType\":1,\"isMustUpdate\":1}"));
        // Starting the main screen runs the version check.
        launch(MainActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("应用更新", shadowOf(update).getTitle().toString());
        assertEquals("本次为必要更新，请点击更新按钮进行下载\n新版", shadowOf(update).getMessage().toString());
        // A required update cannot be cancelled.
        assertTrue(!shadowOf(update).isCancelable());
        update.dismiss();

        // Installed 1.9.10 is older than an optional 1.10.0, which shows its own text and can be
        // put off.
        shadowOf(update.getContext().getPackageManager()).getInternalMutablePackageInfo(update.getContext().getPackageName()).versionName = "1.9.10";
        // 1.10.0 is newer than 1.9.10 only when each part is compared as a number; compared as
        // strings, "1.10.0" sorts first and no dialog would show.
        server.find("versions", "versionId", 3).put("versionName", "v1.10.0");
        server.find("versions", "versionId", 3).put("isMustUpdate", 0);
        launch(MainActivity.class, new Intent());
        // Waits for a new dialog, since the dismissed one is still the latest until the check
        // shows another.
        waitFor(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        // An optional update shows only the version's message, without the required-update line.
        assertEquals("新版", shadowOf(optional).getMessage().toString());
        assertTrue(shadowOf(optional).isCancelable());
    }

    @Test
    public void logOutClearsTheTokenAndOpensLogInWithThePhone() throws Exception {
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.btn_exit));
        clickInLatestDialog("确定");
        // The logout button sends the user to the login screen with the phone filled in.
        Intent login = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PHONE, login.getStringExtra("PHONE_KEY"));
        // The token is cleared in memory, so the old session cannot send more requests.
        assertEquals("", App.users.token);
        assertTrue(main.isFinishing());

        // Logs in again because the first half cleared the token.
        logIn(PHONE, PASSWORD);
        // Starts the dialog shown when the session is dropped from outside the tab.
        LogoutDialogActivity.callMe(main);
        LogoutDialogActivity dialog = launch(LogoutDialogActivity.class, waitForStarted(main));
        click(dialog.findViewById(R.id.submit));
        login = waitForStarted(dialog);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both flags must be set, so the login screen starts a new task with nothing behind it.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, login.getFlags() & clear);
        assertEquals(PHONE, login.getStringExtra("PHONE_KEY"));
        assertEquals("", App.users.token);
        // The stored default is true, so this passes only if logout wrote false.
        assertTrue(!((App) dialog.getApplication()).getSharedPreferences().getBoolean("login_status", true));
    }

    @Test
    public void passwordFormRulesAndTheServersOldPasswordCheck() throws Exception {
        AmendPassActivity amend = open(openMeTab(), R.id.my_ll_pass, AmendPassActivity.class);
        type(amend, R.id.amend_et_password, "wrong9");
        type(amend, R.id.new_et_password, "xyz789");
        type(amend, R.id.confirm_et_password, "xyz788");
        click(amend.findViewById(R.id.amend_pass_affirm));
        // The mismatch is caught on the device, before any request is sent.
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        type(amend, R.id.confirm_et_password, "xyz789");
        click(amend.findViewById(R.id.amend_pass_affirm));
        // The matching pair is sent, and the server refuses the wrong old password.
        waitFor(() -> "修改失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The password is unchanged after the refused attempt.
        assertEquals(MainActivity.class.getName(), logIn(PHONE, PASSWORD).getComponent().getClassName());
    }

    @Test
    public void flagZeroHidesTheProgrammeRowsAndGetsItsProjectsContact() throws Exception {
        // Flag 0 on the patient row hides the programme rows.
        server.find("patients", "telephone", PHONE).put("flag", 0);
        MainActivity main = openMeTab();
        for (int id : new int[]{R.id.my_ll_rules, R.id.my_ll_doctor, R.id.my_ll_look, R.id.group}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        RelationUsActivity contact = open(main, R.id.my_ll_contact_me, RelationUsActivity.class);
        // With flag 0 the contact screen shows a different number, that of the patient's project.
        waitFor(() -> text(contact, R.id.phone_number).equals("400-000-0002"));
    }

    @Test
    public void expiredLogInShowsTheServersReasonAndTheSameVersionOffersNoUpdate() throws Exception {
        MainActivity main = launch(MainActivity.class, logIn(PHONE, PASSWORD));
        // Blanking the token on the server makes the next request come back as an expired login.
        server.find("patients", "telephone", PHONE).put("token", "");
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        assertDialog("登录已失效，请重新登录");
        // The latest dialog is the expiry notice and not an AlertDialog, so no update prompt
        // appeared.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));
    }
}
