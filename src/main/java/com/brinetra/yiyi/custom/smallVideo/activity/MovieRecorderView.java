/*
 * A SurfaceView with a file-based pair of record and stop calls. record makes the zczy/video
 * folder on external storage, writes a new file named from the current time in milliseconds, and
 * remembers it. stopRecord returns that file, or null if record was never called. Write errors are
 * only logged.
 */
package com.brinetra.yiyi.custom.smallVideo.activity;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the small video is recorded. The camera and the recorder are a device that can't be had
 * here: recording writes a small placeholder file under zczy/video, which stopRecord hands back.
 */
public class MovieRecorderView extends SurfaceView {
    private File recordFile;

    public interface OnRecordFinishListener {
        void onRecordFinish(File file);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts recording; the listener hears of the file only when a maximum length ends it, which
     * this recorder has none of.
     */
    public void record(OnRecordFinishListener listener) {
        File dir = new File(Environment.getExternalStorageDirectory(), "zczy/video");
        // mkdirs returns false when the folder already exists; that is harmless here, since only
        // the write below depends on the folder.
        dir.mkdirs();
        recordFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(recordFile)) {
            out.write("no camera here".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File stopRecord() {
        return recordFile;
    }

    public void stop() {
    }
}
