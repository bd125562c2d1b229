/*
 * Renders a single entry of a horizontal row. It looks up the entity at the given index, creates a
 * per-item interaction source and state controller, and then draws the item either inside a TV
 * Material Card or inside a plain Box that scales up on focus. Both branches hand the same
 * controller, interaction source and focus and selection readers to
 * StbBaseHorizontalFakeRowCardContent, which composes the scroll listener and the caller's
 * content. Focus and selection come from the controller's isFocusVisible and isSelected states,
 * and they are passed on as remembered lambdas so the content reads them only when it calls them.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.focusable
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Glow
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.stb.getDefaultFocusedCardBorder
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.StbDpadScales
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlin.reflect.KFunction1

/**
 * globalIdentityKey, componentStateProperty and the callbacks go only to the controller;
 * innerLeftPaddingDp matters only in the Card branch, where it becomes the corner radius.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun StbBaseHorizontalFakeRowItems(
    content: List<BaseIdEntity>,
    componentStateProperty: KFunction1<@ParameterName(name = "isFocusedOrSelected") Boolean, Unit>,
    selectedItemSharedLambda: (id: String) -> Boolean?,
    previewContent: StbBaseHorizontalPreviewItemCard?,
    click: (id: String) -> Unit,
    isSelectedStateEnable: Boolean,
    isRowScrollingActive: () -> Boolean,
    globalIdentityKey: Int,
    useCard: Boolean,
    innerLeftPaddingDp: Dp,
    contentItem: StbBaseHorizontalFakeItemContent,
    index: Int
) {
    // Throws if index is outside content; StbBaseHorizontalFakeRowItemsScope only passes indices
    // below content.size.
    val item = content[index]
    // Keying by the item id ties the remembered interaction source, controller and readers to the
    // entity rather than the slot, so when a different entity lands at this index they are created
    // anew instead of reused.
    key(item.id) {
        val boxInteractionSource = remember { MutableInteractionSource() }
        // Gets the same interaction source that the Card or Box path uses below, so the controller
        // and the visual container share one source of interactions.
        val controller = rememberedRowItemStateController(
            interactionSource = boxInteractionSource,
            componentStateProperty = componentStateProperty,
            index = index,
            selectedItemSharedLambda = selectedItemSharedLambda,
            item = item,
            previewContent = previewContent,
            click = click,
            isSelectedStateEnable = isSelectedStateEnable,
            isRowScrollingActive = isRowScrollingActive,
            globalIdentityKey = globalIdentityKey
        )


        // Each branch makes its own remember calls, so if useCard flips, that branch's readers,
        // shape and animation state are created afresh.
        if (useCard) {
            // Remembered without keys, so the same lambda instances are passed on every
            // recomposition; they read the controller's state only when called.
            val isSelectedLambda = remember { { controller.isSelected.value } }
            val isFocusedLambda = remember { { controller.isFocusVisible.value } }
            // The corner radius is fixed at first composition; a later change to
            // innerLeftPaddingDp does not reshape the card until the item key changes.
            val shape = remember { RoundedCornerShape(innerLeftPaddingDp) }
            // onClick is an empty remembered lambda and the focusable modifier is disabled; the
            // shared interaction source goes to both the modifier and the Card. The border is
            // drawn only when focused, and glow is off in both states.
            Card(
                onClick = remember { {} },
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .focusable(enabled = false, interactionSource = boxInteractionSource),
                shape = CardDefaults.shape(shape),
                colors = CardDefaults.colors(containerColor = getStbAppColors().material.surface),
                border = CardDefaults.border(
                    border = Border.None,
                    focusedBorder = getDefaultFocusedCardBorder(shape)
                ),
                glow = CardDefaults.glow(Glow.None, Glow.None),
                interactionSource = boxInteractionSource
            ) {
                StbBaseHorizontalFakeRowCardContent(
                    isRowScrollingActive = isRowScrollingActive,
                    controller = controller,
                    contentItem = contentItem,
                    item = item,
                    isFocusedLambda = isFocusedLambda,
                    index = index,
                    isSelectedLambda = isSelectedLambda,
                    boxInteractionSource = boxInteractionSource
                )
            }
        } else {
            // derivedStateOf wraps each controller flag, so the readers below trigger
            // recomposition only when the Boolean result actually changes.
            val isFocusedState = remember { derivedStateOf { controller.isFocusVisible.value } }
            val isSelectedState = remember { derivedStateOf { controller.isSelected.value } }
            val isFocusedFun: () -> Boolean = remember { { isFocusedState.value } }
            // Supplies the focused and default targets for the scale animation; remembered so the
            // same pair is used on every recomposition.
            val itemFocusedScale = remember { StbDpadScales(1.1f, 1.0f) }
            val isSelectedFun: () -> Boolean = remember { { isSelectedState.value } }

            // Reading isFocusedState here recomposes the item when focus changes, and the scale
            // then animates toward the new target instead of jumping.
            val scale by animateFloatAsState(
                targetValue = if (isFocusedState.value) itemFocusedScale.focused else itemFocusedScale.default,
                label = ""
            )

            // The scale is applied in graphicsLayer, so it changes drawing but not measured size,
            // and a scaled item can overlap its neighbours. For zIndex, a focused item at index 3
            // gets 103 while its unfocused neighbours get 2 and 4.
            Box(
                modifier =
                Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .graphicsLayer { scaleX = scale; scaleY = scale }
                    // The focused item is drawn above its neighbours
                    .zIndex(if (isFocusedState.value) index + 100.0f else index + 0.0f)
                    .then(Modifier),
                contentAlignment = Alignment.TopStart,
            ) {
                // isRowScrollingActive is passed positionally as the first parameter; the other
                // arguments match the Card branch except that the derived-state readers replace
                // the plain ones.
                StbBaseHorizontalFakeRowCardContent(
                    isRowScrollingActive,
                    controller = controller,
                    contentItem = contentItem,
                    item = item,
                    isFocusedLambda = isFocusedFun,
                    index = index,
                    isSelectedLambda = isSelectedFun,
                    boxInteractionSource = boxInteractionSource
                )
            }
        }
    }
}
