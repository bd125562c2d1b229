/*
 * Sorts NavigationItems into fixed feature groups and answers questions about them: which group an
 * item is in, whether two items share a group, which top-level item a feature falls back to,
 * whether an item is a player screen and whether navigation is enabled. Group membership is tested
 * with MathKt.contains over the static arrays below. The arrays share no item, so the order of the
 * checks in the lookup methods does not change the result. Items outside every group, such as CORE
 * or APPS, fall through to HOME or null.
 */
package com.tordanor.android.base_core.domain;

import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.math.MathKt;

public final class NavigationItemsKt {

    /**
     * Each array lists the items of one feature; an item added to NavigationItems belongs to no
     * group until it is listed here, and until then it gets HOME from getFeatureGlobalItem and
     * null from getNavigationGroup.
     */
    private static final NavigationItems[] LOGIN_GROUP = {NavigationItems.LOGIN, NavigationItems.LOGIN_BEGIN, NavigationItems.LOGIN_CHANGE_PID, NavigationItems.LOGIN_SELECT_CREDENTIAL, NavigationItems.LOGIN_CHOOSE_PROFILE, NavigationItems.LOGIN_CREATE_PROFILE, NavigationItems.LOGIN_CHANGE_LANGUAGE, NavigationItems.LOGIN_SECURITY_CODE, NavigationItems.LOGIN_CHANGE_PIN};
    private static final NavigationItems[] LIVE_EVENTS_GROUP = {NavigationItems.LIVE_EVENTS_LIST, NavigationItems.LIVE_EVENTS_MAIN, NavigationItems.LIVE_EVENTS_PLAYER, NavigationItems.LIVE_EVENTS_PREVIEW, NavigationItems.LIVE_EVENTS_SEARCH};
    private static final NavigationItems[] MY_LIST_GROUP = {NavigationItems.MY_LIST_MAIN};
    private static final NavigationItems[] TV_GROUP = {NavigationItems.TV_MAIN_SCREEN, NavigationItems.TV_LIST, NavigationItems.TV_PLAYER, NavigationItems.TV_SEARCH};
    private static final NavigationItems[] MOVIE_GROUP = {NavigationItems.MOVIE_LIST, NavigationItems.MOVIE_MAIN, NavigationItems.MOVIE_PREVIEW, NavigationItems.MOVIE_PLAYER, NavigationItems.MOVIE_SEARCH, NavigationItems.MOVIE_CATEGORY_CONTENT, NavigationItems.VOD};
    private static final NavigationItems[] TV_SHOW_GROUP = {NavigationItems.TV_SHOW, NavigationItems.TV_SHOW_PREVIEW, NavigationItems.TV_SHOW_PLAYER, NavigationItems.TV_SHOW_SEARCH, NavigationItems.TV_SHOW_LIST, NavigationItems.TV_SHOW_CATEGORY_CONTENT};
    private static final NavigationItems[] CATCH_UP_GROUP = {NavigationItems.CATCH_UP, NavigationItems.CATCH_UP_PLAYER, NavigationItems.CATCH_UP_CONTENT};
    private static final NavigationItems[] EPG_GROUP = {NavigationItems.EPG};
    private static final NavigationItems[] BUNDLE_GROUP = {NavigationItems.BUNDLE_LIST};
    private static final NavigationItems[] LIBRARY_GROUP = {NavigationItems.LIBRARY, NavigationItems.LIBRARY_PLAYER};
    private static final NavigationItems[] SETTINGS_GROUP = {NavigationItems.SETTINGS, NavigationItems.ACCOUNT_INFO, NavigationItems.GLOBAL_SETTINGS, NavigationItems.GLOBAL_SETTINGS_LANGUAGE, NavigationItems.GLOBAL_SETTINGS_SUBTITLES, NavigationItems.GLOBAL_SETTINGS_AUDIO, NavigationItems.GLOBAL_SETTINGS_TIME_FORMAT, NavigationItems.SETTINGS_PROFILE, NavigationItems.SETTINGS_CREATE_PROFILE, NavigationItems.SETTINGS_EDIT_PROFILE, NavigationItems.DEVICE_INFO, NavigationItems.THEMES, NavigationItems.SETTINGS_TOA, NavigationItems.SETTINGS_QR_SCANNER};
    private static final NavigationItems[] GLOBAL_SEARCH_GROUP = {NavigationItems.GLOBAL_SEARCH};

    /**
     * Compares against five player screens by identity, so null gives false; unlike
     * isMobilePlayerItems it leaves out LIVE_EVENTS_PLAYER.
     */
    public static final boolean isStbPlayerItems(NavigationItems navigationItems) {
        return navigationItems == NavigationItems.MOVIE_PLAYER || navigationItems == NavigationItems.TV_PLAYER || navigationItems == NavigationItems.TV_SHOW_PLAYER || navigationItems == NavigationItems.CATCH_UP_PLAYER || navigationItems == NavigationItems.LIBRARY_PLAYER;
    }

