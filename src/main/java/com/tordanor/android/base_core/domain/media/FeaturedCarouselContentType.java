/*
 * Featured carousel content kinds, each holding a lowercase string value.
 */
package com.tordanor.android.base_core.domain.media;

import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FeaturedCarouselContentType {
    VOD("vod"),
    TV_SHOW("tv_show"),
    TV_CHANNEL("tv_channel");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private String value;

    FeaturedCarouselContentType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the value for every user
     * of the constant.
     */
    public final void setValue(String value) {
        // A null value is rejected here.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }
}
