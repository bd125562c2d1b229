/*
 * Keeps a subscription error screen's inputs so the phone subscription screen can be composed from
 * them later. Nothing is transformed, and all nine values are forwarded as stored.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.error_core.entity.ErrorScreenModel

/**
 * The announcement list, error texts and model are stored as given. Empty strings reach the screen
 * unchanged.
 */
class PhoneSubscriptionErrorContent(private val announcement: AnnouncementList,
                                    private val isChangePidVisible: Boolean,
                                    private val isTryAgainVisible: Boolean,
                                    private val onTryAgainClick: () -> Unit,
                                    private val onChangePidClick: () -> Unit,
                                    private val errorCode: String,
                                    private val errorTitle: String,
                                    private val errorMessage: String,
                                    private val errorModel: ErrorScreenModel) {
    @Composable
    operator fun invoke() {
        // The arguments follow the constructor order exactly, so reordering parameters here must
        // match the screen's signature.
        PhoneSubscriptionErrorScreen(
            announcement,
            isChangePidVisible,
            isTryAgainVisible,
            onTryAgainClick,
            onChangePidClick,
            errorCode,
            errorTitle,
            errorMessage,
            errorModel
        )
    }
}
