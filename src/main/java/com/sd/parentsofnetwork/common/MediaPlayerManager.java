/*
 * Plays one sound at a time through a single static MediaPlayer shared by every caller. playSound
 * reuses or creates that player, resets it, prepares the new source in the background and starts
 * it once it is prepared. pause, resume and release act on whatever sound the player holds at that
 * moment. isPause links pause to resume, so resume only restarts a sound that pause really
 * stopped.
 */
package com.sd.parentsofnetwork.common;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 音频播放管理：同一时间只播放一段语音
 * <p>
 * playSound starts a sound (a URL or a file path) in the one shared MediaPlayer, stopping
 * whatever played before; pause and resume act on it, release frees it.
 */
public class MediaPlayerManager {

    private static final String TAG = "MediaPlayerManager";

    private static MediaPlayer mediaPlayer;

    /** True after pause() stopped a sound that resume() may continue. */
    private static boolean isPause;

    /**
     * Plays path from the start once it is prepared; onCompletion is called when it ends. A path
     * that cannot be played is logged and leaves the player stopped.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Registered only when the player is made. Returning true marks the error as handled,
            // so the completion listener is not called, and the reset leaves the player idle for
            // the next sound.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "onError what=" + what + " extra=" + extra);
                    mp.reset();
                    return true;
                }
            });
        } else {
            // reset stops the previous sound and returns the reused player to the idle state,
            // which setDataSource requires.
            mediaPlayer.reset();
        }
        // Clears a pause left over from the previous sound, so resume cannot act on the new one.
        isPause = false;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletion);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setDataSource(path);
            // Start happens later in onPrepared. Until then isPlaying is false, so a pause call in
            // that window does nothing.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playSound " + path + ": " + e);
            // A bad path makes setDataSource throw. Resetting leaves the player idle so the next
            // call can use it.
            mediaPlayer.reset();
        }
    }

    /** Pauses the sound that is playing, if any. */
    public static void pause() {
        if (mediaPlayer != null) {
            try {
                // isPause is set only when a sound was really playing, so pausing a finished sound
                // leaves resume with nothing to do.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    isPause = true;
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "pause: " + e);
            }
        }
    }

    /** Continues a sound stopped by pause(). */
    public static void resume() {
        if (mediaPlayer != null && isPause) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.e(TAG, "resume: " + e);
            }
            // Cleared even when start failed, so each pause allows at most one resume.
            isPause = false;
        }
    }

    /** Stops and frees the player; the next playSound makes a new one. */
    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Dropping the reference makes the next playSound build a fresh player and register
            // its error listener again.
            mediaPlayer = null;
        }
        isPause = false;
    }
}
