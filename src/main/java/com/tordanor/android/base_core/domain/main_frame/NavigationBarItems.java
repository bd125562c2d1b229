/*
 * Items of the navigation bar. Each links to a navigation target and carries two sort positions,
 * one for set-top boxes and one for mobile. Within each column the positions run from 0 to 13 with
 * no repeats.
 */
package com.tordanor.android.base_core.domain.main_frame;

import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum NavigationBarItems {
    HOME(NavigationItems.HOME, 1, 0),
    TV(NavigationItems.TV_MAIN_SCREEN, 2, 1),
    VOD(NavigationItems.MOVIE_MAIN, 3, 2),
    TV_SHOWS(NavigationItems.TV_SHOW, 4, 4),
    LIVE_EVENTS(NavigationItems.LIVE_EVENTS_MAIN, 6, 5),
    CATCH_UP(NavigationItems.CATCH_UP, 5, 3),
    EPG(NavigationItems.EPG, 7, 6),
    LIBRARY(NavigationItems.LIBRARY, 8, 7),
    APPS(NavigationItems.APPS, 9, 8),
    MY_LIST(NavigationItems.MY_LIST_MAIN, 10, 9),
    NOTIFICATION(NavigationItems.NOTIFICATION, 11, 10),
    /**
     * Search is first on set-top boxes (0) but twelfth on mobile (11). Catch-up is likewise placed
     * differently: 5 on set-top boxes and 3 on mobile.
     */
    SEARCH(NavigationItems.GLOBAL_SEARCH, 0, 11),
    SETTINGS(NavigationItems.SETTINGS, 12, 12),
    FAKE(NavigationItems.FAKE, 13, 13);

    private final NavigationItems navigationItems;
    private final int stbOrder;
    private final int mobileOrder;
    private static final EnumEntries entries;

    private NavigationBarItems(NavigationItems navigationItems, int stbOrder, int mobileOrder) {
        this.navigationItems = navigationItems;
        this.stbOrder = stbOrder;
        this.mobileOrder = mobileOrder;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getMobileOrder() {
        return this.mobileOrder;
    }

    public final NavigationItems getNavigationItem() {
        return this.navigationItems;
    }

    public final int getStbOrder() {
        return this.stbOrder;
    }

    static {
        // This runs after every constant above has been created, so values() returns all fourteen.
        entries = EnumEntriesKt.enumEntries(values());
    }
}
