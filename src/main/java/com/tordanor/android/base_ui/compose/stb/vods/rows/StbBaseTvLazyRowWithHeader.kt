/*
 * Shows a header over a horizontal TV row built from a ListDto. The items are widened to nullable
 * BaseIdEntity for StbBaseTvLazyRow and cast back to BaseNameEntity when drawn or clicked. The
 * cards are given no focus callback.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextTitle3Bold
import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseTvLazyRow
import kotlinx.collections.immutable.toPersistentList

/** A row of [data]'s cards under its [header]: focus starts on the item [selectedId], a click hands the item to [onItemClick]. */
@Composable
fun StbBaseTvLazyRowWithHeader(
    data: ListDto,
    contentItem: @Composable (section: ListDto, item: BaseNameEntity, onClick: () -> Unit, onFocus: ((hasFocus: Boolean) -> Unit)?) -> Unit,
    onItemClick: (BaseNameEntity) -> Unit,
    itemsWidth: Dp,
    itemsHeight: Dp,
    header: String,
    modifier: Modifier,
    selectedId: Int,
    generateStubItem: (Int) -> BaseNameEntity,
) {
    // The cast throws if any element of data is not a BaseIdEntity.
    val items = data.data.map { it as BaseIdEntity? }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        StbTextTitle3Bold(header)
        // indexOfFirst gives -1 when nothing matches, and takeIf turns that into null: ids 3 and 7
        // with selectedId 7 give 1, while selectedId 9 gives null.
        StbBaseTvLazyRow(
            items = items.toPersistentList(),
            content = { _, _, item, _ -> contentItem(data, item as BaseNameEntity, { onItemClick(item) }, null) },
            onClick = { onItemClick(it as BaseNameEntity) },
            cardHeight = itemsHeight,
            cardWidth = itemsWidth,
            stubItemGeneratorLambda = generateStubItem,
            selectedIndex = items.indexOfFirst { it?.id == selectedId }.takeIf { it >= 0 },
        )
    }
}
