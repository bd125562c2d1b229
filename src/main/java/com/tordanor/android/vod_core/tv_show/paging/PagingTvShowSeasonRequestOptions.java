/*
 * Immutable paging options for a show's season list: optional query and sort, a thread count, the
 * season request type, a show id and an identity key. equals compares all six fields in
 * declaration order, hashCode folds them in that order, and the getters expose the thread count,
 * request type and identity key.
 */
package com.tordanor.android.vod_core.tv_show.paging;

import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.tv_show.TvShowSort;
import com.tordanor.android.base_core.paging.PagingRequestType;
import com.tordanor.android.base_core.paging.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class PagingTvShowSeasonRequestOptions implements RequestOptions {
    public final SearchData q;
    public final TvShowSort sort;
    public final int threads;
    public final PagingRequestType pagingRequestType;
    public final int tvShowId;
    public final String identityKey;

    public PagingTvShowSeasonRequestOptions(SearchData q, TvShowSort sort, int threads, PagingRequestType.TvShowSeasons pagingRequestType, int tvShowId, String identityKey) {
        // Only the request type and identity key are null-checked, so q and sort may be null. The
        // parameter type limits the request type to PagingRequestType.TvShowSeasons.
        Intrinsics.checkNotNullParameter(pagingRequestType, "pagingRequestType");
        Intrinsics.checkNotNullParameter(identityKey, "identityKey");
        this.q = q;
        this.sort = sort;
        this.threads = threads;
        this.pagingRequestType = pagingRequestType;
        this.tvShowId = tvShowId;
        this.identityKey = identityKey;
    }

    public int getThreads() {
        return this.threads;
    }

    public PagingRequestType getPagingRequestType() {
        return this.pagingRequestType;
    }

    public String getIdentityKey() {
        return this.identityKey;
    }

    public String toString() {
        // Prints every field in declaration order, and null q or sort appears as null.
        return "PagingTvShowSeasonRequestOptions(q=" + this.q + ", sort=" + this.sort + ", threads=" + this.threads + ", pagingRequestType=" + this.pagingRequestType + ", tvShowId=" + this.tvShowId + ", identityKey=" + this.identityKey + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PagingTvShowSeasonRequestOptions)) {
            return false;
        } else {
            PagingTvShowSeasonRequestOptions options = (PagingTvShowSeasonRequestOptions) obj;
            // threads and tvShowId are compared with ==, and the rest with null-safe
            // Intrinsics.areEqual.
            if (!Intrinsics.areEqual(this.q, options.q)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sort, options.sort)) {
                return false;
            } else if (this.threads != options.threads) {
                return false;
            } else if (!Intrinsics.areEqual(this.pagingRequestType, options.pagingRequestType)) {
                return false;
            } else if (this.tvShowId != options.tvShowId) {
                return false;
            } else {
                return Intrinsics.areEqual(this.identityKey, options.identityKey);
            }
        }
    }

    /**
     * Each step is result*31 + the next field, in equals order. a null q or sort adds 0, as
     * equals treats these fields as nullable.
     */
    public int hashCode() {
        int result = (this.q == null ? 0 : this.q.hashCode()) * 31;
        result += this.sort == null ? 0 : this.sort.hashCode();
        result *= 31;
        result += this.threads;
        result *= 31;
        result += this.pagingRequestType.hashCode();
        result *= 31;
        // tvShowId enters as its int value, so two option sets differing only by tvShowId 1 versus
        // 2 differ by 31 in the final hash.
        result += this.tvShowId;
        result *= 31;
        return result + this.identityKey.hashCode();
    }
}
