package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.MutableState


import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners.StbBannerButtonsParamsDto

// Shared by two callbacks: 0 stores the entered name and hides the keyboard,
// any other id looks up the focus values for the given item id.
internal class StbCreateProfileKeyboardHiddenAction(
    val profileNameString: MutableState<Any?>,
    val isShowKeyboard: MutableState<Any?>,
    val classId: Int,
) : (Any?) -> Unit {
    /**
     * With classId 0, param must be a String. Otherwise param must be an Int and profileNameString
     * must hold a StbBannerButtonsParamsDto, or the casts throw.
     */
    override fun invoke(param: Any?) {
        when (classId) {
            0 -> {
                profileNameString.value = (param as String).removeWhitespaces()
                isShowKeyboard.value = false
            }
            else -> {
                (profileNameString.value as StbBannerButtonsParamsDto).idsMap[param as Int]?.let {
                    // An id missing from the map leaves isShowKeyboard unchanged.
                    isShowKeyboard.value = it as FocusItemValues
                }
            }
        }
    }
}
