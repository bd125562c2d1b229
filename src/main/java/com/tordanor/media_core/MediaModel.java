/*
 * Bundles a player state with the current item, error text and track map into one value with final
 * fields, the type MediaPlayerStateListener receives.
 */
package com.tordanor.media_core;

import com.tordanor.android.base_core.domain.PlayerItem;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MediaModel {
    // Branches on the ordinal (StbPlayerStateHandler) follow this order.
    public enum PlayerState { IDLE, PREPEARING, PLAYING, STOPPED, ERROR, ENDED, DRM_ERROR, EXTERNAL_VIDEO }

    public final PlayerState playerState;
    public final PlayerItem playerItem;
    public final String errorMessage;
    public final HashMap tracksMap;

    /**
     * Only playerState is null-checked; item, message and track map may each be null, e.g. an IDLE
     * model with no item.
     */
    public MediaModel(PlayerState playerState, PlayerItem playerItem, String errorMessage, HashMap tracksMap) {
        Intrinsics.checkNotNullParameter(playerState, "playerState");
        this.playerState = playerState;
        this.playerItem = playerItem;
        this.errorMessage = errorMessage;
        this.tracksMap = tracksMap;
    }
}
