/*
 * Picks which composable screen or popup to show from an integer id. The stored reflected function
 * is cast to the callback type that the chosen composable expects. The id and the function must
 * match, because a mismatch shows up only when the callback runs.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.settings_core.entity.SettingsAction
import kotlin.reflect.KFunction

internal class StbLogOutScreenContent(
    private val onActionFunc: KFunction<*>,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> StbLogOutScreen(onActionFunc as (SettingsAction) -> Unit)
            // Id 1 is the only case that takes a producer with no arguments returning a
            // MutableState<Boolean>.
            1 -> MobileUnAvailableContentPopupDialog(onActionFunc as () -> MutableState<Boolean>)
            // Id 2 is the only case that takes a MainScreenAction handler; the other cases expect
            // SettingsAction.
            2 -> StbUnAvailableContentPopupDialog(onActionFunc as (MainScreenAction) -> Unit)
            3 -> StbAppLangScreen(onActionFunc as (SettingsAction) -> Unit)
            4 -> StbAudioLanguageScreen(onActionFunc as (SettingsAction) -> Unit)
            5 -> StbSettingsKeyboardComponent(onActionFunc as (SettingsAction) -> Unit)
            6 -> StbSettingsAccountSettingsScreen(onActionFunc as (SettingsAction) -> Unit)
            7 -> StbSettingsChangePasswordScreen(onActionFunc as (SettingsAction) -> Unit)
            8 -> StbSubsLanguageScreen(onActionFunc as (SettingsAction) -> Unit)
            else -> StbTvPlayerInfoEpgData(onActionFunc as (SettingsAction) -> Unit)
        }
    }
}
