/*
 * Contract for asking which app sections are switched on, which navigation item comes first, and
 * whether a PIN unlocks a given locked channel.
 */
package com.tordanor.android.base_core;

import com.tordanor.android.base_core.domain.NavigationItems;

public interface FeatureEnableChecker {
    NavigationItems getFirstNavigationItem();

    boolean isCatchupEnable();

    boolean isChatEnable();

    boolean isEpgEnable();

    boolean isFeaturedEnabled();

    boolean isHomeEnable();

    boolean isLibraryEnable();

    boolean isLockedChannelEnableWithThisPin(String pin, int channelId);

    boolean isMoviesEnable();

    boolean isTvEnable();

    boolean isTvshowEnable();

    void setDefaultLockedValue();
}
