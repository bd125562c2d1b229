/*
 * Lists twelve theme values, four with the MOBILE_ prefix and eight with ATB_. AppConfig uses them
 * for its default and selected themes and for choosing a background logo.
 */
package com.tordanor.android.base_core.domain;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum AppTheme {
    MOBILE_DARK_DEFAULT_THEME,
    MOBILE_LIGHT_DEFAULT_THEME,
    MOBILE_RED_SPARK_THEME,
    MOBILE_GRAY_MINT_THEME,
    ATB_DARK_THEME,
    ATB_LIGHT_DEFAULT_THEME,
    ATB_SUNSET_SAPPHIRE_THEME,
    ATB_FOREST_LIGHT,
    ATB_FOREST_DARK,
    ATB_MIDNIGHT_MOUNTAIN_THEME,
    ATB_MIDDAY_MOUNTAIN_THEME,
    ATB_TWILIGHT_SERPENTINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
