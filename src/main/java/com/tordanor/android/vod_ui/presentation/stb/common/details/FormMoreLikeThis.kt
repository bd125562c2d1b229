package com.tordanor.android.vod_ui.presentation.stb.common.details

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto

/** "More like this": the loaded items of the list the details were opened from, less the item shown (selectedSub, else oldSelectedItem). */
fun formMoreLikeThis(data: List<BaseIdEntity?>, oldSelectedItem: BaseNameEntity, selectedSub: BaseNameEntity?): ListDto {
    val shownId = (selectedSub ?: oldSelectedItem).id
    return ListDto(data.filter { it != null && it.id != shownId })
}
