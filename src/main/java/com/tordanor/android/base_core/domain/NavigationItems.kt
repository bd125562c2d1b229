/*
 * Sorts navigation items into feature groups and answers questions about them: whether an item is
 * a player screen, which feature main screen it belongs to, whether two items share a group, and
 * whether navigation is enabled. Every function tests membership in the group arrays below, and in
 * each when the first group containing the item decides. A player item such as TV_PLAYER sits in
 * its feature's group, so it maps to that feature's main screen.
 */
package com.tordanor.android.base_core.domain

/**
 * Each group lists one feature's screens; getFeatureGlobalItem and getNavigationGroup find an
 * item's feature only by membership here, so a screen left out of every group maps to HOME or
 * null.
 */
val LOGIN_GROUP = arrayOf(NavigationItems.LOGIN, NavigationItems.LOGIN_BEGIN, NavigationItems.LOGIN_CHANGE_PID, NavigationItems.LOGIN_SELECT_CREDENTIAL, NavigationItems.LOGIN_CHOOSE_PROFILE, NavigationItems.LOGIN_CREATE_PROFILE, NavigationItems.LOGIN_CHANGE_LANGUAGE, NavigationItems.LOGIN_SECURITY_CODE, NavigationItems.LOGIN_CHANGE_PIN)
val LIVE_EVENTS_GROUP = arrayOf(NavigationItems.LIVE_EVENTS_LIST, NavigationItems.LIVE_EVENTS_MAIN, NavigationItems.LIVE_EVENTS_PLAYER, NavigationItems.LIVE_EVENTS_PREVIEW, NavigationItems.LIVE_EVENTS_SEARCH)
val MY_LIST_GROUP = arrayOf(NavigationItems.MY_LIST_MAIN)
val TV_GROUP = arrayOf(NavigationItems.TV_MAIN_SCREEN, NavigationItems.TV_LIST, NavigationItems.TV_PLAYER, NavigationItems.TV_SEARCH)
val MOVIE_GROUP = arrayOf(NavigationItems.MOVIE_LIST, NavigationItems.MOVIE_MAIN, NavigationItems.MOVIE_PREVIEW, NavigationItems.MOVIE_PLAYER, NavigationItems.MOVIE_SEARCH, NavigationItems.MOVIE_CATEGORY_CONTENT, NavigationItems.VOD)
val TV_SHOW_GROUP = arrayOf(NavigationItems.TV_SHOW, NavigationItems.TV_SHOW_PREVIEW, NavigationItems.TV_SHOW_PLAYER, NavigationItems.TV_SHOW_SEARCH, NavigationItems.TV_SHOW_LIST, NavigationItems.TV_SHOW_CATEGORY_CONTENT)
val CATCH_UP_GROUP = arrayOf(NavigationItems.CATCH_UP, NavigationItems.CATCH_UP_PLAYER, NavigationItems.CATCH_UP_CONTENT)
val EPG_GROUP = arrayOf(NavigationItems.EPG)
val BUNDLE_GROUP = arrayOf(NavigationItems.BUNDLE_LIST)
val LIBRARY_GROUP = arrayOf(NavigationItems.LIBRARY, NavigationItems.LIBRARY_PLAYER)
val SETTINGS_GROUP = arrayOf(NavigationItems.SETTINGS, NavigationItems.ACCOUNT_INFO, NavigationItems.GLOBAL_SETTINGS, NavigationItems.GLOBAL_SETTINGS_LANGUAGE, NavigationItems.GLOBAL_SETTINGS_SUBTITLES, NavigationItems.GLOBAL_SETTINGS_AUDIO, NavigationItems.GLOBAL_SETTINGS_TIME_FORMAT, NavigationItems.SETTINGS_PROFILE, NavigationItems.SETTINGS_CREATE_PROFILE, NavigationItems.SETTINGS_EDIT_PROFILE, NavigationItems.DEVICE_INFO, NavigationItems.THEMES, NavigationItems.SETTINGS_TOA, NavigationItems.SETTINGS_QR_SCANNER)
val GLOBAL_SEARCH_GROUP = arrayOf(NavigationItems.GLOBAL_SEARCH)

