/*
 * Contract for global search data. A suspending call fetches every result for a query string, and
 * a plain call picks out of that result the entities shown in one row type.
 */
package com.tordanor.android.base_core.domain.global_search;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.DataResult;
import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface GlobalSearchRepository {
    Object doGlobalSearchAll(String string, Continuation<? super DataResult<GlobalSearchDTO>> continuation);

    List<BaseNameEntity> getDataForRowsFromResult(SourceDataType rowType, DataResult<GlobalSearchDTO> dataResult);
}
