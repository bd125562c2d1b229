package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt

import com.tordanor.android.base_ui.compose.CoilLoader

internal class StbNoContentDefaultContent(
    private val withNoContentRequester: Boolean,
    private val changed: Int,
    private val default: Int,
) : (Composer?, Int) -> Unit {
    // Recomposes the placeholder with the flags captured at the first call; the passed flags are not used.
    override fun invoke(
        composer: Composer?,
        flags: Int,
    ) {
        // As with the language item, the low bit is forced on so the restarted placeholder is not
        // skipped.
        CoilLoader.StbNoContentDefault(
            withNoContentRequester,
            composer,
            EffectsKt.updateChangedFlags(changed or 1),
            default,
        )
    }
}
