/*
 * Supplies the parts of the TV box's unavailable-content popups: dismiss factories, content
 * factories, and box content that feeds a screen's events to the dialog manager. Every content
 * factory picks only a title, plus a price line for payments, and renders the same private message
 * body, whose button clears the popup through the updater. The event collector runs in a
 * LaunchedEffect keyed on the flow getter, so a new getter restarts it.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.partners_product.PartnerProductAccess
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_2Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.priceText
import kotlin.reflect.KFunction0
import kotlinx.coroutines.flow.SharedFlow

/** Each dialog closes by handing null to the popup updater. */
internal fun paymentMessagePopupDismiss(updatePaidPopup: (PopupDto?) -> Unit): () -> Unit = { updatePaidPopup(null) }
/**
 * Behaves the same as the payment dismissal; the dialog kinds differ only by name.
 */
internal fun partnerProductPopupDismiss(updatePaidPopup: (PopupDto?) -> Unit): () -> Unit = { updatePaidPopup(null) }
internal fun blockedContentPopupDismiss(updatePaidPopup: (PopupDto?) -> Unit): () -> Unit = { updatePaidPopup(null) }

/** A titled message (a paid item's [prices] under the title) with one button that closes it; the button takes the focus when shown. */
@Composable
private fun StbMessagePopupContent(title: String?, updatePaidPopup: (PopupDto?) -> Unit, prices: String? = null) {
    // Remembered so that the one-time request below finds the requester attached to the button.
    val requester = remember { FocusRequester() }
    Column(
        Modifier.background(getStbAppColors().material.surface).padding(getAppDimens().value24dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StbTextTitle0_2Bold(title)
        // Only the payment content passes prices; for the other popups the line is left out
        // entirely.
        if (prices != null) StbTextBody1Regular(prices, Modifier.padding(top = getAppDimens().value16dp))
        Button(onClick = { updatePaidPopup(null) }, modifier = Modifier.padding(top = getAppDimens().value24dp).focusRequester(requester)) {
            Text(stringResource(R.string.stb_custom_dialog_ok))
        }
    }
    // Keyed on Unit, so focus is requested once when the popup is composed and not on every
    // recomposition.
    LaunchedEffect(Unit) { requester.requestFocus() }
}

/**
 * While the title state holds a value it wins over the dto's name, so the title can change while
 * the popup is shown; a null state falls back to the name.
 */
@Suppress("UNUSED_PARAMETER")
internal fun paymentMessageDialogContent(
    context: Context,
    updatedTitle: MutableState<String?>,
    updateTimer: MutableState<AppCountDownTimer>,
    dtoResult: PopupDto,
    updatePaidPopup: (PopupDto?) -> Unit,
): @Composable () -> Unit = { StbMessagePopupContent(updatedTitle.value ?: dtoResult.name, updatePaidPopup, dtoResult.priceText()) }

/**
 * Every partner product gets the same go-to-app header and no price line.
 */
@Suppress("UNUSED_PARAMETER")
internal fun partnerProductDialogContent(access: PartnerProductAccess, updatePaidPopup: (PopupDto?) -> Unit): @Composable () -> Unit =
    { StbMessagePopupContent(stringResource(R.string.go_to_app_header), updatePaidPopup) }

internal fun blockedContentDialogContent(dto: PopupDto, updatePaidPopup: (PopupDto?) -> Unit): @Composable () -> Unit =
    { StbMessagePopupContent(dto.name, updatePaidPopup) }

/** Hands each payment-state event of the screen's special-event flow to the dialog manager, which shows the popup. */
internal fun unavailableContentPopupContent(specialEventFlow: KFunction0<SharedFlow<Event>?>?): @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = {
    val dialogManager = LocalDialogManager.current
    val linkToken = remember { mutableStateOf("") }
    LaunchedEffect(specialEventFlow) {
        // The remembered token state survives recompositions and goes to collectPopupEvents
        // together with the manager and its update handler. Collection ends when this content
        // leaves composition.
        collectPopupEvents(specialEventFlow, linkToken, dialogManager, dialogUpdateHandler(dialogManager))
    }
}
