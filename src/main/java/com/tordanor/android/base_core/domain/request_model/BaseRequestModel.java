/*
 * Holds the paging and sorting parameters for a list request: page number, item count, and the
 * sort field and direction as strings. The two sort strings are checked for null at construction,
 * while page and count are stored as given, so any range rules lie with callers.
 */
package com.tordanor.android.base_core.domain.request_model;

import kotlin.jvm.internal.Intrinsics;

public class BaseRequestModel {
    private final int count;
    private final int page;
    private final String sortBy;
    private final String sortOrder;

    public BaseRequestModel(int page, int count, String sortBy, String sortOrder) {
        Intrinsics.checkNotNullParameter(sortBy, "sortBy");
        Intrinsics.checkNotNullParameter(sortOrder, "sortOrder");
        this.page = page;
        this.count = count;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }

    public int getCount() {
        return this.count;
    }

    public int getPage() {
        return this.page;
    }

    public String getSortBy() {
        return this.sortBy;
    }

    public String getSortOrder() {
        return this.sortOrder;
    }
}
