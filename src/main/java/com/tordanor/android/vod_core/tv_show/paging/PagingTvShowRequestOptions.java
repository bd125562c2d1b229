/*
 * Immutable paging options for a TV show list: optional query and sort, a category id, a thread
 * count, the TV show request type, a source data type and an identity key. equals checks all seven
 * fields in declaration order, hashCode folds them in the same order, and the getters expose the
 * identity key, request type and thread count.
 */
package com.tordanor.android.vod_core.tv_show.paging;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.tv_show.TvShowSort;
import com.tordanor.android.base_core.paging.PagingRequestType;
import com.tordanor.android.base_core.paging.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class PagingTvShowRequestOptions implements RequestOptions {
    public final SearchData q;
    public final TvShowSort sort;
    public final int categoryId;
    public final int threads;
    public final PagingRequestType pagingRequestType;
    public final SourceDataType sourceDataType;
    public final String identityKey;

    public PagingTvShowRequestOptions(SearchData q, TvShowSort sort, int categoryId, int threads, PagingRequestType.TvShow pagingRequestType, SourceDataType sourceDataType, String identityKey) {
        // Request type, source data type and identity key must be non-null, while q and sort may
        // be null. The parameter type limits the request type to PagingRequestType.TvShow.
        Intrinsics.checkNotNullParameter(pagingRequestType, "pagingRequestType");
        Intrinsics.checkNotNullParameter(sourceDataType, "sourceDataType");
        Intrinsics.checkNotNullParameter(identityKey, "identityKey");
        this.q = q;
        this.sort = sort;
        // categoryId is a primitive int, so it has no absent state. The engine passes it on as the
        // request's category.
        this.categoryId = categoryId;
        this.threads = threads;
        this.pagingRequestType = pagingRequestType;
        this.sourceDataType = sourceDataType;
        this.identityKey = identityKey;
    }


    public final String getIdentityKey() {
        return this.identityKey;
    }

    public final PagingRequestType getPagingRequestType() {
        return this.pagingRequestType;
    }

    public final int getThreads() {
        return this.threads;
    }

    public String toString() {
        // Prints every field in declaration order, and null optional fields appear as null.
        return "PagingTvShowRequestOptions(q=" + this.q + ", sort=" + this.sort + ", categoryId=" + this.categoryId + ", threads=" + this.threads + ", pagingRequestType=" + this.pagingRequestType + ", sourceDataType=" + this.sourceDataType + ", identityKey=" + this.identityKey + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PagingTvShowRequestOptions)) {
            return false;
        } else {
            PagingTvShowRequestOptions requestOptions = (PagingTvShowRequestOptions) obj;
            // ints are compared with ==, and the other fields with null-safe Intrinsics.areEqual.
            // The first mismatch returns false.
            if (!Intrinsics.areEqual(this.q, requestOptions.q)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sort, requestOptions.sort)) {
                return false;
            } else if (this.categoryId != requestOptions.categoryId) {
                return false;
            } else if (this.threads != requestOptions.threads) {
                return false;
            } else if (!Intrinsics.areEqual(this.pagingRequestType, requestOptions.pagingRequestType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sourceDataType, requestOptions.sourceDataType)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.identityKey, requestOptions.identityKey);
            }
        }
    }

    public int hashCode() {
        // Each step is result*31 + the next field, in equals order. a null q or sort adds 0,
        // as equals treats these fields as nullable.
        int result = (this.q == null ? 0 : this.q.hashCode()) * 31;
        result += this.sort == null ? 0 : this.sort.hashCode();
        result *= 31;
        result += this.categoryId;
        result *= 31;
        // With null q and sort, categoryId 7 and threads 2, the value before the request type is
        // ((0*31+0)*31+7)*31+2 = 219.
        result += this.threads;
        result *= 31;
        result += this.pagingRequestType.hashCode();
        result *= 31;
        // sourceDataType passed the constructor null check, so it is hashed without a guard.
        result += this.sourceDataType.hashCode();
        result *= 31;
        return result + this.identityKey.hashCode();
    }
}
