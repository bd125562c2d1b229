/*
 * Draws a continue-watching card's content inside a BoxWithConstraints: a cropped logo filling the
 * box, the payment state at the top start, and a bottom column with the title, a spacer and a
 * progress indicator. The box size in pixels and the logo URL produce a sized image URL, which is
 * remembered until any of them changes. The column node is emitted by hand, so its start and end
 * calls must stay paired and in order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import com.tordanor.android.base_ui.common.ViewGroupUtils
import coil.ImageLoaders
import coil.util._Bitmaps
import coil.util._Calls
import coil.util._Logs
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.FlowKt
import okio.Utf8
import unnamed.StbVodComponentsKtLayoutOutline

/**
 * externalPlaceHolder and isScrolling are handed on to the image component; the other fields feed
 * the payment state, the title and the progress indicator.
 */
class MobileVodContinueWatchingCardContentLambda1(
    val externalPlaceHolder: Function2<Composer, Int, Unit>,
    val isScrolling: () -> Boolean,
    val purchaseInfo: PurchaseInfo,
    val isFree: Boolean,
    val logoUrl: String?,
    val name: String,
    val length: String,
    val position: Long,
    val showSeasonEp: String,
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(
        boxScope: BoxWithConstraintsScope,
        composer: Composer,
        i: Int,
    ) {
        // Skip the content when the scope is unchanged and the composer allows skipping
        val dirty = if ((i and 0xe) == 0) i or (if (composer.changed(boxScope)) 4 else 2) else i
        // Worked case: an i of 0 with an unchanged scope gives dirty 2, and 2 and 0x5b is 2, not
        // 18, so the body runs. An i of 16 gives 18, which skips when the composer allows it.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val appDimens = _Logs.getAppDimens(composer)
        // maxHeight is in dp, so multiplying by density gives pixels; for example, 200dp at
        // density 2.5 gives 500f, which is passed on as 500.
        val rememberedMaxHeight = boxScope.maxHeight.value * appDimens.density
        val appDimens1 = _Logs.getAppDimens(composer)
        val rememberedMaxWidth = boxScope.maxWidth.value * appDimens1.density
        // The remembered value is keyed on the box size and the logo URL, so the URL is rebuilt
        // whenever any of them changes.
        composer.startReplaceableGroup(1536668503)
        // Plain or, rather than ||, makes all three changed calls run every time, so each key
        // keeps its own slot; short-circuiting would leave the later keys unrecorded after the
        // first change.
        val keysChanged = composer.changed(rememberedMaxHeight) or
            composer.changed(rememberedMaxWidth) or
            composer.changed(logoUrl)
        var remembered = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet, so the URL is also built on first
        // composition.
        if (keysChanged || remembered === Composer.Empty) {
            remembered = ViewGroupUtils.formUrlByViewSize(
                rememberedMaxHeight.toInt(),
                rememberedMaxWidth.toInt(),
                logoUrl ?: ""
            )
            composer.updateRememberedValue(remembered)
        }
        val fullUrl = remembered as String
        // Closes the group opened before the remembered lookup; the two calls must stay paired.
        composer.endReplaceableGroup()
        // The overlay modifier, built from background2 and the 8dp dimension, is passed to the
        // image component alongside isScrolling.
        val modifier = ImageLoaders.bottomCardOverlay_bw27NRU(
            ImageLoaders.getMobileAppColors(composer).dynamicColors.background2,
            _Logs.getAppDimens(composer).value8dp
        )
        Utf8.ImageCoilComponentScrollDepends(
            Modifier.fillMaxSize(1.0f),
            LogoUrlDto(fullUrl),
            ContentScale.Crop,
            null,
            externalPlaceHolder,
            false,
            modifier,
            isScrolling,
            composer,
            24966,
            40
        )
        _Bitmaps.MobilePaymentState(
            with(boxScope) { Modifier.align(Alignment.TopStart) }
                .padding(top = _Logs.getAppDimens(composer).value8dp),
            purchaseInfo,
            isFree,
            composer,
            0
        )
        val columnModifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth(1.0f)
            .padding(
                start = _Logs.getAppDimens(composer).value8dp,
                end = _Logs.getAppDimens(composer).value8dp,
                bottom = _Logs.getAppDimens(composer).value8dp
            )
        // Column with the title, a spacer and the progress indicator
        composer.startReplaceableGroup(-483455358)
        val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
        composer.startReplaceableGroup(-1323940314)
        val compoundKeyHash = composer.compoundKeyHash
        val map = composer.currentCompositionLocalMap
        val constructor = ComposeUiNode.Constructor
        val materializer = LayoutKt.modifierMaterializerOf(columnModifier)
        if (composer.applier !is Applier<*>) {
            EffectsKt.invalidApplier()
        }
        // An inserting composer creates a new node; otherwise the node already in the slot table
        // is reused.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        FlowKt.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
        FlowKt.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The compound key hash is written only when inserting or when it differs from the value
        // stored.
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            StbVodComponentsKtLayoutOutline.setCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
        }
        StbVodComponentsKtLayoutOutline.applyModifierMaterializer(
            0,
            materializer,
            SkippableUpdater<ComposeUiNode>(composer),
            composer,
            2058660585
        )
        // The column's children follow in order: the title with name, a 2dp spacer, then the
        // progress indicator fed with length, position and showSeasonEp.
        _Logs.TextTitle1B14Bold_BpUwfb0(0, 0, 0, 61, 0L, composer, null, null, name)
        OffsetKt.Spacer(Modifier.height(_Logs.getAppDimens(composer).value2dp), composer)
        _Calls.MobileCardProgressIndicator(length, position, Modifier, showSeasonEp, composer, 384, 0)
        // Closes the column node and the groups opened above; it must come after the last child.
        StbVodComponentsKtLayoutOutline.endLayoutNode(composer, false, true, false, false)
    }
}
