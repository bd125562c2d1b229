package com.tordanor.android.base_core.domain

/** The dark themes, as the theme switches of the screens group them. */
fun isDarkTheme(theme: AppTheme): Boolean = when (theme) {
    AppTheme.MOBILE_DARK_DEFAULT_THEME, AppTheme.MOBILE_GRAY_MINT_THEME, AppTheme.ATB_DARK_THEME,
    AppTheme.ATB_MIDNIGHT_MOUNTAIN_THEME, AppTheme.ATB_FOREST_DARK -> true
    else -> false
}
