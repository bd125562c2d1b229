package com.tordanor.android.base_ui.global_search.mobile

import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.global_search.GlobalSearchModel

/** The phone screen's state from the search model: the rows (null while none), the query and the last selection. */
fun GlobalSearchModel.generateUiModel(rows: List<CommonRowsDataModel>?, isLoading: Boolean): GlobalSearchUiModel =
    GlobalSearchUiModel(rows, searchString, lastSelectedRowType?.typeId?.toInt(), subSelectItem?.id, isLoading)
