/*
 * Stores every argument of one of two row composables so that the call can be replayed later with
 * a Composer and a changed mask. The constructor used decides which composable is called. The one
 * taking a Modifier sets classId 0 and targets StbBaseMinaListFakeRowContent_eWTbjVg. The one
 * taking a String sets classId 1 and targets StbBaseMinaListFakeFocusableRow_fHi5q4g. Both
 * constructors store the modifier argument in a single Any field, which invoke casts back
 * according to classId. On each replay the saved masks are passed back, with the first mask marked
 * so that the body is forced to run.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.horizontal_row.BaseHorizontalRowItemStyledEvent

import kotlin.reflect.KFunction

import okio.Utf8

@Suppress("FunctionName")
class StbBaseMinaListFakeRowContentLambda : (Composer, Int) -> Unit {
    /**
     * Set only by the constructors, to 0 or 1. In invoke, any value other than 0 takes the
     * String-modifier branch.
     */
    private val classId: Int
    private val items: ListDto
    private val contentItem: @Composable (BaseHorizontalRowItemStyledEvent, () -> Boolean, BaseIdEntity, () -> Boolean, Int, MutableInteractionSource) -> Unit
    private val state: MinaListState
    private val height: Float
    /**
     * Holds a Modifier when classId is 0 and a String when classId is 1. The casts in invoke
     * depend on this pairing, so storing anything else here would throw ClassCastException on
     * replay.
     */
    private val modifier: Any
    private val componentStateProperty: KFunction<*>
    private val selectedItemSharedLambda: (BaseIdEntity) -> Boolean?
    private val previewContent: (Modifier, BaseIdEntity, Animatable<Float, AnimationVector1D>, MutableInteractionSource, () -> Boolean, Int?) -> Unit
    private val click: (BaseIdEntity) -> Unit
    private val isNeedCentered: Boolean
    private val useCard: Boolean
    private val useDefaultHorizontalParentPadding: Boolean
    private val isSelectedStateEnable: Boolean
    private val width: Float
    private val endPadding: Float
    private val dimensions: MinaListPxDimensions
    /**
     * Masks captured from the original call. On replay, defaultFlags is passed as it is, while
     * changedFlags and changedFlags1 go through updateChangedFlags.
     */
    private val changedFlags: Int
    private val changedFlags1: Int
    private val defaultFlags: Int

    /**
     * Overload for the focusable row. Here modifier is a String placed fifth, right after height.
     */
    constructor(
        items: ListDto,
        contentItem: @Composable (BaseHorizontalRowItemStyledEvent, () -> Boolean, BaseIdEntity, () -> Boolean, Int, MutableInteractionSource) -> Unit,
        state: MinaListState,
        height: Float,
        modifier: String,
        componentStateProperty: KFunction<*>,
        selectedItemSharedLambda: (BaseIdEntity) -> Boolean?,
        previewContent: (Modifier, BaseIdEntity, Animatable<Float, AnimationVector1D>, MutableInteractionSource, () -> Boolean, Int?) -> Unit,
        click: (BaseIdEntity) -> Unit,
        isNeedCentered: Boolean,
        useCard: Boolean,
        useDefaultHorizontalParentPadding: Boolean,
        isSelectedStateEnable: Boolean,
        width: Float,
        endPadding: Float,
        dimensions: MinaListPxDimensions,
        changedFlags: Int,
        changedFlags1: Int,
        defaultFlags: Int
    ) {
        // Pairs this instance with the String-modifier branch of invoke.
        this.classId = 1
        this.items = items
        this.contentItem = contentItem
        this.state = state
        this.height = height
        this.modifier = modifier
        this.componentStateProperty = componentStateProperty
        this.selectedItemSharedLambda = selectedItemSharedLambda
        this.previewContent = previewContent
        this.click = click
        this.isNeedCentered = isNeedCentered
        this.useCard = useCard
        this.useDefaultHorizontalParentPadding = useDefaultHorizontalParentPadding
        this.isSelectedStateEnable = isSelectedStateEnable
        this.width = width
        this.endPadding = endPadding
        this.dimensions = dimensions
        this.changedFlags = changedFlags
        this.changedFlags1 = changedFlags1
        this.defaultFlags = defaultFlags
    }

    /**
     * Overload for the plain row content. Here modifier is a Modifier placed after dimensions, and
     * the different parameter type keeps the two overloads apart.
     */
    constructor(
        items: ListDto,
        contentItem: @Composable (BaseHorizontalRowItemStyledEvent, () -> Boolean, BaseIdEntity, () -> Boolean, Int, MutableInteractionSource) -> Unit,
        state: MinaListState,
        height: Float,
        componentStateProperty: KFunction<*>,
        selectedItemSharedLambda: (BaseIdEntity) -> Boolean?,
        previewContent: (Modifier, BaseIdEntity, Animatable<Float, AnimationVector1D>, MutableInteractionSource, () -> Boolean, Int?) -> Unit,
        click: (BaseIdEntity) -> Unit,
        isNeedCentered: Boolean,
        useCard: Boolean,
        useDefaultHorizontalParentPadding: Boolean,
        isSelectedStateEnable: Boolean,
        width: Float,
        endPadding: Float,
        dimensions: MinaListPxDimensions,
        modifier: Modifier,
        changedFlags: Int,
        changedFlags1: Int,
        defaultFlags: Int
    ) {
        // Pairs this instance with the Modifier branch of invoke.
        this.classId = 0
        this.items = items
        this.contentItem = contentItem
        this.state = state
        this.height = height
        this.componentStateProperty = componentStateProperty
        this.selectedItemSharedLambda = selectedItemSharedLambda
        this.previewContent = previewContent
        this.click = click
        this.isNeedCentered = isNeedCentered
        this.useCard = useCard
        this.useDefaultHorizontalParentPadding = useDefaultHorizontalParentPadding
        this.isSelectedStateEnable = isSelectedStateEnable
        this.width = width
        this.endPadding = endPadding
        this.dimensions = dimensions
        this.modifier = modifier
        this.changedFlags = changedFlags
        this.changedFlags1 = changedFlags1
        this.defaultFlags = defaultFlags
    }

    // Re-runs the row composable this instance was created for; classId selects which one
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Example: an instance built with a Modifier has classId 0, so the first branch runs and
        // the cast to Modifier succeeds. An instance built with a String has classId 1, falls to
        // else, and the modifier is cast to String.
        when (classId) {
            // changedFlags or 1 sets bit 0, which Compose reads as a request to run the body
            // rather than skip it when the arguments are unchanged. changedFlags1 is passed
            // without that bit.
            0 -> Utf8.StbBaseMinaListFakeRowContent_eWTbjVg(
                items,
                contentItem,
                state,
                height,
                componentStateProperty,
                selectedItemSharedLambda,
                previewContent,
                click,
                isNeedCentered,
                useCard,
                useDefaultHorizontalParentPadding,
                isSelectedStateEnable,
                width,
                endPadding,
                dimensions,
                modifier as Modifier,
                composer,
                updateChangedFlags(changedFlags or 1),
                updateChangedFlags(changedFlags1),
                defaultFlags
            )

            else -> Utf8.StbBaseMinaListFakeFocusableRow_fHi5q4g(
                items,
                contentItem,
                state,
                height,
                modifier as String,
                componentStateProperty,
                selectedItemSharedLambda,
                previewContent,
                click,
                isNeedCentered,
                useCard,
                useDefaultHorizontalParentPadding,
                isSelectedStateEnable,
                width,
                endPadding,
                dimensions,
                composer,
                updateChangedFlags(changedFlags or 1),
                updateChangedFlags(changedFlags1),
                defaultFlags
            )
        }
    }
}
