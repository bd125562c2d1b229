/*
 * Action carrying a single boolean flag; two instances are equal exactly when their flags match.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

public final class SettingsAction$OnPlayingInBgModeChanged extends EpgAction {
    public final boolean playingInMode;

    public SettingsAction$OnPlayingInBgModeChanged(boolean playingInMode) {
        super(4);
        this.playingInMode = playingInMode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnPlayingInBgModeChanged)) {
            return false;
        }
        return this.playingInMode == ((SettingsAction$OnPlayingInBgModeChanged) other).playingInMode;
    }

    public final int hashCode() {
        // 1231 and 1237 are what java.lang.Boolean.hashCode returns for true and false, so this
        // hash matches that of a boxed Boolean.
        return this.playingInMode ? 1231 : 1237;
    }
}
