/*
 * Adapts a two-argument click callback to the one-argument handler a row expects: each click
 * forwards the item together with the row's content type and always returns true.
 */
package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType

class ContentItemClickLambda(private val rememberMovieItemClick: (BaseNameEntity, SourceDataType) -> Unit, private val contentValue: CommonRowsDataModel)  : (BaseNameEntity) -> Boolean {
    override fun invoke(item: BaseNameEntity): Boolean {
        rememberMovieItemClick(item, contentValue.type)
        return true
    }
}
