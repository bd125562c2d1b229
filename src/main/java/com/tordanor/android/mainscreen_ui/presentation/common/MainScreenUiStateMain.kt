package com.tordanor.android.mainscreen_ui.presentation.common

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem

/** What the home screen shows. */
interface MainScreenUiState

sealed class MainScreenUiStateMain : MainScreenUiState {
    object Loading : MainScreenUiStateMain()

    object Empty : MainScreenUiStateMain()

    /** The rows, the selected row type and the selected item in it. */
    data class Content(val data: List<CommonRowsDataModel>, val selectedType: SourceDataType?, val subItem: BaseNameEntity?) : MainScreenUiStateMain()

    object PartnerProductDetailsLoading : MainScreenUiStateMain()

    /** One partner product with the list it was chosen from. */
    data class PartnerProductDetails(val item: BaseNameEntity?, val partnersProductList: List<PartnerProductItem>?) : MainScreenUiStateMain()
}
