package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager
import com.tordanor.android.base_ui.compose.stb.priceText
import com.tordanor.android.base_ui.compose.stb.popups.handlePaymentStateEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The phone popup for content that is not bought: each payment-state event of the screen's special-event flow
 * ([listener]) opens it with the item's name and how to watch it (its prices, where PopupDto.priceText shows them); OK or a tap
 * outside closes it.
 */
@Composable
fun MobileUnAvailableContentPopupDialog(listener: () -> SharedFlow<Event>?) {
    val dialogManager = remember { DialogManager() }
    LaunchedEffect(listener) {
        listener()?.collectLatest { event -> handlePaymentStateEvent(event, dialogManager) { dialogManager.updateDialogDto(it) } }
    }
    val dto = dialogManager.dialogDto.value ?: return
    AlertDialog(
        onDismissRequest = { dialogManager.updateDialogDto(null) },
        confirmButton = { TextButton(onClick = { dialogManager.updateDialogDto(null) }) { Text(stringResource(R.string.stb_custom_dialog_ok)) } },
        title = { Text(dto.name) },
        text = { Text(listOfNotNull(stringResource(R.string.payment_how_to_watch), dto.priceText()).joinToString("\n")) },
    )
}