    public static final boolean isMobilePlayerItems(NavigationItems navigationItems) {
        // Needed before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (navigationItems == null) {
            return false;
        }
        switch (navigationItems) {
            case MOVIE_PLAYER:
            case TV_SHOW_PLAYER:
            case TV_PLAYER:
            case CATCH_UP_PLAYER:
            case LIBRARY_PLAYER:
            case LIVE_EVENTS_PLAYER:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the main item of the item's feature group, checking the groups in the order written,
     * and falls back to HOME when no group matches. For example TV_PLAYER gives TV_MAIN_SCREEN,
     * LOGIN_BEGIN gives LOGIN, VOD gives MOVIE_MAIN and SETTINGS_ABOUT gives HOME.
     */
    public static final NavigationItems getFeatureGlobalItem(NavigationItems navigationItems) {
        return MathKt.contains(TV_GROUP, navigationItems) ? NavigationItems.TV_MAIN_SCREEN : MathKt.contains(MOVIE_GROUP, navigationItems) ? NavigationItems.MOVIE_MAIN : MathKt.contains(TV_SHOW_GROUP, navigationItems) ? NavigationItems.TV_SHOW : MathKt.contains(EPG_GROUP, navigationItems) ? NavigationItems.EPG : MathKt.contains(CATCH_UP_GROUP, navigationItems) ? NavigationItems.CATCH_UP : MathKt.contains(LIBRARY_GROUP, navigationItems) ? NavigationItems.LIBRARY : MathKt.contains(LOGIN_GROUP, navigationItems) ? NavigationItems.LOGIN : MathKt.contains(MY_LIST_GROUP, navigationItems) ? NavigationItems.MY_LIST_MAIN : MathKt.contains(SETTINGS_GROUP, navigationItems) ? NavigationItems.SETTINGS : MathKt.contains(LIVE_EVENTS_GROUP, navigationItems) ? NavigationItems.LIVE_EVENTS_MAIN : MathKt.contains(BUNDLE_GROUP, navigationItems) ? NavigationItems.BUNDLE_LIST : MathKt.contains(GLOBAL_SEARCH_GROUP, navigationItems) ? NavigationItems.GLOBAL_SEARCH : NavigationItems.HOME;
    }

    /**
     * True only when both items resolve to the same group array. Login and live event items
     * resolve to null, so isSameNavigationGroup(LOGIN, LOGIN_BEGIN) is false although both are in
     * LOGIN_GROUP.
     */
    public static final boolean isSameNavigationGroup(NavigationItems item1, NavigationItems item2) {
        ResultKt.checkNotNullParameter(item1, "item1");
        ResultKt.checkNotNullParameter(item2, "item2");
        NavigationItems[] navigationGroup = getNavigationGroup(item1);
        NavigationItems[] navigationGroup2 = getNavigationGroup(item2);
        if (navigationGroup == null || navigationGroup2 == null) {
            return false;
        }
        // getNavigationGroup returns the shared static arrays, and no two groups have the same
        // contents, so Arrays.equals matches only when both items are in one group.
        return Arrays.equals(navigationGroup, navigationGroup2);
    }

    /**
     * Resolves an item to its group array by checking ten groups in turn; LOGIN_GROUP and
     * LIVE_EVENTS_GROUP are not among them.
     */
    public static final NavigationItems[] getNavigationGroup(NavigationItems navigationItems) {
        ResultKt.checkNotNullParameter(navigationItems, "items");
        if (MathKt.contains(TV_GROUP, navigationItems)) {
            return TV_GROUP;
        }
        if (MathKt.contains(MOVIE_GROUP, navigationItems)) {
            return MOVIE_GROUP;
        }
        if (MathKt.contains(CATCH_UP_GROUP, navigationItems)) {
            return CATCH_UP_GROUP;
        }
        if (MathKt.contains(EPG_GROUP, navigationItems)) {
            return EPG_GROUP;
        }
        if (MathKt.contains(LIBRARY_GROUP, navigationItems)) {
            return LIBRARY_GROUP;
        }
        if (MathKt.contains(SETTINGS_GROUP, navigationItems)) {
            return SETTINGS_GROUP;
        }
        if (MathKt.contains(TV_SHOW_GROUP, navigationItems)) {
            return TV_SHOW_GROUP;
        }
        if (MathKt.contains(MY_LIST_GROUP, navigationItems)) {
            return MY_LIST_GROUP;
        }
        if (MathKt.contains(BUNDLE_GROUP, navigationItems)) {
            return BUNDLE_GROUP;
        }
        if (MathKt.contains(GLOBAL_SEARCH_GROUP, navigationItems)) {
            return GLOBAL_SEARCH_GROUP;
        }
        // Null for items in none of the checked groups, for example HOME, ERROR or LOGIN, so
        // callers must handle a null result.
        return null;
    }

    /**
     * False only for LOGIN_GROUP items; QR_CODE_LOGIN is outside that group and so returns true.
     */
    public static final boolean isNavigationEnable(NavigationItems navigationItems) {
        return !MathKt.contains(LOGIN_GROUP, navigationItems);
    }

    /**
     * These getters hand out the group arrays themselves, so a caller writing into one changes
     * every lookup in this class.
     */
    public static final NavigationItems[] getTV_GROUP() {
        return TV_GROUP;
    }

    public static final NavigationItems[] getMOVIE_GROUP() {
        return MOVIE_GROUP;
    }

    public static final NavigationItems[] getCATCH_UP_GROUP() {
        return CATCH_UP_GROUP;
    }

    public static final NavigationItems[] getEPG_GROUP() {
        return EPG_GROUP;
    }

    public static final NavigationItems[] getLIBRARY_GROUP() {
        return LIBRARY_GROUP;
    }

    public static final NavigationItems[] getSETTINGS_GROUP() {
        return SETTINGS_GROUP;
    }

    public static final NavigationItems[] getLOGIN_GROUP() {
        return LOGIN_GROUP;
    }

    public static final NavigationItems[] getTV_SHOW_GROUP() {
        return TV_SHOW_GROUP;
    }

    public static final NavigationItems[] getLIVE_EVENTS_GROUP() {
        return LIVE_EVENTS_GROUP;
    }

    public static final NavigationItems[] getMY_LIST_GROUP() {
        return MY_LIST_GROUP;
    }

    public static final NavigationItems[] getBUNDLE_GROUP() {
        return BUNDLE_GROUP;
    }

    public static final NavigationItems[] getGLOBAL_SEARCH_GROUP() {
        return GLOBAL_SEARCH_GROUP;
    }
}
