/*
 * Contract for a selectable media track with caption, language, sort order, type and unique index.
 */
package com.tordanor.android.base_core.domain.media;

public interface Track {
    String getCaption();

    String getLanguage();

    int getSortValue();

    TrackType getTrackType();

    String getUniqueIndex();

    boolean isSelected();

    void setSelected(boolean selected);
}
