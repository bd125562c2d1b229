/*
 * Picks the shifted or plain Thai alphabet by the isCapsLock value fixed at construction. It
 * stores the result in the shared alphabet state, where every reader of that state sees it.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.common.AlphabetHelperKt.thaiAlphabet
import com.tordanor.android.base_ui.common.AlphabetHelperKt.thaiShiftedAlphabet

class ThaiAlphabetUpdate(
    private val isCapsLock: Boolean,
    private val alphabet: MutableState<LinkedHashMap<String, String>>,
) {
    suspend operator fun invoke() {
        alphabet.value = (if (isCapsLock) thaiShiftedAlphabet else thaiAlphabet) as LinkedHashMap<String, String>
    }
}
