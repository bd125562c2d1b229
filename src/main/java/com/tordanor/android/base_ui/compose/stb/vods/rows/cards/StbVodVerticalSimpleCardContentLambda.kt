/*
 * Composable function object that fixes eleven arguments for StbVodVerticalSimpleCardContent and
 * calls it when invoked; the arguments include a modifier and a nested composable slot.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

class StbVodVerticalSimpleCardContentLambda(
    private val logoUrl: String,
    private val name: String,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val modifier: Modifier,
    private val specialProvider: @Composable () -> Unit,
    private val isBlocked: Boolean,
    private val length: String?,
    private val position: Long?,
    private val isStub: Boolean,
    private val size: Long,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        StbVodVerticalSimpleCardContent(
            logoUrl,
            name,
            purchaseInfo,
            isFree,
            modifier,
            specialProvider,
            isBlocked,
            length,
            position,
            isStub,
            size,
        )
    }
}
