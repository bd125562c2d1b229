/*
 * Runs four unrelated Compose bodies from one Function3 object: the main mobile frame, a
 * reset-password form, an expanded VOD description and a TV-show episode list. Each constructor
 * fixes classId and stores its arguments in a shared set of mostly Any?-typed fields, so one field
 * holds different kinds of value depending on the body. invoke takes the lambda parameter, the
 * Composer and the changed-flags Int, picks a branch by classId, and casts the fields back with
 * the same mapping that constructor used. Each branch emits layout nodes, remembered callbacks and
 * effects directly through ComposerImpl, opening and closing groups in strict nested order.
 */
package com.tordanor.android.ui_mobile.compose

import android.content.Context
import androidx.camera.core.impl.`Config$_CC`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.`BoxMeasurePolicy$measure$5`
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.`FontScaling$_CC`
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$3`
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$NavHost$12`
import androidx.transition.ViewGroupUtils
import coil.ImageLoaders
import coil.decode.DecodeUtils
import coil.util._Bitmaps
import coil.util._Calls
import coil.util._Logs
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.epg_ui.presentation.stb.compose.`StbEpgScreenKt$StbEpgScreen$onQCSSuccessAction$1$1`
import com.tordanor.android.login_ui.presentation.stb.compose.`StbLoginResetPasswordScreenKt$StbLoginResetPasswordScreen$2$2$2$4$1`
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbMoviesDetailsExpandedDescriptionScreenKt
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.`StbTvShowsPlayerExtendedSelectionKt$StbTvShowsPlayerExtendedSelectionEpisodes$1$1$1$1`
import com.thundernettvgo.android.R
import kotlinx.coroutines.flow.FlowKt
import okio.Utf8
import unnamed.StbVodComponentsKtHelpers
import kotlin.`ResultKt$$ExternalSyntheticCheckNotZero0`
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import java.util.regex.Pattern

/**
 * Composable content lambda shared by several screens; [classId] selects which body runs:
 * 0 - main mobile frame, 1 - reset password form, 2 - expanded VOD description, 3 - TV show episodes list.
 */
