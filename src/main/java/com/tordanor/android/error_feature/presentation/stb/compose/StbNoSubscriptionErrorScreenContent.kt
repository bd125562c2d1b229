/*
 * Renders the no-subscription error screen by passing every parameter, unchanged and under the
 * same name, to StbNoSubscriptionErrorScreen. It adds no state, layout or logic of its own.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.error_core.entity.ErrorScreenModel

@Composable
fun StbNoSubscriptionErrorScreenContent(
    errorData: RequestStatus.ERROR,
    announcementList: AnnouncementList,
    errorModel: ErrorScreenModel,
    errorTitle: String,
    focusRequester: FocusRequester,
    isChangePidVisible: Boolean,
    onTryAgainClick: () -> Unit,
    onChangePidClick: () -> Unit,
) {
    StbNoSubscriptionErrorScreen(
        errorData = errorData,
        announcementList = announcementList,
        errorModel = errorModel,
        errorTitle = errorTitle,
        focusRequester = focusRequester,
        isChangePidVisible = isChangePidVisible,
        onTryAgainClick = onTryAgainClick,
        onChangePidClick = onChangePidClick,
    )
}
