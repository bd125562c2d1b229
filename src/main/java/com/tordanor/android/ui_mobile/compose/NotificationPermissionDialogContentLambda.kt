/*
 * Re-invokes a permission dialog composable with the stored showDialog state and change flags. It
 * draws the notification dialog for classId 0 and the QR code dialog for any other classId.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileSettingsMainKt
import kotlin.jvm.internal.Lambda
import okio.Utf8

class NotificationPermissionDialogContentLambda(
    private val showDialog: MutableState<Any?>,
    private val changed: Int,
    private val classId: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        if (classId == 0) {
            // The second argument is ignored; only the composer taken from p1 is passed through.
            Utf8.NotificationPermissionDialog(showDialog, composer, updateChangedFlags(changed or 0b0000_0001))
        } else {
            MobileSettingsMainKt.QRCodePermissionDialog(showDialog, composer, updateChangedFlags(changed or 0b0000_0001))
        }
        return Unit
    }
}
