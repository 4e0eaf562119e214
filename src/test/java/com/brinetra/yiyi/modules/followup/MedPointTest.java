/*
 * Drives the app under Robolectric against AppTestCase's server to check two screens: the
 * follow-up tab's page for changing the pickup point, and the map screen opened from the profile
 * tab. Each test seeds server tables (patients, pointChanges, patientPoints) and opens
 * MainActivity through openMain or openChangePage. It then walks the screens with helpers that
 * share the select field: openProvinces sets it, and chooseProvince and openPoint read it, so
 * within a test they must run in that order. decide edits the newest request, so one must exist
 * first, either from addRequest or from a submitted form.
 */
package com.brinetra.yiyi.modules.followup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.MapActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.activity.GetMedPointActivity;
import com.brinetra.yiyi.modules.followup.activity.ProvinceActivity;
import com.brinetra.yiyi.modules.followup.activity.SelectGetMedPointActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The follow-up tab's page "变更领药点" (the current point, the change form, picking a point, the
 * request's status) and the pickup-point map of "我的".
 */
public class MedPointTest extends AppTestCase {
    /**
     * Built by openMain and torn down by closeMain after every test, so each test has to open the
     * main screen (directly or through openChangePage) before it ends.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    /**
     * Set only by openProvinces; chooseProvince and openPoint wait on its dialog and read its
     * list, so they are null-dependent on that call having run first.
     */
    SelectGetMedPointActivity select;

    @After
    public void closeMain() {
        controller.pause().stop().destroy();
    }

    /**
     * Logs in a patient in this state and opens the main screen on this tab.
     */
    void openMain(int patientState, int tab) throws InterruptedException {
        // The state is written on the server's patient row before logging in so the first load
        // sees it; the tests pass 12 for a patient who may ask for a change and 3 for one who may
        // not.
        server.find("patients", "telephone", PHONE).put("state", patientState);
        controller = Robolectric.buildActivity(MainActivity.class, logIn(PHONE, PASSWORD)).setup();
        main = controller.get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        idle();
    }

