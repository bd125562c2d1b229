/*
 * Schedules delayed replays of the last media action and caps how many may be queued. restartVideo
 * stores the action and posts the replay; tordanorVideo must be set beforehand or the runnable
 * does nothing. removeCallBacks cancels pending replays and resets the counter.
 */
package com.tordanor.media_ui.players;

import android.os.Handler;

import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.media_core.MediaAction;

import kotlin.jvm.internal.Intrinsics;

public final class VideoRestarter {
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds this
     * object.
     */
    public final Handler restartVideoHandler = new Handler();
    public final Runnable restartVideoRunnable = () -> {
        MediaAction action = this.mediaAction;
        // Plays the last action's stream again from the start.
        if (this.tordanorVideo != null && action != null) {
            this.tordanorVideo.playUrl(action.getUrl(), null, action.getMediaId(), action.getMediaStatisticsType(), action.getDrm(),
                    action.getPlayWReady(), null, null, action.getPlayerItem(), action.getAnalyticsInfo());
        }
    };
    public MediaAction mediaAction;
    public TordanorVideo tordanorVideo;
    public int restartCount;

    public final void restartVideo(MediaAction mediaAction) {
        Intrinsics.checkNotNullParameter(mediaAction, "mediaAction");
        this.mediaAction = mediaAction;
        restartVideoHandler.postDelayed(restartVideoRunnable, 3000L);
        SPlog.INSTANCE.d("Restart", "restartVideo restartCount=" + (restartCount += 1));
        MediaAction action = this.mediaAction;
        // DRM streams get fewer restart attempts than plain ones
        if (((action != null ? action.getDrm() : null) != null && restartCount >= 3) || restartCount >= 30) {
            removeCallBacks();
        }
    }

    public final void removeCallBacks() {
        SPlog.INSTANCE.d("Restart", "removeCallBacks");
        restartVideoHandler.removeCallbacks(restartVideoRunnable);
        restartCount = 0;
    }

}
