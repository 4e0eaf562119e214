/*
 * Covers proxy medicine pickup: the 代领药 setting and its switch, the agreement, deleting and
 * re-adding the patient's and the agent's ID cards, and the face-checked confirmation reached from
 * the follow-up timeline. `setting()` returns patient 501's `agentSettings` row, which tests
 * change before or during a screen's life; `openSettings` waits until the page and its network
 * calls have settled. `scanned` and `faceChecked` hand screens the results their camera activities
 * would return. `readyForPickup` adds the follow-up steps and the dispense that make the timeline
 * offer pickup.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine;

import static com.brinetra.yiyi.modules.followup.FollowTabTest.findText;
import static com.brinetra.yiyi.modules.followup.FollowTabTest.list;
import static com.brinetra.yiyi.modules.followup.FollowTabTest.row;
import static com.brinetra.yiyi.modules.myinfor.DoctorReviewIdcardTest.card;
import static com.brinetra.yiyi.modules.myinfor.DoctorReviewIdcardTest.passCodeDialog;
import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.clickInLatestDialog;
import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.open;
import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.openMeTab;
import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.followup.fragment.FragmentCurrentFollowUp;
import com.brinetra.yiyi.modules.login.RegisterActivityTest;
import com.brinetra.yiyi.modules.myinfor.DoctorReviewIdcardTest;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.ConfirmIdcardInfoActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.MedicineDetailActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.MedicineProtocolActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.MedicineSettings;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.TakeMedicineIdConfirmActivity;
import com.github.lazylibrary.util.PreferencesUtils;
import com.rey.material.widget.Switch;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Proxy medicine pickup: the setting from "我的" → 代领药, its agreement, the two ID cards, and the
 * check and confirmation of a pickup from the follow-up's timeline.
 */
public class ProxyPickupTest extends AppTestCase {
    /**
     * The patient's ID number, expected on the patient card slot and in the patient scan.
     */
    static final String PATIENT_IDCARD = "110101197003020014";
    /**
     * The agent's ID number, scanned into the agent slot and shown again on the pickup detail.
     */
    static final String AGENT_IDCARD = "110101198505060037";

    /**
     * Tests change fields on the returned row in place, and later screen loads and checks see
     * those changes.
     */
    static JSONObject setting() {
        return server.find("agentSettings", "patientId", 501);
    }

    /**
     * Opens 代领药 from the "me" tab and waits for the stand-in's setting, and for the requests that
     * setting the switch sends to be answered.
     */
    static MedicineSettings openSettings() throws InterruptedException {
        MedicineSettings settings = open(openMeTab(), R.id.my_ll_medicine, MedicineSettings.class);
        // The page fragment is added only after the setting has loaded.
        waitFor(() -> page(settings) != null);
        // Retrofit's call factory is the shared OkHttpClient, whose dispatcher shows what is still
        // in flight.
        OkHttpClient http = (OkHttpClient) App.getRetrofit().callFactory();
        // Setting the switch from the loaded state sends requests, so this waits until none are
        // running before the test acts.
        waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        // Runs the callbacks of the finished calls on the main thread.
        idle();
        return settings;
    }

    static Fragment page(MedicineSettings settings) {
        // Null until the setting loads and a page is placed in the container.
        return settings.getSupportFragmentManager().findFragmentById(R.id.medicine_layout);
    }

    static String value(View root, int labelTextView) {
        return ((TextView) root.findViewById(labelTextView).findViewById(R.id.value)).getText().toString();
    }

    /**
     * A finger's tap on the view's middle.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends real touch events instead of a click call, so the view's own touch handling
        // decides the result; the up event comes 50 ms after the down event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() / 2, 0));
        idle();
    }

    static void closeDialog() {
        // Presses the confirm button of the latest SweetAlert dialog.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    static void swipeToDelete(View slot) {
        View swiped = DoctorReviewIdcardTest.swipe(slot.findViewById(R.id.layout_content));
        // Child 1 of the swipe layout holds the buttons, and its first child is delete.
        click(((ViewGroup) ((ViewGroup) swiped).getChildAt(1)).getChildAt(0));
    }

    /**
     * Hands the slot's page what the scanner returns, behind the licence that refuses a real scan,
     * and opens the confirmation it starts.
     */
    static ConfirmIdcardInfoActivity scanned(MedicineSettings settings, int slot, byte[] card) throws Exception {
        // The slot number doubles as the request code the page's handler receives: 0 for the
        // patient card and 1 for the agent card. A blank card is the portrait.
        page(settings).onActivityResult(slot, Activity.RESULT_OK, new Intent().putExtra("idcardImg", card).putExtra("portraitImg", card()));
        return launch(ConfirmIdcardInfoActivity.class, waitForStarted(settings));
    }

