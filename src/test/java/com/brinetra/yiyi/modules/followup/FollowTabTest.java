/*
 * Tests the follow-up tab of the main screen against the StubServer's follows and patients tables,
 * and holds the helpers FollowRulesTest shares. openFollowTab logs in, builds MainActivity through
 * a static controller and waits for the timeline. closeMain destroys the screen after each test,
 * so its fragments stop receiving EventBus posts. The row helpers read either what the adapter
 * would build or what the list actually shows. The tests cover the timeline, cancelling, reloads,
 * the history with its record, photos, video and prescription page, and a reload answered after
 * the screen is gone.
 */
package com.brinetra.yiyi.modules.followup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.SmallVideoPlayer;
import com.brinetra.yiyi.ViewPagerActivity;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.activity.FollowListLiverDetailsActivity;
import com.brinetra.yiyi.modules.followup.activity.PrescriptionSignActivity;
import com.brinetra.yiyi.modules.followup.adapter.FollowItemAdapter;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.MessageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class FollowTabTest extends AppTestCase {
    /**
     * The field is static so FollowRulesTest can reach it through closeMain on a new instance;
     * null means no screen is open.
     */
    static ActivityController<MainActivity> mainController;

    /**
     * Closes the main screen, so its fragments leave the EventBus before the next test.
     */
    @After
    public void closeMain() {
        if (mainController != null) {
            // Pause, stop and destroy run in lifecycle order. Setting the field to null makes a
            // second call do nothing.
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }

    /**
     * Logs in and opens the follow-up tab, waiting for the current follow-up's timeline.
     */
    static MainActivity openFollowTab() throws InterruptedException {
        // logIn's intent becomes MainActivity's, so the screen starts as it would after a real
        // log-in.
        mainController = Robolectric.buildActivity(MainActivity.class, logIn(PHONE, PASSWORD)).setup();
        MainActivity main = mainController.get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Both must hold: start_follow shows the tab's layout is inflated, and a non-null adapter
        // shows the timeline has arrived.
        waitFor(() -> main.findViewById(R.id.start_follow) != null && list(main).getAdapter() != null);
        return main;
    }

    public static ListView list(Activity activity) {
        // The timeline and the history both use the id list, so this returns whichever such view
        // findViewById meets first.
        return (ListView) activity.findViewById(R.id.list);
    }

    /**
     * The row at the position (headers not counted) as the list's adapter makes it.
     */
    public static View row(Activity activity, int position) {
        ListView list = list(activity);
        // Asks the adapter for a fresh view with no view to reuse, so the row is built from
        // current data even when it is off screen. Example: with one header, position 0 asks the
        // adapter for position 1.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /**
     * The timeline's footer, which holds the cancel button.
     */
    static View footer(Activity activity) {
        // Relies on the cancel button sitting directly inside the footer view.
        return (View) activity.findViewById(R.id.cancel).getParent();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the button with this text in the latest dialog.
     */
    static void tapDialogButton(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A label that is not found leaves null, and click then fails the test with a
        // NullPointerException.
        click(findText(dialog.getWindow().getDecorView(), label));
    }

    public static View findText(View view, String label) {
        // Searches depth first: the view itself, then each child in order. The first exact text
        // match wins.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the follow-up tab's history page and waits for its first page.
     */
    static ListView openHistory(MainActivity main) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.main_container).findViewById(R.id.tabLayout)).getTabAt(1).select();
        // History replaces the list's adapter with a FollowItemAdapter, which is how the wait
        // knows the page has loaded.
        waitFor(() -> list(main).getAdapter() instanceof FollowItemAdapter);
        return list(main);
    }

    @Test
    public void followTabShowsTheCurrentTimeline() throws Exception {
        MainActivity main = openFollowTab();
        // The reminder sits outside the list, so it is read from the window's decor view.
        assertEquals("温馨提示：医生审核通过后将通知您领药", text(main.getWindow().getDecorView(), R.id.tv_kindly_reminder));
        assertEquals("发起随访", text(row(main, 0), R.id.textView));
        assertEquals("发布成功\n医嘱:继续服药，每日两次", text(row(main, 0), R.id.state_text));
        assertEquals("医生审核", text(row(main, 1), R.id.textView));
        assertEquals("等待", text(row(main, 1), R.id.state_text));
        assertEquals(View.VISIBLE, footer(main).getVisibility());
        // The patient's state (3) is not one that may start a follow-up.
        assertEquals(View.GONE, main.findViewById(R.id.start_follow).getVisibility());
    }

    @Test
    public void cancellingReloadsTheTimeline() throws Exception {
        // Set before the tab opens, so the first load already sees the changed state.
        server.find("patients", "telephone", PHONE).put("state", 12);
        MainActivity main = openFollowTab();
        // While a follow-up is in progress, the start button stays hidden even in this state.
        assertEquals(View.GONE, main.findViewById(R.id.start_follow).getVisibility());
        click(main.findViewById(R.id.cancel));
        tapDialogButton("是");
        assertDialog("随访已取消");
        // The server's copy of 3003 shows the cancel went through before the screen reloads.
        assertEquals("已取消", server.find("follows", "followId", 3003).getString("state"));
        // Nothing in progress and state 12: the follow-up may be started.
        waitFor(() -> "温馨提示：您当前没有进行中的随访".equals(text(main.getWindow().getDecorView(), R.id.tv_kindly_reminder))
                && main.findViewById(R.id.start_follow).getVisibility() == View.VISIBLE);
        assertEquals("等待", text(row(main, 0), R.id.state_text));
        // After the reload only the first step shows, as waiting, and the footer with the cancel
        // button is gone.
        assertEquals(View.GONE, footer(main).getVisibility());
    }

    /**
     * The row at the position (headers not counted) as the list shows it.
     */
    static View shown(Activity activity, int position) {
        ListView list = list(activity);
        // getChildAt counts from the first visible row. Example: with one header and first visible
        // position 0, position 1 maps to child 2. A row outside the shown range gives null.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    static void reload(Activity activity, String secondStep) throws InterruptedException {
        ((SwipeRefreshLayoutFinal) list(activity).getParent()).autoRefresh();
        // Assumes the list's direct parent is the refresh layout. Only the second row changes
        // between the reloads below, so the wait watches its state text.
        waitFor(() -> secondStep.equals(text(shown(activity, 1), R.id.state_text)));
    }

    @Test
    public void aReloadedTimelineKeepsNothingOfTheStepsItShowedBefore() throws Exception {
        JSONArray steps = server.find("follows", "followId", 3003).getJSONArray("followInfolist");
        // Adds a second step, with status 0 and a reason, before the tab loads it.
        steps.add(JSONObject.parseObject("{'followNum':2,'followStatus':0,'followTime':'2024-07-11','followReason':'影像学报告不清晰'}"));
        MainActivity main = openFollowTab();
        waitFor(() -> shown(main, 1) != null);
        // The step turns to status 1 and loses its reason, and the reload waits until it reads 通过.
        steps.getJSONObject(1).fluentPut("followStatus", 1).remove("followReason");
        reload(main, "通过");
        click(shown(main, 1));
        // Tapping the reloaded step starts nothing, so nothing from its earlier version, which had
        // a reason, is kept.
        assertNull(shadowOf(main).getNextStartedActivity());
        steps.remove(1);
        reload(main, "等待");
        // With the step removed, the reused row's status text must be empty rather than keep the
        // old value.
        assertEquals("", text(shown(main, 1), R.id.status));
    }

    @Test
    public void historyOpensTheRecordItsPhotosAndItsVideo() throws Exception {
        MainActivity main = openFollowTab();
        ListView history = openHistory(main);
        // The history holds three follow-ups; row 2 is follow-up 3001, whose record is opened
        // below.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("2024-01-10 随访完成", text(row(main, 2), R.id.time_and_state));
        click(row(main, 2).findViewById(R.id.follow_table));
        // The record screen is launched by hand from the intent the main screen started, since
        // Robolectric only records started activities.
        Activity record = launch(FollowListLiverDetailsActivity.class, waitForStarted(main));
        waitFor(() -> "随访编号:3001".equals(text(record.getWindow().getDecorView(), R.id.patien_number_tv)));
        assertEquals("合格", text(record.getWindow().getDecorView(), R.id.ct_state));
        assertEquals("400mg", text(record.getWindow().getDecorView(), R.id.suggest));
        assertEquals("三个月后复查肝功能", text(record.getWindow().getDecorView(), R.id.doctor_comment));

        RecyclerView ctList = (RecyclerView) record.findViewById(R.id.ct_list);
        // There are two CT images; tapping the second should open the photo pager at that image.
        waitFor(() -> ctList.getChildCount() == 2);
        click(ctList.getChildAt(1).findViewById(R.id.picture));
        Intent photos = waitForStarted(record);
        // Index 1 of the photo list is the second image, matching the tapped row.
        assertTrue(photos.getStringArrayListExtra(Contacts.PHOTO_LIST_KEY).get(1).contains("images/ct-3001-2.png"));
        ViewPager pager = (ViewPager) launch(ViewPagerActivity.class, photos).findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped photo, index 1, not on the first.
        assertEquals(1, pager.getCurrentItem());

        click(record.findViewById(R.id.video_btn));
        Intent video = waitForStarted(record);
        // Downloads are saved under dbDir/video and named by the url's hashCode, so the path can
        // be rebuilt here.
        String downloaded = Contacts.dbDir + "/video/" + video.getStringExtra(Contacts.VIDEO_URL).hashCode() + ".mp4";
        assertTrue(playsToTheEnd(video, downloaded));
        // The saved file must hold exactly the bytes the server has for that path.
        assertArrayEquals(server.files.get("files/video-3001.mp4"),
                Files.readAllBytes(new File(downloaded).toPath()));

        // A record the app can't read: the error shows on the record's own screen.
        server.find("follows", "followId", 3001).put("isHasCt", "有");
        // The same intent launches the record again, so it reads the changed follow-up from the
        // server.
        Activity unread = launch(FollowListLiverDetailsActivity.class, record.getIntent());
        assertDialog(MessageUtils.CONN_ERROR);
        // The dialog's context wraps the new activity, so the error belongs to that screen and not
        // to the record opened earlier.
        assertSame(unread, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /**
     * Opens the player as the device would (its surface is made), and tells whether it played the
     * file at the path to its end.
     */
    static boolean playsToTheEnd(Intent video, String path) throws InterruptedException {
        // Registers a 100 ms medium with no preparation delay at this path, so ShadowMediaPlayer
        // accepts that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(100, 0));
        SmallVideoPlayer player = launch(SmallVideoPlayer.class, video);
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.s_surface);
        // Robolectric makes no surface of its own, so each registered callback is told by hand
        // that one was created, as a device would do.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        try {
            // The toast layout becoming visible is taken as the end of playback. A timeout returns
            // false instead of failing; for example, a player using a different path never shows
            // it.
            waitFor(() -> player.findViewById(R.id.toast_layout).getVisibility() == View.VISIBLE);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void prescriptionShowsTheStandInsPageForThatFollowUp() throws Exception {
        MainActivity main = openFollowTab();
        openHistory(main);
        click(row(main, 2).findViewById(R.id.follow_prescription));
        Activity sheet = launch(PrescriptionSignActivity.class, waitForStarted(main));
        WebView web = (WebView) sheet.findViewById(R.id.web_view);
        // Mixed content is never allowed, so a secure page may not load insecure parts.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        String url = shadowOf(web).getLastLoadedUrl();
        // The url only has to start with this prefix, so more parameters may follow. The url
        // itself is the failure message.
        assertTrue(url, url.startsWith(server.url() + "/cpap_client/djm/api/showrecipe/getRecipeByFollowId.do?id=3001&type=1"));
        // The page is fetched with a separate OkHttpClient, because Robolectric's WebView does not
        // load pages.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The page must name the patient, the follow-up number and the daily dose.
        assertTrue(page, page.contains("患者：张三") && page.contains("随访编号：3001") && page.contains("400mg/日"));
    }

    @Test
    public void aReloadThatAnswersAfterTheTabClosesIsDropped() throws Exception {
        openFollowTab();
        // The post starts a reload whose reply is still on its way.
        EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);
        // closeMain destroys the screen before that reply arrives. The idleMainLooper call that
        // follows waits for the reply and runs its callback, which must not throw now that the tab
        // is gone.
        closeMain();
        // The reply arrives now, with no screen to fill.
        idleMainLooper();
    }
}
