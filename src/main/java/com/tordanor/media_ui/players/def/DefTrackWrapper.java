package com.tordanor.media_ui.players.def;

import android.media.MediaPlayer;

import com.tordanor.android.base_core.domain.media.Track;
import com.tordanor.android.base_core.domain.media.TrackType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Track backed by an Android MediaPlayer.TrackInfo.
 */
public final class DefTrackWrapper implements Track {
    public final TrackType trackType;
    public final MediaPlayer.TrackInfo trackInfo;
    public final String caption;
    public boolean isSelected;

    public DefTrackWrapper(MediaPlayer.TrackInfo trackInfo, String udefinedCaption) {
        Intrinsics.checkNotNullParameter(udefinedCaption, "udefinedCaption");
        this.trackInfo = trackInfo;
        // Only audio, video and subtitle tracks are mapped; every other type is UNSUPPORTED.
        this.trackType = trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO ? TrackType.AUDIO :
                trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO ? TrackType.VIDEO :
                        trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE ? TrackType.TEXT : TrackType.UNSUPPORTED;
        // A track without a language, or with MediaPlayer's "und", takes the caption supplied by the caller.
        this.caption = trackInfo.getLanguage() != null && !"und".equals(trackInfo.getLanguage()) ? trackInfo.getLanguage() : udefinedCaption;
    }

    @Override
    public TrackType getTrackType() {
        return trackType;
    }

    @Override
    public String getUniqueIndex() {
        // Language is appended again. For example, "en" gives "enenAUDIO", and no language gives
        // the fallback caption + "null" + type. The index is stored with track choices, so "und" keeps "undund".
        return (trackInfo.getLanguage() != null ? trackInfo.getLanguage() : caption) + trackInfo.getLanguage() + trackType;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public String getLanguage() {
        return trackInfo.getLanguage();
    }

    @Override
    public int getSortValue() {
        // Every track sorts equal.
        return 0;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean b) {
        isSelected = b;
    }
}
