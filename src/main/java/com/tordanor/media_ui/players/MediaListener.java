package com.tordanor.media_ui.players;

/**
 * Listener type that a player receives through MediaView.setMediaListener.
 */
public interface MediaListener {
}
