package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column

// One shared class for several default lambdas; only the top item variant yields a value.
class MinaColumnScopeTopItem1(val variant: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Only variant 1 yields TopItem, so INSTANCE and NULL_INSTANCE both return null.
        return when (variant) {
            1 -> MinaColumnItem.TopItem.INSTANCE
            else -> null
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MinaColumnScopeTopItem1(0)

        @JvmField
        val TOP_ITEM_INSTANCE = MinaColumnScopeTopItem1(1)

        @JvmField
        val NULL_INSTANCE = MinaColumnScopeTopItem1(2)
    }
}
