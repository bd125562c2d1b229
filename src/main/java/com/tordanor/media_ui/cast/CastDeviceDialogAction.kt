/*
 * Performs one of three actions selected by classId, taking every constructor value as Any? and
 * casting it inside the branch, so each parameter's meaning depends on the id and a wrong type
 * throws ClassCastException on invoke. Id 0 hands the item, device and handler to the cast view
 * model, switches visibility to the Chromecast block, runs the activity callback, stops local
 * playback and hides the dialog. Id 1 checks two text entries and sets a confirm flag, and any
 * other id deletes one character of a verification code and pushes it to the keyboard controller.
 */
package com.tordanor.media_ui.cast

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType.VerificationCode
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.media_ui.compose.MediaAction.Stop
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerVisibilityController
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState.ChromecastBlockView
import java.util.regex.Pattern

class CastDeviceDialogAction (
    cast_view_model: Any?,
    value_item: Any?,
    target_device: Any?,
    player_state_handler: Any?,
    visibility_controller: Any?,
    show_chrome_cast_activity: Any?,
    set_show_dialog: Any?,
    class_id: Int,
) : () -> Unit{



    val classId = class_id
    val castViewModel = cast_view_model
    val valueItem = value_item
    val targetDevice = target_device
    val playerStateHandler = player_state_handler
    val visibilityController = visibility_controller
    val showChromeCastActivity = show_chrome_cast_activity
    val setShowDialog = set_show_dialog

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        when (classId){
            0->{
                // The handler is kept in a local so the same instance goes to setData and later
                // receives the Stop action.
                val handler = playerStateHandler as MobilePlayerStateHandler
                (castViewModel as CastViewModel).setData(valueItem as PlayerItem?, targetDevice as Device, handler)
                (visibilityController as MobilePlayerVisibilityController).updateState(ChromecastBlockView)
                (showChromeCastActivity as () -> Unit)()
                handler.doMediaAction(Stop)
                (setShowDialog as (Boolean) -> Unit)(false)
            }
            1->{
                // Validates the entered value against the pattern and its confirmation,
                // then enables the confirm action only when both are filled and valid
                val formatError = targetDevice as MutableState<Boolean>
                val firstEntry = valueItem as MutableState<String>
                // An empty entry is never flagged; only a nonempty first entry that the pattern
                // rejects sets formatError to true.
                formatError.value = firstEntry.value.length > 0 &&
                    !(castViewModel as Pattern).matcher(firstEntry.value).matches()
                val mismatchError = visibilityController as MutableState<Boolean>
                val secondEntry = playerStateHandler as MutableState<String>
                // With a first entry of "1234" and a second of "123", mismatchError becomes true,
                // so the confirm flag below is false; an empty second entry never counts as a
                // mismatch but still keeps the flag false.
                mismatchError.value = secondEntry.value.length > 0 && secondEntry.value != firstEntry.value
                (setShowDialog as MutableState<Boolean>).value = !formatError.value &&
                    !mismatchError.value &&
                    firstEntry.value.length > 0 &&
                    secondEntry.value.length > 0 &&
                    !(showChromeCastActivity as MutableState<Boolean>).value
            }
            else->{
                // Removes the last character of the verification code
                val code = targetDevice as MutableState<String>
                // dropLast on an empty string returns an empty string, so deleting from an empty
                // code leaves it empty; the flag below then stays false because it requires a
                // nonempty code and the three other booleans all false.
                code.value = code.value.dropLast(1)
                (setShowDialog as MutableState<Boolean>).value = !(playerStateHandler as MutableState<Boolean>).value &&
                    code.value.length > 0 &&
                    !(visibilityController as MutableState<Boolean>).value &&
                    !(showChromeCastActivity as MutableState<Boolean>).value
                (castViewModel as StbKeyboardController).updateFieldData(code.value, valueItem as VerificationCode)
            }
        }
    }
}
