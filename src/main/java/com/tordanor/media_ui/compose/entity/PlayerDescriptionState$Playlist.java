/*
 * A stateless singleton marker extending CardKt: INSTANCE is the shared value, any two instances
 * compare equal, and toString gives "Playlist".
 */
package com.tordanor.media_ui.compose.entity;

import androidx.tv.material3.CardKt;

public final class PlayerDescriptionState$Playlist extends CardKt {
    /**
     * Because equals checks type only, callers can compare against this shared instance without
     * caring which instance they actually hold.
     */
    public static final PlayerDescriptionState$Playlist INSTANCE = new PlayerDescriptionState$Playlist();

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerDescriptionState$Playlist)) {
            return false;
        }
        PlayerDescriptionState$Playlist other = (PlayerDescriptionState$Playlist) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is a fixed constant, so equal instances always hash alike, as equals requires.
        return 1323340368;
    }

    @Override
    public final java.lang.String toString() {
        return "Playlist";
    }
}
