/*
 * Listens to main-frame events from the presenter's use case while the activity is at least
 * started, and recreates the activity when a language update arrives. A null item or any other
 * event is only logged.
 */
package com.tordanor.android.ui_mobile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.tordanor.android.base_core.domain.main_frame.MainFrameEvent
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.main_frame.MainFramePresenterImpl

import kotlinx.coroutines.flow.collectLatest

suspend fun MobileSingleActivity.collectMainFrameEvents() {
    // Collection stops when the activity drops below STARTED and starts again on return, so events
    // are not handled in the background.
    this.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.mainFrameEvent.collectLatest {
            SPlog.d("MAINFRAME_UI_activity", "mainframe event ${it?.event}")

            SPlog.d("MAINFRAME_UI_activity", "mainframe event ${it?.event}")

            if (it?.event is MainFrameEvent.UpdateLangEvent) {
                this@collectMainFrameEvents.recreate()
            }

        }
    }
}
