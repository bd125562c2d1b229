/*
 * Captures a click handler, label text, a loading flag and a FocusRequester. On each invocation it
 * hands them unchanged, in that order, to CoilLoader.StbSettingsLanguageItem; composer and num are
 * not forwarded.
 */
package com.tordanor.media_ui.cast

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.CoilLoader
import kotlin.jvm.internal.Lambda

class DeviceItemLanguage(private val onClick: () -> Unit, private val text: String, private val loading: Boolean, private val focusRequester: FocusRequester) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        CoilLoader.StbSettingsLanguageItem(onClick, text, loading, focusRequester)
    }
}
