/*
 * Drives the home tab of the main screen against the test server's "messages" table. Each test
 * logs in, waits for the first page of messages, and then checks one area: the next-visit
 * countdown and banner, paging and pull-to-refresh, what tapping a row opens, or how a failed or
 * empty list is shown. The helpers openHome, list, message and tap all read the same ListView and
 * its adapter. tap finds a row by messageId rather than by position, but it only looks through
 * rows that have already been loaded.
 */
package com.brinetra.yiyi.modules.home;

import static com.brinetra.yiyi.modules.myinfor.UserFragmentTest.clickInLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.followup.activity.PrescriptionSignActivity;
import com.brinetra.yiyi.modules.home.activity.SystemMsgActivity;
import com.brinetra.yiyi.modules.home.entity.Msg;
import com.brinetra.yiyi.utils.MessageUtils;

import java.net.URL;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Scanner;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import org.junit.Test;

public class HomeFragmentTest extends AppTestCase {

    /**
     * Waits until the adapter exists and holds at least one row. Right after launch the adapter
     * can still be null, and every helper below would throw on it.
     */
    private static MainActivity openHome() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, logIn(PHONE, PASSWORD));
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() > 0);
        return main;
    }

    private static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.list);
    }

    /**
     * The cast assumes every adapter item is a Msg. The position counts from the first loaded row.
     */
    private static Msg message(MainActivity main, int position) {
        return (Msg) list(main).getAdapter().getItem(position);
    }

    /**
     * Taps the row of the message with that id, as shown on the first page.
     */
    private static Msg tap(MainActivity main, int messageId) {
        ListView list = list(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Msg message = message(main, i);
            if (message.messageId == messageId) {
                // The click uses a freshly built row view. idle() then lets the main looper run
                // whatever the click posted before the caller inspects started activities or tabs.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return message;
            }
        }
        // Ids that sit only on pages not yet loaded end up here too.
        throw new AssertionError("no message " + messageId);
    }

    @Test
    public void showsTheNextVisitBannersAndPagedMessages() throws Exception {
        MainActivity main = openHome();
        // Whole days from today to the next visit, so the expected countdown text changes with the
        // day the test runs.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-06-30"));
        // The countdown is filled in only after the server replies, so the assertion must wait for
        // non-empty text.
        waitFor(() -> ((TextView) main.findViewById(R.id.face_time_txt)).length() > 0);
        assertEquals("下次面诊时间2027-06-30之前\n 倒计时: " + days + " 天",
                ((TextView) main.findViewById(R.id.face_time_txt)).getText().toString());
        // The banner view wraps a ViewPager as its first child, and the patient has two banner
        // pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // The first page holds 10 rows, highest id first. Message 12 is on top and is unread, so
        // its noRead dot is visible.
        assertEquals(10, list(main).getAdapter().getCount());
        assertEquals(12, message(main, 0).messageId);
        View firstRow = list(main).getAdapter().getView(0, null, list(main));
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.noRead).getVisibility());
        assertEquals("新版本1.9.0已发布。", ((TextView) firstRow.findViewById(R.id.tv_desc_home)).getText().toString());

        // Selecting the last loaded row (index 9) asks for the next page. The table holds 12
        // messages, so that page adds only 2 rows, and the last of them is message 1.
        list(main).setSelection(9);
        waitFor(() -> list(main).getAdapter().getCount() == 12);
        assertEquals(1, message(main, 11).messageId);

        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_layout)).autoRefresh();
        // A refresh discards the second page and reloads only the first 10 rows.
        waitFor(() -> list(main).getAdapter().getCount() == 10);
    }

    @Test
    public void tappingAMessageOpensWhatItIsAboutAndMarksItRead() throws Exception {
        MainActivity main = openHome();
        // Robolectric records started activities rather than running them, so the detail screen is
        // launched from the recorded intent.
        Msg system = tap(main, 10);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMsgActivity.class.getName(), opened.getComponent().getClassName());
        SystemMsgActivity detail = launch(SystemMsgActivity.class, opened);
        assertEquals("您的援助申请已通过审核。", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // Calling the number shown asks for the call permission first, and calls once it is granted.
        detail.onClick(detail.findViewById(R.id.content));
        // The first tap only requests CALL_PHONE because the permission is not yet granted. Once
        // it is granted, the same tap starts ACTION_CALL.
        clickInLatestDialog("拨打");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickInLatestDialog("拨打");
        assertEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
        // The Msg returned by tap is the adapter's own object, so its isRead changes in place. The
        // server row and the third row's hidden dot (message 10 sits at position 2) are checked as
        // well.
        waitFor(() -> system.isRead == 1);
        assertEquals(1, server.find("messages", "messageId", 10).getIntValue("isRead"));
        assertEquals(View.GONE, list(main).getAdapter().getView(2, null, list(main)).findViewById(R.id.noRead).getVisibility());

        tap(main, 7);
        Intent prescription = shadowOf(main).getNextStartedActivity();
        assertEquals(PrescriptionSignActivity.class.getName(), prescription.getComponent().getClassName());
        assertEquals(3001, prescription.getLongExtra("followId", 0));
        // The web view's last URL is fetched directly to confirm that the page it serves names
        // follow-up 3001.
        String url = shadowOf((WebView) launch(PrescriptionSignActivity.class, prescription).findViewById(R.id.web_view)).getLastLoadedUrl();
        // The "\A" delimiter makes next() return the whole stream as one token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("随访编号：3001"));
        }

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Message 3 switches the main tabs to index 1 and the follow-up fragment's own tabs to
        // index 2. That fragment is looked up in main_container after the switch.
        tap(main, 3);
        assertEquals(1, tabs.getSelectedTabPosition());
        TabLayout followTabs = (TabLayout) main.getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getView().findViewById(R.id.tabLayout);
        assertEquals(2, followTabs.getSelectedTabPosition());

        // Returning to the home tab keeps followTabs, which was found earlier. The last assertion
        // therefore relies on the same fragment view still being attached.
        tabs.getTabAt(0).select();
        idle();
        tap(main, 11);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(0, followTabs.getSelectedTabPosition());
    }

    @Test
    public void aFailedPageLeavesTheListFreeToAskAgain() throws Exception {
        // Adds read messages with ids 20 to 29, giving 22 rows. Highest id first, ids 29 to 20
        // fill page one, ids 12 to 3 fill page two, and ids 2 and 1 form page three.
        for (int i = 0; i < 10; i++) {
            server.table("messages").add(JSONObject.parseObject("{\"messageId\":" + (20 + i) + ",\"patientId\":501,\"msgType\":0,\"isRead\":1}"));
        }
        // A non-numeric relationId on message 2 makes only the third page fail, and that page is
        // requested when row 19 is selected.
        server.find("messages", "messageId", 2).put("relationId", "新");
        MainActivity main = openHome();
        list(main).setSelection(9);
        waitFor(() -> list(main).getAdapter().getCount() == 20);
        list(main).setSelection(19);
        assertDialog(MessageUtils.CONN_ERROR);

        // With the value numeric again, a refresh and a second page must both succeed. This shows
        // the failed request did not leave the list blocked from loading more.
        server.find("messages", "messageId", 2).put("relationId", 0);
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> list(main).getAdapter().getCount() == 10);
        list(main).setSelection(9);
        waitFor(() -> list(main).getAdapter().getCount() == 20);
    }

    @Test
    public void aFailedListShowsTheConnectionErrorAndAnEmptyOneItsEmptyView() throws Exception {
        // Message 12 is on the first page, so the initial load itself fails with the connection
        // error.
        server.find("messages", "messageId", 12).put("relationId", "新");
        MainActivity main = launch(MainActivity.class, logIn(PHONE, PASSWORD));
        assertDialog(MessageUtils.CONN_ERROR);

        // With the table empty, the refresh reply has no rows. The adapter is still set, and
        // fl_empty_view is shown.
        server.table("messages").clear();
        ((SwipeRefreshLayoutFinal) main.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> list(main).getAdapter() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_empty_view).getVisibility());
    }
}
