/*
 * Turns a received UdpObject into a UdpDirection that names a player screen and carries the media,
 * season, episode, catch-up, logo and position fields. The integer media type is matched against
 * PlayerType ordinals to choose a NavigationItems player. The result is null when no player
 * matches or the media id is -1 or 0.
 */
package com.tordanor.android.base_core.domain.udp;

import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.jvm.internal.Intrinsics;

public final class UdpDirectionKt {
    public static final UdpDirection createUdpDirection(UdpObject udpObject) {
        Intrinsics.checkNotNullParameter(udpObject, "udpObject");
        int mediaId = udpObject.getMediaId();
        String mediaItemName = udpObject.getMediaItemName();
        int episodeId = udpObject.getEpisodeId();
        Integer seasonId = udpObject.getSeasonId();
        Integer catchupId = udpObject.getCatchupId();
        Integer catchupChannelId = udpObject.getCatchupChannelId();
        Integer catchupProgrammeId = udpObject.getCatchupProgrammeId();
        String logoUrl = udpObject.getLogoUrl();
        int mediaItemType = udpObject.getMediaItemType();
        NavigationItems navigationItem;
        // Ordinals are TV 0, MOVIE 1, CATCHUP 2, TV_SHOW 3 and LIVE_EVENT 4. For example, type 3
        // opens TV_SHOW_PLAYER, while type 7 matches nothing and leaves navigationItem null.
        if (mediaItemType == PlayerType.TV.ordinal()) {
            navigationItem = NavigationItems.TV_PLAYER;
        } else if (mediaItemType == PlayerType.MOVIE.ordinal()) {
            navigationItem = NavigationItems.MOVIE_PLAYER;
        } else if (mediaItemType == PlayerType.TV_SHOW.ordinal()) {
            navigationItem = NavigationItems.TV_SHOW_PLAYER;
        } else if (mediaItemType == PlayerType.CATCHUP.ordinal()) {
            navigationItem = NavigationItems.CATCH_UP_PLAYER;
        } else if (mediaItemType == PlayerType.LIVE_EVENT.ordinal()) {
            navigationItem = NavigationItems.LIVE_EVENTS_PLAYER;
        } else {
            navigationItem = null;
        }
        // Unknown media types and missing media ids yield no direction
        if (navigationItem == null || mediaId == -1 || mediaId == 0) {
            return null;
        }
        // A null name becomes an empty string, and episodeId is boxed while the season and
        // catch-up ids may stay null. The argument order differs from the order they are read in:
        // seasonId comes before the episode, and catchupChannelId comes before catchupId.
        return new UdpDirection(navigationItem, mediaId, mediaItemName == null ? "" : mediaItemName, seasonId,
                Integer.valueOf(episodeId), catchupChannelId, catchupId, catchupProgrammeId, logoUrl,
                udpObject.getMediaPosition());
    }
}
