/*
 * Holds two public string id constants, one for default items and one for rows items.
 */
package com.tordanor.android.base_core.paging;

public final class PagingKeyHelperKt {
    public static final String pagingSourceDefaultItemsId = "1";
    public static final String pagingSourceRowsItemsId = "2";
}
