/*
 * Adapts the view model's onAction method to a plain Action-to-Unit function, so it can be passed
 * where a callback is expected. The name and JVM signature given to FunctionReferenceImpl identify
 * onAction for reflection.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class MobileMainFrameActionHandler(onActionHandlerViewModel: MobileMainFrameViewModel, val classId: Int) : Function1<Action, Unit>,
    FunctionReferenceImpl(1, onActionHandlerViewModel, MobileMainFrameViewModel::class.java, "onAction", "onAction(Lcom/tordanor/android/base_core/domain/Action;)V", 0) {

    override fun invoke(action: Action) {
        (receiver as MobileMainFrameViewModel).onAction(action)
    }
}
