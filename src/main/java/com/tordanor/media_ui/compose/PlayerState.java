/*
 * Immutable snapshot of the player for the UI: the core playback state, optional subtitle, audio
 * and video track lists, an optional error hint, whether seeking is allowed by default, and the
 * current PlayerItem. Only playerState is checked for null; every other reference may be null.
 * equals and hashCode both cover all seven fields.
 */
package com.tordanor.media_ui.compose;

import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_ui.compose.common.entity.ListDto;
import com.tordanor.media_core.MediaModel;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerState {
    public final MediaModel.PlayerState playerState;
    public final ListDto subList;
    public final ListDto audioList;
    public final ListDto videoList;
    public final String errorHint;
    public final boolean isSeekAvailableByDefault;
    public final PlayerItem playerItem;

    public PlayerState(MediaModel.PlayerState playerState, ListDto subList, ListDto audioList, ListDto videoList,
            String errorHint, boolean isSeekAvailableByDefault, PlayerItem playerItem) {
        Intrinsics.checkNotNullParameter(playerState, "playerState");
        this.playerState = playerState;
        this.subList = subList;
        this.audioList = audioList;
        this.videoList = videoList;
        this.errorHint = errorHint;
        this.isSeekAvailableByDefault = isSeekAvailableByDefault;
        this.playerItem = playerItem;
    }

    @Override
    public final int hashCode() {
        // Each track list adds the hash of its data field rather than of the ListDto itself, and a
        // null list or null hint adds 0. With a playerState hash of 1 and everything else null and
        // false, the steps give 31, 961, 29791, 923521, then (923521*31+1237)*31, plus 0 for the
        // item.
        int i = playerState.hashCode() * 31;
        int i1 = (i + (subList == null ? 0 : subList.data.hashCode())) * 31;
        int i2 = (i1 + (audioList == null ? 0 : audioList.data.hashCode())) * 31;
        int i3 = (i2 + (videoList == null ? 0 : videoList.data.hashCode())) * 31;
        // The boolean adds 1231 for true and 1237 for false, as Boolean.hashCode does.
        int i4 = ((i3 + (errorHint == null ? 0 : errorHint.hashCode())) * 31 + (isSeekAvailableByDefault ? 1231 : 1237))
                * 31;
        return i4 + (playerItem != null ? playerItem.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerState)) {
            return false;
        }
        PlayerState state = (PlayerState) o;
        // playerState is compared with != rather than areEqual, so two distinct objects count as
        // different even if their equals would match.
        if (playerState != state.playerState) {
            return false;
        }
        if (!Intrinsics.areEqual(subList, state.subList)) {
            return false;
        }
        if (!Intrinsics.areEqual(audioList, state.audioList)) {
            return false;
        }
        if (!Intrinsics.areEqual(videoList, state.videoList)) {
            return false;
        }
        if (!Intrinsics.areEqual(errorHint, state.errorHint)) {
            return false;
        }
        if (isSeekAvailableByDefault != state.isSeekAvailableByDefault) {
            return false;
        }
        return Intrinsics.areEqual(playerItem, state.playerItem);
    }

    @Override
    public final String toString() {
        return "PlayerState(playerState=" + playerState + ", subList=" + subList + ", audioList=" + audioList
                + ", videoList=" + videoList + ", errorHint=" + errorHint + ", isSeekAvailableByDefault="
                + isSeekAvailableByDefault + ", playerItem=" + playerItem + ")";
    }
}
