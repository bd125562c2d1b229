/*
 * Passes one fixed value to setShowDialog on each invoke, with classId choosing it: a Boolean, a
 * settings screen state, a details expanded state, a media action, a player settings tab or a PIN
 * input action. The callback takes Any?, so the receiver has to handle whichever type the given id
 * yields. Several ids yield the same kind of value (1 and 2, 5 and 6, 8 to 10, 22 and 23), and id
 * 13 alone posts a second, delayed call. The only state held is the id and the callback fixed at
 * construction.
 */
package com.tordanor.media_ui.cast

import android.os.Handler
import android.os.Looper
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbDetailsContentUiState.Top
import com.tordanor.android.settings_core.InternalGlobalStates.Main
import com.tordanor.android.settings_core.InternalProfileStates.CreateProfile
import com.tordanor.android.settings_core.InternalProfileStates.MainProfile
import com.tordanor.android.settings_core.SettingsDomainState.About
import com.tordanor.android.settings_core.SettingsDomainState.AccountInfoScreen
import com.tordanor.android.settings_core.SettingsDomainState.GlobalScreen
import com.tordanor.android.settings_core.SettingsDomainState.MainScreen
import com.tordanor.android.settings_core.SettingsDomainState.ProfileScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbVodDetailsExpandedState.Common
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbVodDetailsExpandedState.Description
import com.tordanor.media_ui.compose.MediaAction.Next
import com.tordanor.media_ui.compose.PlayerExtendedState.Disable
import com.tordanor.media_ui.compose.entity.PlayerSettingsState.Audio
import com.tordanor.media_ui.compose.entity.PlayerSettingsState.Subs
import com.tordanor.media_ui.compose.entity.PlayerSettingsState.Video
import com.tordanor.media_ui.compose.stb.PinInputAction.Add

/**
 * classId is matched again on every invoke, so one instance keeps choosing the same branch; any id
 * outside 0 to 28, including negatives, falls to the else branch.
 */
class SetShowDialogAction (class_id: Int, set_show_dialog: (Any?) -> Unit) : () -> Unit {
    val classId = class_id
    val setShowDialog = set_show_dialog
    override fun invoke(): Unit {
        when (classId){
            0->{
                setShowDialog(false)
            }
            1->{
                // A new AccountInfoScreen is built on each invoke; ids 1 and 2 both send one.
                setShowDialog(AccountInfoScreen())
            }
            2->{
                setShowDialog(AccountInfoScreen())
            }
            3->{
                setShowDialog(About())
            }
            4->{
                setShowDialog(GlobalScreen(Main))
            }
            5->{
                setShowDialog(ProfileScreen(MainProfile))
            }
            6->{
                setShowDialog(ProfileScreen(MainProfile))
            }
            7->{
                setShowDialog(ProfileScreen(CreateProfile))
            }
            8->{
                setShowDialog(MainScreen)
            }
            9->{
                setShowDialog(MainScreen)
            }
            10->{
                setShowDialog(MainScreen)
            }
            11->{
                setShowDialog(GlobalScreen(Main))
            }
            12->{
                setShowDialog(About())
            }
            13->{
                setShowDialog(true)

                // The Handler uses the main looper, so the reset runs on the main thread 1500 ms
                // later regardless of what happened meanwhile; two quick invokes post two separate
                // resets.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        setShowDialog(false)
                    },
                    1500
                )
            }
            14->{
                setShowDialog(true)
            }
            15->{
                setShowDialog(true)
            }
            16->{
                setShowDialog(true)
            }
            17->{
                setShowDialog(false)
            }
            18->{
                setShowDialog(true)
            }
            19->{
                // From here on the values are no longer Boolean flags, so the receiver must accept
                // a player extended state, details states, a media action and settings tabs.
                setShowDialog(Disable)
            }
            20->{
                setShowDialog(Top)
            }
            21->{
                setShowDialog(Common)
            }
            22->{
                setShowDialog(Description)
            }
            23->{
                setShowDialog(Description)
            }
            24->{
                setShowDialog(Next)
            }
            25->{
                setShowDialog(false)
            }
            26->{
                setShowDialog(Subs)
            }
            27->{
                setShowDialog(Audio)
            }
            28->{
                setShowDialog(Video)
            }
            else->{
                // Every unmatched id sends a new Add("0") instead of a Boolean.
                setShowDialog(Add("0"))
            }

        }
    }

}
