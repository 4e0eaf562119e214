/*
 * Checks the screen that starts a follow-up, and the same screen in resubmit mode after a failed
 * review, against AppTestCase's server. openStart readies the patient and follow rows and opens
 * the screen through FollowTabTest's openFollowTab, which owns the main screen's controller, so
 * teardown is delegated to FollowTabTest. The helpers stand in for the photo picker, the date
 * dialog, the video recorder and the liveness check by feeding their results straight into the
 * screen. submit taps the button, checks the message and dismisses it, which lets a test walk the
 * screen's checks one missing item at a time.
 */
package com.brinetra.yiyi.modules.followup;

import static com.brinetra.yiyi.modules.followup.FollowTabTest.openFollowTab;
import static com.brinetra.yiyi.modules.followup.FollowTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.deletable.DeletableImageView;
import com.brinetra.yiyi.custom.smallVideo.activity.SmallVideoRecordActivity;
import com.brinetra.yiyi.modules.followup.activity.StartFollowActivity;
import com.brinetra.yiyi.modules.followup.activity.StrategyActivity;
import com.brinetra.yiyi.modules.myinfor.FollowPatientSettingActivity;
import com.rey.material.app.DatePickerDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class StartFollowTest extends AppTestCase {
    /**
     * Bytes of an image from the app's resources, read relative to the working directory; used as
     * every picked photo and as the liveness best image, and compared byte for byte with what the
     * server stored.
     */
    static final byte[] PHOTO = read("src/main/res/mipmap-xhdpi/idcard_default.png");

    @After
    public void closeMain() {
        // The main screen was opened through FollowTabTest's openFollowTab, so its teardown closes
        // it.
        new FollowTabTest().closeMain();
    }

    static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (java.io.IOException e) {
            // A checked exception cannot escape a static field initialiser, so a missing file is
            // rethrown unchecked and fails the class at load.
            throw new AssertionError(e);
        }
    }

    /**
     * Makes the patient one whose follow-up may start (state 12, none in progress), taps the
     * follow-up tab's start button and opens the screen it starts.
     */
    static StartFollowActivity openStart() throws InterruptedException {
        server.find("patients", "telephone", PHONE).put("state", 12);
        // With follow 3003 no longer current the tab shows its start button.
        server.find("follows", "followId", 3003).put("isCurrent", 0);
        MainActivity main = openFollowTab();
        waitFor(() -> main.findViewById(R.id.start_follow).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.start_follow));
        StartFollowActivity start = launch(StartFollowActivity.class, waitForStarted(main));
        // The doctor's name appearing marks the end of the screen's first load.
        waitFor(() -> "李明".equals(text(start.getWindow().getDecorView(), R.id.doctor_name)));
        return start;
    }

    @Test
    public void startShowsTheDoctorAndWhatThisFollowUpNeeds() throws Exception {
        StartFollowActivity start = openStart();
        View root = start.getWindow().getDecorView();
        assertEquals("发起随访", text(root, R.id.navigation_title));
        // The screen is longer than the window: it scrolls to reach 提交 and 随访攻略.
        assertTrue(start.getSupportFragmentManager().findFragmentByTag("PublishLiverCancerFragment").getView() instanceof ScrollView);
        assertEquals("52岁", text(root, R.id.age));
        assertEquals("多吉美肝癌援助项目", text(root, R.id.doctor_desc));
        // The last CT and liver test are older than their windows, and the doctor asks a question.
        assertEquals("温馨提示:您本月需要提交影像学报告和肝功能化验单", text(root, R.id.tv_kindly_reminder));
        assertEquals(View.VISIBLE, root.findViewById(R.id.small_video_layout).getVisibility());
        ImageView photo = (ImageView) root.findViewById(R.id.profile_image);
        // The served photo, cropped to the 64dp view, replaces the 48dp placeholder.
        waitFor(() -> photo.getDrawable().getIntrinsicHeight() == 64);

        // A doctor in state 1 blocks a new start: the same intent launched again shows the
        // refusal, and dismissing it finishes the screen.
        server.find("doctors", "doctorId", 11).put("state", 1);
        StartFollowActivity paused = launch(StartFollowActivity.class, start.getIntent());
        assertDialog("此医生处于暂停服务状态，不能发起随访");
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(paused.isFinishing());
    }

    /**
     * Taps the list's add tile and hands back, as the picker does, a photo saved under the name.
     */
    static void pickPhoto(StartFollowActivity start, int list, String name) throws Exception {
        RecyclerView tiles = (RecyclerView) start.findViewById(list);
        waitFor(() -> tiles.getChildCount() > 0);
        // The add tile is always the last child; tapping it starts the picker for a result.
        click(tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.picture));
        Intent picker = shadowOf(start).getNextStartedActivityForResult().intent;
        File photo = new File(start.getFilesDir(), name);
        Files.write(photo.toPath(), PHOTO);
        // The picker's result is delivered as a file URI to the copy written into the app's files
        // directory.
        shadowOf(start).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /**
     * Taps the check date of the list's first photo and picks the date in the dialog.
     */
    static void pickDate(StartFollowActivity start, int list, LocalDate date) {
        RecyclerView tiles = (RecyclerView) start.findViewById(list);
        click(tiles.getChildAt(0).findViewById(R.id.check));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog takes epoch milliseconds, so the date is turned into the start of that day in
        // the default zone.
        dialog.date(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        click(dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE));
    }

    /**
     * Taps the video tile and records in the screen it opens; the camera films one frame, which
     * becomes the cover.
     */
    static void recordVideo(StartFollowActivity start) throws Exception {
        click(start.findViewById(R.id.video_btn));
        SmallVideoRecordActivity recorder = launch(SmallVideoRecordActivity.class, waitForStarted(start));
        assertEquals("近一个月服药后有无不适？", text(recorder.getWindow().getDecorView(), R.id.question));
        click(recorder.findViewById(R.id.record_controller));
        // The first click starts recording and writes a file under this folder; metadata and a
        // frame are registered for the last listed path so that the retriever reads them once the
        // second click stops recording.
        File[] videos = new File(Environment.getExternalStorageDirectory(), "zczy/video").listFiles();
        String video = videos[videos.length - 1].getPath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1,000,000 microseconds, one second, inside the 2000 millisecond
        // duration, so the cover can be taken from it.
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        click(recorder.findViewById(R.id.record_controller));
        waitFor(recorder::isFinishing);
    }

    @Test
    public void photosTakeCheckDatesWithinTheirWindowsAndTheVideoShowsItsCover() throws Exception {
        StartFollowActivity start = openStart();
        pickPhoto(start, R.id.rv_ct_list, "ct.png");
        pickPhoto(start, R.id.rv_liver_list, "liver.png");
        // The same photo picked again is listed once.
        pickPhoto(start, R.id.rv_liver_list, "liver.png");
        // A date after today is refused for any photo.
        pickDate(start, R.id.rv_ct_list, LocalDate.now().plusDays(1));
        assertDialog("请不要大于当前时间");
        // A liver test 31 days old is refused while one 30 days old is accepted below, so 30 days
        // is the last day allowed; a CT 90 days old passes.
        pickDate(start, R.id.rv_liver_list, LocalDate.now().minusDays(31));
        assertDialog("请提交近一个月内的化验单");
        pickDate(start, R.id.rv_ct_list, LocalDate.now().minusDays(90));
        pickDate(start, R.id.rv_liver_list, LocalDate.now().minusDays(30));
        RecyclerView ct = (RecyclerView) start.findViewById(R.id.rv_ct_list);
        RecyclerView liver = (RecyclerView) start.findViewById(R.id.rv_liver_list);
        // The accepted date is shown on the photo's tile in this format.
        assertEquals(LocalDate.now().minusDays(90).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
                text(ct.getChildAt(0), R.id.check));
        // One photo plus the add tile: the repeated pick did not add a second item.
        assertEquals(2, liver.getAdapter().getItemCount());

        recordVideo(start);
        ImageView cover = ((DeletableImageView) start.findViewById(R.id.video_btn)).getImageView();
        // The cover, cropped to the 80dp tile, replaces the 48dp add icon.
        waitFor(() -> cover.getDrawable().getIntrinsicHeight() == 80);
        assertEquals(View.VISIBLE, start.findViewById(R.id.player_icon).getVisibility());
    }

    /**
     * Hands the screen what a passed liveness check returns, behind the licence that refuses a
     * real one.
     */
    static void passLivenessCheck(StartFollowActivity start) throws Exception {
        File best = new File(start.getFilesDir(), "image_best.jpg");
        Files.write(best.toPath(), PHOTO);
        // The result is built as the liveness screen returns it and passed straight to the
        // fragment's onActivityResult with request code 101, so the refused licence is never
        // reached.
        JSONObject result = new JSONObject().fluentPut("resultcode", R.string.verify_success).fluentPut("result", "验证成功")
                .fluentPut("delta", "delta-1").fluentPut("imgs", new JSONArray()).fluentPut("image_best", best.getPath());
        start.getSupportFragmentManager().findFragmentByTag("PublishLiverCancerFragment")
                .onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("result", result.toString()));
    }

    static void submit(StartFollowActivity start, String message) throws InterruptedException {
        click(start.findViewById(R.id.submit_follow));
        assertDialog(message);
        // The message is dismissed and the looper run, so the next tap is not blocked by an open
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void submitAsksForEachItemThenTheFaceCheckAndStoresTheFollowUp() throws Exception {
        // A settings row for patient 501 lets a passed face check go on to the upload; the test
        // that leaves it out is led to the settings screen instead.
        server.table("followSettings").add(new JSONObject().fluentPut("patientId", 501));
        StartFollowActivity start = openStart();
        // The messages show the order in which the screen checks items: video, CT, liver test, CT
        // date, liver date, then the face check.
        submit(start, "请上传小视频");
        recordVideo(start);
        submit(start, "请上传影像学报告");
        pickPhoto(start, R.id.rv_ct_list, "ct.png");
        submit(start, "请上传肝功能化验单");
        pickPhoto(start, R.id.rv_liver_list, "liver.png");
        submit(start, "请上传影像学报告检查时间");
        pickDate(start, R.id.rv_ct_list, LocalDate.now());
        submit(start, "请上传肝功能化验单检查时间");
        pickDate(start, R.id.rv_liver_list, LocalDate.now());
        // Megvii's licence server refuses, so a real check stops here.
        submit(start, "授权失败");

        passLivenessCheck(start);
        assertDialog("提交成功");
        // The new follow-up gets id 3004, the next after the seeded 3003.
        JSONObject follow = server.find("follows", "followId", 3004);
        assertEquals(1, follow.getIntValue("isCurrent"));
        assertEquals("近一个月服药后有无不适？", follow.getString("checkQuestion"));
        // The uploaded CT photo's stored bytes are exactly those that were picked.
        assertArrayEquals(PHOTO, server.files.get(follow.getJSONArray("ctReportList").getJSONObject(0).getString("url")));
        assertEquals(LocalDate.now().toString(), follow.getJSONArray("LiverFunctionTestSheetList").getJSONObject(0).getString("time"));
        assertEquals(1, follow.getJSONArray("checkVedioList").size());

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(start.isFinishing());
        MainActivity main = FollowTabTest.mainController.get();
        waitFor(() -> "温馨提示：医生审核通过后将通知您领药".equals(text(main.getWindow().getDecorView(), R.id.tv_kindly_reminder)));
        assertEquals("发布成功", text(FollowTabTest.row(main, 0), R.id.state_text));
    }

    @Test
    public void failedReviewResubmitsTheStoredMaterials() throws Exception {
        server.table("followSettings").add(new JSONObject().fluentPut("patientId", 501));
        // Without the doctor's question no video is asked for, so submit goes straight to the face
        // check.
        server.find("doctors", "doctorId", 11).remove("followQuestion");
        JSONObject follow = server.find("follows", "followId", 3003);
        String checked = LocalDate.now().minusDays(10).toString();
        follow.put("ctReportList", JSONArray.parseArray("[{'url':'images/ct-3001-1.png','time':'" + checked + "'}]"));
        follow.put("LiverFunctionTestSheetList", JSONArray.parseArray("[{'url':'images/liver-3001-1.png','time':'" + checked + "'}]"));
        // A failed review entry makes follow-up row 1 open the screen in resubmit mode with its
        // stored materials.
        follow.getJSONArray("followInfolist").add(JSONObject.parseObject("{'followNum':2,'followStatus':0,'followReason':'影像学报告不清晰'}"));
        MainActivity main = openFollowTab();
        click(FollowTabTest.row(main, 1));
        StartFollowActivity start = launch(StartFollowActivity.class, waitForStarted(main));
        assertEquals("补交材料", text(start.getWindow().getDecorView(), R.id.navigation_title));
        RecyclerView ct = (RecyclerView) start.findViewById(R.id.rv_ct_list);
        // Two children are the stored photo and the add tile.
        waitFor(() -> ct.getChildCount() == 2);
        assertEquals(LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
                text(ct.getChildAt(0), R.id.check));

        submit(start, "授权失败");
        passLivenessCheck(start);
        assertDialog("提交成功");
        // The stored photo was sent again as it was, not uploaded anew, and no other follow-up began.
        assertEquals("images/ct-3001-1.png", follow.getJSONArray("ctReportList").getJSONObject(0).getString("url"));
        assertNull(server.find("follows", "followId", 3004));
        ShadowDialog.getLatestDialog().dismiss();
        // The doctor reviews it again.
        waitFor(() -> "等待".equals(text(FollowTabTest.row(main, 1), R.id.state_text)));
    }

    @Test
    public void aKidneyFollowUpAsksForNoLiverTestAndAFailedUploadSaysSo() throws Exception {
        server.table("followSettings").add(new JSONObject().fluentPut("patientId", 501));
        server.find("doctors", "doctorId", 11).remove("followQuestion");
        server.find("patients", "telephone", PHONE).put("diseaseId", 2);
        StartFollowActivity start = openStart();
        assertFalse(start.findViewById(R.id.rv_liver_list).isShown());
        pickPhoto(start, R.id.rv_ct_list, "ct.png");
        pickDate(start, R.id.rv_ct_list, LocalDate.now());
        submit(start, "授权失败");
        // Deleting the picked file makes its upload fail after the face check, which yields the
        // network error message.
        new File(start.getFilesDir(), "ct.png").delete();
        passLivenessCheck(start);
        assertDialog("上传影像学报告失败,请检查您的网络");
    }

    @Test
    public void faceVisitIsNoticedAndAFaceCheckWithoutTheIdCardLeadsToTheSetting() throws Exception {
        server.find("doctors", "doctorId", 11).remove("followQuestion");
        server.find("patients", "telephone", PHONE).put("diseaseId", 2);
        // A face visit due within the week makes the screen show the notice as it opens.
        server.find("faceTimes", "patientId", 501).put("nextFaceDate", LocalDate.now().plusDays(7).toString());
        StartFollowActivity start = openStart();
        assertDialog("本次随访您需面见医生，如未按时面见本次随访将无法通过项目办审核。");
        ShadowDialog.getLatestDialog().dismiss();
        pickPhoto(start, R.id.rv_ct_list, "ct.png");
        pickDate(start, R.id.rv_ct_list, LocalDate.now());
        passLivenessCheck(start);
        waitFor(() -> FollowTabTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置") != null);
        FollowTabTest.tapDialogButton("去设置");
        assertEquals(FollowPatientSettingActivity.class.getName(), waitForStarted(start).getComponent().getClassName());
    }

    @Test
    public void strategyLinkOpensTheGuide() throws Exception {
        StartFollowActivity start = openStart();
        click(start.findViewById(R.id.strategy_tv));
        Intent guide = waitForStarted(start);
        assertEquals(StrategyActivity.class.getName(), guide.getComponent().getClassName());
        StrategyActivity page = launch(StrategyActivity.class, guide);
        // The guide loads from the test server's own base URL, so the path is checked against
        // server.url().
        assertEquals(server.url() + "/commons/strategy.html", shadowOf((WebView) page.findViewById(R.id.full_web_webview)).getLastLoadedUrl());
    }
}
