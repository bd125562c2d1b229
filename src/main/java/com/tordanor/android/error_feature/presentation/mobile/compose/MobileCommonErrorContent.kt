/*
 * Holds everything a common error screen needs and picks the phone or tablet layout when composed.
 * Both layouts get the same nine values in the same order, so the two branches differ only in
 * which screen is called.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.tordanor.android.error_core.entity.ErrorScreenModel

/**
 * The flags decide which buttons show. The callbacks run on those buttons. classId picks the
 * layout and is passed to neither screen.
 */
class MobileCommonErrorContent(
    private val isChangePidVisible: Boolean,
    private val isChangeCredentialVisible: Boolean,
    private val isTryAgainVisible: Boolean,
    private val onTryAgainClick: () -> Unit,
    private val onChangePidClick: () -> Unit,
    private val onChangeCredentialsClick: () -> Unit,
    private val errorCode: String,
    private val errorMessage: String,
    private val errorModel: ErrorScreenModel,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        // Only classId 0 selects the phone screen. Any other value, including negatives, falls
        // through to the tablet screen.
        when (classId) {
            0 -> PhoneCommonErrorScreen(
                isChangePidVisible, isChangeCredentialVisible,
                isTryAgainVisible, onTryAgainClick,
                onChangePidClick, onChangeCredentialsClick,
                errorCode, errorMessage,
                errorModel
            )
            else -> TabletCommonErrorScreen(
                isChangePidVisible, isChangeCredentialVisible,
                isTryAgainVisible, onTryAgainClick,
                onChangePidClick, onChangeCredentialsClick,
                errorCode, errorMessage,
                errorModel
            )
        }
    }
}
