package com.tordanor.android.base_ui.compose.stb

import com.tordanor.android.base_core.domain.Action

// Default action handler that ignores every action
object StbToaScreenActionHandler: (Action) -> Unit {
    /**
     * A no-op default for any (Action) -> Unit parameter.
     */
    override fun invoke(action: Action) {
    }
}
