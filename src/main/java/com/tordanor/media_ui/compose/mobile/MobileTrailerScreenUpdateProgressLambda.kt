package com.tordanor.media_ui.compose.mobile

import com.tordanor.android.base_core.domain.CommonAction
import kotlin.reflect.KFunction

class MobileTrailerScreenUpdateProgressLambda(
    private val onActionFunc: KFunction<Unit>,
    private val onBackAction: () -> Unit,
) : Function4<Long, Long, Boolean, Boolean, Unit> {
    override fun invoke(
        position: Long,
        duration: Long,
        isSeek: Boolean,
        isEnded: Boolean,
    ) {
        (onActionFunc as Function1<CommonAction, Unit>).invoke(CommonAction.SaveTrailerPosition(position))
        // When isEnded is true, back navigation runs only after the position has been saved.
        if(isEnded) {
            onBackAction()
        }
    }
}