    /**
     * Opens the follow-up tab's third page and waits for the view (form or status) with this id.
     */
    View openChangePage(int patientState, int waitForId) throws InterruptedException {
        openMain(patientState, 1);
        // The current follow-up's first load ends first, so that it answers in no later test.
        waitFor(() -> FollowTabTest.list(main).getAdapter() != null);
        ((TabLayout) main.findViewById(R.id.main_container).findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Both views are awaited because the page shows either the form (with current_address) or
        // the request's status view (with submit_status_text or resubmit), depending on the
        // server's latest request.
        waitFor(() -> main.findViewById(R.id.container_medinice_point) != null && main.findViewById(waitForId) != null);
        // The container is returned rather than the awaited child because pull needs its parent,
        // the swipe-refresh layout.
        return main.findViewById(R.id.container_medinice_point);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The detail screens wrap each field in a row whose inner TextView has the id value; this
     * reads that inner text from the row with the given id.
     */
    static String label(Activity activity, int id) {
        return text(activity.findViewById(id), R.id.value);
    }

    static void clickRow(ListView list, int position) {
        // A fresh row is built from the adapter and the position is passed as both position and
        // id, so the item-click listener fires as on a tap even though the list was never laid
        // out; idle then runs whatever the click started.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Depth-first search that checks the root itself first and returns the first match in child
     * order, or null when nothing in the tree has the type; it reaches the ListView inside a
     * dialog whose id is not known.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The ViewGroup check is part of the loop condition, so a leaf that does not match ends
        // the search at once with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the point picker from the form, then its list of provinces.
     */
    ProvinceActivity openProvinces(View page) throws InterruptedException {
        click(page.findViewById(R.id.select));
        // The picker is built from the intent MainActivity started; waiting for its dialog to
        // close means its first load has finished before anything is tapped.
        select = launch(SelectGetMedPointActivity.class, waitForStarted(main));
        waitFor(() -> !select.dialog.isShowing());
        click(select.findViewById(R.id.ll_select_subject));
        return launch(ProvinceActivity.class, waitForStarted(select));
    }

    /**
     * Chooses the province at this place and waits for its points.
     */
    ListView chooseProvince(ProvinceActivity provinces, int province) throws InterruptedException {
        // Tapping a province finishes the province screen and makes the picker load that
        // province's points, so the list is read from select, not from the province screen.
        clickRow((ListView) provinces.findViewById(R.id.list), province);
        ListView points = (ListView) select.findViewById(R.id.list);
        // A set adapter alone is not enough, since the picker's dialog stays up until the load
        // completes.
        waitFor(() -> points.getAdapter() != null && !select.dialog.isShowing());
        return points;
    }

    /**
     * Opens the point at this place of the province's sorted list.
     */
    GetMedPointActivity openPoint(ListView points, int position) throws InterruptedException {
        clickRow(points, position);
        return launch(GetMedPointActivity.class, waitForStarted(select));
    }

    void chooseReason(View page, int position) {
        click(page.findViewById(R.id.change_reason));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(find(dialog.getWindow().getDecorView(), ListView.class), position);
        FollowTabTest.tapDialogButton("确定");
    }

    /**
     * The project office's decision on the patient's last request.
     */
    static void decide(int result, String time, String reason) {
        // Always the last row of pointChanges, which is the newest request; on an empty table the
        // index is -1 and the lookup throws, so a request must be added or submitted first.
        JSONObject change = server.table("pointChanges").getJSONObject(server.table("pointChanges").size() - 1);
        // The tests use 3 as approval and 6 as rejection, as their assertions on the status view
        // show.
        change.put("projectDocResult", result);
        change.put("orgCheckTime", time);
        change.put("reason", reason);
    }

    /**
     * A request of the patient's to change to this point, submitted at this time.
     */
    static void addRequest(int newPointId, String time) {
        JSONObject change = new JSONObject();
        // The id is one more than the row count, so with two rows present the new request gets 3;
        // patient 501 is the id the tests look requests up by.
        change.put("changeId", server.table("pointChanges").size() + 1);
        change.put("patientId", 501);
        change.put("newPointId", newPointId);
        change.put("time", time);
        server.table("pointChanges").add(change);
    }

    static void pull(View page) {
        ((SwipeRefreshLayoutFinal) page.getParent()).autoRefresh();
        idle();
    }

    @Test
    public void pageShowsTheCurrentPointAndAnOpenRequestsStatus() throws Exception {
        View page = openChangePage(12, R.id.current_address);
        assertEquals("北京协和医院药房", text(page, R.id.current_address));
        assertEquals("温馨提示：本次变更审核通过后，方可发起在新发药点的随访申请", text(page, R.id.tv_kindly_reminder));
        assertEquals(View.VISIBLE, page.findViewById(R.id.submit).getVisibility());

        // A request with no decision yet, added after the page loaded, is seen only once the page
        // is pulled.
        addRequest(6, "2026-12-01 10:00");
        pull(page);
        waitFor(() -> page.findViewById(R.id.submit_status_text) != null);
        assertEquals("2026-12-01 10:00", text(page, R.id.submit_status_text));
        // An undecided request shows only its submit time: neither the done nor the resubmit
        // button is shown.
        assertEquals(View.GONE, page.findViewById(R.id.done).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.resubmit).getVisibility());

        // A decision that arrives while the screen is stopped shows once it is back.
        decide(3, "2026-12-02 15:00", null);
        // Pausing and stopping before posting shows that the page acts on the event once it
        // restarts rather than missing it.
        controller.pause().stop();
        EventBus.getDefault().post(Event.CHANGE_MED_POINT);
        idleMainLooper();
        controller.start().resume();
        waitFor(() -> page.findViewById(R.id.done) != null && page.findViewById(R.id.done).getVisibility() == View.VISIBLE);
        // The reload raised no alert dialog.
        assertNull(dialogText(cn.pedant.SweetAlert.R.id.title_text));
    }

    @Test
    public void pointIsPickedByProvinceAndLetterAndConfirmed() throws Exception {
        View page = openChangePage(12, R.id.current_address);
        ProvinceActivity provinces = openProvinces(page);
        ListView provinceList = (ListView) provinces.findViewById(R.id.list);
        // 广东省 has no point.
        assertEquals(3, provinceList.getAdapter().getCount());
        assertEquals("北京市", provinceList.getAdapter().getItem(0).toString());
        ListView points = chooseProvince(provinces, 0);
        assertTrue(provinces.isFinishing());
        // The chosen province is shown at the top of the picker.
        assertEquals("北京市", text(select.getWindow().getDecorView(), R.id.select_address));
        assertEquals(5, points.getAdapter().getCount());
        // The points are ordered by the initial letter that the side bar indexes them under, so
        // the first name under S lands at position 3.
        String[] sorted = {"北京协和医院药房", "北京肿瘤医院药房", "解放军总医院药房", "首都医科大学附属北京朝阳医院药房", "中日友好医院药房"};
        for (int i = 0; i < sorted.length; i++) {
            assertEquals(sorted[i], text(points.getAdapter().getView(i, null, points), R.id.pointName));
        }
        View bar = select.findViewById(R.id.school_friend_sidrbar);
        // "S" is the 20th of the bar's 27 letters ("#", A to Z).
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() * 19.5f / 27, 0));
        idle();
        assertEquals("S", text(select.getWindow().getDecorView(), R.id.dialog));
        // Touching a letter moves the list to the first point under it, which is position 3 here.
        assertEquals(3, points.getSelectedItemPosition());

        GetMedPointActivity point = openPoint(points, 3);
        assertEquals("北京市朝阳区工人体育场南路8号", label(point, R.id.address_label));
        assertEquals("010-85231004", label(point, R.id.telephone_label));
        assertEquals("周一至周五 8:00-17:00", label(point, R.id.date_label));
        click(point.findViewById(R.id.okay));
        // Confirming finishes both the detail screen and the picker, handing the choice back to
        // the form.
        assertTrue(point.isFinishing() && select.isFinishing());
        assertEquals("首都医科大学附属北京朝阳医院药房", text(page, R.id.select_current_med_point));
        assertEquals("北京市", text(page, R.id.current_address));
        // A reply with no list shows an empty one.
        select.setAdapter(null);
        assertEquals(0, points.getAdapter().getCount());
    }

