/*
 * Declares the control surface of a media player: setup with a coroutine scope, state reports
 * through refreshPlayerDomain, track selection, playback, mute, seek, stop and release, and
 * queries for DRM schemes and default languages.
 */
package com.tordanor.media_core;

import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.media.Track;

import java.util.HashMap;
import java.util.HashSet;

import kotlinx.coroutines.CoroutineScope;

/**
 * The player commands and state reports; MediaDomain holds one in a mutable field.
 */
public interface MediaPresenter {
    void initData(CoroutineScope scope);

    void refreshPlayerDomain(MediaModel.PlayerState playerState, String message, HashMap<String, Object> trackInfo);

    HashSet<DrmScheme> getDrmSchemesSetForUsage();

    void selectAudioTrack(Track trackAudio);

    void selectSubtitlesTrack(Track trackSubtitles);

    void selectVideoTrack(Track trackVideo);

    void doPlayerAction(MediaAction mediaAction);

    void continuePlaying();

    void pausePlaying();

    void mute();

    void unMute();

    void seekToPosition(int seekToPosition);

    void showDebugViews();

    void hideDebugViews();

    /**
     * startPosition is a boxed Integer, so callers may pass null.
     */
    void startPlaying(PlayerItem playerItem, Integer startPosition);

    void setStartPausedMode();

    /**
     * The force flag is passed through to the implementation, which decides how a forced stop
     * differs.
     */
    void systemStop(boolean force);

    void systemPause();

    void releasePlayer();

    boolean isDeviceDefaultPlayerUsed();

    String getDefaultAudioLang();

    String getDefaultSubtitlesLang();
}
