package com.tordanor.android.base_ui.main_frame

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.main_frame.MainFrameDomainModel
import com.tordanor.android.base_core.domain.main_frame.MainFrameDomainValue
import kotlinx.coroutines.flow.SharedFlow

/**
 * What the main frames' view models ask of the main frame: actions in, its model and events out.
 */
interface MainFramePresenter {
    val mainFrameEvent: SharedFlow<MainFrameDomainValue>

    fun onAction(action: Action)

    fun getCurrentMainFrameDomainModel(): MainFrameDomainModel

    /** Announcements are waiting: fetch them, so that the frame shows them. */
    fun showScreenWarning()
}
