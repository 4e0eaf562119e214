/*
 * Plays a short video full-width on a SurfaceView. The source is either a local path passed in the
 * intent or a copy of a remote URL cached under the video folder and named by the URL's hash code.
 * Playback waits for surfaceCreated. If the cached file is missing or empty, the video is
 * downloaded on a background pool and played when the download succeeds. When playback completes,
 * an overlay with back and restart buttons appears.
 */
package com.brinetra.yiyi;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.brinetra.yiyi.custom.player.Player;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.FileUtil;
import com.brinetra.yiyi.utils.RetrofitUtils;
import com.brinetra.yiyi.utils.ScreenUtils;
import com.github.lazylibrary.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SmallVideoPlayer extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;
    private SurfaceHolder holder;
    private int width;
    private int height;
    private float mAspectRatio = 0.0f;
    private float mVideoAspectRatio;
    private Player player;

    public View toastLayout;
    public View backBtn;
    public View restartBtn;
    private String localVideoPath;
    private String uri;
    RESTService service;
    private String videoName;
    private String videoUrl = null;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        service = App.getRetrofit(this).create(RESTService.class);
        mSurfaceView = (SurfaceView) findViewById(R.id.s_surface);
        toastLayout = findViewById(R.id.toast_layout);
        backBtn = findViewById(R.id.back);
        restartBtn = findViewById(R.id.restart);
        // When playback finishes, the overlay with the back and restart buttons becomes visible.
        player = new Player(mSurfaceView, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                toastLayout.setVisibility(View.VISIBLE);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastLayout.setVisibility(View.GONE);
                // Restart hides the overlay again and replays through the same Player.
                player.play();
            }
        });
        holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        width = ScreenUtils.getWidthPixels(this);
        height = width;
        // The VIDEO_URL extra is used to build the cache path and to start the download.
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        localVideoPath = getIntent().getStringExtra("VIDEO_LOCAL_URL");
        // Without a local path, the cache path comes from the URL's hashCode. For example, a URL
        // whose hashCode is -42 maps to -42.mp4 under dbDir/video/. videoUrl must be non-null in
        // this case.
        if (localVideoPath == null) {
            videoName = String.valueOf(videoUrl.hashCode()) + ".mp4";
            localVideoPath = Contacts.dbDir + "/video/" + videoName;
            uri = getIntent().getDataString();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.small_video_act;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback starts only once the surface exists, because the player renders into it.
        // An empty file is a download that never finished: it is fetched again.
        if (FileUtils.isFileExist(localVideoPath) && new File(localVideoPath).length() > 0) {
            playLocalUri(localVideoPath);
        } else {
            // Makes sure the video directory exists before the placeholder file is created in it.
            FileUtil.checkAndMakeDir(Contacts.dbDir + "/video/");
            File file = new File(localVideoPath);
            if (file.length() == 0) {
                try {
                    // Creates an empty placeholder at the cache path. Because an empty file counts
                    // as unfinished, the next surfaceCreated fetches it again.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //异步下载并播放在线视频
                new DownLoadVideoTask().executeOnExecutor(Executors.newCachedThreadPool(), videoUrl);
            } else {
                playLocalUri();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Sizes the SurfaceView's layout to the surface dimensions it reports.
        ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mSurfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Downloads on a cached thread pool and plays the downloaded file on success. On failure
     * nothing is played.
     */
    class DownLoadVideoTask extends AsyncTask<String, Integer, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the main thread, which the synchronous network call in downLoadVideo
            // requires.
            return downLoadVideo(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // onPostExecute runs on the main thread, so Player is driven from there; a false
            // result leaves the screen without playback.
            if (isSuccess) {
                playNetAfterLocalUri();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void playLocalUri() {
        player.playUrl(localVideoPath);
    }

    public void playNetAfterLocalUri() {
        // Rebuilds the cache path from videoUrl's hash code, the same path that initAllMembersView
        // derives when no local path was passed.
        player.playUrl(Contacts.dbDir + "/video/" + videoUrl.hashCode() + ".mp4");
    }

    public void playLocalUri(String localVideoPath) {
        player.playUrl(localVideoPath);
    }

    public boolean downLoadVideo(String videoUrl) {
        Call<ResponseBody> call = service.downloadFileWithDynamicUrlSync(videoUrl);
        try {
            boolean result = false;
            // execute blocks until the response arrives, so this method must only be called from a
            // background thread such as DownLoadVideoTask.
            retrofit2.Response<ResponseBody> response = call.execute();
            result = RetrofitUtils.writeResponseBodyToDisk(response.body(), videoUrl.hashCode() + ".mp4");
            File file = new File(Contacts.dbDir + "/video/" + videoUrl.hashCode() + ".mp4");
            // A failed write deletes the file at the cache path, so no partial video is played
            // later.
            if (!result)
                file.delete();

            return result;
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException also deletes the cached file, and the method then returns false.
            File file = new File(Contacts.dbDir + "/video/" + videoUrl.hashCode() + ".mp4");
            file.delete();
        }
        return false;
    }
}
