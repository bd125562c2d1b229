/*
 * Holds two floats behind a one-argument function whose branch is picked by classId; for ids other
 * than 0 and 1, a Boolean argument selects one of the floats.
 */
package androidx.compose.foundation.layout

import kotlin.jvm.internal.Lambda
import unnamed.`StbVodComponentsKt$$ExternalSyntheticOutline0`

class `OffsetKt$offset$1`(
    @JvmField val classId: Int,
    @JvmField val x: Float,
    @JvmField val y: Float
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Other ids need a Boolean argument or the cast throws; with x=4f and y=9f, true returns 4f
     * and false returns 9f.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(p1)
                fail()
                throw NullPointerException()
            }
            1 -> {
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(p1)
                fail()
                throw NullPointerException()
            }
            else -> return if (p1 as Boolean) x else y
        }
    }

    fun fail() {
        when (classId) {
            0 -> throw NullPointerException()
            1 -> throw NullPointerException()
            else -> throw NullPointerException()
        }
    }
}
