/*
 * Builds a lookup table from AppTheme ordinals to case numbers 1 to 4 for the four mobile themes.
 * Any other theme keeps 0.
 */
package com.tordanor.android.ui_mobile;

import com.tordanor.android.base_core.domain.AppTheme;

public abstract class MobileActivityHelperKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized by the current enum, so every ordinal is a valid index. Each
        // assignment is wrapped so that a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        int[] mapping = new int[AppTheme.values().length];
        try {
            mapping[AppTheme.MOBILE_LIGHT_DEFAULT_THEME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AppTheme.MOBILE_DARK_DEFAULT_THEME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AppTheme.MOBILE_GRAY_MINT_THEME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AppTheme.MOBILE_RED_SPARK_THEME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
