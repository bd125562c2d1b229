/*
 * Syncs detail state to the selected index: the next and previous flags, the current item and the
 * background image URL. The caller must keep selectedItemIndex between 0 and the last index of the
 * list data.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.common.ViewGroupUtils

import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto

fun updatePartnersDetailsState(
    listSize: Int,
    partnerProductList: ListDto,
    resultHeight: Float,
    resultWidth: Float,
    selectedItemIndex: MutableState<Int>,
    isNextEnabled: MutableState<Boolean>,
    isPreviousEnabled: MutableState<Boolean>,
    currentItem: MutableState<PartnerProductItem>,
    bgResult: MutableState<String>,
) {
    // With listSize 3, index 0 enables only next, index 2 enables only previous, and index 1
    // enables both.
    isNextEnabled.value = selectedItemIndex.value < listSize - 1
    isPreviousEnabled.value = selectedItemIndex.value > 0

    // An out-of-range index throws, and the cast fails if the entry is not a PartnerProductItem.
    currentItem.value = (partnerProductList.data[selectedItemIndex.value] as PartnerProductItem)
    // The Float sizes are truncated to Int, and a missing cover URL is passed as an empty string.
    bgResult.value = ViewGroupUtils.formUrlByViewSize(
        resultHeight.toInt(),
        resultWidth.toInt(),
        currentItem.value.coverImageUrl ?: ""
    )
}
