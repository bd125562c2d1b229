/*
 * Stores each list emitted by the paging flow in the shared MutableState, so composables reading
 * that state recompose with the new rows.
 */
package com.tordanor.android.base_ui.compose.mobile.components.rows

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.RowGlobalItem

class MobileBaseVerticalRowsComponentPagingCollector(
    private val contentDelegate: MutableState<List<RowGlobalItem>>,
) : suspend (List<RowGlobalItem>) -> Unit {
    override suspend fun invoke(value: List<RowGlobalItem>) {
        contentDelegate.value = value
    }
}
