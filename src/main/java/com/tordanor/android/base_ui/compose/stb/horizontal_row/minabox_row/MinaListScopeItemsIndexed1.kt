/*
 * Supplies a shared function object, reached through INSTANCE, that returns null for whatever item
 * it is given.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

@Suppress("FunctionName")
class MinaListScopeItemsIndexed1 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null

    companion object {
        val INSTANCE = MinaListScopeItemsIndexed1()
    }
}
