/*
 * Immutable paging options for an episode list: optional search data and sort, a thread count, the
 * episode request type, a show id, an optional season id and an identity key. equals compares all
 * seven fields in declaration order, and hashCode folds them in that same order so equal options
 * hash alike. The getters expose the identity key, request type and thread count.
 */
package com.tordanor.android.vod_core.tv_show.paging;

import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.tv_show.TvShowSort;
import com.tordanor.android.base_core.paging.PagingRequestType;
import com.tordanor.android.base_core.paging.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class PagingTvShowEpisodeRequestOptions implements RequestOptions {
    public final SearchData searchData;
    public final TvShowSort sort;
    public final int threads;
    public final PagingRequestType pagingRequestType;
    public final int tvShowId;
    public final Integer seasonId;
    public final String identityKey;

    public PagingTvShowEpisodeRequestOptions(SearchData q, TvShowSort sort, int threads, PagingRequestType.TvShowEpisodes pagingRequestType, int tvShowId, Integer seasonId, String identityKey) {
        // Only pagingRequestType and identityKey are null-checked, so searchData, sort and
        // seasonId may be null. The parameter type limits the request type to
        // PagingRequestType.TvShowEpisodes, though the field stores it as the base type.
        Intrinsics.checkNotNullParameter(pagingRequestType, "pagingRequestType");
        Intrinsics.checkNotNullParameter(identityKey, "identityKey");
        this.searchData = q;
        this.sort = sort;
        this.threads = threads;
        this.pagingRequestType = pagingRequestType;
        this.tvShowId = tvShowId;
        this.seasonId = seasonId;
        this.identityKey = identityKey;
    }

    public String toString() {
        // Prints fields in declaration order, and absent optional fields appear as null.
        return "PagingTvShowEpisodeRequestOptions(searchData=" + this.searchData + ", sort=" + this.sort + ", threads=" + this.threads + ", pagingRequestType=" + this.pagingRequestType + ", tvShowId=" + this.tvShowId + ", seasonId=" + this.seasonId + ", identityKey=" + this.identityKey + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PagingTvShowEpisodeRequestOptions)) {
            return false;
        } else {
            PagingTvShowEpisodeRequestOptions requestOptions = (PagingTvShowEpisodeRequestOptions) obj;
            // int fields are compared with ==, and the others with null-safe Intrinsics.areEqual.
            // A null seasonId equals only another null seasonId.
            if (!Intrinsics.areEqual(this.searchData, requestOptions.searchData)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sort, requestOptions.sort)) {
                return false;
            } else if (this.threads != requestOptions.threads) {
                return false;
            } else if (!Intrinsics.areEqual(this.pagingRequestType, requestOptions.pagingRequestType)) {
                return false;
            } else if (this.tvShowId != requestOptions.tvShowId) {
                return false;
            } else if (!Intrinsics.areEqual(this.seasonId, requestOptions.seasonId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.identityKey, requestOptions.identityKey);
            }
        }
    }

    public String getIdentityKey() {
        return this.identityKey;
    }

    public PagingRequestType getPagingRequestType() {
        return this.pagingRequestType;
    }

    public int getThreads() {
        return this.threads;
    }

    public int hashCode() {
        // Each step is result*31 + the next field, in the same order equals checks them.
        // A null searchData or sort adds 0, as equals treats these fields as nullable.
        int result = (this.searchData == null ? 0 : this.searchData.hashCode()) * 31;
        result += this.sort == null ? 0 : this.sort.hashCode();
        result *= 31;
        // threads and tvShowId are added as plain ints, which matches Integer.hashCode.
        result += this.threads;
        result *= 31;
        result += this.pagingRequestType.hashCode();
        result *= 31;
        result += this.tvShowId;
        result *= 31;
        // Integer.hashCode is the int value, so a seasonId of 0 hashes the same as null, while
        // equals still tells them apart.
        result += this.seasonId == null ? 0 : this.seasonId.hashCode();
        result *= 31;
        // identityKey passed the constructor null check, so it is hashed directly.
        return result + this.identityKey.hashCode();
    }
}
