/*
 * Receives player state changes with optional error text, error details and a DRM result. Only the
 * four-argument method needs implementing; the shorter overloads forward to it with null for each
 * omitted argument.
 */
package com.tordanor.media_ui.players;

import com.tordanor.media_core.MediaModel;

import java.util.HashMap;

public interface MediaListener {
    void refreshMediaModel(MediaModel.PlayerState playerState, String errorTxt, HashMap<?, ?> errorMap, DrmResult drmResult);

    default void refreshMediaModel(MediaModel.PlayerState playerState, String errorTxt, HashMap<?, ?> errorMap) {
        refreshMediaModel(playerState, errorTxt, errorMap, null);
    }

    default void refreshMediaModel(MediaModel.PlayerState playerState, String errorTxt) {
        refreshMediaModel(playerState, errorTxt, null, null);
    }

    default void refreshMediaModel(MediaModel.PlayerState playerState) {
        refreshMediaModel(playerState, null, null, null);
    }
}
