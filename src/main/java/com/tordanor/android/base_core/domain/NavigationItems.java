/*
 * Enumerates the screens and destinations the navigation code moves between, from login steps
 * through TV, movie, TV show, live event, settings and player screens. NavigationItemsKt sorts
 * these constants into feature groups and maps each one to a top-level item. ENTRIES caches the
 * constant list once when the enum class loads.
 */
package com.tordanor.android.base_core.domain;

import java.io.Serializable;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum NavigationItems implements Serializable {
    CORE,
    LOGIN,
    LOGIN_BEGIN,
    LOGIN_CHANGE_PID,
    LOGIN_SELECT_CREDENTIAL,
    LOGIN_CHOOSE_PROFILE,
    LOGIN_CREATE_PROFILE,
    LOGIN_CHANGE_PIN,
    LOGIN_SECURITY_CODE,
    LOGIN_CHANGE_LANGUAGE,
    ERROR,
    MOVIE_LIST,
    HOME,
    CATCH_UP,
    EPG,
    LIBRARY,
    TV_LIST,
    TV_MAIN_SCREEN,
    TV_SEARCH,
    SETTINGS,
    ACCOUNT_INFO,
    GLOBAL_SETTINGS,
    SETTINGS_PROFILE,
    SETTINGS_CREATE_PROFILE,
    SETTINGS_EDIT_PROFILE,
    SETTINGS_QR_SCANNER,
    GLOBAL_SETTINGS_LANGUAGE,
    GLOBAL_SETTINGS_SUBTITLES,
    GLOBAL_SETTINGS_AUDIO,
    GLOBAL_SETTINGS_TIME_FORMAT,
    GLOBAL_SETTINGS_THEMES,
    GLOBAL_SETTINGS_NETWORK_DETAILS,
    SETTINGS_ACCOUNT_CHANGE_USER_NAME,
    SETTINGS_ACCOUNT_CHANGE_PASSWORD,
    SETTINGS_ACCOUNT_WEB_PAGE,
    DEVICE_INFO,
    SETTINGS_ABOUT,
    THEMES,
    NO_NAVIGATION,
    MOVIE_PREVIEW,
    MOVIE_PLAYER,
    TV_PLAYER,
    MOVIE_MAIN,
    MOVIE_SEARCH,
    MOVIE_CATEGORY_CONTENT,
    CATCH_UP_PLAYER,
    CATCH_UP_CONTENT,
    LIBRARY_PLAYER,
    TV_SHOW,
    TV_SHOW_PREVIEW,
    TV_SHOW_PLAYER,
    TV_SHOW_LIST,
    TV_SHOW_CATEGORY_CONTENT,
    TV_SHOW_SEARCH,
    APPS,
    VOD,
    MY_LIST_MAIN,
    LIVE_EVENTS_MAIN,
    LIVE_EVENTS_LIST,
    LIVE_EVENTS_PREVIEW,
    LIVE_EVENTS_PLAYER,
    LIVE_EVENTS_SEARCH,
    BUNDLE_LIST,
    SETTINGS_TOA,
    NOTIFICATION,
    MOBILE_PIP_FRAGMENT,
    GLOBAL_SEARCH,
    FAKE,
    LFA_PAGE,
    QR_CODE_LOGIN,
    PROVIDER,
    TV_CONTENT;

    /**
     * Built once from values() in declaration order, so moving or inserting a constant changes
     * both the ordinals and the order getEntries returns.
     */
    private static final EnumEntries ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    /**
     * Hands back the same cached list on every call instead of building a fresh values() array.
     */
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
