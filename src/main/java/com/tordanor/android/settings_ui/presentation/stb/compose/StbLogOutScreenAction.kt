/*
 * Adapts a reflected function into a no-argument callback and picks what to send from an integer
 * variant id. The caller must pass a function whose shape matches the id. The cast checks only
 * arity, so a wrong parameter type fails only when the function is invoked.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.State
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import kotlin.reflect.KFunction

internal class StbLogOutScreenAction(
    private val onActionFunc: KFunction<*>,
    private val classId: Int,
) : () -> Any {

    // Variant 1 returns the produced state, every other variant dispatches an action.
    override fun invoke(): Any = when (classId) {
        // Id 1 expects a producer with no arguments, and the State it returns is passed back to
        // the caller.
        1 -> (onActionFunc as () -> State<*>).invoke()
        else -> invokeAction()
    }

    /**
     * The fixed event for each id: 0, 3–8 and 11–15 send OnBackAction, 9 sends LogOutAction, 10
     * sends UpdateModelAction(LogOut), and 16 or above sends PlayerExtendedState.Disable.
     */
    private fun invokeAction() {
        when (classId) {
            0 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            2 -> (onActionFunc as (MainScreenAction) -> Unit).invoke(MainScreenAction.InitialAction())
            3 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            4 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            5 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            6 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            7 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            8 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            // Only id 9 asks for the actual log out; the other SettingsAction ids go back.
            9 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.LogOutAction)


            // Id 10 does not log out directly; it pushes the LogOut domain state into the model
            // instead.
            10 -> (onActionFunc as (SettingsAction) -> Unit).invoke(
                SettingsAction.UpdateModelAction(
                    SettingsDomainState.LogOut
                )
            )

            11 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            12 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            13 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            14 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            15 -> (onActionFunc as (SettingsAction) -> Unit).invoke(SettingsAction.OnBackAction)
            16 -> (onActionFunc as (PlayerExtendedState) -> Unit).invoke(PlayerExtendedState.Disable)
            17 -> (onActionFunc as (PlayerExtendedState) -> Unit).invoke(PlayerExtendedState.Disable)
            18 -> (onActionFunc as (PlayerExtendedState) -> Unit).invoke(PlayerExtendedState.Disable)
            else -> (onActionFunc as (PlayerExtendedState) -> Unit).invoke(PlayerExtendedState.Disable)
        }
    }
}
