package com.tordanor.media_ui.players;

/**
 * Key set id store passed with the license URLs to MediaView.useDrmScheme.
 */
public interface DrmKeySetIdStorage {
}
