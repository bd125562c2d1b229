/*
 * Supplies the body of a box-scoped composable for a clicked EPG program, chosen by variant: a
 * centred payment dialog built from the clicked channel, or the locked-channel content. Each
 * branch first uses the changed bits and the composer to decide whether it may skip. It then
 * caches its callbacks in keyed replaceable groups through rememberedValue, so the same objects
 * survive recomposition. Closing goes through DismissClickedDialog, which clears both the clicked
 * program and the dialog item.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.`NavHostKt$NavHost$11` as NavHostLambda
import com.tordanor.android.base_ui.compose.mobile.CrutchDialogController
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.epg_ui.presentation.mobile.environments.ClickedProgramDto
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper

// Variant 0 shows the payment dialog, any other variant the locked channel content.
class ClickedDialogBoxContent(
    private val clickedValue: ClickedProgramDto,
    private val clickHelper: GridClickHelper,
    private val dialogCrutchHelper: CrutchDialogController,
    private val variant: Int
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer, i: Int) {
        when (variant) {
            0 -> {
                var changed = i
                // Bits 1..3 of i describe boxScope; if all are zero its state is unknown, so the
                // composer is asked and 0b100 (different) or 0b010 (same) is filled in.
                if (i and 0b1110 == 0) changed = i or if (composer.changed(boxScope)) 0b100 else 0b010
                // For example, i = 0b10000 with an unchanged scope gives 0b10010 = 0x12, so the
                // group is skipped when the composer is skipping, while i = 0 gives 0b010 and the
                // body runs.
                if (changed and 0x5b == 0x12 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val epgItem = clickedValue.epgItem
                    val paymentDialogModel = PopupDto(
                        title = epgItem.tvChannel.name ?: "",
                        subscriptions = epgItem.tvChannel.channel.priceSettings,
                        notes = false,
                        subscriptionsStr = true,
                        channelId = epgItem.tvChannel.id,
                        channelExternal = epgItem.tvChannel.externalId
                    )
                    val dialogFrameModifier = boxScope.align(Modifier, Alignment.Center)
                    // The callback is created only on the first pass through this keyed group and
                    // reused afterwards, so it keeps the helpers captured at that time.
                    composer.startReplaceableGroup(-837153226)
                    var onCloseDialog = composer.rememberedValue()
                    if (onCloseDialog == Composer.Empty) {
                        onCloseDialog = DismissClickedDialog(dialogCrutchHelper, clickHelper, 2)
                        composer.updateRememberedValue(onCloseDialog)
                    }
                    composer.endReplaceableGroup()
                    MobilePaymentDialogLikeComposable(
                        model = paymentDialogModel,
                        onCloseDialog = onCloseDialog as Function0<Unit>,
                        modifier = dialogFrameModifier,
                        composer = composer,
                        changed = 48
                    )
                }
            }

            else -> {
                // This branch never reads boxScope, so i is tested directly: i = 16 masks to 0x10
                // and skips when the composer is skipping.
                if (i and 0x51 == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val channelId = clickedValue.epgItem.tvChannel.id
                    composer.startReplaceableGroup(-837152200)
                    var onButtonResume = composer.rememberedValue()
                    if (onButtonResume == Composer.Empty) {
                        // Built once with 26 and both helpers, then cast to a one-argument
                        // function and passed as requestUnlocking.
                        onButtonResume = NavHostLambda(26, clickHelper, dialogCrutchHelper)
                        composer.updateRememberedValue(onButtonResume)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-837151892)
                    var onCloseDialog = composer.rememberedValue()
                    if (onCloseDialog == Composer.Empty) {
                        onCloseDialog = DismissClickedDialog(dialogCrutchHelper, clickHelper, 3)
                        composer.updateRememberedValue(onCloseDialog)
                    }
                    composer.endReplaceableGroup()

                    // Channel number 5 and name "News" give "5. News"; a null name keeps only the
                    // number, dot and space.
                    val lockTitle = "${clickedValue.epgItem.tvChannel.channel.channelNumber}. ${clickedValue.epgItem.tvChannel.name ?: ""}"

                    MobileLockedComponentContent(
                        channelId = channelId,
                        contentUnderBlur = onCloseDialog as Function0<Unit>,
                        requestUnlocking = onButtonResume as Function1<Any?, Unit>,
                        lockTitle = lockTitle,
                        composer = composer,
                        changed = 3456,
                    )
                }
            }
        }
    }
}
