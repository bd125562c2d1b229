/*
 * Defines the closed set of main-frame events: the object cases signal without data, and the data
 * classes carry payloads such as navigation targets, theme, locale, errors, a re-login callback or
 * a server-sent event. Because the class is sealed, a when over BrainEvent can cover every case
 * without an else branch.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.sse.SseDataDto

sealed class BrainEvent : BaseEvent() {
    /**
     * Every case inherits this null, so navigation targets travel in payload fields rather than
     * through navItem.
     */
    override val navItem: NavigationItems? = null

    object InitialEvent : BrainEvent()
    object ClearEvent : BrainEvent()

    object LoginFinishedEvent : BrainEvent()
    object ReLoginFinishedEvent : BrainEvent()
    data class PreNavigationClearingEvent(val item: NavigationItems, val isForceNavigation: Boolean) : BrainEvent()
    data class PreNavigationSetupEvent(var action: Action) : BrainEvent()
    data class NavigateEvent(val from: NavigationItems?, val to: NavigationItems?, val globalDestination: NavigationItems, val isColdNavigation: Boolean) : BrainEvent()
    data class UpdateUserInteractionEvent(val isBlocked: Boolean) : BrainEvent()
    data class ThemeChangeEvent(val appTheme: AppTheme, val isNeedAlwaysReset: Boolean) : BrainEvent()
    data class LocaleChangeEvent(val string: String) : BrainEvent()

    object SignRegEvent : BrainEvent()
    object LogoutEvent : BrainEvent()

    data class ErrorEvent(val dataResult: DataResult<Any?>) : BrainEvent()

    /**
     * The callback may be null, so a receiver must handle a re-login request that carries no error
     * handler.
     */
    data class ReLoginEvent(val onErrorResult: ((DataResult<*>) -> Unit?)?) : BrainEvent()
    data class SseEvent(val sseDataDto: SseDataDto) : BrainEvent()

    object ChangeProviderEvent : BrainEvent()
}
