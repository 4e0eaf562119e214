/*
 * Wraps one MediaPlayer that draws onto a SurfaceView's holder. playUrl loads and starts a source,
 * and play restarts the loaded one. The completion listener is set once, at construction.
 */
package com.brinetra.yiyi.custom.player;

import android.media.MediaPlayer;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video into a SurfaceView and tells the listener when it has played to the end.
 */
public class Player {
    private final SurfaceView surfaceView;
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public Player(SurfaceView surfaceView, MediaPlayer.OnCompletionListener onCompletion) {
        this.surfaceView = surfaceView;
        mediaPlayer.setOnCompletionListener(onCompletion);
    }

    /**
     * Plays the file or address from the start. A source that can't be opened is only logged.
     */
    public void playUrl(String pathOrUrl) {
        try {
            // Reset returns the player to idle, which setDataSource requires, so the same player
            // can load a new source on each call.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(pathOrUrl);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            // This prepare is synchronous and blocks the calling thread until the source is ready
            // to play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the current video again from the start.
     */
    public void play() {
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }
}
