/*
 * Converts TV-related responses into domain objects. Paged responses for bundles, channels and
 * live events become Content objects: the paging metadata is copied and each item is mapped by the
 * per-item transforms in the entity package's MapperKt. Playback URL responses become CatchUpUrl,
 * RewindTVUrlContainer or TVUrl objects tagged with a media statistics type. The program or
 * channel id is supplied by the caller rather than read from the response.
 */
package com.tordanor.android.data_net.tv;

import com.tordanor.android.base_core.domain.Content;
import com.tordanor.android.base_core.domain.DrmList;
import com.tordanor.android.base_core.domain.bundles.BundleItem;
import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.parser.m3u8.BaseM3U8Manifest;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl;
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel;
import com.tordanor.android.base_core.domain.tv_core.live.RewindTVUrlContainer;
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.data_net.base.entity.ContentResponse;
import com.tordanor.android.data_net.base.entity.UrlResponse;
import com.tordanor.android.data_net.bundles.BundleResponse;
import com.tordanor.android.data_net.live_event.LiveEventResponse;
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse;
import com.tordanor.android.data_net.tv.entity.TvRewindResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MapperKt {
    /**
     * Paging metadata is copied even when content is null. For example, null content on page 0
     * gives a Content with page 0 and an empty item list.
     */
    public static final Content<BundleItem> transformToBundles(ContentResponse<BundleResponse> response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        List<BundleResponse> content = response.getContent();
        List<BundleItem> items;
        if (content != null) {
            items = new ArrayList<>();
            for (BundleResponse item : content) {
                // The fully qualified name is needed because this class shares the simple name
                // MapperKt with the entity-package class that holds the per-item transforms.
                items.add(com.tordanor.android.data_net.tv.entity.MapperKt.transform(item));
            }
        } else {
            items = CollectionsKt.emptyList();
        }
        // Arguments are positional: number, size, last, totalPages, first, items, totalElements,
        // then three nulls. The Content constructor's parameter order must match.
        return new Content<>(response.getNumber(), response.getSize(), response.getLast(), response.getTotalPages(), response.getFirst(), items, response.getTotalElements(), null, null, null);
    }

    /**
     * Same flow as transformToBundles, applied to channel responses.
     */
    public static final Content<BaseChannel> transformToChannels(ContentResponse<TvChannelsResponse> response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        List<TvChannelsResponse> content = response.getContent();
        List<BaseChannel> items;
        if (content != null) {
            items = new ArrayList<>();
            for (TvChannelsResponse item : content) {
                items.add(com.tordanor.android.data_net.tv.entity.MapperKt.transform(item));
            }
        } else {
            items = CollectionsKt.emptyList();
        }
        return new Content<>(response.getNumber(), response.getSize(), response.getLast(), response.getTotalPages(), response.getFirst(), items, response.getTotalElements(), null, null, null);
    }

    /**
     * Same flow as transformToBundles, applied to live event responses.
     */
    public static final Content<LiveEvent> transformToLiveEvents(ContentResponse<LiveEventResponse> response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        List<LiveEventResponse> content = response.getContent();
        List<LiveEvent> items;
        if (content != null) {
            items = new ArrayList<>();
            for (LiveEventResponse item : content) {
                items.add(com.tordanor.android.data_net.tv.entity.MapperKt.transform(item));
            }
        } else {
            items = CollectionsKt.emptyList();
        }
        return new Content<>(response.getNumber(), response.getSize(), response.getLast(), response.getTotalPages(), response.getFirst(), items, response.getTotalElements(), null, null, null);
    }

    public static final CatchUpUrl transformToCatchUpUrl(UrlResponse response, int programId) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        // The URL and DRM come from the response, the program id from the caller, and the entry is
        // tagged CATCHUP. The final argument is null.
        return new CatchUpUrl(response.getPlaybackUrl(), programId, response.getDrm(), com.tordanor.android.base_core.domain.media.MediaStatisticsType.CATCHUP, null);
    }

    public static final RewindTVUrlContainer transformToRewindTVUrlContainer(TvRewindResponse response, int channelId) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        // Combines the play URL, continue URL and fromSec from the response with the caller's
        // channel id and the response DRM. The entry is tagged TV and its final argument is null.
        return new RewindTVUrlContainer(response.getPlayUrl(), response.getContinueUrl(), response.getFromSec(), channelId, response.getDrm(), com.tordanor.android.base_core.domain.media.MediaStatisticsType.TV, null);
    }

    /**
     * Logs the DRM object and its la map under the tag "DRM" before building the URL. The manifest
     * is passed through unchanged.
     */
    public static final TVUrl transformToTVUrl(UrlResponse response, int channelId, BaseM3U8Manifest manifest) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        SPlog plog = SPlog.INSTANCE;

        DrmList drm = response.getDrm();
        // The la map is read only for the log line. When drm is null, la is null and the log still
        // prints.
        Map la = drm != null ? drm.getLa() : null;

        plog.d("DRM", " UrlResponse drm=" + drm + " drm.la " + la + " ");
        // Two nulls fill the slots between the statistics type and the manifest.
        return new TVUrl(response.getPlaybackUrl(), channelId, response.getDrm(), com.tordanor.android.base_core.domain.media.MediaStatisticsType.TV, null, null, manifest);
    }
}
