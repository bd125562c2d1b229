/*
 * Predicate over a row and one of its items that returns false for every input, nulls included.
 */
package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel

object IsFocusPreviewEnable : Function2<CommonRowsDataModel?, BaseIdEntity?, Boolean> {
    override fun invoke(contentItem: CommonRowsDataModel?, item: BaseIdEntity?): Boolean {
        return false
    }
}