    @Test
    public void submittedRequestShowsItsStatusAndDoneMakesThePointCurrent() throws Exception {
        View page = openChangePage(12, R.id.current_address);
        // Province 1 is the second in the province list and its point 0 the first in sorted order;
        // the stored request shows this is point 6.
        click(openPoint(chooseProvince(openProvinces(page), 1), 0).findViewById(R.id.okay));
        chooseReason(page, 1);
        assertEquals("原领药点距离太远", text(page, R.id.select_current_reason));
        // Submitting with a point and a reason stores the request on the server and raises a
        // completion dialog.
        click(page.findViewById(R.id.submit));
        assertDialog("提交完成");
        // Holding the server's row lets later asserts see changes the app makes to it, such as
        // isRead.
        JSONObject change = server.find("pointChanges", "patientId", 501);
        assertEquals(6, change.getIntValue("newPointId"));
        assertEquals("原领药点距离太远", change.getString("changeReason"));
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitFor(() -> page.findViewById(R.id.submit_status_text) != null);
        // The status view shows the time the server stored for the request, not one the client
        // chose.
        assertEquals(change.getString("time"), text(page, R.id.submit_status_text));

        decide(3, "2026-12-02 15:00", null);
        pull(page);
        waitFor(() -> page.findViewById(R.id.done) != null && page.findViewById(R.id.done).getVisibility() == View.VISIBLE);
        assertEquals("通过", text(page, R.id.project_state));
        assertEquals("2026-12-02 15:00", text(page, R.id.project_status_text));
        assertEquals("温馨提示：变更完成", text(page, R.id.msg_title));
        click(page.findViewById(R.id.done));
        waitFor(() -> page.findViewById(R.id.current_address) != null);
        assertEquals("复旦大学附属中山医院药房", text(page, R.id.current_address));
        // Tapping done both swaps back to the form with the new point current and marks the
        // request read on the server.
        assertEquals(1, change.getIntValue("isRead"));
    }

