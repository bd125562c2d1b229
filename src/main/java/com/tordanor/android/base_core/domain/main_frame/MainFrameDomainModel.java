/*
 * Mutable domain state of the main frame: login and menu flags, the current theme, the app state
 * and the items in the navigation bar. It starts in a login state pointing at the LOGIN and
 * LOGIN_BEGIN navigation items, with no bar items and every flag false. The setters for object
 * fields reject null. Two flags behave differently on read: the menu-by-default flag clears itself
 * when read, and the clean-start flag does not.
 */
package com.tordanor.android.base_core.domain.main_frame;

import com.tordanor.android.base_core.domain.AppTheme;
import com.tordanor.android.base_core.domain.NavigationItems;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class MainFrameDomainModel {
    private boolean isLoginCompleted;
    private boolean isNavigationCanBeShow;
    private boolean isMenuNeedShowByDefault;
    private boolean isMenuVisible;
    private boolean isNeedSimulateCleanStart;

    private AppTheme currentTheme;
    private AppState domainState;
    private List<? extends NavigationBarItems> barItems;

    /**
     * The theme is the only required input; every other field gets a fixed starting value here.
     */
    public MainFrameDomainModel(AppTheme currentTheme) {
        Intrinsics.checkNotNullParameter(currentTheme, "currentTheme");
        this.currentTheme = currentTheme;
        this.barItems = EmptyList.INSTANCE;
        AppStateConfig config = new AppStateConfig(NavigationItems.LOGIN, NavigationItems.LOGIN_BEGIN);
        // The initial login state carries a null first argument and false for both flags.
        this.domainState = new AppState.LoginState(null, false, config, false);
    }

    public final boolean isLoginCompleted() {
        return this.isLoginCompleted;
    }

    public final void setLoginCompleted(boolean isLoginCompleted) {
        this.isLoginCompleted = isLoginCompleted;
    }

    public final boolean isNavigationCanBeShow() {
        return this.isNavigationCanBeShow;
    }

    public final void setNavigationCanBeShow(boolean isNavigationCanBeShow) {
        this.isNavigationCanBeShow = isNavigationCanBeShow;
    }

    // Reading the flag resets it, so it is reported only once
    public final boolean getIsMenuNeedShowByDefault() {
        boolean value = this.isMenuNeedShowByDefault;
        this.isMenuNeedShowByDefault = false;

        return value;
    }

    /**
     * Set it to true to have the next getIsMenuNeedShowByDefault() call report true once.
     */
    public final void setIsMenuNeedShowByDefault(boolean isMenuNeedShowByDefault) {
        this.isMenuNeedShowByDefault = isMenuNeedShowByDefault;
    }

    public final boolean isMenuVisible() {
        return this.isMenuVisible;
    }

    public final void setMenuVisible(boolean isMenuVisible) {
        this.isMenuVisible = isMenuVisible;
    }

    /**
     * Unlike the menu flag, reading this does not reset it.
     */
    public final boolean isNeedSimulateCleanStart() {
        return this.isNeedSimulateCleanStart;
    }

    public final void setNeedSimulateCleanStart(boolean isNeedSimulateCleanStart) {
        this.isNeedSimulateCleanStart = isNeedSimulateCleanStart;
    }

    public final AppTheme getCurrentTheme() {
        return this.currentTheme;
    }

    public final void setCurrentTheme(AppTheme currentTheme) {
        Intrinsics.checkNotNullParameter(currentTheme, "<set-?>");
        this.currentTheme = currentTheme;
    }

    public final AppState getDomainState() {
        return this.domainState;
    }

    public final void setDomainState(AppState domainState) {
        Intrinsics.checkNotNullParameter(domainState, "<set-?>");
        this.domainState = domainState;
    }

    /**
     * Returns the stored list itself, cast to a plain list type; reading from it is fine, since
     * every element is a NavigationBarItems.
     */
    public final List<NavigationBarItems> getBarItems() {
        return (List<NavigationBarItems>) this.barItems;
    }

    public final void setBarItems(List<? extends NavigationBarItems> barItems) {
        Intrinsics.checkNotNullParameter(barItems, "<set-?>");
        this.barItems = barItems;
    }

    /**
     * Has the same effect as setCurrentTheme.
     */
    public final void changeTheme(AppTheme appTheme) {
        Intrinsics.checkNotNullParameter(appTheme, "appTheme");
        this.currentTheme = appTheme;
    }
}
