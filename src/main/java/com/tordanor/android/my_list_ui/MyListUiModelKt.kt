package com.tordanor.android.my_list_ui

import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.my_list_core.SelectionModel

/** The rows of my list with the use case's selection; null data means not loaded yet. */
fun generateMyListUiModel(model: SelectionModel?, data: List<CommonRowsDataModel>?): MyListUiModel =
    MyListUiModel(data, model?.selectedType, model?.selectedItem)
