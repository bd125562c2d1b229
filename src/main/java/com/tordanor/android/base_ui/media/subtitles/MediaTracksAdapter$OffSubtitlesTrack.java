/*
 * A synthetic subtitle track that gives a track list an "off" choice. It reports the TEXT type,
 * sort value 0, no language and an empty unique index, and its caption stays "OFF" unless the
 * public field is replaced.
 */
package com.tordanor.android.base_ui.media.subtitles;

import com.tordanor.android.base_core.domain.media.Track;
import com.tordanor.android.base_core.domain.media.TrackType;

public final class MediaTracksAdapter$OffSubtitlesTrack implements Track {
    public String offCaption = "OFF";
    /**
     * Mutable so the adapter can mark this entry selected when no real track is selected.
     */
    public boolean isSelected;

    public final int getSortValue() {
        return 0;
    }

    public final String getCaption() {
        return this.offCaption;
    }

    public final String getLanguage() {
        return null;
    }

    public final TrackType getTrackType() {
        return TrackType.TEXT;
    }

    public final String getUniqueIndex() {
        return "";
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
