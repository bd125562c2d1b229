/*
 * Bundles four composable bodies behind one four-argument function object and picks one by the
 * classId captured at construction. Body 0 builds a login view model for a navigation back stack
 * entry and shows the login screen. Body 1 draws one program row of a lazy list inside a
 * fixed-size box. Body 2 draws one settings list item with a remembered focus requester and
 * account state. The last body switches animated content between loading, seasons and episodes
 * views. The four captured fields mean different things in each body, so each body casts them to
 * its own types, and every body must close as many composer groups as it opens.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.tv.foundation.lazy.list.TvLazyListItemScopeImpl
import coil.request.RequestService
import coil.util.DrawableUtils
import coil.util._Bitmaps
import coil.util._Calls
import coil.util._Logs
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import com.tordanor.android.login_ui.presentation.mobile.compose.LoginScreen
import com.tordanor.android.settings_core.InternalAccountState
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.stb.SettingsScreens
import com.tordanor.android.settings_ui.presentation.stb.compose.`StbMainSettingsScreenKt$StbSettingsMainScreen$1$1$1$1`
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.`StbPlayerExtendedSelectionKt$StbTvShowPlayerExtendedSelection$2$1$2`
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.`StbPlayerExtendedSelectionKt$StbTvShowPlayerExtendedSelection$2$1$3$2$1`
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.StbTvShowPlayerExtendedSelectionStateHandler
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import okio.Okio

/**
 * Arity 4 matches the (scope, entry or index, composer, changed flags) arguments the runtime
 * passes, and every cast in invoke throws ClassCastException if an argument or captured field does
 * not fit the chosen body.
 */
class MobileMainAppScreenLambda : Lambda<Unit>, Function4<Any?, Any?, Any?, Any?, Unit> {

    // Selects which of the bundled bodies [invoke] runs; the captured values are reused per body.
    val classId: Int
    /**
     * Holds whatever the chosen body reads first: the factory supplier in body 0, the item list in
     * bodies 1 and 2, and the selection state handler in the last body.
     */
    val viewModelFactory: Any?
    val showExitDialogLambda: Any?
    val facebookCallbackManager: Any?
    val tracker: Any?

    constructor(
        viewModelFactory: Any?,
        showExitDialogLambda: Any?,
        facebookCallbackManager: Any?,
        tracker: Any?,
        classId: Int
    ) : super(4) {
        // Generic constructor: the caller picks the body through classId, and the four values are
        // stored untyped until invoke casts them.
        this.classId = classId
        this.viewModelFactory = viewModelFactory
        this.showExitDialogLambda = showExitDialogLambda
        this.facebookCallbackManager = facebookCallbackManager
        this.tracker = tracker
    }

    /**
     * Typed constructor for the login body: it fixes classId to 0 and places each argument where
     * body 0 reads it, so function becomes the factory supplier and function1 the exit-dialog
     * callback.
     */
    constructor(
        function: () -> ViewModelProvider.Factory,
        manager: CallbackManager,
        tracker: AccessTokenTracker,
        function1: () -> Unit
    ) : super(4) {
        this.classId = 0
        this.viewModelFactory = function
        this.showExitDialogLambda = function1
        this.facebookCallbackManager = manager
        this.tracker = tracker
    }

