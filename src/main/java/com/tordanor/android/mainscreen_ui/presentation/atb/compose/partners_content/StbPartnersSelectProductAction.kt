/*
 * Builds the handler that runs when the product at a given index is selected. It updates the same
 * flags, current item and background URL as updatePartnersDetailsState. It then notifies the main
 * screen to initialise the partner product. The index comes in as the lambda's argument and is not
 * read from state.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.common.ViewGroupUtils

import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.mainscreen_core.MainScreenAction

/**
 * No selected-index state is written here, so the argument alone drives the flags; with listSize 1
 * and index 0, both directions are disabled. The main action is sent after currentItem is set, so
 * it carries the newly chosen item.
 */
fun selectProductItemAction(
    listSize: Int,
    partnerProductList: ListDto,
    resultHeight: Float,
    resultWidth: Float,
    onMainAction: (MainScreenAction) -> Unit,
    isNextEnabled: MutableState<Boolean>,
    isPreviousEnabled: MutableState<Boolean>,
    currentItem: MutableState<PartnerProductItem>,
    bgResult: MutableState<String>,
): (Int) -> Unit =
    { itemIndex ->
        isNextEnabled.value = itemIndex < listSize - 1
        isPreviousEnabled.value = itemIndex > 0
        currentItem.value = (partnerProductList.data[itemIndex] as PartnerProductItem)
        bgResult.value = ViewGroupUtils.formUrlByViewSize(
            resultHeight.toInt(),
            resultWidth.toInt(),
            currentItem.value.coverImageUrl ?: ""
        )
        onMainAction(
            MainScreenAction.InitPartnersProductAction(
                type = SourceDataType.PartnersProductType,
                subSelected = currentItem.value
            )
        )
    }
