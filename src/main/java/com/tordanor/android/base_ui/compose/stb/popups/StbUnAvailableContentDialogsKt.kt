/*
 * Shows set-top-box popups for payment messages, partner products, blocked content and unavailable
 * content, using Compose dialogs or a surface. Each dialog passes its update callback to one
 * helper that builds the dismiss handler and another that builds the dialog body, so the closing
 * and content logic live outside these functions.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.NonInteractiveSurfaceDefaults
import androidx.tv.material3.Surface

import com.tordanor.android.base_core.domain.partners_product.PartnerProductAccess
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_ui.compose.stb.PopupDto

import com.tordanor.android.base_core.domain.Event
import kotlin.reflect.KFunction0
import kotlinx.coroutines.flow.SharedFlow

/**
 * A composable that reads this without an enclosing provider gets a new default DialogManager.
 */
val LocalDialogManager = compositionLocalOf { DialogManager() }

@Composable
fun StbPaymentMessageDialogTypeDialog(
    updatePaidPopup: (PopupDto?) -> Unit,
    text: String?,
    dtoResult: PopupDto,
) {
    // Remembered so the same timer instance survives recomposition instead of being recreated.
    val updateTimer = remember { mutableStateOf(AppCountDownTimer()) }
    val context = LocalContext.current
    // Seeded from text only on first composition: remember has no key, so a later different text
    // does not replace the stored title.
    val updatedTitle = remember { mutableStateOf(text) }

    // Turning off the platform default width lets the content set its own width, and the dismiss
    // handler is rebuilt only when updatePaidPopup changes.
    Dialog(
        onDismissRequest = remember(updatePaidPopup) { paymentMessagePopupDismiss(updatePaidPopup) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = paymentMessageDialogContent(context, updatedTitle, updateTimer, dtoResult, updatePaidPopup),
    )
}

@Composable
fun StbPartnerProductDialog(updatePaidPopup: (PopupDto?) -> Unit, partnerProductAccess: PartnerProductAccess) {
    Dialog(
        onDismissRequest = remember(updatePaidPopup) { partnerProductPopupDismiss(updatePaidPopup) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = partnerProductDialogContent(partnerProductAccess, updatePaidPopup),
    )
}

@Composable
private fun StbBlockedContentMessagePopup(updatePaidPopup: (PopupDto?) -> Unit, dto: PopupDto) {
    Dialog(
        onDismissRequest = remember(updatePaidPopup) { blockedContentPopupDismiss(updatePaidPopup) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = blockedContentDialogContent(dto, updatePaidPopup),
    )
}

@Composable
fun StbUnAvailableContentPopupDialog(specialEventFlow: KFunction0<SharedFlow<Event>?>?) {
    // With focus disabled and a transparent container, this surface only hosts the content built
    // from specialEventFlow, without taking focus or drawing a background.
    Surface(
        modifier = Modifier.focusable(enabled = false),
        colors = NonInteractiveSurfaceDefaults.colors(containerColor = Color.Transparent),
        content = unavailableContentPopupContent(specialEventFlow),
    )
}
