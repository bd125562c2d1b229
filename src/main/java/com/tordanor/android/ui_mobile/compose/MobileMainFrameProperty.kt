/*
 * Exposes one of MobileMainFrameViewModel's flow properties as a zero-argument property reference,
 * chosen by classId. For ids 0 to 3, the same classId selects both the value that get returns and
 * the name and signature handed to PropertyReference0Impl, so reflection reports the property that
 * get reads.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.ui_mobile.MobileMainFrameViewModel

import kotlin.jvm.internal.PropertyReference0Impl

class MobileMainFrameProperty(onActionHandlerViewModel: MobileMainFrameViewModel, val classId: Int) :
    PropertyReference0Impl(onActionHandlerViewModel, MobileMainFrameViewModel::class.java, propertyName(classId), propertySignature(classId), 0) {

    override fun get(): Any? {
        // Id 0 reads topBarParams, 1 reads barValues and 2 reads barEvents; 3 and any other id
        // read pipParams.
        return when (classId) {
            0 -> (receiver as MobileMainFrameViewModel).topBarParams
            1 -> (receiver as MobileMainFrameViewModel).barValues
            2 -> (receiver as MobileMainFrameViewModel).barEvents
            else -> (receiver as MobileMainFrameViewModel).pipParams
        }
    }

    // reflective name and signature of the referenced view model property
    private companion object {
        /**
         * These run before the superclass constructor, which is why they are companion functions
         * of classId rather than instance members.
         */
        fun propertyName(classId: Int): String = when (classId) {
            1 -> "barValues"
            2 -> "barEvents"
            3 -> "pipParams"
            else -> "topBarParams"
        }

        /**
         * These are JVM getter descriptors: barEvents returns a SharedFlow, while the other three
         * return a StateFlow.
         */
        fun propertySignature(classId: Int): String = when (classId) {
            1 -> "getBarValues()Lkotlinx/coroutines/flow/StateFlow;"
            2 -> "getBarEvents()Lkotlinx/coroutines/flow/SharedFlow;"
            3 -> "getPipParams()Lkotlinx/coroutines/flow/StateFlow;"
            else -> "getTopBarParams()Lkotlinx/coroutines/flow/StateFlow;"
        }
    }
}
