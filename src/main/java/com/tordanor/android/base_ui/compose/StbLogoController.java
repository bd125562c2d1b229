/*
 * Decides whether a logo is shown and publishes the answer as Compose snapshot state, so
 * composables reading isVisible recompose when it changes. Callers set the public currentNavItem,
 * then report scrolls through onScrollPositionChanged, which stores scrollPosition and recomputes.
 * isLogoEnable is read from AppConfigProvider once, when the controller is built.
 */
package com.tordanor.android.base_ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.domain.NavigationItems;

public final class StbLogoController {

    public final MutableState<Boolean> _isVisible = SnapshotStateKt.mutableStateOf(Boolean.FALSE,
            SnapshotStateKt.structuralEqualityPolicy());
    /**
     * This is the same state object as _isVisible, not a copy. Under the structural equality
     * policy, writing an equal value does not notify readers.
     */
    public final MutableState<Boolean> isVisible = _isVisible;

    public final boolean isLogoEnable = AppConfigProvider.INSTANCE.getConfig().isAppLogoEnable();

    public int scrollPosition = 0;
    public NavigationItems currentNavItem = null;

    public final void updateLogoVisibility(boolean isLogoWillVisible) {
        // HOME with a true flag ignores isLogoEnable, and position 0 gives true. Every other case
        // needs all four checks: EPG at position 0 with the logo disabled gives false, and a null
        // currentNavItem always gives false.
        if (currentNavItem == NavigationItems.HOME && isLogoWillVisible) {
            _isVisible.setValue(scrollPosition == 0);
        } else {
            _isVisible.setValue(isLogoWillVisible && scrollPosition == 0 && isLogoEnable
                    && (currentNavItem == NavigationItems.MOVIE_MAIN
                    || currentNavItem == NavigationItems.HOME
                    || currentNavItem == NavigationItems.TV_SHOW
                    || currentNavItem == NavigationItems.TV_MAIN_SCREEN
                    || currentNavItem == NavigationItems.MY_LIST_MAIN
                    || currentNavItem == NavigationItems.CATCH_UP
                    || currentNavItem == NavigationItems.LIVE_EVENTS_MAIN
                    || currentNavItem == NavigationItems.EPG));
        }
    }

    /**
     * The screen's first visible position: the logo shows again only back at the top.
     */
    public final void onScrollPositionChanged(int position) {
        // The position is stored before recomputing so that the check reads the new value. Any
        // nonzero position, such as 5, passes false and hides the logo.
        scrollPosition = position;
        updateLogoVisibility(position == 0);
    }
}
