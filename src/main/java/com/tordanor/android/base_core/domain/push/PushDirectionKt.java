/*
 * Maps a push message to a TV player navigation target: only an exact-case "TV_CHANNEL" type with
 * an id other than 0 or -1 qualifies, otherwise null.
 */
package com.tordanor.android.base_core.domain.push;

import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.text.StringsKt;

public final class PushDirectionKt {
    public static final PushDirection createPushDirection(String type, int objectId) {
        if (!StringsKt.equals(type, "TV_CHANNEL", false) || objectId == -1 || objectId == 0) {
            return null;
        }
        return new PushDirection(NavigationItems.TV_PLAYER, objectId);
    }
}
