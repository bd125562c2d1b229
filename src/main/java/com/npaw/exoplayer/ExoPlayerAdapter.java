/*
 * Adapts an ExoPlayer for analytics reporting, adding bitrate lookup and error handling on top of
 * CommonExoPlayerAdapter. Each player read is passed as a callable to TaskUtil.runSyncIn, together
 * with the player's application looper, or with null when there is no player. Bitrate prefers the
 * video format, then the audio format for audio-only content, and finally the bitrate estimate.
 */
package com.npaw.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.npaw.analytics.video.player.exoplayer.ErrorHandlingKt;
import com.npaw.core.util.thread.TaskUtil;
import com.npaw.shared.extensions.Log;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public class ExoPlayerAdapter extends CommonExoPlayerAdapter {
    public ExoPlayerAdapter(Context context, ExoPlayer player) {
        super(context, player);
    }

    @Override 
    public Long getBitrate() {
        TaskUtil taskUtil = TaskUtil.INSTANCE;
        ExoPlayer player = getPlayer();
        Long audioBitrate = null;
        // The player is fetched again inside the callable, so a player that is gone by then yields
        // a null format.
        Format format = taskUtil.runSyncIn(player != null ? player.getApplicationLooper() : null, new Callable<Format>() {
            @Override
            public final Format call() {
                ExoPlayer player2 = ExoPlayerAdapter.this.getPlayer();
                if (player2 != null) {
                    return player2.getVideoFormat();
                }
                return null;
            }
        });
        if (format != null) {
            // The format's bitrate field is returned unchanged, whatever value the format carries.
            return Long.valueOf(format.bitrate);
        }
        // Audio-only content has no video format, so fall back to the audio bitrate
        if (isOnlyAudio()) {
            ExoPlayer player2 = getPlayer();
            audioBitrate = taskUtil.runSyncIn(player2 != null ? player2.getApplicationLooper() : null, new Callable<Long>() {
                @Override
                public final Long call() {
                    ExoPlayer exoPlayer;
                    Format audioFormat;
                    exoPlayer = ExoPlayerAdapter.this.getPlayer();
                    return (exoPlayer == null || (audioFormat = exoPlayer.getAudioFormat()) == null) ? null : Long.valueOf(audioFormat.bitrate);
                }
            });
        }
        // Reached when there is no video format and either the content is not audio-only or no
        // audio format exists; the result then comes from getBitrateEstimate().
        return audioBitrate != null ? audioBitrate : Long.valueOf(getBitrateEstimate());
    }

    @Override 
    public void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Base handling runs first; then the numeric error code as a string and its name go to the
        // shared ExoPlayer error handler.
        super.onPlayerError(error);
        String valueOf = String.valueOf(error.errorCode);
        String errorCodeName = error.getErrorCodeName();
        Intrinsics.checkNotNullExpressionValue(errorCodeName, "error.errorCodeName");
        ErrorHandlingKt.handleExoPlayerError(this, error, valueOf, errorCodeName);
        setSkipStateChangedIdle(true);
        com.npaw.analytics.utils.Log.INSTANCE.getAnalytics(Log.INSTANCE).debug("onPlayerError: " + error);
    }
}
