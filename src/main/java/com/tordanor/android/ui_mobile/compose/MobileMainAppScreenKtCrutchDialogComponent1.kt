/*
 * Draws a set of unrelated Compose pieces from one three-argument function object. The pieces are
 * a dimmed dialog host that closes on click, a live event card, key-handling modifiers, a text
 * header, an EPG channel tile, language and keyboard panels, settings sections, an announcement
 * view, player titles and a slider thumb. The three-argument invoke casts its arguments according
 * to classId. It then either draws inline or passes the work to one of three typed invoke
 * overloads, for Modifier, AnimatedVisibilityScope and ColumnScope. Each body reads the three
 * captured fields as different types, so a classId paired with the wrong captured values fails
 * with a ClassCastException. Remembered values keep state in the composer across recompositions,
 * and every body has to open and close its composer groups in a balanced order.
 */
package com.tordanor.android.ui_mobile.compose

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.camera.core.impl.`Config$_CC`
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.`BasicTextFieldKt$BasicTextField$4$1`
import androidx.compose.foundation.text.`TextFieldCursorKt$cursor$1`
import androidx.compose.material3.CardKt
import androidx.compose.material3.`CardKt$Card$4`
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.StructuralEqualityPolicy
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.BlendModeColorFilterHelper
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.`FontScaling$_CC`
import androidx.navigation.`NavController$navigate$5`
import androidx.navigation.fragment.`FragmentNavigator$attachClearViewModel$1`
import androidx.transition.ViewGroupUtils
import coil.ImageLoaders
import coil.util.DrawableUtils
import coil.util._Bitmaps
import coil.util._Calls
import coil.util._FileSystems
import coil.util._Lifecycles
import coil.util._Logs
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.media_info.BaseMediaObject
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.mobile.CrutchDialogController
import com.tordanor.android.base_ui.compose.mobile.CrutchDialogWorkaroundContentEntity
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.StbKeyboardState
import com.tordanor.android.base_ui.compose.stb.base_details_screen.`StbDetailsFakeFocusControllerModKt$keyRestrictModNew$1`
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import com.tordanor.android.base_ui.compose.stb.coil.`CoilComponentsKt$ImageCoilComponentNoOptimizing$1$1`
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarControllerKt
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem
import com.tordanor.android.login_ui.presentation.stb.compose.StbLanguageController
import com.tordanor.android.login_ui.presentation.stb.compose.StbLanguageState
import com.tordanor.android.login_ui.presentation.stb.compose.`StbLoginScreenKt$StbLanguageButton$1$2$1$1$1`
import com.tordanor.android.login_ui.presentation.stb.compose.`StbLoginScreenKt$StbLoginKeyboardComponent$1$1`
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileSettingsMainKt
import com.tordanor.android.settings_ui.presentation.mobile.compose.`MobileSettingsToaKt$MobileSettingsToa$1$2`
import com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator.PageIndicatorController
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.StbTvShowPlayerExtendedSelectionStateHandler
import com.tordanor.media_ui.cast.`CastManager$initCast$2`
import com.tordanor.media_ui.compose.mobile.`MobilePlayerComponentSeekBarKt$MobilePlayerSeekBarComponent$1$4$2`
import com.tordanor.media_ui.compose.mobile.MobilePlayerOnScreenCoordinatesHelper
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2Colors
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2Defaults
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2State
import com.thundernettvgo.android.R
import java.util.Locale
import kotlin.`ResultKt$$ExternalSyntheticCheckNotZero0`
import kotlin.io.`TextStreamsKt$readLines$1`
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import kotlin.text.StringsKt__StringsKt
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.internal.`OnUndeliveredElementKt$bindCancellationFun$1`
import okio.Utf8
import okio.internal.ZipFilesKt
import org.jsoup.Jsoup
import unnamed.`StbVodComponentsKt$$ExternalSyntheticOutline0`

/**
 * Several composable lambdas sharing one class; [classId] selects the body that runs
 * and the three captured values are interpreted per body.
 */
