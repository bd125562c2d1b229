package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType

/** What the my-list screen shows. */
interface MyListUiState

sealed class MyListUiStateMain : MyListUiState {
    object Loading : MyListUiStateMain()

    object Empty : MyListUiStateMain()

    /** The rows, the selected row type and the selected item in it. */
    data class Content(val data: List<CommonRowsDataModel>, val selectedType: SourceDataType?, val subItem: BaseNameEntity?) : MyListUiStateMain()
}
