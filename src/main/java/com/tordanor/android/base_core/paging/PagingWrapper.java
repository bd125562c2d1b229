/*
 * One page result: its items, an end flag and deleted ids.
 */
package com.tordanor.android.base_core.paging;

import java.util.List;

public interface PagingWrapper<T> {

    boolean isEnd();

    List<T> getContent();

    List<Integer> getListOfDeletedIds();
}