class `MobileMainAppScreenKt$CrutchDialogComponent$1`(
    interactionSource: Any?,
    classId: Int,
    dialogController: Any?,
    dialogItem: Any?
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the body that runs: 0 is the dialog host and 1 the event card. 2 and 12 go to the
     * Modifier overload; 5, 6 and 11 go to the AnimatedVisibilityScope overload; 3, 4, 7, 8, 9 and
     * 10 go to the ColumnScope overload. 13 and 14 draw titles, and any other value draws the
     * slider thumb. Each overload checks the number again, so a value sent to an overload that
     * matches none of its explicit cases runs that overload's else branch. For example, 12 runs
     * the key handler in the Modifier overload.
     */
    @JvmField
    val classId: Int = classId

    /**
     * Its type depends on classId, whatever its name suggests. It is an interaction source for 0
     * and the slider, a LiveEvent for 1, and a StbFakeFocusEngine for 2. It is a title String for
     * 3, a String checked for emptiness for 7, and PaddingValues for 4. It is a
     * StbLanguageController for 5, a StbKeyboardController for 6 and 11, a navigation callback for
     * 8, a MutableState for 9, a back callback for 10 and 12, a nullable Int for 13 and a nullable
     * TvShowSeason for 14.
     */
    @JvmField
    val interactionSource: Any? = interactionSource

    /**
     * Second captured value, typed per classId. It is a CrutchDialogController for 0 and a
     * nullable String for 1 and 3. It is a PagerState for 2, a MobileEpgUiItem for 4, a
     * FocusRequester for 5, and a StbKeyboardState for 6 and 11. It is a Function1 for 7 and 8, a
     * MutableState for 9, a Boolean State for 10, and a PageIndicatorController for 12. It is a
     * nullable BaseMediaObject for 13, a StbTvShowPlayerExtendedSelectionStateHandler for 14 and
     * CustomSliderV2Colors for the slider.
     */
    @JvmField
    val dialogController: Any? = dialogController

    /**
     * Third captured value, typed per classId. It is the CrutchDialogWorkaroundContentEntity whose
     * content fills the dialog for 0, a click callback for 1, and a key callback for 2 and 12. It
     * is a nullable caption for 3, a Boolean MutableState for 4, a Boolean State for 5, and a hide
     * callback for 6. It is a Function1 for 7 and 9, a MobileSettingsViewModel for 8, and a
     * nullable LoginAnnouncement for 10. It is a KFunction for 11 and 13, a TvShow for 14 and a
     * MobilePlayerOnScreenCoordinatesHelper for the slider.
     */
    @JvmField
    val dialogItem: Any? = dialogItem

    /**
     * Builds and returns the modifier for classId 2 or 12, which the three-argument invoke reaches
     * and returns as its own result. Values remembered here belong to the composer groups this
     * method opens, and each branch closes every group it opened before it returns.
     */
    fun invoke(modifier: Modifier, composer: Composer): Modifier {
        // The composer returns this sentinel for a slot that has never been written, so comparing
        // a remembered value against it detects the first composition at this call site.
        val empty = Composer.Empty
        when (classId) {
            2 -> {
                val composerImpl = composer as ComposerImpl
                // Opens three nested groups. The two inner groups, ended further down, wrap the
                // remembered coroutine scope, and the outer group stays open until just before the
                // return.
                composerImpl.startReplaceableGroup(-1684456686)
                composerImpl.startReplaceableGroup(773894976)
                composerImpl.startReplaceableGroup(-492369756)
                val rememberedScope = composerImpl.rememberedValue()
                // Creates the coroutine scope only when the slot is still empty. Later passes
                // reuse the stored canceller, so work launched from it stays tied to one scope
                // until this call leaves the composition.
                val scopeCanceller = if (rememberedScope === empty)
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(
                        EffectsKt.createCompositionCoroutineScope(composerImpl),
                        composerImpl
                    ) else rememberedScope
                composerImpl.end(false)
                // The canceller wraps the scope; unwrapping it gives the scope that the disposable
                // effect below captures.
                val coroutineScope = (scopeCanceller as CompositionScopedCoroutineScopeCanceller).coroutineScope
                composerImpl.end(false)
                val engine = interactionSource as StbFakeFocusEngine
                val pagerState = dialogController as PagerState
                // Keyed on Unit, the effect runs its setup once when this call enters the
                // composition and disposes only when it leaves. The setup therefore keeps the
                // scope, engine and pager state from that first pass.
                EffectsKt.DisposableEffect(
                    Unit,
                    `OnUndeliveredElementKt$bindCancellationFun$1`(coroutineScope, 1, engine, pagerState),
                    composerImpl
                )
                composerImpl.startReplaceableGroup(-76275745)
                val onKey = dialogItem as Function1<*, *>
                // The key handler is remembered with no keys. It keeps the pager state, engine and
                // onKey callback captured on the first pass even if later passes supply different
                // ones.
                var rememberedKeyHandler = composerImpl.rememberedValue()
                if (rememberedKeyHandler === empty) {
                    rememberedKeyHandler = `OnUndeliveredElementKt$bindCancellationFun$1`(2, pagerState, engine, onKey)
                    composerImpl.updateRememberedValue(rememberedKeyHandler)
                }
                val keyHandle = rememberedKeyHandler as Function1<*, *>
                composerImpl.end(false)
                // Wraps the remembered handler, with the arguments 0 and 70L, onto the incoming
                // modifier; the result is what this branch returns.
                val result = _FileSystems.composed(
                    modifier,
                    `StbDetailsFakeFocusControllerModKt$keyRestrictModNew$1`(0, 70L, keyHandle)
                )
                composerImpl.end(false)
                return result
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(1067819421)
                // Reads the NavBarController from its composition local, so the handler below uses
                // whichever controller the surrounding screen provides.
                val navBarController = composerImpl.consume(NavBarControllerKt.LocalNavBarController) as NavBarController
                composerImpl.consume(CompositionLocalsKt.LocalFocusManager) as FocusOwner
                composerImpl.startReplaceableGroup(-2108694112)
                val onBack = interactionSource as Function0<*>
                val backChanged = composerImpl.changed(onBack)
                val pageIndicatorController = dialogController as PageIndicatorController
                // The changed checks are joined with the non-short-circuit or, so every check runs
                // on every pass. The composer expects the same sequence of remembered-value reads
                // each time, and stopping after the first true result would shift the values read
                // after it.
                val controllersChanged = backChanged or composerImpl.changed(pageIndicatorController) or
                        composerImpl.changed(navBarController)
                val onKey = dialogItem as Function1<*, *>
                val anyChanged = controllersChanged or composerImpl.changed(onKey)
                var rememberedKeyHandler = composerImpl.rememberedValue()
                // Rebuilds the handler when any of the four inputs differs from the last pass, for
                // example when a new onBack lambda arrives, or when the slot is empty on first
                // composition. Otherwise the stored handler is reused.
                if (anyChanged || rememberedKeyHandler === empty) {
                    rememberedKeyHandler = `NavController$navigate$5`(onBack, pageIndicatorController, navBarController, onKey, 12)
                    composerImpl.updateRememberedValue(rememberedKeyHandler)
                }
                val keyHandler = rememberedKeyHandler as Function1<*, *>
                composerImpl.end(false)
                // Chains an onKeyEvent handler onto the incoming modifier; the outer group is
                // closed after it, so the returned modifier carries the handler.
                val result = Key_androidKt.onKeyEvent(modifier, keyHandler)
                composerImpl.end(false)
                return result
            }
        }
    }

    /**
     * Draws the content for classId 5, 6 and 11 inside an animated visibility block. None of these
     * branches tests changed flags, so each call composes its whole body.
     */
    fun invoke(scope: AnimatedVisibilityScope, composer: Composer) {
        val empty = Composer.Empty
        when (classId) {
            5 -> {
                // Language button for classId 5: a TopStart Box holding one STB button that shows
                // the currently displayed language.
                val languageController = interactionSource as StbLanguageController
                val focusRequester = dialogController as FocusRequester
                val buttonState = dialogItem as State<*>
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(733328855)
                val modifierCompanion = Modifier.Companion
                // Builds a Box by hand: its measure policy aligns to TopStart and does not pass
                // minimum constraints down to children. Then come node creation or reuse, the
                // composition locals, the key hash and finally the content.
                val measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.TopStart, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                val materializer = LayoutKt.modifierMaterializerOf(modifierCompanion)
                // Layout nodes can only be emitted into a composition that has an Applier; if
                // there is none, invalidApplier is called before any node work.
                if (composerImpl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                // On the first pass the composer is inserting, so a new layout node is built from
                // the constructor; on later passes the existing node is reused in place.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                FlowKt.set_impl(composerImpl, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                FlowKt.set_impl(composerImpl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // The compound key hash is written to the node only when the node is new or when
                // the stored value differs from the current hash.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(0, materializer, SkippableUpdater(composerImpl), composerImpl, 2058660585)
                // The button receives the negation of the state. A state value of true passes
                // false, and false passes true.
                val buttonEnabled = !(buttonState.value as Boolean)
                val currentDisplayedLanguage =
                    (languageController.languageControllerState.value as StbLanguageState).currentDisplayedLanguage
                // The 167dp value comes from the app dimension set read through the composer, so
                // it follows whatever dimensions the theme provides.
                val value167dp = _Logs.getAppDimens(composerImpl).value167dp
                composerImpl.startReplaceableGroup(1684171126)
                // The click handler is rebuilt only when the language controller instance changes;
                // otherwise the remembered one is reused.
                val controllerChanged = composerImpl.changed(languageController)
                var rememberedClick = composerImpl.rememberedValue()
                if (controllerChanged || rememberedClick === empty) {
                    rememberedClick = `StbLoginScreenKt$StbLanguageButton$1$2$1$1$1`(languageController, 0)
                    composerImpl.updateRememberedValue(rememberedClick)
                }
                val onClick = rememberedClick as Function0<*>
                composerImpl.end(false)
                // Draws the common STB button with the displayed language as text, the 167dp
                // dimension, the focus requester from dialogController and the remembered click
                // handler.
                CoilLoader.StbCommonButton_qKj4JfE(
                    null, buttonEnabled, null, currentDisplayedLanguage, null, value167dp, 0.0f,
                    focusRequester, onClick, composerImpl, 0, 85
                )
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(composerImpl, false, true, false, false)
                return
            }
            6 -> {
                // Keyboard panel for classId 6. It shows the data of the active field, label and
                // hint strings, and the maximum length taken from the keyboard state.
                val keyboardController = interactionSource as StbKeyboardController
                val keyboardState = dialogController as StbKeyboardState
                // Looks up the current data for the field that is active in the state. When the
                // active field type changes, the next composition shows that field's data.
                val dataByFieldType = keyboardController.getDataByFieldType(keyboardState.activeFieldType)
                val keyboardType = keyboardState.keyboardType
                val labelText = _Calls.stringResource(keyboardState.keyboardLabelText, composer)
                val hintText = _Calls.stringResource(keyboardState.keyboardHintText, composer)
                val maxStringLength = keyboardState.maxStringLength
                // The input callback captures the controller and state with variant 0. The else
                // branch builds the same callback type with variant 1.
                val onInput = `StbLoginScreenKt$StbLoginKeyboardComponent$1$1`(keyboardController, keyboardState, 0)
                val onHide = dialogItem as Function0<*>
                // The submit callback captures the controller, the state and the onHide callback
                // from dialogItem. It is rebuilt on every composition.
                val onSubmit = `OnUndeliveredElementKt$bindCancellationFun$1`(keyboardController, 13, keyboardState, onHide)
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(1698667715)
                val rememberedBack = composerImpl.rememberedValue()
                // The back action is created on the first pass and then reused without keys, so it
                // stays bound to the onHide given on that first pass.
                val onBack = (if (rememberedBack === empty)
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m_2(onHide, 29, composerImpl) else rememberedBack) as Function0<*>
                composerImpl.end(false)
                // Compared with the else branch, this call also passes the hint text and the
                // remembered back action; the remaining arguments fill the same positions.
                DrawableUtils.StbKeyboardHorizontal(
                    dataByFieldType, onInput, keyboardType, onSubmit, onBack, labelText, hintText,
                    maxStringLength, false, null, composerImpl, 24576, 768
                )
                return
            }
            else -> {
                // Keyboard panel for classId 11, or any value routed here that is not 5 or 6. It
                // passes no hint text, and it builds its input, submit and back callbacks fresh on
                // every composition instead of remembering them.
                val keyboardController = interactionSource as StbKeyboardController
                val keyboardState = dialogController as StbKeyboardState
                val dataByFieldType = keyboardController.getDataByFieldType(keyboardState.activeFieldType)
                val keyboardType = keyboardState.keyboardType
                val labelText = _Calls.stringResource(keyboardState.keyboardLabelText, composer)
                val maxStringLength = keyboardState.maxStringLength
                // The back callback in the fifth position captures the keyboard state, the
                // controller and the KFunction from dialogItem. The submit callback in the fourth
                // position captures only the state and the controller.
                DrawableUtils.StbKeyboardHorizontal(
                    dataByFieldType,
                    `StbLoginScreenKt$StbLoginKeyboardComponent$1$1`(keyboardController, keyboardState, 1),
                    keyboardType,
                    `CastManager$initCast$2`(9, keyboardState, keyboardController),
                    `FragmentNavigator$attachClearViewModel$1`(keyboardState, 23, keyboardController, dialogItem as KFunction<*>),
                    labelText, null, maxStringLength, false, null, composer, 0, 832
                )
                return
            }
        }
    }

    /**
     * Draws the content for classId 3, 4, 7, 8, 9 and 10 inside a Column. Each branch first runs
     * the same skip test on changedFlags, and the values read at the top are shared by the
     * branches that need them.
     */
    fun invoke(scope: ColumnScope, composer: Composer, changedFlags: Int) {
        val start = Alignment.Start
        val empty = Composer.Empty
        val modifierCompanion = Modifier.Companion
        // Used as the weight of a LayoutWeightElement in case 3 and in the else branch. The fill
        // flag is true there, so the weighted child takes all the space its siblings leave.
        val weight = ZipFilesKt.coerceAtMost(1.0f, Float.MAX_VALUE)
        when (classId) {
            3 -> {
                // The mask 0x51 keeps bits 0, 4 and 6 of changedFlags, and skipping is possible
                // only when the result is exactly 16 and the composer reports that it is skipping.
                // For example, a value of 16 gives 16 and may skip. A value of 17 gives 17 because
                // bit 0 is set, so the body always runs.
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Header row for classId 3. It has 24dp padding at the start, top and end and 8dp
                // at the bottom, all from app dimensions, and fills the full width.
                val startPadding = _Logs.getAppDimens(composer).value24dp
                val endPadding = _Logs.getAppDimens(composer).value24dp
                val headerModifier = SizeKt.fillMaxWidth(
                    OffsetKt.padding_qDBjuR0(
                        modifierCompanion, startPadding,
                        _Logs.getAppDimens(composer).value24dp, endPadding, _Logs.getAppDimens(composer).value8dp
                    ),
                    1.0f
                )
                // End arrangement only affects space the children leave unused. Here the weighted
                // caption takes whatever the trailing icon does not use.
                val arrangement = Arrangement.End
                val caption = dialogItem as String?
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(693286680)
                val measurePolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Top, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                val materializer = LayoutKt.modifierMaterializerOf(headerModifier)
                if (composerImpl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                FlowKt.set_impl(composerImpl, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                FlowKt.set_impl(composerImpl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, materializer, composerImpl, 0, 2058660585)
                // A null caption is shown as empty text instead of failing.
                val captionText = caption ?: ""
                require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
                val weightElement = LayoutWeightElement(weight, true)
                // Caption text in the onSurfaceVariant color with the weight element, so it
                // stretches from the row start up to the icon.
                ViewGroupUtils.StbTextCaption1Bold_ETMM_hk(
                    1, 0, 384, 8,
                    _Logs.getStbAppColors(composerImpl).material.onSurfaceVariant, composerImpl, weightElement,
                    TextAlign(5), captionText
                )
                // Trailing more-horiz icon with no content description, sized to its content width
                // and 30dp tall, and tinted with the same color as the caption.
                IconKt.Icon_ww6aTOc(
                    CoilLoader.getMoreHoriz(), null,
                    SizeKt.height_3ABfNKs(
                        SizeKt.`wrapContentWidth$default`(modifierCompanion, null, 3),
                        _Logs.getAppDimens(composerImpl).value30dp
                    ),
                    _Logs.getStbAppColors(composerImpl).material.onSurfaceVariant,
                    composerImpl, 48, 0
                )
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(composerImpl, false, true, false, false)
                // Title padding: 24dp on the left and right and 8dp below the title.
                val titleModifier = OffsetKt.`padding_qDBjuR0$default`(
                    modifierCompanion,
                    _Logs.getAppDimens(composerImpl).value24dp, 0.0f, _Logs.getAppDimens(composerImpl).value24dp,
                    _Logs.getAppDimens(composerImpl).value8dp, 2
                )
                // The title is cast to a non-null String, so a null value in interactionSource
                // throws here.
                ViewGroupUtils.StbTextTitle3Bold_R7mKsgU(
                    interactionSource as String, 0L, 1, 2, titleModifier, null, 0, composerImpl, 3456, 98
                )
                // A null body becomes empty text, padded 24dp on both sides like the title above
                // it.
                val body = dialogController as String?
                ViewGroupUtils.StbTextBody1Regular_R7mKsgU(
                    body ?: "", 0L, 3, 2,
                    OffsetKt.`padding_qDBjuR0$default`(
                        modifierCompanion, _Logs.getAppDimens(composerImpl).value24dp, 0.0f,
                        _Logs.getAppDimens(composerImpl).value24dp, 0.0f, 10
                    ),
                    null, null, composerImpl, 3456, 98
                )
                return
            }
            4 -> {
                // Same skip test as in case 3. Below it, case 4 draws an EPG channel tile: a
                // background box with either a logo or a lock image, a payment badge at the top
                // start, an optional geoblock icon at the top end and the channel number at the
                // bottom end.
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(1801857922)
                val item = dialogController as MobileEpgUiItem
                var rememberedLogo = composerImpl.rememberedValue()
                // The sized logo URL is built once, on first composition, so a different item
                // passed later at this call site keeps the first logo. A null logoUrl is treated
                // as an empty string. The {{size}} placeholder is replaced with 530x720, so a path
                // ending in /{{size}}.png becomes /530x720.png.
                if (rememberedLogo === empty) {
                    val logoUrl = item.resultEpgItem.tvChannel.channel.logoUrl
                    val sizedLogoUrl = StringsKt__StringsKt.replace(logoUrl ?: "", "{{size}}", "530x720", false)
                    rememberedLogo = LogoUrlDto(sizedLogoUrl)
                    composerImpl.updateRememberedValue(rememberedLogo)
                }
                val logoUrlDto = rememberedLogo as LogoUrlDto
                composerImpl.end(false)
                // The tile fills the space of its column slot and is inset by the PaddingValues
                // from interactionSource.
                val cardModifier = OffsetKt.padding(SizeKt.fillMaxSize(modifierCompanion, 1.0f), interactionSource as PaddingValues)
                val backgroundColor: Long
                // The Boolean in dialogItem chooses the background: true uses surface color2 and
                // false uses surface color5. Each choice has its own replaceable group, so
                // switching between them does not mix their remembered values.
                if ((dialogItem as MutableState<*>).value as Boolean) {
                    composerImpl.startReplaceableGroup(1801858487)
                    backgroundColor = ImageLoaders.getMobileAppColors(composerImpl).dynamicColors.surfaceColors.color2
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceableGroup(1801858599)
                    backgroundColor = ImageLoaders.getMobileAppColors(composerImpl).dynamicColors.surfaceColors.color5
                    composerImpl.end(false)
                }
                // Draws the chosen background behind the tile, clipped to 4dp rounded corners.
                val backgroundModifier = ImageKt.background_bw27NRU(
                    cardModifier, backgroundColor,
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(_Logs.getAppDimens(composerImpl).value4dp)
                )
                composerImpl.startReplaceableGroup(733328855)
                val topStart = Alignment.TopStart
                val measurePolicy = BoxKt.rememberBoxMeasurePolicy(topStart, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                val materializer = LayoutKt.modifierMaterializerOf(backgroundModifier)
                // The applier check is stored in hasApplier so that the nested number box further
                // down can test it again.
                val hasApplier = composerImpl.applier is Applier<*>
                if (!hasApplier) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                FlowKt.set_impl(composerImpl, measurePolicy, setMeasurePolicy)
                val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                FlowKt.set_impl(composerImpl, localMap, setCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, materializer, composerImpl, 0, 2058660585)
                val boxScope = BoxScopeInstance
                composerImpl.startReplaceableGroup(1601989358)
                // A locked channel shows the lock icon unless it is the one most recently unlocked by PIN.
                val showLock: Boolean
                if (item.resultEpgItem.tvChannel.channel.locked) {
                    // Collects the last unlocked id as state. For a locked channel with id 12, a
                    // last id of 12 hides the lock icon, while null or 7 shows it.
                    val lastEnabledId = CardKt.collectAsState(PinCodeLockedUtils.getLastEnabledId(), composerImpl).value as Int?
                    val id = item.resultEpgItem.tvChannel.id
                    showLock = lastEnabledId == null || lastEnabledId != id
                } else {
                    showLock = false
                }
                composerImpl.end(false)
                val blendHelper = BlendModeColorFilterHelper
                if (showLock) {
                    composerImpl.startReplaceableGroup(1601989683)
                    // The lock image fills the tile and is inset 36dp horizontally and 26dp
                    // vertically.
                    val fillModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0f)
                    val value26dp = _Logs.getAppDimens(composerImpl).value26dp
                    val imageModifier = OffsetKt.padding_VpY3zN4(fillModifier, _Logs.getAppDimens(composerImpl).value36dp, value26dp)
                    composerImpl.startReplaceableGroup(1601990035)
                    var rememberedLockLogo = composerImpl.rememberedValue()
                    if (rememberedLockLogo === empty) {
                        // The lock drawable DTO is remembered once, because the resource id it
                        // wraps does not vary between passes.
                        rememberedLockLogo = LogoUrlDto(R.drawable.ic_redesign_lock_filled)
                        composerImpl.updateRememberedValue(rememberedLockLogo)
                    }
                    val lockLogoDto = rememberedLockLogo as LogoUrlDto
                    composerImpl.end(false)
                    val lockColor = ImageLoaders.getMobileAppColors(composerImpl).dynamicColors.onDynamicColors.color3
                    val lockFilter: ColorFilter
                    // From API 29 the platform filter is built through BlendModeColorFilterHelper
                    // with blend mode 5. Older versions build a PorterDuffColorFilter from the
                    // ARGB int and the mode converted from the same value. Either way the result
                    // is wrapped with the color and mode in a Compose BlendModeColorFilter.
                    if (Build.VERSION.SDK_INT >= 29) {
                        lockFilter = blendHelper.BlendModeColorFilter_xETnrds(lockColor, 5)
                    } else {
                        val argb = BrushKt.toArgb_8_81llA(lockColor)
                        val mode = BrushKt.toPorterDuffMode_s9anfk8(5)
                        lockFilter = PorterDuffColorFilter(argb, mode)
                    }
                    // Draws the lock with ContentScale.Inside and the tint filter, so the icon is
                    // never scaled beyond its own size inside the padded area.
                    Utf8.ImageGlideComponentNoOptimizing(
                        432, 48, composerImpl, imageModifier,
                        BlendModeColorFilter(lockColor, 5, lockFilter), ContentScale.Inside, lockLogoDto, null,
                        false
                    )
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceableGroup(1601990411)
                    val fillModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0f)
                    val value26dp = _Logs.getAppDimens(composerImpl).value26dp
                    val imageModifier = OffsetKt.padding_VpY3zN4(fillModifier, _Logs.getAppDimens(composerImpl).value36dp, value26dp)
                    val fit = ContentScale.Fit
                    composerImpl.startReplaceableGroup(1601990872)
                    var rememberedPlaceholder = composerImpl.rememberedValue()
                    if (rememberedPlaceholder === empty) {
                        // The placeholder composable captures the item from the first composition
                        // and is kept without keys, so a later item shown at this slot reuses it.
                        val placeholderContent = `CardKt$Card$4`(item, 17)
                        rememberedPlaceholder = ComposableLambdaImpl(-1896108148, placeholderContent, true)
                        composerImpl.updateRememberedValue(rememberedPlaceholder)
                    }
                    val placeholder = rememberedPlaceholder as Function2<*, *, *>
                    composerImpl.end(false)
                    // Draws the logo with ContentScale.Fit, the sized logo DTO from above and the
                    // placeholder, with no color filter.
                    Utf8.ImageGlideComponentNoOptimizing(
                        197040, 24, composerImpl, imageModifier, null, fit, logoUrlDto,
                        placeholder, false
                    )
                    composerImpl.end(false)
                }
                // Payment badge aligned to the top start of the tile. It receives the channel's
                // purchaseInfo and its free flag.
                _Bitmaps.MobilePaymentState(
                    boxScope.align(modifierCompanion, topStart),
                    item.resultEpgItem.tvChannel.channel.purchaseInfo,
                    item.resultEpgItem.tvChannel.channel.free, composerImpl, 0
                )
                composerImpl.startReplaceableGroup(1601992119)
                // Only channels blocked by the ACL get the geoblock icon: 20dp, with 10dp of top
                // and end padding, aligned to the top end and tinted like the lock. The
                // surrounding group keeps the slots after it stable whether or not the icon
                // appears.
                if (item.resultEpgItem.tvChannel.channel.isBlockedByAcl) {
                    val geoblockPainter = Jsoup.painterResource(R.drawable.ic_stb_redesign_geoblock, composerImpl)
                    val geoblockModifier = boxScope.align(
                        SizeKt.size_3ABfNKs(
                            OffsetKt.`padding_qDBjuR0$default`(
                                modifierCompanion,
                                0.0f, _Logs.getAppDimens(composerImpl).value10dp, _Logs.getAppDimens(composerImpl).value10dp, 0.0f, 9
                            ),
                            _Logs.getAppDimens(composerImpl).value20dp
                        ),
                        Alignment.TopEnd
                    )
                    val geoblockColor = ImageLoaders.getMobileAppColors(composerImpl).staticColors.onStaticColors.color
                    val geoblockFilter: ColorFilter
                    if (Build.VERSION.SDK_INT >= 29) {
                        geoblockFilter = blendHelper.BlendModeColorFilter_xETnrds(geoblockColor, 5)
                    } else {
                        val argb = BrushKt.toArgb_8_81llA(geoblockColor)
                        val mode = BrushKt.toPorterDuffMode_s9anfk8(5)
                        geoblockFilter = PorterDuffColorFilter(argb, mode)
                    }
                    ImageKt.Image(
                        geoblockPainter, "", geoblockModifier, null, null, 0.0f,
                        BlendModeColorFilter(geoblockColor, 5, geoblockFilter), composerImpl, 56, 56
                    )
                }
                composerImpl.end(false)
                // A second full-size Box aligned to BottomEnd holds the channel number over the
                // image. It reuses the node constructor, setters and applier check from the outer
                // box.
                val bottomEnd = Alignment.BottomEnd
                val numberBoxModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0f)
                composerImpl.startReplaceableGroup(733328855)
                val numberMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(bottomEnd, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val numberKeyHash = composerImpl.compoundKeyHash
                val numberLocalMap = composerImpl.currentCompositionLocalScope()
                val numberMaterializer = LayoutKt.modifierMaterializerOf(numberBoxModifier)
                if (!hasApplier) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                FlowKt.set_impl(composerImpl, numberMeasurePolicy, setMeasurePolicy)
                FlowKt.set_impl(composerImpl, numberLocalMap, setCompositionLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != numberKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(numberKeyHash, composerImpl, numberKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, numberMaterializer, composerImpl, 0, 2058660585)
                // The number is shown as plain text, so 105 is drawn as "105", inset 6dp on each
                // side, in the hover color of onButtonColors6.
                val channelNumber = item.resultEpgItem.tvChannel.channel.channelNumber.toString()
                val numberModifier = OffsetKt.padding_VpY3zN4(
                    modifierCompanion, _Logs.getAppDimens(composerImpl).value6dp,
                    _Logs.getAppDimens(composerImpl).value6dp
                )
                _Logs.TextTitleS16_a3wPiuQ(
                    0, 0, 0, 0, 248,
                    ImageLoaders.getMobileAppColors(composerImpl).dynamicColors.onButtonColors6.hover, composerImpl, numberModifier,
                    null, null, channelNumber
                )
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(composerImpl, false, true, false, false)
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(composerImpl, false, true, false, false)
                return
            }
            7 -> {
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Settings list for classId 7: a 40dp spacer, then the account block, then the
                // my-list block fed from dialogItem, then the general settings block. The account
                // block and the general settings block both receive the callback in
                // dialogController.
                OffsetKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, _Logs.getAppDimens(composer).value40dp), composer)
                val composerImpl = composer as ComposerImpl
                // The account block is shown only when the String in interactionSource is
                // non-empty. Its own group keeps the blocks after it at stable positions whether
                // it shows or not.
                composerImpl.startReplaceableGroup(-593649630)
                if ((interactionSource as String).length > 0) {
                    MobileSettingsMainKt.MobileAccountSettingsItemsBlock(dialogController as Function1<*, *>, composerImpl, 0)
                }
                composerImpl.end(false)
                MobileSettingsMainKt.MobileMyListSettingsItemsBlock(dialogItem as Function1<*, *>, composerImpl, 0)
                MobileSettingsMainKt.MobileSettingsItemsBlock(dialogController as Function1<*, *>, composerImpl, 0)
                return
            }
            8 -> {
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(-1500491021)
                // Settings screen for classId 8. The back action is derived from the navigation
                // callback and is rebuilt only when that callback changes.
                val onNavigate = interactionSource as Function1<*, *>
                val navigateChanged = composerImpl.changed(onNavigate)
                val rememberedBack = composerImpl.rememberedValue()
                val onBack = (if (navigateChanged || rememberedBack === empty)
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m(10, onNavigate, composerImpl) else rememberedBack) as Function0<*>
                composerImpl.end(false)
                val portrait = _Lifecycles.isPortrait(composerImpl)
                val configProvider = AppConfigProvider
                // The app language code falls back to "en" when the configured locale returns
                // none. The default subtitle language falls back the same way.
                var language: String? = configProvider.config.selectedLanguageLocale.language
                if (language == null) {
                    language = "en"
                }
                var defaultSubsLang: String? = configProvider.config.defaultSubsLang
                if (defaultSubsLang == null) {
                    defaultSubsLang = "en"
                }
                composerImpl.startReplaceableGroup(-1500490685)
                val rootLocale = Locale.ROOT
                // The subtitle setting is compared with "OFF" after lowercasing both in the root
                // locale. Values such as "off" or "Off" therefore show the localized subtitles_off
                // string, while "de" stays "de".
                val subsLangLower = defaultSubsLang.lowercase(rootLocale)
                val offLower = "OFF".lowercase(rootLocale)
                val subtitlesLanguage = if (subsLangLower == offLower) _Calls.stringResource(R.string.subtitles_off, composerImpl)
                else defaultSubsLang
                composerImpl.end(false)
                val defaultAudioLang = configProvider.config.defaultAudioLang
                // The audio language falls back to "en" when the config has none.
                val audioLanguage = defaultAudioLang ?: "en"
                // Each code is turned into its display name in the default locale, and a lowercase
                // first letter is title-cased. For example, a name such as "français" becomes
                // "Français", while a name that already starts with a capital is left unchanged.
                // An empty name is skipped, so substring is never called on it.
                var appDisplayLanguage = Locale(language).displayLanguage
                if (appDisplayLanguage.length > 0) {
                    val builder = StringBuilder()
                    val firstChar = appDisplayLanguage[0]
                    val firstTitle: String
                    if (Character.isLowerCase(firstChar)) {
                        val defaultLocale = Locale.getDefault()
                        firstTitle = _FileSystems.titlecase(firstChar, defaultLocale)
                    } else {
                        firstTitle = firstChar.toString()
                    }
                    val withFirst = builder.append(firstTitle)
                    val rest = appDisplayLanguage.substring(1)
                    appDisplayLanguage = withFirst.append(rest).toString()
                }
                var subtitlesDisplayLanguage = Locale(subtitlesLanguage).displayLanguage
                if (subtitlesDisplayLanguage.length > 0) {
                    val builder = StringBuilder()
                    val firstChar = subtitlesDisplayLanguage[0]
                    val firstTitle: String
                    if (Character.isLowerCase(firstChar)) {
                        val defaultLocale = Locale.getDefault()
                        firstTitle = _FileSystems.titlecase(firstChar, defaultLocale)
                    } else {
                        firstTitle = firstChar.toString()
                    }
                    val withFirst = builder.append(firstTitle)
                    val rest = subtitlesDisplayLanguage.substring(1)
                    subtitlesDisplayLanguage = withFirst.append(rest).toString()
                }
                var audioDisplayLanguage = Locale(audioLanguage).displayLanguage
                if (audioDisplayLanguage.length > 0) {
                    val builder = StringBuilder()
                    val firstChar = audioDisplayLanguage[0]
                    val firstTitle: String
                    if (Character.isLowerCase(firstChar)) {
                        val defaultLocale = Locale.getDefault()
                        firstTitle = _FileSystems.titlecase(firstChar, defaultLocale)
                    } else {
                        firstTitle = firstChar.toString()
                    }
                    val withFirst = builder.append(firstTitle)
                    val rest = audioDisplayLanguage.substring(1)
                    audioDisplayLanguage = withFirst.append(rest).toString()
                }
                // The 24-hour setting is read from the current Context on every pass, but only the
                // first pass uses it, to seed the state below.
                val is24TimeFormat = DateFormatUtils.is24TimeFormat(
                    composerImpl.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                )
                composerImpl.startReplaceableGroup(-1500489705)
                val rememberedTimeFormat = composerImpl.rememberedValue()
                val policy = StructuralEqualityPolicy
                // The time format state is created on the first pass with the structural equality
                // policy, and later passes reuse the stored state.
                val timeFormatState = (if (rememberedTimeFormat === empty)
                    `FontScaling$_CC`.m(is24TimeFormat, policy, composerImpl) else rememberedTimeFormat) as MutableState<*>
                var rememberedBackgroundPlay = `Config$_CC`.m(composerImpl, false, -1500489622)
                if (rememberedBackgroundPlay === empty) {
                    // The background play state starts from the config value on the first pass and
                    // is then held across recompositions.
                    rememberedBackgroundPlay = CardKt.mutableStateOf(configProvider.config.isPlayingInBgModeOn, policy)
                    composerImpl.updateRememberedValue(rememberedBackgroundPlay)
                }
                val backgroundPlayState = rememberedBackgroundPlay as MutableState<*>
                composerImpl.end(false)
                val headerTitle = _Calls.stringResource(R.string.stb_v3_settings_settings_header_content, composerImpl)
                composerImpl.startReplaceableGroup(-1500489389)
                val headerBackChanged = composerImpl.changed(onBack)
                val rememberedHeaderBack = composerImpl.rememberedValue()
                // The header back action wraps onBack and is rebuilt whenever onBack changes.
                val onHeaderBack = (if (headerBackChanged || rememberedHeaderBack === empty)
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m_5(onBack, 2, composerImpl) else rememberedHeaderBack) as Function0<*>
                composerImpl.end(false)
                // Shared header with the settings title, the back action and a fixed trailing
                // component.
                _FileSystems.MobileBaseHeaderPart(
                    headerTitle, onHeaderBack,
                    `MobileSettingsToaKt$MobileSettingsToa$1$2`.`INSTANCE$12`, composerImpl, 384
                )
                val onSettingChange = dialogController as Function1<*, *>
                // Player section: a Column laid out top to bottom and aligned to the start,
                // holding a bold label and a settings block.
                composerImpl.startReplaceableGroup(-483455358)
                val top = Arrangement.Top
                val playerMeasurePolicy = ColumnKt.columnMeasurePolicy(top, start, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val playerKeyHash = composerImpl.compoundKeyHash
                val playerLocalMap = composerImpl.currentCompositionLocalScope()
                val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                val playerMaterializer = LayoutKt.modifierMaterializerOf(modifierCompanion)
                val hasApplier = composerImpl.applier is Applier<*>
                if (!hasApplier) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                FlowKt.set_impl(composerImpl, playerMeasurePolicy, setMeasurePolicy)
                val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                FlowKt.set_impl(composerImpl, playerLocalMap, setCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != playerKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(playerKeyHash, composerImpl, playerKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, playerMaterializer, composerImpl, 0, 2058660585)
                val playerTitle = _Calls.stringResource(R.string.stb_v3_player, composerImpl)
                // The label width is a fraction of the screen chosen from the portrait flag, and
                // it has 8dp of bottom padding.
                _Logs.TextLabel1B16Bold_3rv9AHE(
                    0, 0, 0, 60, composerImpl,
                    OffsetKt.`padding_qDBjuR0$default`(
                        SizeKt.fillMaxWidth(
                            modifierCompanion,
                            _Lifecycles.getScreenFraction(portrait.value as Boolean, composerImpl)
                        ),
                        0.0f, 0.0f, 0.0f, _Logs.getAppDimens(composerImpl).value8dp, 7
                    ),
                    null, null, playerTitle
                )
                // The block content is a composable lambda that captures the navigation callback,
                // the audio and subtitle display names, the setting-change callback and the
                // background play state.
                _Lifecycles.MobileSettingsBlock(
                    FlowKt.composableLambda(
                        composerImpl, -2091154155,
                        `CoilComponentsKt$ImageCoilComponentNoOptimizing$1$1`(
                            onNavigate, audioDisplayLanguage,
                            subtitlesDisplayLanguage, onSettingChange, backgroundPlayState, 3
                        )
                    ),
                    composerImpl, 6
                )
                composerImpl.end(false)
                // The end(true) call closes the reusable node of this column. The end(false) calls
                // around it close groups, and their number and order must match what was opened
                // for the column, or the composer's group nesting breaks.
                composerImpl.end(true)
                composerImpl.end(false)
                composerImpl.end(false)
                // The view model in dialogItem feeds only the second section.
                val viewModel = dialogItem as MobileSettingsViewModel
                composerImpl.startReplaceableGroup(-483455358)
                val otherMeasurePolicy = ColumnKt.columnMeasurePolicy(top, start, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val otherKeyHash = composerImpl.compoundKeyHash
                val otherLocalMap = composerImpl.currentCompositionLocalScope()
                val otherMaterializer = LayoutKt.modifierMaterializerOf(modifierCompanion)
                if (!hasApplier) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                FlowKt.set_impl(composerImpl, otherMeasurePolicy, setMeasurePolicy)
                FlowKt.set_impl(composerImpl, otherLocalMap, setCompositionLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != otherKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(otherKeyHash, composerImpl, otherKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, otherMaterializer, composerImpl, 0, 2058660585)
                val otherTitle = _Calls.stringResource(R.string.stb_v3_settings_other, composerImpl)
                _Logs.TextLabel1B16Bold_3rv9AHE(
                    0, 0, 0, 60, composerImpl,
                    OffsetKt.`padding_qDBjuR0$default`(
                        SizeKt.fillMaxWidth(
                            modifierCompanion,
                            _Lifecycles.getScreenFraction(portrait.value as Boolean, composerImpl)
                        ),
                        0.0f, 0.0f, 0.0f, _Logs.getAppDimens(composerImpl).value8dp, 7
                    ),
                    null, null, otherTitle
                )
                // Other section block. Its content lambda captures the navigation callback, the
                // app language display name, the view model and the time format state.
                _Lifecycles.MobileSettingsBlock(
                    FlowKt.composableLambda(
                        composerImpl, 1038318398,
                        `TextFieldCursorKt$cursor$1`(onNavigate, appDisplayLanguage, viewModel, timeFormatState, 6)
                    ),
                    composerImpl, 6
                )
                composerImpl.end(false)
                composerImpl.end(true)
                composerImpl.end(false)
                composerImpl.end(false)
                composerImpl.startReplaceableGroup(-1500486476)
                val systemBackChanged = composerImpl.changed(onBack)
                val rememberedSystemBack = composerImpl.rememberedValue()
                // The back press handler wraps onBack, is rebuilt when onBack changes, and is
                // registered after all the visible content.
                val onSystemBack = (if (systemBackChanged || rememberedSystemBack === empty)
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m_5(onBack, 3, composerImpl) else rememberedSystemBack) as Function0<*>
                composerImpl.end(false)
                _Logs.BackHandler(0, 1, composerImpl, onSystemBack, false)
                return
            }
            9 -> {
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(1172965713)
                // Subtitle switch for classId 9. The toggle callback captures the switch state, a
                // second state and the onChange callback, and it is remembered without keys.
                val subtitlesEnabledState = interactionSource as MutableState<*>
                val linkedState = dialogController as MutableState<*>
                val onChange = dialogItem as Function1<*, *>
                var rememberedToggle = composerImpl.rememberedValue()
                if (rememberedToggle === empty) {
                    rememberedToggle = `BasicTextFieldKt$BasicTextField$4$1`(subtitlesEnabledState, linkedState, onChange)
                    composerImpl.updateRememberedValue(rememberedToggle)
                }
                val onToggle = rememberedToggle as Function1<*, *>
                composerImpl.end(false)
                // The switch shows subtitlesEnabledState under the localized subtitles-enabled
                // label.
                _Lifecycles.MobileSettingsSwitchItem(
                    onToggle,
                    _Calls.stringResource(R.string.stb_v3_settings_subtitles_enabled, composerImpl), subtitlesEnabledState, composerImpl, 390
                )
                return
            }
            else -> {
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Announcement view for classId 10, or any value routed here that is not 3, 4, 7,
                // 8 or 9: a header with a back action, then a column with the subject and the
                // message.
                val headerTitle = _Calls.stringResource(R.string.stb_v3_settings_toa_header_content, composer)
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(-800959657)
                val onBack = interactionSource as Function0<*>
                val backChanged = composerImpl.changed(onBack)
                val rememberedBack = composerImpl.rememberedValue()
                // The header back action wraps the callback from interactionSource and is rebuilt
                // when that callback changes.
                val onHeaderBack = (if (backChanged || rememberedBack === empty)
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m_5(onBack, 6, composerImpl) else rememberedBack) as Function0<*>
                composerImpl.end(false)
                _FileSystems.MobileBaseHeaderPart(
                    headerTitle, onHeaderBack, `MobileSettingsToaKt$MobileSettingsToa$1$2`.INSTANCE,
                    composerImpl, 384
                )
                // The column width is a fraction of the screen chosen from the Boolean State in
                // dialogController.
                val columnModifier = SizeKt.fillMaxWidth(
                    modifierCompanion,
                    _Lifecycles.getScreenFraction((dialogController as State<*>).value as Boolean, composerImpl)
                )
                // SpaceBetween places the subject at the top, and the weighted message fills the
                // rest of the column.
                val spaceBetween = Arrangement.SpaceBetween
                val announcement = dialogItem as LoginAnnouncement?
                composerImpl.startReplaceableGroup(-483455358)
                val measurePolicy = ColumnKt.columnMeasurePolicy(spaceBetween, start, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                val materializer = LayoutKt.modifierMaterializerOf(columnModifier)
                if (composerImpl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                FlowKt.set_impl(composerImpl, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                FlowKt.set_impl(composerImpl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, materializer, composerImpl, 0, 2058660585)
                val subjectModifier = OffsetKt.`padding_qDBjuR0$default`(
                    SizeKt.fillMaxWidth(modifierCompanion, 1.0f), 0.0f,
                    0.0f, 0.0f, _Logs.getAppDimens(composerImpl).value16dp, 7
                )
                // Without an announcement, the subject is shown as empty text with 16dp of bottom
                // padding.
                val subject = announcement?.subject ?: ""
                _Logs.TextLabel1B16Bold_3rv9AHE(0, 0, 0, 60, composerImpl, subjectModifier, null, null, subject)
                val builder = AnnotatedString.Builder()
                val message = announcement?.message ?: ""
                // The message and its tokens go through formAnnouncementMessage, and the result is
                // appended to an AnnotatedString. With no announcement, both an empty message and
                // null tokens are passed.
                builder.append_2(
                    ImageLoaders.formAnnouncementMessage(
                        message,
                        if (announcement != null) announcement.tokens else null
                    )
                )
                val messageText = builder.toAnnotatedString()
                val messageModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0f)
                require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
                // The message has fill weight and vertical scroll, so long text scrolls inside the
                // height left below the subject. Its font size is the 14dp dimension converted
                // with the current Density, and it is drawn at normal weight.
                TextKt.Text_IbK3jfQ(
                    messageText,
                    ImageKt.`verticalScroll$default`(
                        messageModifier.then(LayoutWeightElement(weight, true)),
                        ImageKt.rememberScrollState(composerImpl), false, 14
                    ),
                    ImageLoaders.getMobileAppColors(composerImpl).staticColors.onStaticColors.color,
                    DrawableUtils.dpToSp_D5KLDUw(
                        _Logs.getAppDimens(composerImpl).value14dp,
                        composerImpl.consume(CompositionLocalsKt.LocalDensity) as Density
                    ), null, FontWeight.Normal, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 196608, 0, 262096
                )
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(composerImpl, false, true, false, false)
                return
            }
        }
    }

    /**
     * Dispatches on classId. Cases 0, 1, 13, 14 and the else branch draw directly. The other cases
     * cast their arguments and call a typed overload. Every case returns Unit except 2 and 12,
     * which return the modifier built by the Modifier overload.
     */
    override fun invoke(argument: Any?, composerArgument: Any?, changedArgument: Any?): Any? {
        val modifierCompanion = Modifier.Companion
        when (classId) {
            0 -> {
                val entity = argument as CrutchDialogWorkaroundContentEntity
                val composer = composerArgument as Composer
                val changed = (changedArgument as Number).toInt()
                // When the low bits of changed are empty, the caller gave no information about the
                // argument, so the composer's own check decides. A changed entity adds 4 and an
                // unchanged one adds 2.
                val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as ComposerImpl).changed(entity)) 4 else 2)
                else changed
                // Skipping needs dirty masked with 0x5b to equal 18. For example, changed 16 with
                // an unchanged entity gives 16 or 2 = 18 and may skip. A changed entity gives 20,
                // which masks to 16, so the body runs.
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The scrim fills the whole screen with black at 32% alpha, on a rectangle shape.
                val scrimModifier = ImageKt.background_bw27NRU(
                    SizeKt.fillMaxSize(modifierCompanion, 1.0f),
                    Color.`copy_wmQWz5c$default`(Color.Black, 0.32f), BrushKt.RectangleShape
                )
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(-988292188)
                val controller = dialogController as CrutchDialogController
                var rememberedDismiss = composerImpl.rememberedValue()
                // The scrim click action is remembered without keys, so it keeps the entity and
                // controller from the first pass.
                if (rememberedDismiss === Composer.Empty) {
                    rememberedDismiss = `MobileMainAppScreenKt$CrutchDialogComponent$1$3`(entity, controller, 1)
                    composerImpl.updateRememberedValue(rememberedDismiss)
                }
                val onScrimClick = rememberedDismiss as Function0<*>
                composerImpl.end(false)
                // Makes the scrim clickable with the interaction source from interactionSource and
                // the remembered click action.
                val clickableModifier = ImageKt.`clickable_O2vRcR0$default`(
                    scrimModifier, interactionSource as MutableInteractionSourceImpl,
                    null, false, null, onScrimClick, 28
                )
                // The scrim click uses the entity passed as the argument. The drawn content and
                // the back handler use the entity captured in dialogItem.
                val dialogEntity = dialogItem as CrutchDialogWorkaroundContentEntity
                composerImpl.startReplaceableGroup(733328855)
                val measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.TopStart, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                val materializer = LayoutKt.modifierMaterializerOf(clickableModifier)
                if (composerImpl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                FlowKt.set_impl(composerImpl, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                FlowKt.set_impl(composerImpl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, materializer, composerImpl, 0, 2058660585)
                val boxScope = BoxScopeInstance
                // The dialog's own content is drawn inside the scrim Box, so it appears on top of
                // the dimmed background.
                dialogEntity.content.invoke(boxScope, composerImpl, 6)
                composerImpl.end(false)
                composerImpl.end(true)
                composerImpl.end(false)
                composerImpl.end(false)
                // The back handler is built on every pass with variant 0 from the captured entity
                // and the controller, while the scrim click was built with variant 1.
                _Logs.BackHandler(
                    0, 1, composerImpl,
                    `MobileMainAppScreenKt$CrutchDialogComponent$1$3`(dialogEntity, controller, 0), false
                )
                return Unit
            }
            1 -> {
                // Live event card for classId 1, sized from its BoxWithConstraints scope.
                val constraintsScope = argument as BoxWithConstraintsScopeImpl
                val composer = composerArgument as Composer
                val changed = (changedArgument as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as ComposerImpl).changed(constraintsScope)) 4 else 2)
                else changed
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val heightDimens = _Logs.getAppDimens(composer)
                // Converts the maximum height from dp to pixels using the app dimensions' density.
                // For example, 200dp at density 2.5 gives 500 pixels; the width is converted the
                // same way.
                val heightPx = constraintsScope.getMaxHeight_D9Ej5fM() * heightDimens.density
                val widthDimens = _Logs.getAppDimens(composer)
                val widthPx = constraintsScope.getMaxWidth_D9Ej5fM() * widthDimens.density
                val event = interactionSource as LiveEvent
                val videoPosterUrl = event.videoPosterUrl
                // The poster URL is shaped for the view size, with height passed before width. The
                // pixel values are truncated by toInt, so 500.7 becomes 500, and a null poster URL
                // becomes an empty string.
                val posterUrl = ViewGroupUtils.formUrlByViewSize(
                    heightPx.toInt(), widthPx.toInt(),
                    videoPosterUrl ?: ""
                )
                val purchaseInfo = event.purchaseInfo
                val free = event.free
                val eventInfoText = dialogController as String?
                val ageRatings = event.ageRatings
                val ratingsText = ageRatings ?: ""
                val onClick = dialogItem as Function0<*>
                val name = event.name
                // The event card receives the price fields, the info text from dialogController,
                // the poster URL, the age ratings text (empty when null), the click callback and
                // the event name (empty when null).
                Jsoup.`_access$MobileEventCardContent`(
                    purchaseInfo, free, eventInfoText, posterUrl, ratingsText, onClick,
                    name ?: "", composer, 0
                )
                return Unit
            }
            2 -> {
                // Returns the overload's modifier as the result of invoke, instead of Unit.
                val modifier = argument as Modifier
                val composer = composerArgument as Composer
                return invoke(modifier, composer)
            }
            3 -> {
                // Casts the changed argument from Number to Int before calling the ColumnScope
                // overload, which runs its own skip test on it.
                invoke(argument as ColumnScope, composerArgument as Composer, (changedArgument as Number).toInt())
                return Unit
            }
            4 -> {
                invoke(argument as ColumnScope, composerArgument as Composer, (changedArgument as Number).toInt())
                return Unit
            }
            5 -> {
                val scope = argument as AnimatedVisibilityScope
                val composer = composerArgument as Composer
                invoke(scope, composer)
                return Unit
            }
            6 -> {
                val scope = argument as AnimatedVisibilityScope
                val composer = composerArgument as Composer
                invoke(scope, composer)
                return Unit
            }
            7 -> {
                invoke(argument as ColumnScope, composerArgument as Composer, (changedArgument as Number).toInt())
                return Unit
            }
            8 -> {
                invoke(argument as ColumnScope, composerArgument as Composer, (changedArgument as Number).toInt())
                return Unit
            }
            9 -> {
                invoke(argument as ColumnScope, composerArgument as Composer, (changedArgument as Number).toInt())
                return Unit
            }
            10 -> {
                invoke(argument as ColumnScope, composerArgument as Composer, (changedArgument as Number).toInt())
                return Unit
            }
            11 -> {
                val scope = argument as AnimatedVisibilityScope
                val composer = composerArgument as Composer
                invoke(scope, composer)
                return Unit
            }
            12 -> {
                val modifier = argument as Modifier
                val composer = composerArgument as Composer
                return invoke(modifier, composer)
            }
            13 -> {
                val title = argument as String
                val composer = composerArgument as Composer
                val changed = (changedArgument as Number).toInt()
                // Title block for classId 13. The title argument goes through the same dirty-bits
                // and skip test as in case 0.
                val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as ComposerImpl).changed(title)) 4 else 2)
                else changed
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // A nullable number, an optional media object and a KFunction used as the EPG data
                // source.
                val number = interactionSource as Int?
                val mediaObject = dialogController as BaseMediaObject?
                val epgDataSource = dialogItem as KFunction<*>
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(-483455358)
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val nodeConstructor = ComposeUiNode.Companion.Constructor_2
                val materializer = LayoutKt.modifierMaterializerOf(modifierCompanion)
                if (composerImpl.applier !is Applier<*>) {
                    EffectsKt.invalidApplier()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeConstructor)
                } else {
                    composerImpl.useNode()
                }
                FlowKt.set_impl(composerImpl, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                FlowKt.set_impl(composerImpl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                `Config$_CC`.m(composerImpl, materializer, composerImpl, 0, 2058660585)
                // With a number the title is prefixed, so 3 and "Pilot" give "3. Pilot"; a null
                // number shows the title alone.
                ViewGroupUtils.StbTextTitle1Bold_R7mKsgU(
                    if (number != null) "$number. $title" else title,
                    _Logs.getStbAppColors(composerImpl).material.onSurface, 0, 0, null, null, null, composerImpl, 0, 124
                )
                composerImpl.startReplaceableGroup(1835215684)
                // EPG info is shown only for a media object whose id differs from its parentId and
                // that is neither blocked nor locked. It goes in its own group below an 8dp
                // spacer.
                if (mediaObject != null && mediaObject.id != mediaObject.parentId && !mediaObject.isBlocked &&
                    !mediaObject.isLocked
                ) {
                    OffsetKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, _Logs.getAppDimens(composerImpl).value8dp), composerImpl)
                    DrawableUtils.`_access$StbTvPlayerInfoEpgData`(epgDataSource, composerImpl, 0)
                }
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(composerImpl, false, false, true, false)
                composerImpl.end(false)
                return Unit
            }
            14 -> {
                val extendedState = argument as StbTvShowsExtendedState
                val composer = composerArgument as Composer
                val changed = (changedArgument as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as ComposerImpl).changed(extendedState)) 4 else 2)
                else changed
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Title for classId 14. In the Episodes state with a season present, it shows the
                // season the user selected, or empty text if none is selected or the selected
                // season has no name. Otherwise it shows the TvShow name.
                val name: String?
                if (extendedState == StbTvShowsExtendedState.Episodes && (interactionSource as TvShowSeason?) != null) {
                    val userSelectedSeason = (dialogController as StbTvShowPlayerExtendedSelectionStateHandler).userSelectedSeason
                    if (userSelectedSeason != null) {
                        name = userSelectedSeason.name ?: ""
                    } else {
                        name = ""
                    }
                } else {
                    name = (dialogItem as TvShow).name
                }
                ViewGroupUtils.StbTextTitle1Bold_R7mKsgU(name, 0L, 0, 2, null, null, 1, composer, 1575936, 54)
                return Unit
            }
            else -> {
                // Slider thumb for any classId not matched above. It uses the interaction source
                // and colors captured at construction.
                val sliderState = argument as CustomSliderV2State
                val composer = composerArgument as Composer
                val changed = (changedArgument as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as ComposerImpl).changed(sliderState)) 4 else 2)
                else changed
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The thumb modifier reports its global position to the coordinates helper from
                // dialogItem and then applies a fixed layout modifier. Whether seeking is enabled
                // is read from the slider's bar state on every recomposition.
                CustomSliderV2Defaults.Thumb_9LiSoMs(
                    interactionSource as MutableInteractionSourceImpl,
                    LayoutKt.layout(
                        LayoutKt.onGloballyPositioned(
                            modifierCompanion,
                            `TextStreamsKt$readLines$1`(dialogItem as MobilePlayerOnScreenCoordinatesHelper, 16)
                        ),
                        `MobilePlayerComponentSeekBarKt$MobilePlayerSeekBarComponent$1$4$2`.INSTANCE
                    ),
                    dialogController as CustomSliderV2Colors, sliderState.barState.isSeekEnable, 0L, composer, 196614, 16
                )
                return Unit
            }
        }
    }
}
