/*
 * Draws one item of a horizontal row as a TV Card whose look follows a per-item state controller.
 * Each call remembers an interaction source and passes it to rememberedRowItemStateController,
 * together with the item, its index and the callbacks held by this class. The controller's
 * focus-visible and selected states are then exposed as lambdas. The Card and
 * StbBaseHorizontalFakeRowItemContent share that same interaction source, so focus events seen by
 * the card also reach the controller and the content. Partner product items get no focused border
 * and a transparent container.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.Glow

import coil.util.DrawableUtils
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.stb.getDefaultFocusedCardBorder
import com.tordanor.android.base_ui.compose.stb.horizontal_row.BaseHorizontalRowItemStyledEvent
import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseHorizontalFakeRowItemContent

import kotlin.reflect.KFunction

/**
 * Holds the row-wide settings once, so that invoke can be passed wherever a composable (item,
 * index) content function is expected. globalIdentityKey and componentStateProperty are only
 * forwarded to the controller.
 */
@Suppress("FunctionName")
class StbBaseMinaListFakeRowContentItem(
    private val componentStateProperty: KFunction<*>,
    private val selectedItemSharedLambda: (BaseIdEntity) -> Boolean?,
    private val previewContent: (Modifier, BaseIdEntity, Animatable<Float, AnimationVector1D>, MutableInteractionSource, () -> Boolean, Int?) -> Unit,
    private val click: (BaseIdEntity) -> Unit,
    private val isSelectedStateEnable: Boolean,
    private val isRowScrollingActive: () -> Boolean,
    private val globalIdentityKey: Int,
    private val cornerRadius: Float,
    private val contentItem: @Composable (BaseHorizontalRowItemStyledEvent, () -> Boolean, BaseIdEntity, () -> Boolean, Int, MutableInteractionSource) -> Unit
) : @Composable (BaseIdEntity, Int) -> Unit {

    @Composable
    override fun invoke(item: BaseIdEntity, itemIndex: Int) {
        // Remembered per item slot, so the same source survives recomposition. A fresh source on
        // each pass would give the Card and the controller different sources.
        val interactionSource = remember { MutableInteractionSource() }

        val rowItemStateController = DrawableUtils.rememberedRowItemStateController(
            interactionSource,
            componentStateProperty,
            itemIndex,
            selectedItemSharedLambda,
            item,
            previewContent,
            click,
            isSelectedStateEnable,
            isRowScrollingActive,
            globalIdentityKey
        )

        // Keyless remember keeps one lambda per slot. Because .value is read only when the lambda
        // is called, the state read happens in the caller, so a change in focus or selection need
        // not recompose this function.
        val isFocusVisible = remember { { rowItemStateController.isFocusVisible.value } }
        val isSelected = remember { { rowItemStateController.isSelected.value } }
        // Built once from cornerRadius (for example, 8f gives an 8.dp rounded rectangle). The same
        // shape is used for the card outline and for the default focused border.
        val contentShape = remember { RoundedCornerShape(cornerRadius.dp) }

        val isPartnerProduct = item is PartnerProductItem
        // A PartnerProductItem gets Border.None and Color.Transparent. Every other BaseIdEntity
        // gets the default focused border drawn in contentShape and the app's material surface
        // colour.
        val focusedBorder = if (isPartnerProduct) Border.None else getDefaultFocusedCardBorder(contentShape)
        val containerColor = if (isPartnerProduct) Color.Transparent else getStbAppColors().material.surface

        // onClick is a remembered no-op, which keeps the lambda stable across recompositions;
        // click is handed to the controller instead. Border.None and Glow.None cover the unfocused
        // state and Glow.None the focused one, so focusedBorder is the only visual change on
        // focus.
        Card(
            onClick = remember { {} },
            shape = CardDefaults.shape(contentShape),
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .focusable(enabled = false, interactionSource = interactionSource),
            colors = CardDefaults.colors(
                containerColor = containerColor,
            ),
            border = CardDefaults.border(
                Border.None,
                focusedBorder
            ),
            glow = CardDefaults.glow(Glow.None, Glow.None),
            interactionSource = interactionSource
        ) {
            // isRowScrollingActive is passed as rowIsFrozen. isSelected and isFocusVisible are
            // passed as the remembered lambdas, so the content reads the controller state itself.
            StbBaseHorizontalFakeRowItemContent(
                rowIsFrozen = isRowScrollingActive,
                rowItemStateController = rowItemStateController,
                contentItem = contentItem,
                item = item,
                isSelected = isSelected,
                itemIndex = itemIndex,
                isFocusVisible = isFocusVisible,
                interactionSource = interactionSource
            )
        }
    }
}
