/*
 * Immutable holder for three list values (subtitles, audio and video), compared by value so two
 * instances with equal lists are equal.
 */
package com.tordanor.media_ui.compose.stb.settings;

import com.tordanor.android.base_ui.compose.common.entity.ListDto;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsValues {
    public final ListDto subList;
    public final ListDto audio;
    public final ListDto videoList;

    public SettingsValues(ListDto subList, ListDto audio, ListDto videoList) {
        this.subList = subList;
        this.audio = audio;
        this.videoList = videoList;
    }

    public int hashCode() {
        // Each non-null list adds the hash of its data field, folded with the usual 31 multiplier;
        // a null list adds 0.
        int result = subList == null ? 0 : subList.data.hashCode();
        result = result * 31 + (audio == null ? 0 : audio.data.hashCode());
        result = result * 31 + (videoList == null ? 0 : videoList.data.hashCode());
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SettingsValues)) return false;
        SettingsValues settingsValues = (SettingsValues) other;
        // Each list is compared with its own equals, and two null lists count as equal.
        if (!Intrinsics.areEqual(this.subList, settingsValues.subList)) return false;
        if (!Intrinsics.areEqual(this.audio, settingsValues.audio)) return false;
        if (!Intrinsics.areEqual(this.videoList, settingsValues.videoList)) return false;
        return true;
    }

    public String toString() {
        return "SettingsValues(subList=" + this.subList + ", audio=" + this.audio + ", videoList=" + this.videoList + ")";
    }
}
