/*
 * Callback that receives a PagingSource through onInitFinished.
 */
package com.tordanor.android.base_core.paging;

import com.tordanor.android.base_core.domain.BaseIdEntity;

public interface PagingInitListener<T extends BaseIdEntity> {
    void onInitFinished(PagingSource<T> pagingSource);
}
