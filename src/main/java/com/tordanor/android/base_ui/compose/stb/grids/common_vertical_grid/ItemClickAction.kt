/*
 * Builds a click handler that passes the item to itemClick unless its id equals the stub's id, so
 * placeholder cards ignore clicks.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import com.tordanor.android.base_core.domain.BaseNameEntity

private fun ItemClickAction(
    resultItem: BaseNameEntity,
    itemClick: (BaseNameEntity) -> Unit,
    stub: BaseNameEntity,
): () -> Unit {
    return { if (resultItem.id != stub.id) itemClick.invoke(resultItem) }
}
