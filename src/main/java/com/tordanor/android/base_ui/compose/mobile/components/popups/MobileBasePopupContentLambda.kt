/*
 * Adapts the popup content composables to a (Composer, Int) function, so they can be called back
 * later with the arguments captured here. Variant 0 renders MobileBasePopupContent and every other
 * value renders MobileBasePopupContentFixedSWidth, both with identical arguments. The Int passed
 * to invoke is not used.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class MobileBasePopupContentLambda(
    private val variant: Int,
    private val modifier: Modifier,
    private val title: String,
    private val message: String,
    private val negativeClick: () -> Unit,
    private val positiveClick: () -> Unit,
    private val okRes: Int,
    private val cancelRes: Int,
    private val updateShowState: (Boolean) -> Unit,
    private val changed: Int,
    private val default: Int
): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        when (variant) {
            // Only exactly 0 picks this branch; for example, variant 1 or 3 falls to the else
            // branch.
            0 ->
                MobileBasePopupContent(
                    modifier,
                    title,
                    message,
                    negativeClick,
                    positiveClick,
                    okRes,
                    cancelRes,
                    updateShowState,
                    composer,
                    updateChangedFlags(changed or 1),
                    default
                )
            else ->
                MobileBasePopupContentFixedSWidth(
                    modifier,
                    title,
                    message,
                    negativeClick,
                    positiveClick,
                    okRes,
                    cancelRes,
                    updateShowState,
                    composer,
                    updateChangedFlags(changed or 1),
                    default
                )
        }
}
