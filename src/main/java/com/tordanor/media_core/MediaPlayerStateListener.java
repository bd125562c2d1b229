/*
 * Declares the callback through which a listener receives a MediaModel describing the player's
 * state.
 */
package com.tordanor.media_core;

public interface MediaPlayerStateListener {
    void onMediaPlayerStateChange(MediaModel mediaModel);
}