    @Test
    public void settingShowsTheStandInsSwitchAndPage() throws Exception {
        MedicineSettings off = openSettings();
        assertEquals("关", text(off, R.id.state));
        assertFalse(((Switch) off.findViewById(R.id.medicine_switch)).isChecked());
        assertEquals(View.VISIBLE, off.findViewById(R.id.apply_step_view).getVisibility());
        // When the switch is off the card slots are not inflated, so the lookup returns null.
        assertEquals(null, off.findViewById(R.id.aided));

        // Changing the row and then reopening shows the on state and both saved holders.
        setting().fluentPut("isOpen", 1).fluentPut("isAgreeProtocol", 1);
        MedicineSettings on = openSettings();
        assertEquals("开", text(on, R.id.state));
        assertTrue(((Switch) on.findViewById(R.id.medicine_switch)).isChecked());
        assertEquals("张三", value(on.findViewById(R.id.aided), R.id.aided_name));
        assertEquals(PATIENT_IDCARD, value(on.findViewById(R.id.aided), R.id.aided_idcard_num));
        assertEquals("王五", value(on.findViewById(R.id.take_medicine), R.id.aided_name));
    }

    @Test
    public void turningOnTakesTheAgreementAndTheStandInsAnswer() throws Exception {
        MedicineSettings settings = openSettings();
        Switch onOff = settings.findViewById(R.id.medicine_switch);
        // Protocol not yet agreed, so turning on opens the agreement instead of switching.
        tap(onOff);
        MedicineProtocolActivity protocol = launch(MedicineProtocolActivity.class, waitForStarted(settings));
        WebView page = protocol.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Checks that the page comes from the server's agreement file and has the agreement title.
        RegisterActivityTest.assertServed(shadowOf(page).getLastLoadedUrl(), server.url() + "/userProtocol.html", "代领药服务协议");
        // Reports the page as loaded, as a real WebView would, before the form is used.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        // Submitting before ticking agree is refused.
        click(protocol.findViewById(R.id.submit));
        assertDialog("请阅读并同意协议");
        click(protocol.findViewById(R.id.agree));
        click(protocol.findViewById(R.id.submit));
        assertDialog("提交完成，请您开始使用");
        // Closing the success dialog closes the agreement, and the setting is saved as open.
        closeDialog();
        assertTrue(protocol.isFinishing());
        assertEquals(1, setting().getIntValue("isOpen"));
        assertEquals("开", text(settings, R.id.state));

        // With the agreement already given, the next tap turns the switch off directly.
        tap(onOff);
        waitFor(() -> setting().getIntValue("isOpen") == 0);
        assertEquals("关", text(settings, R.id.state));

        // The review is withdrawn meanwhile: the stand-in refuses, and the switch goes back.
        setting().put("checkState", 2);
        tap(onOff);
        assertDialog("代领申请审核未通过，不能开启");
        closeDialog();
        // The refused turn-on is rolled back on screen and on the server.
        assertFalse(onOff.isChecked());
        assertEquals("关", text(settings, R.id.state));
        assertEquals(0, setting().getIntValue("isOpen"));
    }

