/*
 * Loads the cart token into shared state, then forwards each event from the optional flow to the
 * payment handler.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_ui.compose.stb.PopupDto
import kotlin.reflect.KFunction0
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectPopupEvents(
    eventsFlow: KFunction0<SharedFlow<Event>?>?,
    linkToken: MutableState<String>,
    dialogManager: DialogManager,
    updateDialogDto: (PopupDto) -> Unit,
) {
    val appConfig = AppConfigProvider.config
    // The token is set before collection starts, so it is filled in even when no flow exists.
    linkToken.value = appConfig.getShoppingCartToken()
    // If the function or the flow it returns is null, this returns at once. Otherwise it suspends
    // for as long as the flow is collected.
    eventsFlow?.invoke()?.collectLatest { event ->
        handlePaymentStateEvent(event, dialogManager, updateDialogDto)
    }
}
