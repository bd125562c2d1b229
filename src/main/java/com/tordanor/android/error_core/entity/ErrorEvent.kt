package com.tordanor.android.error_core.entity

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus

/**
 * Events of the error screen: ErrorStartEvent opens it with a request status and a screen model.
 */
sealed class ErrorEvent : BaseEvent() {
    override val navItem: NavigationItems? get() = null

    data class ErrorStartEvent(val requestStatus: RequestStatus.ERROR?, val errorModel: ErrorScreenModel) : ErrorEvent()
}
