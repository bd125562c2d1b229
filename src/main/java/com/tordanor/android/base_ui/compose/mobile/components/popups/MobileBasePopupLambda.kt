/*
 * Wraps a MobileBasePopup call as a (Composer, Int) function that keeps its callbacks, texts,
 * resource ids, dismiss flag and Compose flags, so the popup can be composed again with the same
 * inputs. The Int given to invoke is ignored.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class MobileBasePopupLambda(
    private val positiveClick: () -> Unit,
    private val negativeClick: (() -> Unit)?,
    private val title: String,
    private val message: String,
    private val okRes: Int,
    private val cancelRes: Int,
    private val isDismissAllowed: Boolean,
    private val changed: Int,
    private val default: Int
): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        MobileBasePopup(
            positiveClick,
            negativeClick,
            title,
            message,
            okRes,
            cancelRes,
            isDismissAllowed,
            composer,
            updateChangedFlags(changed or 1),
            default
        )

}
