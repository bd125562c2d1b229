/*
 * Holds the fixed composable slots of the home rows as object fields, so the same lambda instances
 * are reused on every composition. Three shared bodies back most fields: one draws nothing, one
 * draws the preview of the given item and one draws no card. The continue-watching card and the
 * banner dot are the only fields with bodies of their own.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalContinueCard
import kotlin.reflect.KFunction

/** The home rows' slots that take nothing from their row: previews (drawn by the engine's preview) and the fixed cards. */
internal object ComposableSingletonsStbMainScreenVerticalGridKt {
    /**
     * Ignores all four arguments and draws nothing.
     */
    private val noPreview: @Composable (BaseIdEntity, (Any?) -> Any?, KFunction<*>, KFunction<*>) -> Unit = { _, _, _, _ -> }
    /**
     * Uses only the item; the key callback and both function references are ignored.
     */
    private val vodPreview: @Composable (BaseIdEntity, (Any?) -> Any?, KFunction<*>, KFunction<*>) -> Unit = { item, _, _, _ ->
        StbMainScreenPreview(item)
    }
    /**
     * Draws nothing, whatever card arguments it gets.
     */
    private val noCard: @Composable (BaseNameEntity, () -> Boolean, Int, () -> Boolean, () -> Boolean, MutableInteractionSource) -> Unit =
        { _, _, _, _, _, _ -> }

    /**
     * Several fields share these instances, so changing one shared body changes every field that
     * points to it.
     */
    val lambda_1 = vodPreview
    /**
     * Always sized as a continue-watching card for the current screen height, whatever the row's
     * own type; only the item and its focus are used.
     */
    val lambda_2: @Composable (BaseNameEntity, () -> Boolean, Int, () -> Boolean, () -> Boolean, MutableInteractionSource) -> Unit =
        { item, isFocused, _, _, _, _ ->
            StbVodVerticalContinueCard(item, isFocused, getStbCardSizeByType(SourceDataType.VodContinueWatchingType, LocalConfiguration.current.screenHeightDp))
        }
    val lambda_3 = noPreview
    val lambda_4 = noPreview
    val lambda_5 = vodPreview
    val lambda_6 = vodPreview
    val lambda_7 = noPreview
    val lambda_8 = vodPreview
    val lambda_9 = noPreview

    /** A banner's dot under the banner preview: in the focus colour while it has the focus, lit while its banner is the one shown (selected). */
    val lambda_10: @Composable (BaseNameEntity, () -> Boolean, Int, () -> Boolean, () -> Boolean, MutableInteractionSource) -> Unit =
        { _, isFocused, _, isSelected, _, _ ->
            Box(Modifier.fillMaxSize().background(
                if (isFocused()) getStbAppColors().material.primary
                else if (isSelected()) getStbAppColors().material.onSurface else getStbAppColors().material.onSurfaceVariant, CircleShape))
        }
    val lambda_11 = noPreview
    val lambda_12 = noPreview
    /**
     * The only field that uses the empty card body.
     */
    val lambda_13 = noCard
}
