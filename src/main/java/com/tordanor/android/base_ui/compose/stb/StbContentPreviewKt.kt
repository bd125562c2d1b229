/*
 * Recomposes one of four composables from a single lambda class, and keeps the airing programme in
 * a state object up to date. Each public constructor stamps a fixed classId (0 to 3) and stores
 * its arguments in shared untyped slots, so a slot's meaning depends on which constructor filled
 * it. invoke switches on classId, casts the slots back to the types that constructor stored, and
 * forwards them to the matching composable. Branch 1 builds a Box-style layout node inline around
 * StbGridSelectedProvider instead of calling one composable. refreshSelectedProgramme is a
 * suspending loop that writes the current programme into a MutableState until its coroutine ends.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import com.tordanor.android.base_ui.common.ViewGroupUtils
import coil.util.DrawableUtils
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_core.Utils
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowKt
import org.jsoup.Jsoup
import unnamed.StbVodLayoutHelper

/**
 * The slots carry no types; the casts in invoke must match the argument order used by the
 * constructor that set classId, or they fail with ClassCastException.
 */
class StbBundleItemPreviewContentLambda private constructor(
    private val classId: Int,
    private val baseNameEntity: Any?,
    private val changed: Int,
    private val keyLambda: Any?,
    private val selectedFocusItem: Any?,
    private val sharedEvents: Any?,
    private val defaultChanged: Int,
    private val isNeedPaymentState: Boolean
) : Function2<Composer, Int, Unit> {

    /**
     * classId 3: keyLambda holds the view model, selectedFocusItem the function and sharedEvents
     * the player.
     */
    constructor(
        entity: BaseIdEntity,
        changed: Int,
        mediaViewModel: StbMediaViewModel,
        player: Exo2Player,
        function: KFunction<*>,
        isNeedPaymentState: Boolean,
        defaultChanged: Int
    ) : this(3, entity, changed, mediaViewModel, function, player, defaultChanged, isNeedPaymentState)

    /**
     * classId 0: the slots hold the arguments under their own names.
     */
    constructor(
        entity: BaseNameEntity,
        isNeedPaymentState: Boolean,
        keyLambda: Function1<*, *>,
        selectedFocusItem: KFunction<*>,
        sharedEvents: KFunction<*>,
        changed: Int,
        defaultChanged: Int
    ) : this(0, entity, changed, keyLambda, selectedFocusItem, sharedEvents, defaultChanged, isNeedPaymentState)

    /**
     * classId 1: keyLambda holds the listener, selectedFocusItem the focus requester and
     * sharedEvents the interaction source; changed and defaultChanged are later passed as plain
     * arguments to StbGridSelectedProvider.
     */
    constructor(
        listener: StbBaseListScreenStateListener,
        changed: Int,
        requester: FocusRequester,
        defaultChanged: Int,
        entity: BaseNameEntity,
        interactionSource: MutableInteractionSource,
        isNeedPaymentState: Boolean
    ) : this(1, entity, changed, listener, requester, interactionSource, defaultChanged, isNeedPaymentState)

    /**
     * classId 2: the three strings go into baseNameEntity, keyLambda and selectedFocusItem, and
     * the function goes into sharedEvents.
     */
    constructor(
        first: String,
        second: String,
        third: String,
        function: Function2<*, *, *>,
        isNeedPaymentState: Boolean,
        changed: Int,
        defaultChanged: Int
    ) : this(2, first, changed, second, third, function, defaultChanged, isNeedPaymentState)

    // Dispatches to the composable this restart lambda was created for.
    override fun invoke(composer: Composer, i: Int) {
        // Only classId 3 reaches the else branch from the public constructors, and that branch
        // alone ORs 1 into defaultChanged and passes changed through unchanged.
        when (classId) {
            0 -> Jsoup.StbBundleItemPreviewContent(
                baseNameEntity as BaseNameEntity,
                isNeedPaymentState,
                keyLambda as Function1<*, *>,
                selectedFocusItem as KFunction<*>,
                sharedEvents as KFunction<*>,
                composer,
                EffectsKt.updateChangedFlags(changed or 1),
                defaultChanged
            )
            1 -> {
                // Masking with 0xb keeps bits 0, 1 and 3; for example i = 2 gives 2, so a skipping
                // composer jumps to the group end, while i = 3 gives 3 and the layout is rebuilt.
                if ((i and 0xb) == 2) {
                    val skippingComposer = composer as ComposerImpl
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                val listener = keyLambda as StbBaseListScreenStateListener
                val requester = selectedFocusItem as FocusRequester
                // The entity is typed as BaseIdEntity only so that getId can be read for
                // StbGridSelectedProvider.
                val entity: BaseIdEntity = baseNameEntity as BaseNameEntity
                val interactionSource = sharedEvents as MutableInteractionSource
                val composerImpl = composer as ComposerImpl
                // Box layout holding the grid's selected-item provider
                composerImpl.startReplaceableGroup(733328855)
                val modifier = Modifier.Companion
                val measurePolicy: MeasurePolicy =
                    BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.TopStart, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                // The key hash and local map are read before the node is entered, so they describe
                // this position in the composition.
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap: PersistentCompositionLocalMap = composerImpl.currentCompositionLocalScope()
                val nodeFactory = ComposeUiNode.Constructor
                val materializer: ComposableLambdaImpl = LayoutKt.modifierMaterializerOf(modifier)
                // invalidApplier is called when the composer's applier is not an Applier.
                if (composerImpl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                // On first composition a new node is built from ComposeUiNode.Constructor; on
                // recomposition the existing node in this slot is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                // These two writes push the measure policy and the resolved composition locals
                // onto the node.
                FlowKt.set_impl(composerImpl, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                FlowKt.set_impl(composerImpl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only when the node is new or the remembered hash differs
                // from the current one.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    StbVodLayoutHelper.updateCompositeKeyHash(
                        compoundKeyHash,
                        composerImpl,
                        compoundKeyHash,
                        setCompositeKeyHash
                    )
                }
                // Applies the modifier materializer to the node before the children are composed.
                StbVodLayoutHelper.applyModifierMaterializer(
                    0,
                    materializer,
                    SkippableUpdater(composerImpl),
                    composerImpl,
                    2058660585
                )
                // The two false arguments and the fixed masks 196992 and 384 are passed unchanged
                // on every recomposition.
                ViewGroupUtils.StbGridSelectedProvider(
                    listener,
                    changed,
                    requester,
                    defaultChanged,
                    entity.getId(),
                    interactionSource,
                    isNeedPaymentState,
                    false,
                    false,
                    composerImpl,
                    196992,
                    384
                )
                // Closes the groups and node opened above, in reverse order of opening.
                StbVodLayoutHelper.endLayoutGroups(composerImpl, false, true, false, false)
            }
            // classId 2: the three string slots and the function slot become the keyboard
            // component's arguments.
            2 -> DrawableUtils.KeyboardInputComponent(
                baseNameEntity as String,
                keyLambda as String,
                selectedFocusItem as String,
                sharedEvents as Function2<*, *, *>,
                isNeedPaymentState,
                composer,
                EffectsKt.updateChangedFlags(changed or 1),
                defaultChanged
            )
            else -> DrawableUtils.StbDefaultScreenPreviewImage(
                baseNameEntity as BaseIdEntity,
                changed,
                keyLambda as StbMediaViewModel,
                sharedEvents as Exo2Player,
                selectedFocusItem as KFunction<*>,
                isNeedPaymentState,
                composer,
                EffectsKt.updateChangedFlags(defaultChanged or 1)
            )
        }
    }

}

// Re-evaluates the currently airing programme every three seconds.
suspend fun refreshSelectedProgramme(
    programList: List<BaseEpgProgramme>?,
    selectedProgram: MutableState<BaseEpgProgramme?>
) {
    // The loop ends only when the list is null or empty, or when the coroutine is cancelled.
    while (true) {
        // A null or empty list returns at once and leaves selectedProgram untouched.
        if (programList.isNullOrEmpty()) {
            return
        }
        val currentProgramme = Utils.getCurrentProgramme(programList)
        // The state is written only when the programme changes, so readers see no write while the
        // same programme stays current.
        if (selectedProgram.value != currentProgramme) {
            selectedProgram.value = currentProgramme
        }
        // The 3000 ms delay is also where cancellation of the calling coroutine stops the loop.
        delay(3000L)
    }
}
