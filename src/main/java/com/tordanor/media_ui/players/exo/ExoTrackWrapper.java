/*
 * Adapts one ExoPlayer Format, found at a given group and track index, to the app's Track type.
 * The constructor derives the track type from the sample MIME type, then a caption and sort value:
 * video uses its height, and other tracks use the label or the language's display name.
 * getUniqueIndex joins caption, language and type into one key.
 */
package com.tordanor.media_ui.players.exo;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;
import com.tordanor.android.base_core.domain.media.Track;
import com.tordanor.android.base_core.domain.media.TrackType;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ExoTrackWrapper implements Track {

    /**
     * Starts false; changed only through setSelected.
     */
    public boolean isSelected;

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean b) {
        this.isSelected = b;
    }

    public final String caption;
    public final int groupIndex;
    public final int trackIndex;

    public final int getGroupIndex() {
        return this.groupIndex;
    }

    public final int getTrackIndex() {
        return this.trackIndex;
    }

    /**
     * Starts as the format's language but may be replaced with "Undefined" in the constructor, so
     * it can differ from format.language.
     */
    public String language;

    public final TrackType trackType;

    public final Format format;

    public final int sortValue;

    /**
     * Boxed flag, set true only when the label matches one of the two values checked in the
     * constructor.
     */
    public Boolean isUndefined;

    public ExoTrackWrapper(int groupIndex, int trackIndex, Format format) {
        super();

        this.format = format;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.isSelected = false;
        this.isUndefined = false;

        String language = this.format.language;
        this.language = language;


        // Any type other than audio, video or text becomes UNSUPPORTED.
        int trackType = MimeTypes.getTrackType(this.format.sampleMimeType);
        this.trackType = trackType == C.TRACK_TYPE_AUDIO ?
                TrackType.AUDIO :
                (trackType == C.TRACK_TYPE_VIDEO ?
                        TrackType.VIDEO :
                        (trackType == C.TRACK_TYPE_TEXT ?
                                TrackType.TEXT :
                                TrackType.UNSUPPORTED));
        String caption;
        if (this.trackType == TrackType.VIDEO) {
            // video tracks are labelled and sorted by their height
            this.sortValue = this.format.height;
            // For example a height of 720 gives sortValue 720 and caption "720p"; other track
            // types all sort as 0.
            caption = this.sortValue + "p";
        } else {
            this.sortValue = 0;
            caption = this.format.label;
            if (caption == null) {
                // Without a label the caption falls back to the language's display name in the
                // device locale, for example "de" gives "German" under an English locale; no
                // language leaves it null.
                caption = this.language != null ?
                        Locale.forLanguageTag(this.language).getDisplayLanguage() : null;
            }

            // These two exact labels mark the track undefined: caption and language both become
            // "Undefined".
            if (caption != null &&
                    (Intrinsics.areEqual(caption, "1/15") || Intrinsics.areEqual(caption, "1/8219"))) {
                caption = "Undefined";
                this.language = "Undefined";
                this.isUndefined = true;
            }

            // An absent or empty caption also reads "Undefined", but here language and isUndefined
            // stay unchanged.
            if (caption == null || caption.length() == 0) {
                caption = "Undefined";
            }
        }
        this.caption = caption;
    }

    @Override
    public String getCaption() {
        return this.caption;
    }


    @Override
    public String getLanguage() {
        return this.language;
    }

    @Override
    public int getSortValue() {
        return this.sortValue;
    }


    @Override
    public TrackType getTrackType() {
        return this.trackType;
    }

    @Override
    public String getUniqueIndex() {
        // A null language is concatenated as the text "null", for example "720p" + "null" followed
        // by the type.
        return this.caption + this.language + this.trackType;
    }
}
