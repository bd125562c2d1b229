/*
 * Drives the on-demand seek bar: each player update is stored in the shared video state, a pending
 * user seek is dropped once playback reaches it, and a new bar state is published for the UI.
 * consumeSeek passes the user's chosen value to the seek callback. The video state, bar state and
 * user bar state live in the superclass and are shared with it.
 */
package com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers;

import com.tordanor.media_core.MediaModel;
import com.tordanor.media_ui.compose.entity.VideoState;
import com.tordanor.media_ui.compose.stb.seek_bar.RewindDirection;
import com.tordanor.media_ui.compose.stb.seek_bar.StbBarState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

public final class StbSeekStateControllerOnDemand extends StbSeekStateController {


    public StbSeekStateControllerOnDemand(CoroutineScope scope, Function2 onSeek) {
        super(scope, onSeek);
    }

    @Override
    public void consumeSeek(StbBarState.Active state) {
        Intrinsics.checkNotNullParameter(state, "state");
        StbBarState userBarState = state.getUserBarState();
        if (userBarState != null) {
            // The second argument is always true here; nothing is sent when the user has not moved
            // the bar.
            getOnSeek().invoke(userBarState.getCurrentValue(), true);
        }
    }

    @Override
    public void updateVideoState(VideoState value) {
        Intrinsics.checkNotNullParameter(value, "value");
        get_videoState().setValue(value);
        // Reads back the value just stored, so the rest of the method works on this update.
        VideoState currentVideoState = getVideoState().getValue();
        StbBarState userBarState = getUserBarState();
        if (userBarState != null) {
            // A user seek counts as reached once the offset lies within 3000 either side of the
            // chosen value; for example a chosen 60000 and an offset of 58500 falls in
            // 57000..63000 and clears it.
            long criticalRange = 3000;

            long from = userBarState.getCurrentValue() - criticalRange;
            long to = userBarState.getCurrentValue() + criticalRange;

            // A missing offset is treated as 0.
            long offset = currentVideoState.offset != null ? currentVideoState.offset : 0L;

            if (from <= offset && offset <= to) {
                setUserBarState(null);
            }
        }

        StbBarState result = null;
        // An idle player or a negative duration shows the empty bar. Progress is currentPosition /
        // duration, for example 30000 / 120000 = 0.25, and 0 while the duration is 0.
        if (currentVideoState.playerState != MediaModel.PlayerState.IDLE && currentVideoState.duration >= 0) {
            // Built after the clearing step above, so a reached seek no longer appears as the
            // user's bar state; the range spans 0 to the duration.
            result = new StbBarState.Active(
                    currentVideoState.currentPosition,
                    true,
                    currentVideoState.duration,
                    RangesKt.rangeTo(0.0f,
                            (float) currentVideoState.duration),
                    getUserBarState(),
                    1,
                    currentVideoState.duration > 0
                            ? currentVideoState.currentPosition / (float) currentVideoState.duration
                            : 0.0f,
                    true,
                    null,
                    false,
                    RewindDirection.None.INSTANCE,
                    0.0f
            );
        } else {
            result = StbBarState.Empty.INSTANCE;
        }

        get_barState().setValue(result);
    }
}
