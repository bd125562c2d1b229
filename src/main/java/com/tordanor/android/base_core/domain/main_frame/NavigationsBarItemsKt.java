/*
 * Maps a navigation destination to a navigation bar tab by testing which group array contains it,
 * and returns a tab list unchanged for either device type. Two mappers differ in how they fold
 * groups into tabs. Both return null for items they don't recognise.
 */
package com.tordanor.android.base_core.domain.main_frame;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.NavigationItemsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class NavigationsBarItemsKt {

    /**
     * Groups are tested in a fixed order and the first match wins, so an item listed in two groups
     * gets the earlier group's tab. Only tv-show items depend on the flag.
     */
    public static final NavigationBarItems getBarItemByNavigationItem(NavigationItems navigationItems, boolean tvShowsAsVod) {
        if (ArraysKt.contains(NavigationItemsKt.getMOVIE_GROUP(), navigationItems)) {
            return NavigationBarItems.VOD;
        } else if (ArraysKt.contains(NavigationItemsKt.getTV_SHOW_GROUP(), navigationItems)) {
            // For example, a tv-show-group item gives VOD when tvShowsAsVod is true and TV_SHOWS
            // when it is false.
            return tvShowsAsVod ? NavigationBarItems.VOD : NavigationBarItems.TV_SHOWS;
        } else if (ArraysKt.contains(NavigationItemsKt.getTV_GROUP(), navigationItems)) {
            return NavigationBarItems.TV;
        } else if (ArraysKt.contains(NavigationItemsKt.getSETTINGS_GROUP(), navigationItems)) {
            return NavigationBarItems.SETTINGS;
        } else if (ArraysKt.contains(NavigationItemsKt.getCATCH_UP_GROUP(), navigationItems)) {
            return NavigationBarItems.CATCH_UP;
        } else if (ArraysKt.contains(NavigationItemsKt.getEPG_GROUP(), navigationItems)) {
            return NavigationBarItems.EPG;
        } else if (ArraysKt.contains(NavigationItemsKt.getLIVE_EVENTS_GROUP(), navigationItems)) {
            return NavigationBarItems.LIVE_EVENTS;
        } else if (ArraysKt.contains(NavigationItemsKt.getLIBRARY_GROUP(), navigationItems)) {
            return NavigationBarItems.LIBRARY;
        } else if (ArraysKt.contains(NavigationItemsKt.getMY_LIST_GROUP(), navigationItems)) {
            return NavigationBarItems.MY_LIST;
        } else if (ArraysKt.contains(NavigationItemsKt.getGLOBAL_SEARCH_GROUP(), navigationItems)) {
            return NavigationBarItems.SEARCH;
        } else if (NavigationItems.HOME == navigationItems) {
            return NavigationBarItems.HOME;
        } else {
            // Items in no listed group, other than HOME, yield null, so callers must handle a
            // missing tab.
            return null;
        }
    }

    /**
     * Folds more groups together than the flag-based mapper. TV shows always give VOD, live events
     * give TV, and my-list gives SETTINGS. The library group is never tested, so a library item
     * returns null unless an earlier group also holds it. BUNDLE_LIST joins HOME.
     */
    public static final NavigationBarItems getBarItemByNavigationItemNewMobile(NavigationItems navigationItems) {
        if (ArraysKt.contains(NavigationItemsKt.getMOVIE_GROUP(), navigationItems)) {
            return NavigationBarItems.VOD;
        } else if (ArraysKt.contains(NavigationItemsKt.getTV_SHOW_GROUP(), navigationItems)) {
            return NavigationBarItems.VOD;
        } else if (ArraysKt.contains(NavigationItemsKt.getTV_GROUP(), navigationItems)) {
            return NavigationBarItems.TV;
        } else if (ArraysKt.contains(NavigationItemsKt.getSETTINGS_GROUP(), navigationItems)) {
            return NavigationBarItems.SETTINGS;
        } else if (ArraysKt.contains(NavigationItemsKt.getCATCH_UP_GROUP(), navigationItems)) {
            return NavigationBarItems.CATCH_UP;
        } else if (ArraysKt.contains(NavigationItemsKt.getEPG_GROUP(), navigationItems)) {
            return NavigationBarItems.EPG;
        } else if (ArraysKt.contains(NavigationItemsKt.getLIVE_EVENTS_GROUP(), navigationItems)) {
            return NavigationBarItems.TV;
        } else if (ArraysKt.contains(NavigationItemsKt.getMY_LIST_GROUP(), navigationItems)) {
            return NavigationBarItems.SETTINGS;
        } else if (ArraysKt.contains(NavigationItemsKt.getGLOBAL_SEARCH_GROUP(), navigationItems)) {
            return NavigationBarItems.SEARCH;
        } else if ((NavigationItems.HOME == navigationItems) || (NavigationItems.BUNDLE_LIST == navigationItems)) {
            return NavigationBarItems.HOME;
        }
        return null;
    }

    /**
     * Returns the argument itself under an unchecked cast, with no copy or filtering.
     */
    private static List<NavigationBarItems> formNavBarsItemsForMobile(List<? extends NavigationBarItems> navigationBarItems) {
        return (List<NavigationBarItems>) navigationBarItems;
    }

    /**
     * Like the mobile variant, this hands back the same list object that was passed in.
     */
    private static List<NavigationBarItems> formNavBarsItemsForStb(List<? extends NavigationBarItems> navigationBarItems) {
        return (List<NavigationBarItems>) navigationBarItems;
    }

    public static final List<NavigationBarItems> formNavBarsForDeviceType(boolean isMobile, List<? extends NavigationBarItems> navigationBarItems) {
        // A null list fails here before either branch runs.
        Intrinsics.checkNotNullParameter(navigationBarItems, "navigationBarItems");
        // Both branches return the caller's list as is, so changes to the result change that list.
        return isMobile ? formNavBarsItemsForMobile(navigationBarItems) : formNavBarsItemsForStb(navigationBarItems);
    }
}
