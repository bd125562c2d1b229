/*
 * Kinds of purchase events carried by server-sent events, one per purchasable item type or set of
 * items.
 */
package com.tordanor.android.base_core.sse;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SseContentType {
    TV_SHOW_PURCHASE_EVENT,
    SEASON_PURCHASE_EVENT,
    EPISODE_PURCHASE_EVENT,
    VOD_PURCHASE_EVENT,
    CHANNEL_PURCHASE_EVENT,
    LIVE_EVENT_PURCHASE_EVENT,
    VOD_SET_PURCHASE_EVENT,
    TV_SHOW_SET_PURCHASE_EVENT,
    CHANNEL_SET_PURCHASE_EVENT,
    SUBSCRIPTION_PURCHASE_EVENT,
    PARTNER_PRODUCT_PURCHASE_EVENT;

    /**
     * Built once from values(), so getEntries hands every caller the same list in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
