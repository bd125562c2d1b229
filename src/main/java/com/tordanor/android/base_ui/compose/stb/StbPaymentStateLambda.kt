package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import coil.util._Bitmaps
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.CoilLoader

/**
 * Recomposition body for the payment state: [classId] 0 draws the STB variant,
 * any other value the mobile one.
 */
class StbPaymentStateLambda(
    private val modifierPayment: Modifier,
    private val purchaseInfo: PurchaseInfo?,
    private val isFree: Boolean,
    private val changed: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (classId) {
            // Bit 0 is forced on in the stored changed flags so the body recomposes rather than
            // skips. The incoming changedFlags are ignored.
            0 -> CoilLoader.StbPaymentState(
                modifierPayment,
                purchaseInfo,
                isFree,
                composer,
                updateChangedFlags(changed or 1),
            )
            else -> _Bitmaps.MobilePaymentState(
                modifierPayment,
                purchaseInfo,
                isFree,
                composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
