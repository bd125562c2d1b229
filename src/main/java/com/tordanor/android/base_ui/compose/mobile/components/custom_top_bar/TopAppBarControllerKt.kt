/*
 * Supplies the top bar controller through a composition local and decides, for each navigation
 * item, whether the top bar is enabled from the app config flags.
 */
@file:JvmName("TopAppBarControllerKt")

package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems

/**
 * Provided values are compared with structural equality before readers are notified. The fallback
 * controller never collects.
 */
val LocalTopBarController: ProvidableCompositionLocal<TopAppBarController?> = compositionLocalOf(
    structuralEqualityPolicy()
) { TopAppBarController(null, null) }

/**
 * Home is always enabled, and the grouped items are enabled if either of their sections or the
 * logo is on. For example, TV_SHOW with movies on and both tv shows and logo off still returns
 * true. Every other item follows isAppLogoEnable alone.
 */
fun isTopBarEnable(navItem: NavigationItems): Boolean {
    return when (navItem) {
        NavigationItems.GLOBAL_SEARCH -> {
            AppConfigProvider.config.isAppLogoEnable
        }
        NavigationItems.HOME -> {
            true
        }
        NavigationItems.TV_SHOW, NavigationItems.MOVIE_MAIN -> {
            AppConfigProvider.config.isTvShowEnable || AppConfigProvider.config.isMoviesEnable ||
                    AppConfigProvider.config.isAppLogoEnable
        }
        NavigationItems.TV_MAIN_SCREEN, NavigationItems.LIVE_EVENTS_MAIN -> {
            AppConfigProvider.config.isTvEnable || AppConfigProvider.config.isLiveEventsEnable ||
                    AppConfigProvider.config.isAppLogoEnable
        }
        else -> {
            AppConfigProvider.config.isAppLogoEnable
        }
    }
}
