package com.tordanor.media_ui.players;

import com.tordanor.android.base_core.domain.DrmList;
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo;
import com.tordanor.android.base_core.domain.media.MediaStatisticsType;
import com.tordanor.android.base_core.domain.media.Track;
import com.tordanor.android.base_core.domain.media.TrackType;
import com.tordanor.android.base_core.qa.QADebugMediaEventListener;
import com.tordanor.android.base_ui.FingerPrintCommonEngine;
import com.tordanor.media_core.DrmScheme;

import java.util.Set;

/**
 * Player contract used by the UI: playback control, track selection, DRM setup and release.
 */
public interface MediaView {

    long getCurrentPosition();

    long getDuration();

    void pauseVideo(PlayerAnalyticsInfo playerAnalyticsInfo);

    void continueVideo();

    void mute();

    void unMute();

    /**
     * The seek target is an int, while getCurrentPosition and getDuration return long.
     */
    void seekToPosition(int position);

    boolean isReady();

    String getMediaId();

    void setMediaListener(MediaListener listener);

    void stopVideo(PlayerAnalyticsInfo playerAnalyticsInfo, boolean onError);

    /**
     * setPosition is boxed and so may be null. Whether to play when ready, the media id and the
     * DRM list are given together with the URL.
     */
    void playNewVideo(String url, Integer setPosition, DrmList drmList, boolean isPlayWhenReady, int mediaId, MediaStatisticsType mediaStatisticsType, PlayerAnalyticsInfo analyticsInfo);

    void swapResizeMode();

    void setQADebugListener(QADebugMediaEventListener listener);

    void showDebugView(boolean show);

    void clearTrackSelection(TrackType trackType);

    void selectTrack(Track track);

    void saveLastSelectedTracksData(String selectedAudioCaption, String selectedSubCaption);

    void clearTrackSelectionValues();

    String getLastSelectedAudioIndex();

    String getLastSelectedSubIndex();

    /**
     * Takes the DRM schemes to use and a storage for key set ids.
     */
    void useDrmScheme(Set<DrmScheme> drmSchemes, DrmKeySetIdStorage storage);

    void setFingerDataStorage(FingerPrintCommonEngine fingerPrintCommonEngine);

    void setDefaultAudioAndSubtitlesLang(String audio, String subtitles);

    void releasePlayer();

    String getUrl();
}
