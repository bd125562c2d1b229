/*
 * Bundles three flags for the bottom controls into an immutable value. It compares, hashes and
 * prints by all three flags.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls;

public final class BottomControlsParams {
    public final boolean isControlsEnabled;
    public final boolean isPlaylist;
    public final boolean isPlaylistEnabled;

    /**
     * The constructor order differs from the field order. Swapping two booleans still compiles, so
     * pass isPlaylist, then isControlsEnabled, then isPlaylistEnabled.
     */
    public BottomControlsParams(boolean isPlaylist, boolean isControlsEnabled, boolean isPlaylistEnabled) {
        this.isPlaylist = isPlaylist;
        this.isControlsEnabled = isControlsEnabled;
        this.isPlaylistEnabled = isPlaylistEnabled;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BottomControlsParams(isPlaylist=");
        sb.append(this.isPlaylist);
        sb.append(", isControlsEnabled=");
        sb.append(this.isControlsEnabled);
        sb.append(", isPlaylistEnabled=");
        sb.append(this.isPlaylistEnabled);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomControlsParams)) {
            return false;
        }
        BottomControlsParams bottomControlsParams = (BottomControlsParams) obj;
        if (this.isPlaylist == bottomControlsParams.isPlaylist && this.isControlsEnabled == bottomControlsParams.isControlsEnabled && this.isPlaylistEnabled == bottomControlsParams.isPlaylistEnabled) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes isPlaylist, then isControlsEnabled, then adds isPlaylistEnabled. For example, all
        // false gives 1237*993 = 1228341, since Boolean.hashCode(false) is 1237.
        return Boolean.hashCode(this.isPlaylistEnabled) + (Boolean.hashCode(this.isPlaylist) * 31 + Boolean.hashCode(this.isControlsEnabled)) * 31;
    }
}
