package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction

/** Hands the given catch-up action on when called. */
class CatchupSuccessAction(private val onAction: (CatchupAction) -> Unit, private val action: CatchupAction) : () -> Unit {
    override fun invoke() = onAction(action)
}
