/*
 * Wraps an icon composable in one of several content settings, chosen by classId. Ids 1 and 3
 * apply the subtitle1 or body2 style from LocalTypography. Ids 2 and 4 provide high or medium
 * LocalContentAlpha and then nest a new instance with id 1 or 3, so 2 yields high alpha with
 * subtitle1 and 4 yields medium alpha with body2. Id 0 calls the icon unchanged, and any other id
 * emits a layout node that holds the icon as its child.
 */
package com.tordanor.media_ui.cast

import androidx.camera.core.impl.`Config$_CC`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material.ContentAlphaKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import coil.decode.DecodeUtils
import coil.util._Calls
import kotlinx.coroutines.flow.FlowKt
import unnamed.`StbVodComponentsKt$$ExternalSyntheticOutline0`

// classId selects how the wrapped icon content is emitted
class ChromeCastDeviceDialogLambda3Item(val icon: Function2<Composer, Int, Unit>, val classId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // Skips only when the masked bits equal 2 and the composer is skipping; for
                // example, changed = 2 skips while changed = 3 runs the body. The last branch
                // masks with 3 instead of 0b1011.
                if ((changed and 0b1011) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                icon.invoke(composer, 0)
            }
            1 -> {
                if ((changed and 0b1011) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                TextKt.ProvideTextStyle(composer.consume(TypographyKt.LocalTypography).subtitle1, icon, composer, 0)
            }
            2 -> {
                if ((changed and 0b1011) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                _Calls.CompositionLocalProvider(
                    ContentAlphaKt.LocalContentAlpha.provides(DecodeUtils.getHigh(composer)),
                    FlowKt.composableLambda(composer, 770166432, ChromeCastDeviceDialogLambda3Item(icon, 1)),
                    composer,
                    48
                )
            }
            3 -> {
                if ((changed and 0b1011) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                TextKt.ProvideTextStyle(composer.consume(TypographyKt.LocalTypography).body2, icon, composer, 0)
            }
            4 -> {
                if ((changed and 0b1011) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                _Calls.CompositionLocalProvider(
                    ContentAlphaKt.LocalContentAlpha.provides(DecodeUtils.getMedium(composer)),
                    FlowKt.composableLambda(composer, 2115920639, ChromeCastDeviceDialogLambda3Item(icon, 3)),
                    composer,
                    48
                )
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // a Box with layout id "Container" that propagates min constraints to the icon
                val modifier = LayoutKt.layoutId(Modifier, "Container")
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(733328855)
                val policy = BoxKt.rememberBoxMeasurePolicy(Alignment.TopStart, true, impl)
                impl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val constructor = ComposeUiNode.Constructor
                val materializer = LayoutKt.modifierMaterializerOf(modifier)
                // Stops with invalidApplier, then a NullPointerException, when the composer's
                // applier is not an Applier.
                if (impl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                    throw NullPointerException()
                }
                impl.startReusableNode()
                // A fresh node is created while inserting; otherwise the existing node at this
                // position is reused.
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                FlowKt.set_impl(impl, policy, ComposeUiNode.SetMeasurePolicy)
                FlowKt.set_impl(impl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on first insertion or when it differs from the
                // remembered value, so an unchanged hash causes no update.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(impl, materializer, impl, 0, 2058660585)
                // Running the icon here, between the node start and the end calls, makes it emit
                // into this node.
                icon.invoke(impl, 0)
                // These four ends must stay balanced with the starts above; only end(true) closes
                // a node, so adding or dropping a start requires a matching end.
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
            }
        }
    }
}
