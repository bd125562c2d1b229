/*
 * Provides shared callback instances that cast their argument to the type chosen by classId and
 * then discard it.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

import com.tordanor.media_ui.compose.entity.ItemStateAction

// No-op callbacks: 0 takes a Boolean, 1 an Int, any other id an ItemStateAction
internal class MobileCatchupPlayerScreenUnitLambda(private val classId: Int) : (Any) -> Unit {

    /**
     * A value of the wrong type makes the cast throw ClassCastException; id 1 accepts any Number
     * and truncates it with toInt.
     */
    override operator fun invoke(value: Any) {
        when(classId) {
            0 -> { value as Boolean }
            1 -> { (value as Number).toInt() }
            else -> { value as ItemStateAction }
        }
    }

    /**
     * There are three preset instances, one for each cast branch.
     */
    companion object {
        val INSTANCE = MobileCatchupPlayerScreenUnitLambda(0)

        val INSTANCE1 = MobileCatchupPlayerScreenUnitLambda(1)

        val INSTANCE2 = MobileCatchupPlayerScreenUnitLambda(2)
    }
}
