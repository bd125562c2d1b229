/*
 * Delete-confirmation callback: invoking it sends a delete action for the profile's id through the
 * supplied handler, then posts a profile-deleted notification that carries the profile's name and
 * id.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Notification
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.NotificationType
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.settings_core.entity.SettingsAction

internal class DeleteProfileDialogLambda(
    private val onAction: (Any) -> Unit,
    private val editableProfile: Profile,
) : () -> Unit {
    override fun invoke() {
        onAction(SettingsAction.OnDeleteProfile(editableProfile.id))
        NotificationEngine.addNotification(
            Notification(
                NotificationType.PROFILE_DELETED,
                editableProfile.name,
                editableProfile.id,
                System.currentTimeMillis(),
            ),
            false,
        )
    }
}
