/*
 * Returns a fixed result picked by classId, whatever the argument: 1 gives true, 2 gives null, any
 * other id gives false. The companion holds shared instances for ids 0 to 3.
 */
package com.tordanor.android.my_list_ui.stb.compose

class IsCarouselEnabled(private val classId: Int) : (Any?) -> Boolean? {
    override fun invoke(value: Any?): Boolean? {
        return when (classId) {
            // Item click handler that only consumes the click
            1 -> true
            2 -> null
            else -> false
        }
    }

    companion object {
        val INSTANCE = IsCarouselEnabled(0)
        val INSTANCE1 = IsCarouselEnabled(1)
        val INSTANCE2 = IsCarouselEnabled(2)
        val INSTANCE3 = IsCarouselEnabled(3)
    }
}