/**
 * The same player screens as isMobilePlayerItems except LIVE_EVENTS_PLAYER, which gives false here
 * and true there; null gives false.
 */
fun isStbPlayerItems(navigationItems: NavigationItems?): Boolean =
    navigationItems == NavigationItems.MOVIE_PLAYER || navigationItems == NavigationItems.TV_PLAYER || navigationItems == NavigationItems.TV_SHOW_PLAYER || navigationItems == NavigationItems.CATCH_UP_PLAYER || navigationItems == NavigationItems.LIBRARY_PLAYER

fun isMobilePlayerItems(navigationItems: NavigationItems?): Boolean = when (navigationItems) {
    NavigationItems.MOVIE_PLAYER,
    NavigationItems.TV_SHOW_PLAYER,
    NavigationItems.TV_PLAYER,
    NavigationItems.CATCH_UP_PLAYER,
    NavigationItems.LIBRARY_PLAYER,
    NavigationItems.LIVE_EVENTS_PLAYER -> true
    else -> false
}

/**
 * Null, or an item in no group, gives HOME. Example: VOD is in MOVIE_GROUP and gives MOVIE_MAIN;
 * LIVE_EVENTS_PREVIEW gives LIVE_EVENTS_MAIN.
 */
fun getFeatureGlobalItem(navigationItems: NavigationItems?): NavigationItems = when (navigationItems) {
    in TV_GROUP -> NavigationItems.TV_MAIN_SCREEN
    in MOVIE_GROUP -> NavigationItems.MOVIE_MAIN
    in TV_SHOW_GROUP -> NavigationItems.TV_SHOW
    in EPG_GROUP -> NavigationItems.EPG
    in CATCH_UP_GROUP -> NavigationItems.CATCH_UP
    in LIBRARY_GROUP -> NavigationItems.LIBRARY
    in LOGIN_GROUP -> NavigationItems.LOGIN
    in MY_LIST_GROUP -> NavigationItems.MY_LIST_MAIN
    in SETTINGS_GROUP -> NavigationItems.SETTINGS
    in LIVE_EVENTS_GROUP -> NavigationItems.LIVE_EVENTS_MAIN
    in BUNDLE_GROUP -> NavigationItems.BUNDLE_LIST
    in GLOBAL_SEARCH_GROUP -> NavigationItems.GLOBAL_SEARCH
    else -> NavigationItems.HOME
}

/**
 * True only when both items resolve to groups with the same contents: TV_PLAYER and TV_SEARCH give
 * true, MOVIE_PLAYER and TV_PLAYER give false.
 */
fun isSameNavigationGroup(item1: NavigationItems, item2: NavigationItems): Boolean {
    val navigationGroup = getNavigationGroup(item1)
    val navigationGroup2 = getNavigationGroup(item2)
    // Login and live-events items have no group in getNavigationGroup, so two login items also
    // give false.
    if (navigationGroup == null || navigationGroup2 == null) {
        return false
    }
    return navigationGroup.contentEquals(navigationGroup2)
}

/**
 * Unlike getFeatureGlobalItem, this covers neither LOGIN_GROUP nor LIVE_EVENTS_GROUP; their items
 * and any ungrouped item give null.
 */
fun getNavigationGroup(items: NavigationItems): Array<NavigationItems>? = when (items) {
    in TV_GROUP -> TV_GROUP
    in MOVIE_GROUP -> MOVIE_GROUP
    in CATCH_UP_GROUP -> CATCH_UP_GROUP
    in EPG_GROUP -> EPG_GROUP
    in LIBRARY_GROUP -> LIBRARY_GROUP
    in SETTINGS_GROUP -> SETTINGS_GROUP
    in TV_SHOW_GROUP -> TV_SHOW_GROUP
    in MY_LIST_GROUP -> MY_LIST_GROUP
    in BUNDLE_GROUP -> BUNDLE_GROUP
    in GLOBAL_SEARCH_GROUP -> GLOBAL_SEARCH_GROUP
    else -> null
}

/**
 * False only for login screens; null and every other item give true.
 */
fun isNavigationEnable(navigationItems: NavigationItems?): Boolean = navigationItems !in LOGIN_GROUP
