/*
 * Shared singleton function that returns null for every index, ignoring its value.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column

class MinaColumnScopeItemsIndexed1 : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = MinaColumnScopeItemsIndexed1()
    }
}