    @Test
    public void cardsAreSwipedAwayThenAddedFromTheScan() throws Exception {
        setting().fluentPut("isOpen", 1).fluentPut("isAgreeProtocol", 1);
        MedicineSettings settings = openSettings();
        View aided = settings.findViewById(R.id.aided);
        View agent = settings.findViewById(R.id.take_medicine);
        // Both slots go through the same delete, each asking with its own wording.
        for (View slot : new View[]{aided, agent}) {
            swipeToDelete(slot);
            assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    slot == aided ? "是否要删除这个受助人？" : "是否要删除这个代领人？"));
            clickInLatestDialog("确定");
            assertDialog("删除成功");
            closeDialog();
            assertEquals("", value(slot, R.id.aided_name));
        }
        // The two names are joined so one check shows both were cleared.
        assertEquals("", setting().getString("patientName") + setting().getString("agentName"));
        // A second delete on an empty slot is refused with that slot's message.
        swipeToDelete(aided);
        assertDialog("尚未设置受助人，不能删除");
        swipeToDelete(agent);
        assertDialog("尚未设置代领人，不能删除");

        // The patient slot goes straight to the scanner; only the agent slot asks for a code
        // first.
        click(aided.findViewById(R.id.aided_idcard));
        // A real start stops here: the licence stand-in refuses the scanner.
        assertDialog("授权失败，请检查您的网络..");
        // Request code 0 for the patient slot.
        ConfirmIdcardInfoActivity patient = scanned(settings, 0, card("张三", PATIENT_IDCARD));
        waitFor(() -> value(patient.getWindow().getDecorView(), R.id.name).equals("张三"));
        click(patient.findViewById(R.id.submit));
        assertDialog("添加成功");
        closeDialog();
        assertEquals(PATIENT_IDCARD, value(aided, R.id.aided_idcard_num));

        click(agent.findViewById(R.id.aided_idcard));
        passCodeDialog(settings);
        assertDialog("授权失败，请检查您的网络..");
        // The code stays on the server, which checks it.
        assertNull(PreferencesUtils.getString(settings, "CODE_KEY0", null));
        // Request code 1 for the agent slot.
        ConfirmIdcardInfoActivity other = scanned(settings, 1, card("王五", AGENT_IDCARD));
        waitFor(() -> value(other.getWindow().getDecorView(), R.id.name).equals("王五"));
        click(other.findViewById(R.id.submit));
        assertDialog("代领人添加成功");
        closeDialog();
        assertEquals("王五", value(agent, R.id.aided_name));
        // The agent's ID number is saved on the server, not only shown.
        assertEquals(AGENT_IDCARD, setting().getString("agentIdcardNum"));
    }

    /**
     * The current follow-up reaches its dispensing (7003) at the pickup point, with proxy pickup on.
     */
    static void readyForPickup() {
        // Pickup requires the setting to be open and agreed.
        setting().fluentPut("isOpen", 1).fluentPut("isAgreeProtocol", 1);
        JSONObject follow = server.find("follows", "followId", 3003);
        // Marks this follow-up as one collected by the agent.
        follow.put("isAgent", 1);
        // Adds steps 2 to 7 as done, each linked to dispense 7003; the date string takes the step
        // as its last digit, so the steps fall on successive days.
        for (int step = 2; step <= 7; step++) {
            follow.getJSONArray("followInfolist").add(new JSONObject().fluentPut("followNum", step).fluentPut("followStatus", 1)
                    .fluentPut("followTime", "2024-07-1" + step).fluentPut("dispenseId", 7003));
        }
        // The dispense carries the box count and window that the pickup detail shows.
        server.table("dispenses").add(new JSONObject().fluentPut("dispenseId", 7003).fluentPut("patientId", 501).fluentPut("followId", 3003)
                .fluentPut("agentBox", 3).fluentPut("beginAgentTime", "2024-07-20").fluentPut("endAgentTime", "2024-07-27"));
    }

    /**
     * Hands the timeline what a passed liveness check returns, behind the licence that refuses a
     * real one: its best frame is the photo.
     */
    static void faceChecked(MainActivity main, String photo) throws Exception {
        // The liveness result points at its best frame by file path, so the served photo is
        // written to a file first.
        File best = new File(main.getFilesDir(), "image_best");
        Files.write(best.toPath(), server.files.get(photo));
        // `resultcode` carries the resource id of the success string, which the result handler
        // reads as a pass.
        String result = new JSONObject().fluentPut("resultcode", R.string.verify_success).fluentPut("delta", "delta")
                .fluentPut("imgs", Collections.singletonList(best.getPath())).fluentPut("image_best", best.getPath()).toJSONString();
        // The timeline fragment is found by its class's simple name as tag and handed the result
        // under request code 100.
        main.getSupportFragmentManager().findFragmentByTag(FragmentCurrentFollowUp.class.getSimpleName())
                .onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("result", result));
    }

    @Test
    public void timelinePickupIsFaceCheckedThenConfirmed() throws Exception {
        readyForPickup();
        MainActivity main = launch(MainActivity.class, logIn(PHONE, PASSWORD));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Waits for the view to exist and for the adapter to reach the row count the setup
        // produces.
        waitFor(() -> main.findViewById(R.id.start_follow) != null && list(main).getAdapter() != null && list(main).getAdapter().getCount() == 9 + 2);
        // Row 6 offers the face check.
        View auth = row(main, 6).findViewById(R.id.auth);
        assertEquals(View.VISIBLE, auth.getVisibility());
        click(auth);
        // The real liveness check is refused before it starts.
        assertDialog("授权失败");

        // The agent's own portrait does not match the patient's card.
        faceChecked(main, "images/agent-801-agent-portrait.png");
        TakeMedicineIdConfirmActivity failed = launch(TakeMedicineIdConfirmActivity.class, waitForStarted(main));
        assertEquals("人脸与受助人身份证照片不一致，请本人重新认证", text(failed, R.id.message_content));
        waitFor(() -> failed.findViewById(R.id.result_status).getVisibility() == View.VISIBLE);
        // Retry starts the refused check again.
        click(failed.findViewById(R.id.retry));
        assertDialog("授权失败");

        // The patient's portrait matches, so no retry is offered.
        faceChecked(main, "images/agent-801-patient-portrait.png");
        TakeMedicineIdConfirmActivity passed = launch(TakeMedicineIdConfirmActivity.class, waitForStarted(main));
        assertEquals(View.GONE, passed.findViewById(R.id.retry).getVisibility());
        click(passed.findViewById(R.id.submit));
        // The detail shows the agent and the dispense's box count and window, joined with " - ".
        MedicineDetailActivity detail = launch(MedicineDetailActivity.class, waitForStarted(passed));
        View shown = detail.getWindow().getDecorView();
        assertEquals("王五", value(shown, R.id.name));
        assertEquals(AGENT_IDCARD, value(shown, R.id.idcard));
        assertEquals("3盒", value(shown, R.id.medicine_num));
        assertEquals("2024-07-20 - 2024-07-27", value(shown, R.id.medicine_date));
        click(detail.findViewById(R.id.submit));
        assertDialog("确认成功");
        closeDialog();
        // After confirming, row 7 names the confirmed agent, and the dispense is flagged on the
        // server.
        waitFor(() -> "已确认代领人王五".equals(((TextView) row(main, 7).findViewById(R.id.state_text)).getText().toString()));
        assertEquals(1, server.find("dispenses", "dispenseId", 7003).getIntValue("confirmed"));
    }
}
