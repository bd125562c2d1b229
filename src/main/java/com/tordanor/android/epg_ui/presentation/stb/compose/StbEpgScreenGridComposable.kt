/*
 * Packs a fixed set of grid arguments into a composable function object whose invoke chooses which
 * grid composable to render. Every value is captured once in the constructor, so each invocation
 * renders with the same inputs. Only classId picks the target: 0 renders StbEpgScreenGrid, and any
 * other value renders StbEpgScreenGridComponent.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto

private class StbEpgScreenGridComposable(
    private val classId: Int,
    private val modifier: Modifier,
    private val source: PagingSource?,
    private val gridItemsStorage: HashMapDto,
    private val categoryId: Int,
    private val selectedId: Int?,
    private val gridRequester: FocusRequester,
    private val previewRequester: FocusRequester,
    private val updateSelectFunc: (Int) -> Unit,
    private val onAction: (Action) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The two branches differ only in the function they call. All nine arguments are forwarded
        // by name and unchanged, so a new parameter has to be added to both calls.
        when (classId) {
            0 -> StbEpgScreenGrid(
                categoryId = categoryId,
                modifier = modifier,
                gridRequester = gridRequester,
                previewRequester = previewRequester,
                source = source,
                gridItemsStorage = gridItemsStorage,
                selectedId = selectedId,
                updateSelectFunc = updateSelectFunc,
                onAction = onAction,
            )

            else -> StbEpgScreenGridComponent(
                categoryId = categoryId,
                modifier = modifier,
                gridRequester = gridRequester,
                previewRequester = previewRequester,
                source = source,
                gridItemsStorage = gridItemsStorage,
                selectedId = selectedId,
                updateSelectFunc = updateSelectFunc,
                onAction = onAction,
            )
        }
    }
}
