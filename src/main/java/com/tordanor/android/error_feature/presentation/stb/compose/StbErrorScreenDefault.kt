package com.tordanor.android.error_feature.presentation.stb.compose

// Shared no-op callback; classId only tells the instances apart
internal class StbErrorScreenDefault(classId: Int) : () -> Unit {
    /**
     * Returning Unit does nothing, so passing any instance leaves that action unhandled.
     */
    override fun invoke() = Unit

    companion object {
        val INSTANCE = StbErrorScreenDefault(0)
        val INSTANCE1 = StbErrorScreenDefault(1)
        val INSTANCE2 = StbErrorScreenDefault(2)
    }
}
