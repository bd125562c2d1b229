package com.tordanor.android.my_list_core

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType

/** The selected row type and the selected item in it. */
class SelectionModel {
    var selectedType: SourceDataType? = null
    var selectedItem: BaseNameEntity? = null
}
