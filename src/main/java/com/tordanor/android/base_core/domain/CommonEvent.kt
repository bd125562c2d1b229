/*
 * Defines events for video and picture-in-picture playback, payment-state refresh, clearing video
 * and favorite changes.
 */
package com.tordanor.android.base_core.domain

sealed class CommonEvent : BaseEvent() {
    /**
     * Null for every subtype here, since none overrides it.
     */
    override val navItem: NavigationItems? = null

    data class VideoEvent(val playerItem: PlayerItem, val isRewindUrl: Boolean = false) : CommonEvent()
    data class PipVideoEvent(val playerItem: PlayerItem, val isRewindUrl: Boolean = false, val trailerPos: Long? = null) : CommonEvent()
    data class RefreshPaymentStateEvent(val item: BaseNameEntity?, val successAction: (() -> Unit)? = null, val isSseEvent: Boolean = false) : CommonEvent()
    object ClearVideo : CommonEvent()
    data class FavoriteChangedEvent(val isFavorite: Boolean) : CommonEvent()
}