    /**
     * p1 is the content scope, p2 the navigation entry, item index or animated state, and p3 the
     * composer; only bodies 1 and 2 read the changed flags in p4.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Unit {
        // Composer.Empty is what rememberedValue returns for a slot that has nothing stored yet,
        // so comparing against it detects the first composition.
        val Composer = Composer.Empty
        val tracker = this.tracker
        val viewModelFactory = this.viewModelFactory
        val showExitDialogLambda = this.showExitDialogLambda
        val facebookCallbackManager = this.facebookCallbackManager
        when (classId) {
            0 -> {
                val scope = p1 as AnimatedContentScopeImpl
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                // The supplier is invoked for a fresh factory, and the model is requested from an
                // object built over this entry's view model store, which scopes it to that back
                // stack entry.
                val provider = RequestService(
                    entry.viewModelStore,
                    (viewModelFactory as Function0<ViewModelProvider.Factory>).invoke(),
                    0
                )
                val model: MobileLoginViewModel =
                    provider.get(MobileLoginViewModel::class.java)
                // The model is added as an observer of the lifecycle owner provided through
                // LocalLifecycleOwner, so it receives that owner's lifecycle events.
                val current = LocalLifecycleOwner
                val composerImpl = composer as ComposerImpl
                (composerImpl.consume(current) as LifecycleOwner).lifecycle.addObserver(model)
                LoginScreen(
                    model,
                    facebookCallbackManager as CallbackManager,
                    tracker as AccessTokenTracker,
                    showExitDialogLambda as Function0<Unit>,
                    composerImpl,
                    3072
                )
            }

            1 -> {
                val scope = p1 as LazyItemScope
                val index = p2 as Int
                val composer = p3 as Composer
                val changedFlags = p4 as Int
                var dirty: Int
                // Bits 0xe of the flags describe the scope and bits 0x70 describe the index. When
                // the caller left a slot at zero, the composer compares the value itself and
                // records 4 or 32 for changed, or 2 or 16 for unchanged.
                if ((changedFlags and 0xe) == 0) {
                    dirty = changedFlags or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skipping needs the masked flags to equal 146 and the composer to be skipping.
                // For example, changedFlags 128 with scope and index unchanged gives 128|2|16 =
                // 146, so the row is skipped; changedFlags 0 gives 18, so the row runs.
                if ((dirty and 0x2db) != 146 || !composer.skipping) {
                    // In this body the fields hold the program list, the click handler (tracker)
                    // and two row callbacks; an index outside the list throws.
                    val epgUiProgram =
                        (viewModelFactory as List<EpgUiProgram>)[index]
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceableGroup(1999610669)
                    // A movable group keyed by the program's position in its channel list lets the
                    // composer keep this row's slots with the program even when its index in the
                    // lazy list shifts.
                    composerImpl.startMovableGroup(1999610669, epgUiProgram.indexInChannelProgramsList)
                    val modifier: Modifier = Modifier
                        .width(_Logs.getAppDimens(composerImpl).value240dp)
                        .height(_Logs.getAppDimens(composerImpl).value120dp)
                    // Groups 733328855 and -1323940314 plus the reusable node below form an inline
                    // box with top-start alignment; they stay open until endFourGroups.
                    composerImpl.startReplaceableGroup(733328855)
                    val policy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composerImpl)
                    composerImpl.startReplaceableGroup(-1323940314)
                    val compoundKeyHash: Int = composerImpl.compoundKeyHash
                    val map = composerImpl.currentCompositionLocalScope()
                    val nodeConstructor = ComposeUiNode.Constructor
                    val content = modifierMaterializerOf(modifier)
                    // Laying out a box needs an applier that builds UI nodes; invalidApplier
                    // reports any other kind.
                    if (composerImpl.applier !is Applier<*>) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused and only its measure policy, locals and key hash are set.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeConstructor)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composerImpl).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl).set(map, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is pushed to the node only on insert or when the stored hash
                    // differs, which avoids rewriting it on every recomposition.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        applyRememberedValue(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                    }
                    // Runs the modifier materializer and opens group 2058660585, which holds the
                    // row content.
                    invokeLambdaInGroup(
                        0,
                        content,
                        SkippableUpdater(composerImpl),
                        composerImpl,
                        2058660585
                    )
                    composerImpl.startReplaceableGroup(1062744840)
                    val changed = composerImpl.changed(epgUiProgram)
                    var remembered = composerImpl.rememberedValue()
                    // The click lambda captures this program. It is rebuilt when the program at
                    // this slot changes; otherwise the stored one is reused.
                    if (changed || remembered == Composer) {
                        remembered = {
                            (tracker as Function1<EpgUiProgram, Unit>)
                                .invoke(epgUiProgram)
                        }
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val function = remembered as Function0<Unit>
                    composerImpl.end(false)
                    // Renders the row with the remembered click handler; showExitDialogLambda and
                    // facebookCallbackManager supply its other two callbacks here.
                    Okio.MobileEpgOneProgramExternal(
                        epgUiProgram,
                        function,
                        false,
                        true,
                        showExitDialogLambda as KFunction<*>,
                        facebookCallbackManager as Function1<EpgUiProgram, Unit>,
                        composerImpl,
                        0xdb0 or ((dirty and 0xe) shr 3 and 0xe),
                        0
                    )
                    // Closes, in order, the content group, the node (true marks a node end) and
                    // the two box groups; the next two lines close the movable group and group
                    // 1999610669, so all six openings are balanced.
                    endFourGroups(composerImpl, false, true, false, false)
                    composerImpl.end(false)
                    composerImpl.end(false)
                } else {
                    // The whole row group is skipped, and its previous output stays in place.
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val itemScope = p1 as TvLazyListItemScopeImpl
                val index = p2 as Int
                val composer = p3 as Composer
                val changedFlags = p4 as Int
                var dirty: Int
                if ((changedFlags and 0xe) == 0) {
                    dirty = changedFlags or (if ((composer as ComposerImpl).changed(itemScope)) 4 else 2)
                } else {
                    dirty = changedFlags
                }
                val combined = if ((changedFlags and 0x70) == 0) {
                    dirty or (if (composer.changed(index)) 32 else 16)
                } else {
                    dirty
                }
                // The flags are computed as in body 1, but if they match 146 while the composer is
                // not skipping, the item is still composed.
                if ((combined and 0x2db) == 146) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // In this body the fields hold the screens list twice (viewModelFactory and
                // facebookCallbackManager), the click handler (tracker) and an account state to
                // compare (showExitDialogLambda).
                val screens = (viewModelFactory as List<SettingsScreens>)[index]
                val composerImpl = composer as ComposerImpl
                // Opens groups 1176984568 and 1176984584 and reads the requester slot; a new
                // FocusRequester is stored only on first composition, so focus requests keep
                // targeting the same item.
                val rememberedRequester = getRememberedValueInGroups(composerImpl, 1176984568, 1176984584)
                val requesterValue =
                    if (rememberedRequester == Composer) rememberFocusRequester(composerImpl) else rememberedRequester
                val focusRequester = requesterValue as FocusRequester
                // Closes the requester group and opens 1176984698 for the account state, which is
                // computed only while the slot is empty; later recompositions reuse the stored
                // value. The cast requires the state at this index to be AccountInfoScreen.
                var rememberedState = endGroupAndGetRememberedValue(composerImpl, false, 1176984698)
                if (rememberedState == Composer) {
                    rememberedState = (facebookCallbackManager as List<SettingsScreens>)[index].state
                        .let { screensState ->
                            screensState as SettingsDomainState.AccountInfoScreen
                        }.internalAccountState
                    composerImpl.updateRememberedValue(rememberedState)
                }
                val internalState = rememberedState as InternalAccountState?
                composerImpl.end(false)
                // True when the stored state equals the captured state or is ChangeUsername; when
                // both are null, equality holds and longText is true.
                val longText = internalState == (showExitDialogLambda as InternalAccountState?) ||
                    internalState is InternalAccountState.ChangeUsername
                val list = facebookCallbackManager as List<SettingsScreens>
                val title = _Calls.stringResource(list[index].stringRes, composerImpl)
                // The click object is built from tracker, the list, the index and selector 2, so
                // the click reports which item was chosen.
                CoilLoader.StbSettingsItem(
                    false,
                    longText,
                    `StbMainSettingsScreenKt$StbSettingsMainScreen$1$1$1$1`(
                        tracker as KFunction<*>,
                        list,
                        index,
                        2
                    ),
                    null,
                    title,
                    null,
                    false,
                    focusRequester,
                    null,
                    null,
                    composerImpl,
                    12582912,
                    873
                )
                // Closes the outer group 1176984568 opened by getRememberedValueInGroups.
                composerImpl.end(false)
            }

            else -> {
                val scope = p1 as AnimatedContentScopeImpl
                val state = p2 as StbTvShowsExtendedState
                val composer = p3 as Composer
                // Each state gets its own replaceable group key, so switching states replaces the
                // previous view's slots; any other state composes an empty group.
                if (state == StbTvShowsExtendedState.Loading) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceableGroup(-1837899818)
                    _Bitmaps.StbLoadingPlayerScreen(null, composerImpl, 0, 1)
                    composerImpl.end(false)
                } else if (state == StbTvShowsExtendedState.Seasons) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceableGroup(-1837899689)
                    // Seasons are read from the handler's current environment state and stay null
                    // while that state has no value.
                    val handler =
                        viewModelFactory as StbTvShowPlayerExtendedSelectionStateHandler
                    val selectedSeason =
                        handler.userSelectedSeason
                    val value =
                        handler.environmentStateValue.value
                    val envSeasons =
                        value?.let { v ->
                            v.seasons
                        }
                    val tvShow = showExitDialogLambda as TvShow
                    val insets =
                        `StbPlayerExtendedSelectionKt$StbTvShowPlayerExtendedSelection$2$1$2`.`INSTANCE$1`
                    composerImpl.startReplaceableGroup(-1837899328)
                    val changed = composerImpl.changed(handler)
                    var remembered = composerImpl.rememberedValue()
                    // The selection callback is rebuilt only when the handler changes; selector 0
                    // is used for seasons and 1 for episodes.
                    if (changed || remembered == Composer) {
                        remembered = `StbPlayerExtendedSelectionKt$StbTvShowPlayerExtendedSelection$2$1$3$2$1`(handler, 0)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val function = remembered as KFunction<*>
                    composerImpl.end(false)
                    DrawableUtils.StbTvShowsPlayerExtendedSelectionSeasons(
                        selectedSeason,
                        envSeasons,
                        tvShow,
                        insets,
                        function as Function1<TvShowSeason, Unit>,
                        facebookCallbackManager as KFunction<*>,
                        composerImpl,
                        3072
                    )
                    composerImpl.end(false)
                } else if (state == StbTvShowsExtendedState.Episodes) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceableGroup(-1837899105)
                    val handler =
                        viewModelFactory as StbTvShowPlayerExtendedSelectionStateHandler
                    val selectedSeason =
                        handler.userSelectedSeason
                    // The selected episode comes from tracker and may be null when none is chosen.
                    val selectedEpisode = tracker as TvShowEpisode?
                    val value =
                        handler.environmentStateValue.value
                    val envEpisodes =
                        value?.let { v ->
                            v.episodes
                        }
                    val tvShow = showExitDialogLambda as TvShow
                    val insets =
                        `StbPlayerExtendedSelectionKt$StbTvShowPlayerExtendedSelection$2$1$2`.`INSTANCE$2`
                    composerImpl.startReplaceableGroup(-1837898679)
                    val changed = composerImpl.changed(handler)
                    var remembered = composerImpl.rememberedValue()
                    if (changed || remembered == Composer) {
                        remembered = `StbPlayerExtendedSelectionKt$StbTvShowPlayerExtendedSelection$2$1$3$2$1`(handler, 1)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val function = remembered as KFunction<*>
                    composerImpl.end(false)
                    DrawableUtils.StbTvShowsPlayerExtendedSelectionEpisodes(
                        selectedSeason,
                        selectedEpisode,
                        envEpisodes,
                        tvShow,
                        insets,
                        function,
                        facebookCallbackManager as KFunction<*>,
                        composerImpl,
                        24576
                    )
                    composerImpl.end(false)
                } else {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceableGroup(-1837898509)
                    composerImpl.end(false)
                }
            }
        }
    }
}

// Stores the key hash as remembered value and pushes it to the node.
private fun applyRememberedValue(
    rememberedValue: Int,
    composer: ComposerImpl,
    value: Int,
    block: ComposeUiNode.(Int) -> Unit
) {
    composer.updateRememberedValue(rememberedValue)
    // apply queues block to run against the current node with value when the recorded changes are
    // applied.
    composer.apply(value, block)
}

// Runs the modifier content and opens the group for the node's children.
private fun invokeLambdaInGroup(
    changed: Int,
    content: ComposableLambdaImpl,
    updater: SkippableUpdater<ComposeUiNode>,
    composer: ComposerImpl,
    key: Int
) {
    content.invoke(updater, composer, changed)
    // The group is left open; endFourGroups closes it first.
    composer.startReplaceableGroup(key)
}

/**
 * Ends four groups in order, each flag telling ComposerImpl.end whether that level is a node; body
 * 1 passes true only for the second, the reusable node.
 */
private fun endFourGroups(
    composer: ComposerImpl,
    first: Boolean,
    second: Boolean,
    third: Boolean,
    fourth: Boolean
) {
    composer.end(first)
    composer.end(second)
    composer.end(third)
    composer.end(fourth)
}

/**
 * Both groups are left open for the caller to close, and a Composer.Empty result means the inner
 * slot is still empty.
 */
private fun getRememberedValueInGroups(composer: ComposerImpl, outerKey: Int, innerKey: Int): Any? {
    composer.startReplaceableGroup(outerKey)
    composer.startReplaceableGroup(innerKey)
    return composer.rememberedValue()
}

/**
 * Stores the new requester in the slot just read, so the next composition gets it back from
 * rememberedValue.
 */
private fun rememberFocusRequester(composer: ComposerImpl): FocusRequester {
    val focusRequester = FocusRequester()
    composer.updateRememberedValue(focusRequester)
    return focusRequester
}

// Closes the current group, opens the next one and reads its remembered value.
private fun endGroupAndGetRememberedValue(composer: ComposerImpl, isNode: Boolean, key: Int): Any? {
    composer.end(isNode)
    composer.startReplaceableGroup(key)
    return composer.rememberedValue()
}
