/*
 * Restart lambda that stores the arguments of one MobilePlayerSettingCommonState call so the
 * settings composable can run again with the same inputs. Compose calls it with a composer, and it
 * replays the call on that composer. It ignores its Int argument and reuses the stored changed
 * flags.
 */
package com.tordanor.media_ui.compose.mobile.extended_components.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.media_ui.compose.entity.PlayerSettingsState

import kotlin.jvm.internal.Lambda

class SettingCommonStateContent(
    private val isSubEmpty: Boolean,
    private val isAudioEmpty: Boolean,
    private val updateSettingsState: (PlayerSettingsState) -> (Track) -> Unit,
    private val prevState: PlayerSettingsState,
    private val selectedSub: Track,
    private val selectedAudio: Track,
    private val isVideoEmpty: Boolean,
    private val selectedVideo: Track,
    private val changed: Int,
):Lambda<Unit>(2), Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, force: Int) {
        // The or with 1 sets the lowest changed bit, the force bit, so the replayed call is not
        // skipped as unchanged. updateChangedFlags then adjusts the other bits before the
        // composable reads them.
        MobilePlayerSettingCommonState(
            isSubEmpty = isSubEmpty,
            isAudioEmpty = isAudioEmpty,
            updateSettingsState = updateSettingsState,
            prevState = prevState,
            selectedSub = selectedSub,
            selectedAudio = selectedAudio,
            isVideoEmpty = isVideoEmpty,
            selectedVideo = selectedVideo,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
