/*
 * The boolean fields follow one MediaPlayer through its life: preparing runs from prepareAsync
 * until the prepared callback, prepared holds after that callback, and paused holds only after a
 * playing track is paused. releasePlayer is the single reset point. stop(), setUrl with a new url,
 * a player error, a failed data source and every new prepare go through it, and it drops the
 * player and clears all the flags.
 */
package com.syderio.mybaby.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Background music of the notice and school-introduction screens: one streamed track, played
 * after an asynchronous prepare, that can be paused, resumed and stopped.
 * <p>
 * play() starts from the beginning; resume() only continues a paused track. A play() asked for
 * while the track is still preparing starts it as soon as it is ready, unless pause() or stop()
 * came in between.
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    private String url;
    private boolean looping;
    private boolean prepared;
    private boolean preparing;
    private boolean playWhenPrepared;
    private boolean paused;

    public void setUrl(String url) {
        // An equal url with a live player keeps that player, so playback is not interrupted; any
        // other url, null included, releases the player, and the next play() prepares the new one.
        if (url != null && url.equals(this.url) && mediaPlayer != null) {
            return;
        }
        this.url = url;
        releasePlayer();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Starts the track from the beginning, preparing it first if needed.
     */
    public void play() {
        if (url == null || url.length() == 0) {
            return;
        }
        paused = false;
        // When the track is already prepared, seekTo(0) restarts it even if it is playing at that
        // moment.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            return;
        }
        if (!preparing) {
            prepare();
        }
        // The flag is set after prepare(), because prepare() goes through releasePlayer, which
        // clears it; mediaPlayer is null here when setDataSource failed, so no start is queued in
        // that case.
        playWhenPrepared = mediaPlayer != null;
    }

    private void prepare() {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            if (playWhenPrepared) {
                playWhenPrepared = false;
                mp.start();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call a
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            releasePlayer();
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            // preparing is set only after setDataSource succeeds, so an exception from
            // setDataSource leaves it false.
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    /**
     * Continues a paused track; does nothing otherwise.
     */
    public void resume() {
        if (mediaPlayer != null && prepared && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Stops playback for good; a later play() prepares the track again.
     */
    public void stop() {
        releasePlayer();
    }

    private void releasePlayer() {
        playWhenPrepared = false;
        preparing = false;
        prepared = false;
        paused = false;
        if (mediaPlayer != null) {
            try {
                // reset comes before release, and any exception is swallowed, so the field is
                // still set to null and the flags stay cleared.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }
}
