/*
 * Composable wrapper that renders StbLoginPIDScreen with its stored submit callback, back callback
 * and error state, so the screen can be passed as a plain composable lambda.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import android.content.Context
import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock

class PidLoginScreenContent(
    private val clickAction: (String, Context) -> Unit,
    private val backAction: () -> Unit,
    private val errorState: LoginStateErrorBlock
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        StbLoginPIDScreen(clickAction, backAction, errorState)
    }
}
