/*
 * Adapts four differently shaped page loaders to the shared paging engine. Each constructor stores
 * an options object, a request callable and a fixed variant code. Every override switches on that
 * code to cast the two fields back to their concrete types. invokeRequest turns a page number and
 * size, plus the stored options, into one call on the stored request and returns its result under
 * the given continuation.
 */
package com.tordanor.android.live_events_core.paging;

import com.tordanor.android.base_core.domain.BaseIdEntity;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel;
import com.tordanor.android.base_core.paging.PagingRequestEngine;
import com.tordanor.android.base_core.paging.RequestOptions;
import com.tordanor.android.live_events_core.LiveEventsUseCaseCategoryContentRequest;
import com.tordanor.android.live_events_core.LiveEventsUseCaseLiveEventRequest;
import com.tordanor.android.vod_core.tv_show.paging.PagingTvShowEpisodeRequestOptions;
import com.tordanor.android.vod_core.tv_show.paging.PagingTvShowSeasonRequestOptions;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class PagingLiveEventsRequestEngine<T extends BaseIdEntity> extends PagingRequestEngine<T> {

    // Selects the request variant: 0 live events, 1 live event rows, 2 tv show episodes, 3 tv show seasons
    public final int classId;
    public final RequestOptions requestOptions;
    /**
     * Holds a use-case object or a Kotlin function object depending on the variant, so it is typed
     * as Object.
     */
    public final Object request;

    /**
     * The rows and season variants give the base engine an empty map instead of a caller's map.
     */
    public PagingLiveEventsRequestEngine(PagingLiveEventsRowsRequestOptions requestOptions, LiveEventsUseCaseCategoryContentRequest request) {
        super(requestOptions, MapsKt.emptyMap());
        this.classId = 1;
        this.requestOptions = requestOptions;
        this.request = request;
    }

    public PagingLiveEventsRequestEngine(PagingLiveEventsRequestOptions requestOptions, LiveEventsUseCaseLiveEventRequest request, Map map) {
        super(requestOptions, map);
        this.classId = 0;
        this.requestOptions = requestOptions;
        this.request = request;
    }

    public PagingLiveEventsRequestEngine(PagingTvShowEpisodeRequestOptions requestOptions, Function4 request, Map map) {
        super(requestOptions, map);
        this.classId = 2;
        // A null request throws here, after the base constructor has already run.
        Intrinsics.checkNotNullParameter(request, "request");
        this.requestOptions = requestOptions;
        this.request = request;
    }

    public PagingLiveEventsRequestEngine(PagingTvShowSeasonRequestOptions requestOptions, Function3 request) {
        super(requestOptions, MapsKt.emptyMap());
        this.classId = 3;
        this.requestOptions = requestOptions;
        this.request = request;
    }

    @Override
    public final SourceDataType getSourceDataType() {
        // Only the live-events variant reports a source data type; the other three return null.
        switch (this.classId) {
            case 0:
                return ((PagingLiveEventsRequestOptions) this.requestOptions).sourceDataType;
            default:
                return null;
        }
    }

    @Override
    public final Integer getSpecialId() {
        // Live events narrow the source type id to int, rows return null, and both tv show
        // variants use the show id.
        switch (this.classId) {
            case 0:
                return Integer.valueOf((int) ((PagingLiveEventsRequestOptions) this.requestOptions).sourceDataType.getTypeId());
            case 1:
                return null;
            case 2:
                return ((PagingTvShowEpisodeRequestOptions) this.requestOptions).tvShowId;
            // Constructors only set codes 0 to 3, so this default serves the season variant.
            default:
                return ((PagingTvShowSeasonRequestOptions) this.requestOptions).tvShowId;
        }
    }

    @Override
    public final Object invokeRequest(int pageNumber, int pageSize, List items, Continuation continuation) {
        switch (this.classId) {
            case 0:
                return ((LiveEventsUseCaseLiveEventRequest) this.request).invoke(pageNumber, pageSize, ((PagingLiveEventsRequestOptions) this.requestOptions).status, ((PagingLiveEventsRequestOptions) this.requestOptions).free, ((PagingLiveEventsRequestOptions) this.requestOptions).sourceDataType, ((PagingLiveEventsRequestOptions) this.requestOptions).sort, ((PagingLiveEventsRequestOptions) this.requestOptions).sortOrder, ((PagingLiveEventsRequestOptions) this.requestOptions).q, continuation);
            case 1: {
                PagingLiveEventsRowsRequestOptions rowsOptions = (PagingLiveEventsRowsRequestOptions) this.requestOptions;
                // Categories are keyed by boxed page index; a page with no entry sends an empty
                // list instead of null.
                List list = (List) rowsOptions.categoriesByPage.get(new Integer(pageNumber));
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                // Page 0 is flagged as first and page lastPageIndex as last. With lastPageIndex 2,
                // page 2 sends first=false and last=true, and page 1 sends false for both.
                return ((LiveEventsUseCaseCategoryContentRequest) this.request).invoke(pageNumber, list, rowsOptions.isNeedSeeAll, pageNumber == 0, pageNumber == rowsOptions.lastPageIndex, rowsOptions.totalCount, continuation);
            }
            case 2: {
                PagingTvShowEpisodeRequestOptions episodeOptions = (PagingTvShowEpisodeRequestOptions) this.requestOptions;
                // The model takes page size before page number, with 0 and false fixed for every
                // page; the boxed show id and the stored season id follow.
                return ((Function4) this.request).invoke(new TvShowRequestModel(pageSize, pageNumber, episodeOptions.searchData, episodeOptions.sort, 0, false), new Integer(episodeOptions.tvShowId), episodeOptions.seasonId, continuation);
            }
            default: {
                PagingTvShowSeasonRequestOptions seasonOptions = (PagingTvShowSeasonRequestOptions) this.requestOptions;
                // Builds the same model layout from q, and the function gets only the show id
                // before the continuation.
                return ((Function3) this.request).invoke(new TvShowRequestModel(pageSize, pageNumber, seasonOptions.q, seasonOptions.sort, 0, false), new Integer(seasonOptions.tvShowId), continuation);
            }
        }
    }
}
