package com.tordanor.android.base_ui.bundles.stb

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleModel
import com.tordanor.android.base_core.domain.bundles.BundleState
import com.tordanor.android.base_core.paging.PagingSource

/** The bundle list screen's state, as the view models hand it to the screens. */
sealed interface BundleUiState

sealed class BundleUiStateList : BundleUiState {
    data class Loading(val state: BundleState) : BundleUiStateList()
    data class Empty(val state: BundleState) : BundleUiStateList()

    /** A list with a paged source of bundles; only subItem may be null. */
    data class Content(val subItem: BaseNameEntity?, val state: BundleState, val entityList: PagingSource<*>) : BundleUiStateList()
}

/** The model's selection and state with the paged list that has arrived (null while it loads). */
fun BundleModel.generateBundlesUiModel(currentList: PagingSource<*>?): BundlesUiModel =
    BundlesUiModel(selectedItem, state, currentList)
