/*
 * Records a short video in a MovieRecorderView and hands it on when recording ends. One controller
 * view starts and stops recording, and the isRecording flag picks which. Recording ends either on
 * the user's second tap (endRecord) or when the recorder reports it has finished (startRecord's
 * callback). Both paths build a MediaFile that pairs the video with a new cover file under the
 * external-storage cover directory, then pass it to finishRecord. finishRecord writes a thumbnail
 * into the cover, posts the MediaFile on the default EventBus and closes the activity one second
 * later.
 */
package com.brinetra.yiyi.custom.smallVideo.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.BitmapUtils;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SmallVideoRecordActivity extends BaseActivity {
    ImageView titleBack;
    CheckBox recordCameraLed;
    CheckBox recordCameraSwitcher;
    ImageView titleNext;
    RelativeLayout titleLayout;
    MovieRecorderView movieView;
    ImageView recordFocusing;
    TextView question;
    RelativeLayout cameraLayout;
    CheckedTextView recordDelete;
    TextView recordController;
    RelativeLayout bottomLayout;

    /**
     * Chooses between startRecord and endRecord on each tap; startRecord sets it, and endRecord
     * and the recorder's finish callback clear it.
     */
    private boolean isRecording;
    String questionString;
    File videoOutput;
    File file;

    @Override
    public int getContentViewId() {
        return R.layout.small_video_record_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The cover directory is made at start-up so the cover files named later in endRecord and
        // the finish callback have a parent to be written into.
        File coverDir = new File(Environment.getExternalStorageDirectory() + File.separator + "zczy/cover/");
        if (!coverDir.exists()) coverDir.mkdirs();
        questionString = getIntent().getStringExtra("QUESTION_KEY");
        question.setText(questionString);
        videoOutput = new File(Environment.getExternalStorageDirectory() + File.separator + "video/" + System.currentTimeMillis());
    }

    /**
     * Pairs a recorded video with its cover image; this object is what gets posted on EventBus, so
     * subscribers receive it by its type.
     */
    public static class MediaFile {
        public File videoFile;
        public File coverFile;

        public MediaFile(File videoFile, File coverFile) {
            this.videoFile = videoFile;
            this.coverFile = coverFile;
        }
    }

    /**
     * Called by the binding when the record controller is tapped; each tap toggles between
     * starting and stopping.
     */
    public void onClickRecord(View view) {
        if (!isRecording) {
            startRecord();
        } else {
            endRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder view is stopped whenever the activity is destroyed, including after
        // finishRecord's delayed finish.
        movieView.stop();
    }

    /**
     * The flag and label are reset before stopping, and the file returned by stopRecord is kept in
     * the file field. The cover name uses the current time in milliseconds, giving "cover_"
     * followed by that count.
     */
    public void endRecord() {
        isRecording = false;
        recordController.setText("开始");
        file = movieView.stopRecord();
        File coverFile = new File(Environment.getExternalStorageDirectory() + File.separator + "zczy/cover/", "cover_" + System.currentTimeMillis());
        MediaFile mediaFile = new MediaFile(file, coverFile);
        // The file returned by stopRecord must be non-null here, because the log call dereferences
        // it.
        Log.d("tag", "file = " + file.getAbsolutePath());
        finishRecord(mediaFile);
    }

    /**
     * Both callers run this on the UI thread, so the thumbnail decode and the bitmap write also
     * happen there.
     */
    public void finishRecord(MediaFile mediaFile) {
        // The cover is saved before the event is posted, so subscribers receive an already written
        // cover file.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mediaFile.videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        BitmapUtils.saveBitmap(bitmap, mediaFile.coverFile);
        EventBus.getDefault().post(mediaFile);
        // finish() runs 1000 ms after the post, on the main thread because of observeOn.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            finish();
        });
    }

    /**
     * The label and flag change before recording begins. The listener fires when the recorder ends
     * on its own, and its body is posted with runOnUiThread so the flag change and finishRecord
     * run on the UI thread whatever thread the recorder calls from.
     */
    public void startRecord() {
        recordController.setText("暂停");
        isRecording = true;
        movieView.record(new MovieRecorderView.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(final File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isRecording = false;
                        Log.d("tag", "onRecordFinish File = " + file.getAbsolutePath());
                        File coverFile = new File(Environment.getExternalStorageDirectory() + File.separator + "zczy/cover/", "cover_" + System.currentTimeMillis());
                        MediaFile mediaFile = new MediaFile(file, coverFile);
                        finishRecord(mediaFile);
                    }
                });

            }
        });

    }

    /**
     * Called by the binding when the title back view is tapped.
     */
    public void onClickBack(View view) {
        finish();
    }
}