    @Test
    public void rejectionShowsTheReasonAndResubmitReturnsToTheFormTheStateMayHide() throws Exception {
        // The request and its rejection are seeded before the page opens, so it opens straight on
        // the status view, hence waiting for resubmit.
        addRequest(8, "2026-12-01 10:00");
        decide(6, "2026-12-03 09:30", "新领药点暂不接收");
        View page = openChangePage(3, R.id.resubmit);
        // The decision word and the server's reason are joined with no separator.
        assertEquals("拒绝新领药点暂不接收", text(page, R.id.project_state));
        assertEquals("温馨提示：慈善总会项目办审核拒绝", text(page, R.id.msg_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.resubmit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.done).getVisibility());

        click(page.findViewById(R.id.resubmit));
        waitFor(() -> page.findViewById(R.id.current_address) != null);
        // A rejected request leaves the point as it was; state 3 may not ask for a change.
        assertEquals("北京协和医院药房", text(page, R.id.current_address));
        assertEquals("温馨提示：当前状态不能发起变更", text(page, R.id.tv_kindly_reminder));
        assertEquals(View.GONE, page.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void submitNeedsAPointAndTheServerRefusesOneWithoutAReason() throws Exception {
        View page = openChangePage(12, R.id.current_address);
        // Without a chosen point, submit does nothing visible: no dialog appears.
        click(page.findViewById(R.id.submit));
        assertNull(dialogText(cn.pedant.SweetAlert.R.id.title_text));
        click(openPoint(chooseProvince(openProvinces(page), 2), 0).findViewById(R.id.okay));
        click(page.findViewById(R.id.submit));
        assertDialog("请选择变更原因");
        // An error the patient can close, not a spinner that stays.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).getVisibility());
        // Nothing was stored, so the refusal happened before any row was added.
        assertEquals(0, server.table("pointChanges").size());
    }

    @Test
    public void mapShowsThePatientsPointOrSaysThereIsNone() throws Exception {
        // State 3 on tab 2: the map is reachable whatever the patient's state.
        openMain(3, 2);
        waitFor(() -> main.findViewById(R.id.my_ll_med_point) != null);
        click(main.findViewById(R.id.my_ll_med_point));
        MapActivity map = launch(MapActivity.class, waitForStarted(main));
        waitFor(() -> label(map, R.id.name_label).equals("北京协和医院药房"));
        assertEquals("北京市东城区帅府园1号", label(map, R.id.address_label));
        assertEquals("010-69150001", label(map, R.id.telephone_label));
        assertEquals("周一至周五 8:00-17:00", label(map, R.id.date_label));
        MapView mapView = (MapView) map.findViewById(R.id.mMapView);
        // The map has been centred once its status has a target.
        waitFor(() -> mapView.getMap().getMapStatus().target != null);

        // With no patient point on the server the next map screen has nothing to show.
        server.table("patientPoints").clear();
        // The main screen is still running, so the same row opens a second map screen.
        click(main.findViewById(R.id.my_ll_med_point));
        MapActivity none = launch(MapActivity.class, waitForStarted(main));
        assertDialog("暂未分配领药点");
        assertEquals("暂无", label(none, R.id.name_label));
    }
}
