/*
 * Wraps a call to StbCommonErrorScreen as a Compose function of (Composer, Int), holding every
 * screen argument in fields so the screen can be run again later with the same values. Invoking it
 * replays those values in the same order as the constructor.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.error_core.entity.ErrorScreenModel

import kotlin.jvm.internal.Lambda

internal class StbCommonErrorScreenContent(
    private val errorMessage: String,
    private val errorModel: ErrorScreenModel?,
    private val errorTitle: String,
    private val focusRequester: FocusRequester,
    private val isChangePidVisible: Boolean,
    private val onChangeCredentialsClick: () -> Unit,
    private val onTryAgainClick: () -> Unit,
    private val onChangePidClick: () -> Unit,
    private val changedBits: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The incoming changed argument is ignored; the stored changedBits are used instead, with the
     * lowest bit set before updateChangedFlags processes them.
     */
    override fun invoke(composer: Composer, changed: Int) = StbCommonErrorScreen(
        errorMessage,
        errorModel,
        errorTitle,
        focusRequester,
        isChangePidVisible,
        onChangeCredentialsClick,
        onTryAgainClick,
        onChangePidClick,
        composer,
        updateChangedFlags(changedBits or 0b1)
    )
}
