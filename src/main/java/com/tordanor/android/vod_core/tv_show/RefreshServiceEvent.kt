/*
 * Forwards a given event into the use case's service refresh flow.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.Event

suspend fun TvShowUseCase.refreshServiceEvent(event: Event) {
    this._tvShowServiceRefreshFlow.emit(event)
}
