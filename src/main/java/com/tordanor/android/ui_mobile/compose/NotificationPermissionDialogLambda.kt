/*
 * Wraps many small no-argument callbacks in one class, where classId decides whether a call writes
 * the shared showDialog state or reads a value derived from it. State writes go through
 * updateState, focus and favourite checks through booleanResult, and titles through textResult.
 * The read paths cast showDialog.value to the type each classId expects, so a mismatched value
 * throws ClassCastException except in the guarded focus branches.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState.UiPlayer
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player.formMediaItemModel
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState.Content as MovieContent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState.Content as TvShowContent
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.entity.PlayerSettingsState.Common
import kotlin.jvm.internal.Lambda

class NotificationPermissionDialogLambda(
    private val classId: Int,
    private val showDialog: MutableState<Any?>
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0, 2, 5, 7, 8, 9, 12, 19, 20 -> {
                updateState()
                return Unit
            }
            // Falls back to the default requester when none is set or reading fails
            3 -> return try {
                showDialog.value as FocusRequester? ?: FocusRequester.Default
            } catch (e: Exception) {
                FocusRequester.Default
            }
            6, 14, 17, 18, 21 -> return textResult()
            10, 13 -> return showDialog.value as MediaItemModel?
            16 -> return (showDialog.value as TvShowSeason?)?.id
            else -> return booleanResult()
        }
    }

    fun updateState() {
        when (classId) {
            // invoke sends only 0, 2, 5, 7, 8, 9, 12, 19 and 20 here, so the else branch covers 19
            // and 20, which store a Common settings state.
            0, 8 -> showDialog.value = true
            2, 5, 12 -> showDialog.value = null
            7, 9 -> showDialog.value = false
            else -> showDialog.value = Common(null)
        }
    }

    fun booleanResult(): Boolean? {
        when (classId) {
            1 -> return (showDialog.value as UiPlayer).selectedChannel?.channel?.isFavorite
            4 -> {
                var focused = false
                try {
                    (showDialog.value as FocusRequester?)?.requestFocus()
                    focused = true
                } catch (e: Exception) {
                }
                // focused ends true when requestFocus returns normally or when no requester is
                // stored, because the safe call then skips it; it stays false only if requestFocus
                // throws.
                return focused
            }
            11 -> return (showDialog.value as MovieContent).selectedItem?.isFavorite
            15 -> return (showDialog.value as TvShowContent).selectedItem?.isFavorite
            else -> return showDialog.value as Boolean
        }
    }

    fun textResult(): String? {
        when (classId) {
            6 -> {
                val channel = (showDialog.value as UiPlayer).selectedChannel?.channel
                // For channel number 5 named News this yields "5. News".
                return "${channel?.channelNumber}. ${channel?.name}"
            }
            14 -> return (showDialog.value as TvShowContent).formMediaItemModel().subHeader
            else -> return showDialog.value as String?
        }
    }
}