class MobileMainAppScreenLambda : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 0, 1, 3 or 2, and read once per invoke by the when. It
     * decides how every other field is cast, so reading a field under the wrong id fails with a
     * ClassCastException.
     */
    val classId: Int
    /**
     * The one field that every body reads as a FocusRequester. The main frame and the episode list
     * hand it to a start-up focus effect, the reset form attaches it to the e-mail input, and the
     * description gives it to the video box only when the video is shown.
     */
    val requester: FocusRequester
    /**
     * Holds the first payload of each body: a NavHostController for 0, a LoginStateErrorBlock for
     * 1, the nullable video-visible flag for 2 and the nullable episode PagingSource for 3.
     */
    val navController: Any?
    val viewModelFactory: Any?
    val facebookCallbackManager: Any?
    val tracker: Any?
    val exitParent: Function<*>
    /**
     * Holds a MobileMainFrameViewModel for 0, the e-mail Pattern for 1, the title String for 2 and
     * the ListFocusHelper for 3.
     */
    val appViewModel: Any?
    val provideNavController: Any?
    val announcementsController: Any?
    val showExitDialog: Any?
    val showPermissionDialog: Any?
    val showExitDialogLambda: Any?

    constructor(
        requester: FocusRequester,
        navController: NavHostController,
        viewModelFactory: Function0<*>,
        facebookCallbackManager: CallbackManager,
        tracker: AccessTokenTracker,
        exitParent: Function0<*>,
        appViewModel: MobileMainFrameViewModel,
        provideNavController: Function0<*>,
        announcementsController: AnnouncementsController,
        showExitDialog: MutableState<*>,
        showPermissionDialog: MutableState<*>,
        showExitDialogLambda: Function0<*>
    ) : super(3) {
        // In the main-frame mapping each field stores the argument of the same name. The other
        // constructors reuse these fields for values of unrelated types.
        this.classId = 0
        this.requester = requester
        this.navController = navController
        this.viewModelFactory = viewModelFactory
        this.facebookCallbackManager = facebookCallbackManager
        this.tracker = tracker
        this.exitParent = exitParent
        this.appViewModel = appViewModel
        this.provideNavController = provideNavController
        this.announcementsController = announcementsController
        this.showExitDialog = showExitDialog
        this.showPermissionDialog = showPermissionDialog
        this.showExitDialogLambda = showExitDialogLambda
    }

    /**
     * Builds the reset-password body. onVerify is a KFunction reference kept in
     * showExitDialogLambda and later wrapped into the button's click action, and
     * buttonFocusRequester is kept in provideNavController.
     */
    constructor(
        errorBlock: LoginStateErrorBlock,
        onRetry: Function0<*>,
        inputFocusRequester: FocusRequester,
        buttonFocusRequester: FocusRequester,
        onVerify: KFunction<*>,
        emailState: MutableState<*>,
        emailErrorState: MutableState<*>,
        onInputDone: Function0<*>,
        keyboardController: StbKeyboardController,
        emailPattern: Pattern,
        buttonState: MutableState<*>
    ) : super(3) {
        // fieldType is not a constructor argument. Every reset-password instance stores
        // KeyboardFieldType.Email in tracker, and invoke casts tracker back to that exact type.
        val fieldType = KeyboardFieldType.Email
        this.classId = 1
        this.navController = errorBlock
        this.viewModelFactory = onRetry
        this.requester = inputFocusRequester
        this.provideNavController = buttonFocusRequester
        this.showExitDialogLambda = onVerify
        this.showExitDialog = emailState
        this.showPermissionDialog = emailErrorState
        this.exitParent = onInputDone
        this.facebookCallbackManager = keyboardController
        this.tracker = fieldType
        this.appViewModel = emailPattern
        this.announcementsController = buttonState
    }

    /**
     * Builds the episode-list body. selectedEpisode, kept in showPermissionDialog, is read only to
     * compute the starting list index. focusRequester and focusState feed the focus effect that is
     * launched after the list is emitted.
     */
    constructor(
        episodesSource: PagingSource<*>?,
        selectedSeason: TvShowSeason?,
        onEpisodeSelected: Function2<*, *, *>,
        tvShow: TvShow?,
        onEpisodeAction: Function2<*, *, *>,
        onSeasonAction: Function1<*, *>,
        onKeyEvent: KFunction<*>,
        listFocusHelper: ListFocusHelper,
        onItemFocused: KFunction<*>,
        selectedEpisode: TvShowEpisode?,
        focusRequester: FocusRequester,
        focusState: MutableState<*>
    ) : super(3) {
        this.classId = 3
        this.navController = episodesSource
        this.viewModelFactory = selectedSeason
        this.exitParent = onEpisodeSelected
        this.provideNavController = tvShow
        this.showExitDialogLambda = onEpisodeAction
        this.facebookCallbackManager = onSeasonAction
        this.tracker = onKeyEvent
        this.appViewModel = listFocusHelper
        this.announcementsController = onItemFocused
        this.showPermissionDialog = selectedEpisode
        this.requester = focusRequester
        this.showExitDialog = focusState
    }

    /**
     * Builds the expanded-description body. isVideoVisible is a nullable Boolean, and invoke tests
     * it with == true, so a null value lays out the same as false.
     */
    constructor(
        isVideoVisible: Boolean?,
        videoFocusRequester: FocusRequester,
        onAction: Function1<*, *>,
        videoUrl: String?,
        posterUrl: String?,
        onPlay: Function0<*>,
        onFocusChanged: Function1<*, *>,
        imageUrl: String?,
        title: String?,
        info: String?,
        description: String?,
        textFocusRequester: FocusRequester
    ) : super(3) {
        this.classId = 2
        this.navController = isVideoVisible
        this.requester = videoFocusRequester
        this.exitParent = onAction
        this.provideNavController = videoUrl
        this.showExitDialogLambda = posterUrl
        this.viewModelFactory = onPlay
        this.facebookCallbackManager = onFocusChanged
        this.tracker = imageUrl
        this.appViewModel = title
        this.announcementsController = info
        this.showExitDialog = description
        this.showPermissionDialog = textFocusRequester
    }

    /**
     * Compose calls this with the lambda parameter, the Composer and the changed flags, and every
     * branch returns Unit. Branches 0, 1 and 3 can skip their whole body when nothing changed.
     * Branch 2 has no skip check, so it re-emits its column on every call.
     */
    override fun invoke(param: Any?, composerParam: Any?, changedParam: Any?): Any? {
        val companion = Modifier.Companion
        // rememberedValue returns this marker when a slot has nothing stored yet. Every remember
        // step below compares against it by identity before it creates and stores a new value.
        val empty = Composer.Companion.Empty
        val topStart = Alignment.Companion.TopStart
        val start = Alignment.Companion.Start
        val requester = this.requester
        when (classId) {
            0 -> {
                val paddingValues = param as PaddingValues
                val composer = composerParam as Composer
                // The low bits carry what the caller knows about the parameter's stability. Bit 0
                // (value 1) forces a recomposition.
                val changedFlags = (changedParam as Number).toInt()
                // When the caller left the parameter bits clear, the composer compares the
                // parameter itself and sets 2 (same) or 4 (changed). For example, flags 16 with an
                // unchanged parameter become 18, and 18 masked with 0x5b is 18, so the body may
                // skip. A changed parameter gives 20, which masks to 16, so the body runs. Flags
                // of 17 mask to 19 and never skip.
                if (((if ((changedFlags and 0xe) == 0) changedFlags or (if (!(composer as ComposerImpl).changed(paddingValues)) 2 else 4)
                    else changedFlags) and 0x5b) == 18
                ) {
                    val skippingComposer = composer as ComposerImpl
                    // A matching flag pattern is not enough on its own. The body skips only while
                    // the composer itself is in skipping mode, and otherwise it is re-emitted with
                    // the same values.
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                val impl = composer as ComposerImpl
                // Each startReplaceableGroup is closed by an end(false), which keeps remembered
                // slots at the same position from one composition to the next. An unmatched start
                // or end throws the slot table out of step.
                impl.startReplaceableGroup(762693482)
                var focusEffect = impl.rememberedValue()
                if (focusEffect === empty) {
                    // Created on the first composition only, capturing requester. The remember has
                    // no key, so a later requester value does not replace this block.
                    focusEffect = `MobileMainAppScreenKt$MobileMainAppScreen$3$1$1$1$1$1`(requester, null)
                    impl.updateRememberedValue(focusEffect)
                }
                val focusEffectBlock = focusEffect as Function2<*, *, *>
                impl.end(false)
                // Because LaunchedEffect is keyed on Unit, it starts the block once when this
                // content enters composition and cancels it when the content leaves.
                // Recompositions do not restart it.
                EffectsKt.LaunchedEffect(Unit, focusEffectBlock, impl)
                // The root Box fills the available space and is inset by the PaddingValues that
                // the caller passes as the lambda parameter.
                val modifier = OffsetKt.padding(SizeKt.fillMaxSize(companion, 1.0f), paddingValues)
                val navHostController = navController as NavHostController
                val factory = viewModelFactory as Function0<*>
                val callbackManager = facebookCallbackManager as CallbackManager
                val tokenTracker = tracker as AccessTokenTracker
                val exit = exitParent as Function0<*>
                val viewModel = appViewModel as MobileMainFrameViewModel
                val navControllerProvider = provideNavController as Function0<*>
                val announcements = announcementsController as AnnouncementsController
                val exitDialogState = showExitDialog as MutableState<*>
                val permissionDialogState = showPermissionDialog as MutableState<*>
                val exitDialogLambda = showExitDialogLambda as Function0<*>
                // Emits the root Box by hand. The steps are: a TopStart measure policy without
                // propagated minimum constraints, then a new or reused node, then the measure
                // policy, the composition locals, the key hash and finally the materialized
                // modifier.
                impl.startReplaceableGroup(733328855)
                val boxPolicy = BoxKt.rememberBoxMeasurePolicy(topStart, false, impl)
                impl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val constructor = ComposeUiNode.Companion.Constructor
                val materializer = LayoutKt.modifierMaterializerOf(modifier)
                if (impl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                }
                impl.startReusableNode()
                // inserting is true the first time this position is composed, so a node is
                // created. On recomposition the existing node is reused instead.
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                FlowKt.set_impl(impl, boxPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                FlowKt.set_impl(impl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // The compound key hash is written only on insert or when the stored value
                // differs, so an unchanged hash is not re-applied.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    StbVodComponentsKtHelpers.setCompositeKeyHash(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                `Config$_CC`.m(impl, materializer, impl, 0, 2058660585)
                // The NavHost fills the Box and paints a transparent background with a rectangle
                // shape.
                val navHostModifier = ImageKt.background_bw27NRU(
                    SizeKt.fillMaxSize(companion, 1.0f),
                    Color.Transparent, BrushKt.RectangleShape
                )
                val enterTransition = `MobileMainAppScreenKt$MobileCoreStateComponent$1$1`.`INSTANCE$1`
                val exitTransition = `MobileMainAppScreenKt$MobileCoreStateComponent$1$1`.`INSTANCE$2`
                impl.startReplaceableGroup(760883294)
                // The graph builder is rebuilt when the factory, callback manager, token tracker
                // or exit callback changes. exitDialogLambda is captured but is not one of these
                // keys, so a new value of it reaches the builder only together with one of the
                // four.
                val builderChanged = impl.changed(factory) or impl.changed(callbackManager) or impl.changed(tokenTracker) or
                    impl.changed(exit)
                var builder = impl.rememberedValue()
                if (builderChanged || builder === empty) {
                    builder = `NavHostKt$NavHost$12`(factory, callbackManager, tokenTracker, exitDialogLambda, exit, 13)
                    impl.updateRememberedValue(builder)
                }
                val navGraphBuilder = builder as Function1<*, *>
                impl.end(false)
                _Logs.NavHost(
                    navHostController, "root", navHostModifier, null, null, enterTransition, exitTransition, null, null,
                    navGraphBuilder, impl, 1769912, 408
                )
                // A Box stacks later children on top of earlier ones. Whatever these following
                // calls lay out inside the Box therefore draws over the NavHost.
                Utf8.MobileCoreStateComponent(viewModel, navControllerProvider, impl, 48)
                val topBarModifier = BoxScopeInstance.INSTANCE.align(companion, Alignment.Companion.TopCenter)
                impl.startReplaceableGroup(760891976)
                val topBarChanged = impl.changed(viewModel)
                var topBarAction = impl.rememberedValue()
                if (topBarChanged || topBarAction === empty) {
                    // The top and bottom bar handlers are built by the same class, with the
                    // integers 0 and 1 choosing the handler. Each one is keyed on the view model,
                    // so a new view model instance rebuilds both.
                    topBarAction = `MobileMainAppScreenKt$MobileMainAppScreen$3$1$1$1$2$4$1`(viewModel, 0)
                    impl.updateRememberedValue(topBarAction)
                }
                val topBarHandler = topBarAction as KFunction<*>
                impl.end(false)
                ImageLoaders.CustomTopBarComponent(topBarModifier, topBarHandler, impl, 0)
                val bottomBarModifier = BoxScopeInstance.INSTANCE.align(companion, Alignment.Companion.BottomCenter)
                impl.startReplaceableGroup(760892193)
                val bottomBarChanged = impl.changed(viewModel)
                var bottomBarAction = impl.rememberedValue()
                if (bottomBarChanged || bottomBarAction === empty) {
                    bottomBarAction = `MobileMainAppScreenKt$MobileMainAppScreen$3$1$1$1$2$4$1`(viewModel, 1)
                    impl.updateRememberedValue(bottomBarAction)
                }
                val bottomBarHandler = bottomBarAction as KFunction<*>
                impl.end(false)
                _Logs.CustomBottomBarComponent(bottomBarModifier, bottomBarHandler, impl, 0)
                // The context is read from LocalContext on each composition. Phones get the mobile
                // announcements screen and other devices the tablet one, and each choice sits in
                // its own group so that switching replaces the content.
                if (DeviceProperties.isPhone(impl.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context)) {
                    impl.startReplaceableGroup(760892331)
                    Utf8.MobileAnnouncementsScreen(announcements, impl, 0)
                    impl.end(false)
                } else {
                    impl.startReplaceableGroup(760892469)
                    Utf8.TabletAnnouncementsScreen(announcements, impl, 0)
                    impl.end(false)
                }
                // This outer group is emitted whether or not the dialog shows, which keeps the
                // slots that follow at stable positions.
                impl.startReplaceableGroup(760892596)
                // Reading the state's value during composition subscribes this scope, so a change
                // to the exit-dialog flag recomposes it.
                if (exitDialogState.value as Boolean) {
                    impl.startReplaceableGroup(760892717)
                    val exitChanged = impl.changed(exit)
                    val rememberedConfirm = impl.rememberedValue()
                    // The confirm action is rebuilt only when exit changes, and otherwise the
                    // remembered instance is reused.
                    val onConfirm = (if (exitChanged || rememberedConfirm === empty)
                        `ResultKt$$ExternalSyntheticCheckNotZero0`.m_5(exit, 17, impl) else rememberedConfirm) as Function0<*>
                    var dismiss = `Config$_CC`.m(impl, false, 760892790)
                    if (dismiss === empty) {
                        // The dismiss action captures exitDialogState and is created only once,
                        // because it is not keyed on anything.
                        dismiss = `MobileMainAppScreenKt$NotificationPermissionDialog$1$1`(7, exitDialogState)
                        impl.updateRememberedValue(dismiss)
                    }
                    val onDismiss = dismiss as Function0<*>
                    impl.end(false)
                    // Shows the popup with the exit_hint text as its message and R.string.yes as
                    // its confirm label, wired to the two remembered actions.
                    _Bitmaps.MobileBasePopup(
                        onConfirm, onDismiss, _Calls.stringResource(R.string.exit_hint, impl),
                        null, R.string.yes, 0, false, impl, 3120, 96
                    )
                }
                impl.end(false)
                // The long-operation screen, notification and crutch dialog components are emitted
                // on every pass, after the dialogs and in this order.
                Utf8.`_access$LongOperationScreenNew`(impl, 0)
                impl.startReplaceableGroup(760893135)
                // The permission dialog is composed only while its state is true, and it receives
                // the state object itself.
                if (permissionDialogState.value as Boolean) {
                    Utf8.NotificationPermissionDialog(permissionDialogState, impl, 6)
                }
                impl.end(false)
                Utf8.`_access$MobileNotification`(impl, 0)
                Utf8.`_access$CrutchDialogComponent`(impl, 0)
                // These closers end the groups and the Box node opened above, in the reverse order
                // of opening.
                impl.end(false)
                StbVodComponentsKtHelpers.endThreeGroups(impl, true, false, false)
                return Unit
            }

            1 -> {
                // The lambda parameter is a Boolean. true shows the login error component and
                // false shows the reset form. Its change also drives the skip check.
                val isError = param as Boolean
                val composer = composerParam as Composer
                val changedFlags = (changedParam as Number).toInt()
                if (((if ((changedFlags and 0xe) == 0) changedFlags or (if (!(composer as ComposerImpl).changed(isError)) 2 else 4)
                    else changedFlags) and 0x5b) == 18
                ) {
                    val skippingComposer = composer as ComposerImpl
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                if (isError) {
                    val impl = composer as ComposerImpl
                    // The two branches use different group keys, so switching between error and
                    // form replaces one subtree with the other instead of reusing slots.
                    impl.startReplaceableGroup(-1436633509)
                    val errorBlock = navController as LoginStateErrorBlock
                    impl.startReplaceableGroup(-1436633399)
                    val retry = viewModelFactory as Function0<*>
                    val rememberedRetry = impl.rememberedValue()
                    // The retry action is created on the first composition only, with no key.
                    // Later values of the stored retry callback do not replace it.
                    val onRetry = (if (rememberedRetry === empty)
                        `ResultKt$$ExternalSyntheticCheckNotZero0`.m_2(retry, 27, impl) else rememberedRetry) as Function0<*>
                    impl.end(false)
                    CoilLoader.StbLoginErrorComponentNew(errorBlock, onRetry, null, impl, 48, 4)
                    impl.end(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-1436633318)
                    // The form column fills the space and takes its start inset from the
                    // value168dp dimension.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(
                        SizeKt.fillMaxSize(companion, 1.0f),
                        _Logs.getAppDimens(impl).value168dp, 0.0f, 0.0f, 0.0f, 14
                    )
                    val inputFocusRequester = requester
                    val buttonFocusRequester = provideNavController as FocusRequester
                    val onVerify = showExitDialogLambda as KFunction<*>
                    val emailState = showExitDialog as MutableState<*>
                    val emailErrorState: State<*> = showPermissionDialog as MutableState<*>
                    val onInputDone = exitParent as Function0<*>
                    val keyboardController = facebookCallbackManager as StbKeyboardController
                    val fieldType = tracker as KeyboardFieldType.Email
                    val emailPattern = appViewModel as Pattern
                    val buttonState = announcementsController as MutableState<*>
                    impl.startReplaceableGroup(-483455358)
                    // The column stacks its children from the top and aligns them to the start
                    // edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val compoundKeyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalScope()
                    val constructor = ComposeUiNode.Companion.Constructor
                    val materializer = LayoutKt.modifierMaterializerOf(modifier)
                    if (impl.applier !is Applier<*>) {
                        EffectsKt.invalidApplier()
                    }
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    FlowKt.set_impl(impl, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    FlowKt.set_impl(impl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                        StbVodComponentsKtHelpers.setCompositeKeyHash(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                    }
                    `Config$_CC`.m(impl, materializer, impl, 0, 2058660585)
                    val title = `ResultKt$$ExternalSyntheticCheckNotZero0`.m(
                        companion,
                        _Logs.getAppDimens(impl).value223dp, impl, R.string.stb_v3_reset_password_text, impl
                    )
                    // The column shows, in order, the title, the hint text and the e-mail label,
                    // with colors taken from the STB app palette, and then an 8dp spacer before
                    // the input.
                    ViewGroupUtils.StbTextTitle0_1Bold_ETMM_hk(
                        0, 0, 0, 60,
                        _Logs.getStbAppColors(impl).material.onSurface, impl, null, null, title
                    )
                    ViewGroupUtils.StbTextBody1Bold_LMWNAf0(
                        `ResultKt$$ExternalSyntheticCheckNotZero0`.m(
                            companion,
                            _Logs.getAppDimens(impl).value16dp, impl, R.string.stb_v3_reset_password_hint_text, impl
                        ),
                        _Logs.getStbAppColors(impl).material.onSurface, 0, 0, null, null, 0, null, impl, 0, 252
                    )
                    ViewGroupUtils.StbTextTitle3Bold_R7mKsgU(
                        `ResultKt$$ExternalSyntheticCheckNotZero0`.m(
                            companion,
                            _Logs.getAppDimens(impl).value48dp, impl, R.string.stb_v3_email_label_text, impl
                        ),
                        _Logs.getStbAppColors(impl).material.onSurfaceVariant, 0, 0, null, null, 0, impl, 0, 124
                    )
                    OffsetKt.Spacer(SizeKt.size_3ABfNKs(companion, _Logs.getAppDimens(impl).value8dp), impl)
                    impl.startReplaceableGroup(500251888)
                    val email = emailState.value as String
                    // An empty field shows the hint text instead of the typed e-mail.
                    val fieldHint = if (email.length == 0) _Calls.stringResource(R.string.stb_v3_email_hint_text, impl) else email
                    impl.end(false)
                    // The input's error flag comes from emailErrorState, and the invalid-email
                    // message is always passed in. The two callback objects are built on each
                    // composition, not remembered, and both share the keyboard controller, field
                    // type, pattern and e-mail states.
                    CoilLoader.LoginInputComponent(
                        false, false, emailErrorState.value as Boolean,
                        _Calls.stringResource(R.string.login_create_account_email_invalid, impl), false, fieldHint,
                        `BoxMeasurePolicy$measure$5`(onInputDone, keyboardController, fieldType, emailPattern, emailState, emailErrorState, 4),
                        `AndroidPopup_androidKt$Popup$3`(keyboardController, fieldType, emailPattern, emailState, emailErrorState, 2),
                        inputFocusRequester, impl, 100663296, 19
                    )
                    // The button width is the value500dp field of the dimens object returned by
                    // this call.
                    val buttonWidth = `FontScaling$_CC`.m(companion, _Logs.getAppDimens(impl).value56dp, impl, impl).value500dp
                    val isButtonEnabled = buttonState.value as Boolean
                    val buttonText: Int? = R.string.stb_v3_verify_and_continue_text
                    impl.startReplaceableGroup(500253711)
                    // The verify action is keyed only on onVerify. It captures buttonState and
                    // emailState as objects, so their later values are still visible to it.
                    val verifyChanged = impl.changed(onVerify)
                    var verifyAction = impl.rememberedValue()
                    if (verifyChanged || verifyAction === empty) {
                        verifyAction = `StbLoginResetPasswordScreenKt$StbLoginResetPasswordScreen$2$2$2$4$1`(
                            onVerify,
                            buttonState, emailState
                        )
                        impl.updateRememberedValue(verifyAction)
                    }
                    val onClick = verifyAction as Function0<*>
                    impl.end(false)
                    // The button's enabled state is the current buttonState value, and it takes
                    // focus through the requester that was stored in provideNavController.
                    CoilLoader.StbCommonButton_qKj4JfE(
                        null, isButtonEnabled, buttonText, null, null, buttonWidth, 0.0f,
                        buttonFocusRequester, onClick, impl, 12582912, 89
                    )
                    // These closers end the column's groups and node, and the last end closes the
                    // form branch's replaceable group.
                    StbVodComponentsKtHelpers.endFourGroups(impl, false, true, false, false)
                    impl.end(false)
                }
                return Unit
            }

            2 -> {
                val composer = composerParam as Composer
                // These casts follow the classId 2 constructor's mapping. The String values may be
                // null.
                val isVideoVisible = navController as Boolean?
                val onAction = exitParent as Function1<*, *>
                val videoUrl = provideNavController as String?
                val posterUrl = showExitDialogLambda as String?
                val onPlay = viewModelFactory as Function0<*>
                val onFocusChanged = facebookCallbackManager as Function1<*, *>
                val imageUrl = tracker as String?
                val title = appViewModel as String?
                val info = announcementsController as String?
                val description = showExitDialog as String?
                val textFocusRequester = showPermissionDialog as FocusRequester
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, impl)
                impl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val constructor = ComposeUiNode.Companion.Constructor
                val materializer = LayoutKt.modifierMaterializerOf(companion)
                // Computed once here, so the same applier check serves both the column node and
                // the Box node nested inside it.
                val validApplier = impl.applier is Applier<*>
                if (!validApplier) {
                    EffectsKt.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                FlowKt.set_impl(impl, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                FlowKt.set_impl(impl, localMap, setLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    StbVodComponentsKtHelpers.setCompositeKeyHash(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                `Config$_CC`.m(impl, materializer, impl, 0, 2058660585)
                // An 80dp spacer pushes the content down from the top of the column.
                OffsetKt.Spacer(SizeKt.height_3ABfNKs(companion, _Logs.getAppDimens(impl).value80dp), impl)
                // The video box receives the requester only when the video is shown, and otherwise
                // it gets null.
                val videoFocusRequester = if (isVideoVisible == true) requester else null
                impl.startReplaceableGroup(-339470589)
                val actionChanged = impl.changed(onAction)
                val rememberedBack = impl.rememberedValue()
                // The back action is rebuilt whenever onAction changes.
                val onBack = (if (actionChanged || rememberedBack === empty)
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m(20, onAction, impl) else rememberedBack) as Function0<*>
                impl.end(false)
                _Logs.BackHandler(6, 0, impl, onBack, true)
                // The inner Box spans the full width and is padded using the defaultPaddingLike168
                // dimension.
                val boxModifier = OffsetKt.`padding_VpY3zN4$default`(
                    SizeKt.fillMaxWidth(companion, 1.0f),
                    _Logs.getAppDimens(impl).defaultPaddingLike168, 0.0f, 2
                )
                impl.startReplaceableGroup(733328855)
                val boxPolicy = BoxKt.rememberBoxMeasurePolicy(topStart, false, impl)
                impl.startReplaceableGroup(-1323940314)
                val boxKeyHash = impl.compoundKeyHash
                val boxLocalMap = impl.currentCompositionLocalScope()
                val boxMaterializer = LayoutKt.modifierMaterializerOf(boxModifier)
                if (!validApplier) {
                    EffectsKt.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                FlowKt.set_impl(impl, boxPolicy, setMeasurePolicy)
                FlowKt.set_impl(impl, boxLocalMap, setLocals)
                if (impl.inserting || impl.rememberedValue() != boxKeyHash) {
                    StbVodComponentsKtHelpers.setCompositeKeyHash(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                `Config$_CC`.m(impl, boxMaterializer, impl, 0, 2058660585)
                // With the video shown, the video box is aligned TopStart and the text TopEnd.
                // Otherwise a single full-width text block takes the video and image URLs instead.
                val showVideo = isVideoVisible == true
                val topEnd = Alignment.Companion.TopEnd
                if (showVideo) {
                    impl.startReplaceableGroup(540584708)
                    StbMoviesDetailsExpandedDescriptionScreenKt.StbVodDetailsExpandedDescriptionVideoBox(
                        videoUrl,
                        videoFocusRequester, onAction, posterUrl, onPlay, isVideoVisible, onFocusChanged,
                        BoxScopeInstance.INSTANCE.align(companion, topStart), imageUrl, impl, 1572864
                    )
                    StbMoviesDetailsExpandedDescriptionScreenKt.StbVodDetailsExpandedDescriptionText(
                        title, info, description,
                        textFocusRequester, onAction, true, onFocusChanged, BoxScopeInstance.INSTANCE.align(companion, topEnd), impl,
                        1769472
                    )
                    impl.end(false)
                } else {
                    impl.startReplaceableGroup(540586169)
                    StbMoviesDetailsExpandedDescriptionScreenKt.StbVodDetailsExpandedDescriptionTextFullWidth(
                        title,
                        info, description, textFocusRequester, onAction, true, onFocusChanged,
                        BoxScopeInstance.INSTANCE.align(companion, topEnd),
                        videoUrl, imageUrl, impl, 1769472
                    )
                    impl.end(false)
                }
                // The two identical calls close the two nested layouts. The inner Box was opened
                // last, so its closers run first.
                StbVodComponentsKtHelpers.endFourGroups(impl, false, true, false, false)
                StbVodComponentsKtHelpers.endFourGroups(impl, false, true, false, false)
                return Unit
            }

            else -> {
                // The lambda parameter is the BoxWithConstraints scope, and its max width is
                // passed to the episode list.
                val scope = param as BoxWithConstraintsScopeImpl
                val composer = composerParam as Composer
                val changedFlags = (changedParam as Number).toInt()
                if (((if ((changedFlags and 0xe) == 0) changedFlags or (if (!(composer as ComposerImpl).changed(scope)) 2 else 4)
                    else changedFlags) and 0x5b) == 18
                ) {
                    val skippingComposer = composer as ComposerImpl
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-689461340)
                val itemFocused = announcementsController as KFunction<*>
                var focusAction = impl.rememberedValue()
                if (focusAction === empty) {
                    // Wraps the stored focus-callback reference once, on the first composition,
                    // without a key.
                    focusAction = `StbEpgScreenKt$StbEpgScreen$onQCSSuccessAction$1$1`(itemFocused, 2)
                    impl.updateRememberedValue(focusAction)
                }
                val onItemFocused = focusAction as Function1<*, *>
                // When the slot is empty, Modifier.Companion is stored there and used as the list
                // modifier.
                var rememberedModifier = `Config$_CC`.m(impl, false, -689461180)
                if (rememberedModifier === empty) {
                    impl.updateRememberedValue(companion)
                    rememberedModifier = companion
                }
                val listModifier = rememberedModifier as Modifier.Companion
                impl.end(false)
                val source = navController as PagingSource<*>?
                val additionalKeys = source?.additionalKeys
                // The season the paged data was loaded for is read from the source's extra keys
                // under "SeasonId". A null source or null keys give null.
                val seasonKey = if (additionalKeys != null) additionalKeys["SeasonId"] as String? else null
                val season = viewModelFactory as TvShowSeason?
                // The episode list is scrolled to the selected episode only when it belongs to the selected season.
                val selectedIndex: Int
                // For example, a seasonKey of "5" with season id 7 gives index 0. With a seasonKey
                // of "7", the index is the position of the selected episode in the data. If season
                // is null, null != anything-but-null holds, but the && with season != null fails,
                // so the index is searched.
                if (seasonKey != season?.id?.toString() && season != null) {
                    selectedIndex = 0
                } else {
                    val dataList = source?.dataList
                    val foundIndex: Int? = if (dataList != null) {
                        // The match is by id. With a null selected episode, the search finds the
                        // first item that is null or whose id is null.
                        val episode = showPermissionDialog as TvShowEpisode?
                        dataList.indexOfFirst { episode?.id == (it as BaseIdEntity?)?.id }
                    } else {
                        null
                    }
                    // A missing data list or no match (-1) both fall back to index 0.
                    selectedIndex = if (foundIndex == null || foundIndex == -1) 0 else foundIndex
                }
                // Passes the season, show, source, width, callbacks, start index and focus helper
                // to the episode list, along with the remembered focus action and modifier.
                DecodeUtils.StbTvShowsDetailsEpisodes_wKDqQAw(
                    exitParent as Function2<*, *, *>, season, provideNavController as TvShow?, source,
                    scope.getMaxWidth_D9Ej5fM(), showExitDialogLambda as Function2<*, *, *>,
                    facebookCallbackManager as Function1<*, *>, onItemFocused, null, false,
                    listModifier, selectedIndex, tracker as KFunction<*>, null, true, appViewModel as ListFocusHelper, impl,
                    113442822, 221190, 8704
                )
                impl.startReplaceableGroup(-689459753)
                val focusState = showExitDialog as MutableState<*>
                var focusEffect = impl.rememberedValue()
                if (focusEffect === empty) {
                    // Created once with requester and focusState captured, and launched through a
                    // Unit-keyed LaunchedEffect, so it runs a single time while this content stays
                    // composed.
                    focusEffect = `StbTvShowsPlayerExtendedSelectionKt$StbTvShowsPlayerExtendedSelectionEpisodes$1$1$1$1`(
                        requester,
                        focusState, null
                    )
                    impl.updateRememberedValue(focusEffect)
                }
                val focusEffectBlock = focusEffect as Function2<*, *, *>
                impl.end(false)
                EffectsKt.LaunchedEffect(Unit, focusEffectBlock, impl)
                return Unit
            }
        }
    }
}
