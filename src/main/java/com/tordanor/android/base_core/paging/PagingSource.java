/*
 * Contract for a paged source of BaseIdEntity items. It covers initialization (doInit,
 * initByDataList, an init listener), position-driven loading through loadPageIfNeed, list and page
 * StateFlows or an event listener for delivery, stopAndClear, and identity data: class, key, data
 * type, special id and additional keys.
 */
package com.tordanor.android.base_core.paging;

import com.tordanor.android.base_core.domain.BaseIdEntity;
import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

public interface PagingSource<T extends BaseIdEntity> {

    void stopAndClear();

    void setInitListener(PagingInitListener<T> pagingInitListener);

    void initByDataList(List<? extends T> list);

    List<T> getDataList();

    int getPageSize();

    boolean isEmpty();

    boolean isLastPageLoaded();

    void setPagingEventListener(PagingSourceImpl.PagingEventListener<T> pagingEventListener);

    void loadPageIfNeed(int position);

    StateFlow linkListFlow();

    StateFlow linkPageFlow();

    void doInit();

    Class<?> retrieveClass();

    String getIdentityKey();

    SourceDataType getDataType();

    Integer specialId();

    Map<String, String> getAdditionalKeys();

}
