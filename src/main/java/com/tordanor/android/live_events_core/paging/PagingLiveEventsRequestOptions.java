/*
 * Immutable value object carrying the filters for a paged live-events query: sort, sort order,
 * status, source data type, q, a thread count, the paging request type and an identity key. The
 * paging engine reads these fields directly when it builds each page request. The RequestOptions
 * getters expose the identity key, request type and thread count. Equality and hashing cover all
 * nine fields, so two instances built from the same arguments compare equal and hash alike.
 */
package com.tordanor.android.live_events_core.paging;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues;
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues;
import com.tordanor.android.base_core.paging.PagingRequestType;
import com.tordanor.android.base_core.paging.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class PagingLiveEventsRequestOptions implements RequestOptions {
    public final BaseSortByValues sort;
    public final BaseSortOrderValues sortOrder;
    public final boolean free;
    public final int threads;
    public final PagingRequestType pagingRequestType;
    public final SourceDataType sourceDataType;
    public final LiveEventStatus status;
    public final SearchData q;
    public final String identityKey;

    /**
     * Only identityKey is checked for null; the other references are stored as given.
     */
    public PagingLiveEventsRequestOptions(BaseSortByValues sort, BaseSortOrderValues sortOrder, int threads,
            PagingRequestType.LiveEvent pagingRequestType, SourceDataType sourceDataType, LiveEventStatus status,
            SearchData q, String identityKey) {
        Intrinsics.checkNotNullParameter(identityKey, "identityKey");
        this.sort = sort;
        this.sortOrder = sortOrder;
        // free is not a constructor parameter, so every instance carries false.
        free = false;
        this.threads = threads;
        this.pagingRequestType = pagingRequestType;
        this.sourceDataType = sourceDataType;
        this.status = status;
        this.q = q;
        this.identityKey = identityKey;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order inside PagingLiveEventsRequestOptions(...),
        // ending with identityKey= followed by the key and a closing parenthesis.
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendStrings(new StringBuilder("PagingLiveEventsRequestOptions(sort=")
                .append(sort).append(", sortOrder=").append(sortOrder).append(", free=").append(free)
                .append(", threads=").append(threads).append(", pagingRequestType=").append(pagingRequestType)
                .append(", sourceDataType=").append(sourceDataType).append(", status=").append(status).append(", q=")
                .append(q).append(", identityKey="), identityKey, ")");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PagingLiveEventsRequestOptions)) {
            return false;
        }
        PagingLiveEventsRequestOptions options = (PagingLiveEventsRequestOptions) o;
        // sort, sortOrder and status compare by reference. pagingRequestType, sourceDataType, q
        // and identityKey go through Intrinsics.areEqual, which also counts two nulls as equal.
        if (sort != options.sort) {
            return false;
        }
        if (sortOrder != options.sortOrder) {
            return false;
        }
        if (free != options.free) {
            return false;
        }
        if (threads != options.threads) {
            return false;
        }
        if (!Intrinsics.areEqual(pagingRequestType, options.pagingRequestType)) {
            return false;
        }
        if (!Intrinsics.areEqual(sourceDataType, options.sourceDataType)) {
            return false;
        }
        if (status != options.status) {
            return false;
        }
        if (!Intrinsics.areEqual(q, options.q)) {
            return false;
        }
        if (!Intrinsics.areEqual(identityKey, options.identityKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getIdentityKey() {
        return identityKey;
    }

    @Override
    public final PagingRequestType getPagingRequestType() {
        return pagingRequestType;
    }

    @Override
    public final int getThreads() {
        return threads;
    }

    @Override
    public final int hashCode() {
        int i = sort.hashCode() * 31;
        // Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does, and int
        // overflow wraps. With sort and sortOrder hashing to 0, free false and threads 4, i1 is
        // ((0*31 + 1237)*31 + 4)*31 = 1188881.
        int i1 = (((sortOrder.hashCode() + i) * 31 + (free ? 1231 : 1237)) * 31 + threads) * 31;
        int i2 = (pagingRequestType.hashCode() + i1) * 31;
        int i3 = (sourceDataType.hashCode() + i2) * 31;
        int i4 = (status.hashCode() + i3) * 31;
        int i5 = (q.hashCode() + i4) * 31;
        return identityKey.hashCode() + i5;
    }
}
