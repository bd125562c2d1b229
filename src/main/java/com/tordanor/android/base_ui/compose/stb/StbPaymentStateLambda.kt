package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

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
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            0 -> StbPaymentState(
                modifierPayment,
                purchaseInfo,
                isFree,
            )
            else -> MobilePaymentState(
                modifierPayment,
                purchaseInfo,
                isFree,
            )
        }
    }
}
