package com.tordanor.media_ui.compose.mobile

import com.tordanor.android.base_core.domain.CommonAction
import kotlin.reflect.KFunction

class MobileTrailerScreenUpdateProgressLambda(
    private val onActionFunc: KFunction<Unit>,
    private val onBackAction: () -> Unit,
) : Function4<Long, Long, Boolean, Boolean, Unit> {
    override fun invoke(
        p1: Long,
        p2: Long,
        p3: Boolean,
        p4: Boolean,
    ) {
        (onActionFunc as Function1<CommonAction, Unit>).invoke(CommonAction.SaveTrailerPosition(p1))
        // When p4 is true, back navigation runs only after the position has been saved.
        if(p4) {
            onBackAction()
        }
    }
}
