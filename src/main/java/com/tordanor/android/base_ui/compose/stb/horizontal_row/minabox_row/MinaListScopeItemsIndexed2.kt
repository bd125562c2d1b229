/*
 * Turns an index into the layout result for the item at that index, then casts that result to the
 * row or column list item type that classId picks.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnItem

@Suppress("FunctionName")
class MinaListScopeItemsIndexed2(
    private val classId: Int,
    private val items: List<Any?>,
    private val layoutInfo: (item: Any?, index: Int) -> Any?
) : (Int) -> Any? {
    // classId 0 builds row items, any other value builds column items
    override operator fun invoke(index: Int): Any? = when (classId) {
        // items[index] throws for an index outside 0 until items.size. The nullable cast lets
        // layoutInfo return null, but any non-null result of the wrong type throws
        // ClassCastException.
        0 -> layoutInfo(items[index], index) as MinaListItem.ListItem?
        else -> layoutInfo(items[index], index) as MinaColumnItem.ListItem?
    }
}
