/*
 * Chooses which set of set-top-box player controls is shown and hides it again after five seconds.
 * The init collector maps each new player item (new mediaAnalyticId or lock flag) to Gone,
 * Blocked, Paid, Locked or Full. Key presses go through onKeyEventNew, which re-shows the current
 * state or picks one from flags. Both paths end in updateControlsState, which cancels the pending
 * hide timer and lets updateStateTime start a new one. updatePlayerFocused separately forwards the
 * key event flow to the onKeyEvent callback.
 */
package com.tordanor.media_ui.compose.stb

import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManager
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ControlsHelper(
    val scope: CoroutineScope,
    val keyEventManager: LocalKeyEventsManager?,
    val itemFunc: KProperty0<StateFlow<PlayerItem?>?>?,
) {

    /**
     * Observable by Compose; controlsState is the same object, so reads through it see every write
     * made here.
     */
    private val _controlsState = mutableStateOf<StbControlsState>(StbControlsState.Gone())
    val controlsState = _controlsState

    /**
     * Previous state, replaced by a fresh Gone on each item change and on each timeout.
     */
    private var lastState: StbControlsState = StbControlsState.Gone()
    var onKeyEvent: ((event: KeyEvent) -> Boolean)? = null // for handle key events if need

    /**
     * Pending hide timer; updateControlsState cancels it before starting another.
     */
    private var timerJob: Job? = null
    private var keyEventsJob: Job? = null
    /**
     * Last item that passed the change check; each emission is compared against it.
     */
    private var lastItem: PlayerItem? = null

    init {
        scope.launch {
            // Only a change of mediaAnalyticId or of the PIN lock (a PIN entered) resets the controls. Other updates to
            // the same item are ignored, and a newer item cancels handling of the previous one.
            itemFunc?.get()?.collectLatest { item ->
                if (item?.mediaAnalyticId != lastItem?.mediaAnalyticId || item?.isLocked != lastItem?.isLocked) {
                    lastState = StbControlsState.Gone()
                    // Set before the branches, so the lastItem checks below read the new item's
                    // flags.
                    lastItem = item

                    // Priority is Blocked, then Paid, then Locked, so an item that is both paid
                    // and locked shows Paid.
                    if (item == null) {
                        updateControlsState(StbControlsState.Gone())
                    } else if (item.isBlocked) {
                        updateControlsState(StbControlsState.Blocked)
                    } else if (lastItem?.isPaidContent == true) {
                        updateControlsState(StbControlsState.Paid)
                    } else if (lastItem?.isLocked == true) {
                        updateControlsState(StbControlsState.Locked)
                    } else {
                        updateControlsState(StbControlsState.Full)
                    }
                }
            }
        }
    }

    /**
     * Only KeyDown counts. A visible state is set again unchanged, which just restarts the
     * five-second timer. From Gone, the flags choose the state with the same priority as the item
     * collector, e.g. isPaid and isLocked both true gives Paid.
     */
    fun onKeyEventNew(
        keyEvent: androidx.compose.ui.input.key.KeyEvent,
        isLocked: Boolean,
        isBlocked: Boolean,
        isPaid: Boolean,
    ) {
        if (keyEvent.type == KeyEventType.KeyDown) {
            val currentState = _controlsState.value
            when {
                currentState == StbControlsState.Blocked -> updateControlsState(StbControlsState.Blocked)
                currentState == StbControlsState.Locked -> updateControlsState(StbControlsState.Locked)
                currentState == StbControlsState.Full -> updateControlsState(StbControlsState.Full)
                currentState == StbControlsState.Paid -> updateControlsState(StbControlsState.Paid)
                currentState is StbControlsState.Gone -> when {
                    isBlocked -> updateControlsState(StbControlsState.Blocked)
                    isPaid -> updateControlsState(StbControlsState.Paid)
                    isLocked -> updateControlsState(StbControlsState.Locked)
                    else -> updateControlsState(StbControlsState.Full)
                }
                currentState == StbControlsState.Rewind -> updateControlsState(StbControlsState.Rewind)
            }
        }
    }

    /**
     * The old state is recorded only on a real change, so repeating the same state leaves
     * lastState alone.
     */
    fun updateControlsState(state: StbControlsState) {
        timerJob?.cancel()

        if (_controlsState.value != state) {
            lastState = _controlsState.value
            _controlsState.value = state
        }

        // every visible state hides itself after a timeout
        if (state !is StbControlsState.Gone) {
            // Five seconds; any call before then cancels this timer and starts over.
            updateStateTime(5000L)
        }
    }

    fun updateStateTime(delayTime: Long) {
        // Runs on Dispatchers.IO; after the delay it replaces whatever state is current.
        timerJob = scope.launch(context = Dispatchers.IO) {
            delay(delayTime)
            // Gone wraps the state being hidden, e.g. Full becomes Gone(Full).
            val gone = StbControlsState.Gone(controlsState.value)
            lastState = gone
            _controlsState.value = gone
        }
    }

    fun updatePlayerFocused() {
        // Cancels the earlier collection so repeated calls do not stack collectors.
        keyEventsJob?.cancel()
        keyEventsJob = scope.launch {
            keyEventManager?.keyEventsFlow?.collectLatest { keyEvent ->
                withContext(Dispatchers.Main) {
                    // Rebuilt as an android.view.KeyEvent from only action and key code, on the
                    // main thread; the returned Boolean is ignored.
                    onKeyEvent?.invoke(
                        KeyEvent(keyEvent.action, keyEvent.keyCode)
                    )
                }
            }
        }
    }
}
