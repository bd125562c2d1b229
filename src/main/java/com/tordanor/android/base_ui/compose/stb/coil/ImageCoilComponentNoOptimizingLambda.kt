/*
 * Runs several composable bodies through one three-argument function: classId picks the body, and
 * the five untyped fields are cast to whatever that body needs. classId 0 draws Coil subcompose
 * content on success and an optional placeholder otherwise. classId 1 renders one EPG channel cell
 * by index, and classId 2 shows a LoginStateErrorBlock either plainly or with a countdown. Any
 * other id goes to the ColumnScope overload, where 3 builds audio, subtitle and background-play
 * settings rows and the rest build a subtitle header and two settings blocks. Each body first
 * checks the changed bits for a skip, then remembers its callbacks in replaceable groups keyed by
 * their inputs.
 */
package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.`ClickableTextKt$ClickableText$2$1`
import androidx.compose.foundation.text.`TextFieldCursorKt$cursor$1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.fragment.`FragmentNavigator$attachClearViewModel$1`
import coil.compose.AsyncImageKt
import coil.compose.RealSubcomposeAsyncImageScope
import androidx.compose.ui.res.stringResource
import coil.util._FileSystems
import coil.util._Lifecycles
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.program_guide.screens.`ProgramGuideScreenKt$ProgramGuide$6$1$2$1$1`
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.mobile.compose.`MobileSettingsToaKt$MobileSettingsToa$1$2`
import com.tordanor.android.ui_mobile.compose.`MobileMainAppScreenKt$CrutchDialogComponent$1`
import com.thundernettvgo.android.R
import kotlin.`ResultKt$$ExternalSyntheticCheckNotZero0`
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import kotlinx.coroutines.flow.FlowKt
import okio.Utf8

// One class backs several composable lambdas; classId selects which body runs.
class ImageCoilComponentNoOptimizingLambda(
    private val modForSuccess: Any?,
    private val thisSubcomposeAsyncImage: Any?,
    private val scaleType: Any?,
    private val colorFilter: Any?,
    private val externalPlaceHolder: Any?,
    private val classId: Int,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    /**
     * Bodies that run with a ColumnScope receiver. The typed invoke below forwards here for every
     * classId other than 0, 1 and 2, and this overload never reads the scope itself.
     */
    fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (classId) {
            3 -> {
                // Standard Compose skip check. With changed = 16, 16 and 0x51 = 16, so a skipping
                // composer ends the group here and nothing below is emitted. With changed = 17,
                // the result is 17 and the body runs.
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // In this body modForSuccess is the click callback for the settings items, and
                // thisSubcomposeAsyncImage and scaleType are the audio and subtitle value strings.
                // colorFilter is the background-play callback and externalPlaceHolder is its
                // MutableState<Boolean>.
                val onSettingsItemClick = modForSuccess as Function1<Any?, Unit>
                // Both rows share one click callback. They differ only in the SettingsDomainState,
                // the title resource and the value string passed.
                _Lifecycles.MobileSettingsClickItemState(
                    onSettingsItemClick,
                    SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio),
                    stringResource(R.string.stb_v3_settings_audio_lang, composer),
                    thisSubcomposeAsyncImage as String?,
                    0,
                    composer,
                    0,
                    16,
                )
                _Lifecycles.MobileSettingsClickItemState(
                    onSettingsItemClick,
                    SettingsDomainState.GlobalScreen(InternalGlobalStates.Subtitles),
                    stringResource(R.string.stb_v3_settings_subtitles_lang, composer),
                    scaleType as String?,
                    0,
                    composer,
                    0,
                    16,
                )
                val impl = composer as ComposerImpl
                // The application context must be an AppTordanor; any other type fails this cast.
                val context = impl.consume(LocalContext).applicationContext
                // The switch row is emitted only when the system provider reports the option as
                // visible; otherwise the body ends after the two rows.
                if ((context as AppTordanor).systemProvider.isPlayingInBgOptionVisible) {
                    impl.startReplaceableGroup(2029461258)
                    val onGlobalBgPlay = colorFilter as Function1<Any?, Unit>
                    val bgPlayChanged = impl.changed(onGlobalBgPlay)
                    val isGlobalBgPlayEnable = externalPlaceHolder as MutableState<Boolean>
                    // The toggle callback is rebuilt on first composition or when composer.changed
                    // reports a new onGlobalBgPlay. Otherwise it is reused from the slot table, so
                    // the switch does not get a fresh lambda on each recomposition.
                    var onChecked = impl.rememberedValue()
                    if (bgPlayChanged || onChecked === Composer.Empty) {
                        onChecked = `ClickableTextKt$ClickableText$2$1`(onGlobalBgPlay, isGlobalBgPlayEnable, 10)
                        impl.updateRememberedValue(onChecked)
                    }
                    impl.endReplaceableGroup()
                    _Lifecycles.MobileSettingsSwitchItem(
                        onChecked as Function1<Any?, Unit>,
                        stringResource(R.string.stb_v3_settings_play_background, impl),
                        isGlobalBgPlayEnable,
                        impl,
                        384,
                    )
                }
            }

            else -> {
                // Same skip check as the classId 3 body.
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Here modForSuccess is the header click callback, thisSubcomposeAsyncImage and
                // scaleType are MutableStates, colorFilter is a one-argument function, and
                // externalPlaceHolder is a List used only by the second block.
                val title = stringResource(R.string.mobile_settings_global_settings_subs_tracks_content, composer)
                val impl = composer as ComposerImpl
                // The header listener is keyed on onClickListener. A different callback from the
                // caller rebuilds it; otherwise the stored listener is reused.
                impl.startReplaceableGroup(-685023354)
                val onClickListener = modForSuccess as Function0<Unit>
                val listenerChanged = impl.changed(onClickListener)
                val remembered = impl.rememberedValue()
                val itemOnChangeListener = (
                    if (listenerChanged || remembered === Composer.Empty) {
                        `ResultKt$$ExternalSyntheticCheckNotZero0`.m_5(onClickListener, 4, impl)
                    } else {
                        remembered
                    }
                    ) as Function0<Unit>
                impl.endReplaceableGroup()
                _FileSystems.MobileBaseHeaderPart(
                    title,
                    itemOnChangeListener,
                    `MobileSettingsToaKt$MobileSettingsToa$1$2`.`INSTANCE$13`,
                    impl,
                    384,
                )

                // The same state objects and the same function are handed to both blocks below.
                val isSubtitlesEnabled = thisSubcomposeAsyncImage as MutableState<*>
                val openSubtitlesDialog = scaleType as MutableState<*>
                val enableSubTitlesProvider = colorFilter as Function1<*, *>

                _Lifecycles.MobileSettingsBlock(
                    FlowKt.composableLambda(
                        impl,
                        -1936046028,
                        `MobileMainAppScreenKt$CrutchDialogComponent$1`(
                            isSubtitlesEnabled,
                            9,
                            openSubtitlesDialog,
                            enableSubTitlesProvider,
                        ),
                    ),
                    impl,
                    6,
                )
                // Only this second block receives externalPlaceHolder. It is cast to List, so a
                // value that is not a List throws ClassCastException during composition.
                _Lifecycles.MobileSettingsBlock(
                    FlowKt.composableLambda(
                        impl,
                        1452182941,
                        `TextFieldCursorKt$cursor$1`(
                            externalPlaceHolder as List<*>,
                            openSubtitlesDialog,
                            enableSubTitlesProvider,
                            isSubtitlesEnabled,
                            7,
                        ),
                    ),
                    impl,
                    6,
                )
            }
        }
    }

    /**
     * The entry point Compose calls, with three untyped arguments cast per body. Any classId other
     * than 0, 1 and 2 is forwarded to the ColumnScope overload, so for those ids p1 must be a
     * ColumnScope and p3 a Number.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            // p1 is a success flag: true draws the subcompose image content, and false draws the
            // optional placeholder.
            0 -> {
                val isSuccess = p1 as Boolean
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                // When the caller left the bits for isSuccess uncertain, the composer is asked
                // whether the value changed, adding 4 if it did and 2 if not. Example: changed =
                // 16 with isSuccess unchanged gives dirty = 18, and 18 and 0x5b = 18, so a
                // skipping composer skips. If isSuccess changed, dirty = 20, 20 and 0x5b = 16, and
                // the body runs.
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as ComposerImpl).changed(isSuccess)) 4 else 2)
                }
                if ((dirty and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val impl = composer as ComposerImpl
                if (isSuccess) {
                    impl.startReplaceableGroup(140643704)
                    // fillMaxSize is applied first and the modifier from modForSuccess is chained
                    // after it.
                    val modifier = Modifier.fillMaxSize(1.0f).then(modForSuccess as Modifier)
                    // thisSubcomposeAsyncImage must be a RealSubcomposeAsyncImageScope or the cast
                    // throws. scaleType and colorFilter are cast as nullable and may be null.
                    AsyncImageKt.SubcomposeAsyncImageContent(
                        thisSubcomposeAsyncImage as RealSubcomposeAsyncImageScope,
                        modifier,
                        null,
                        null,
                        null,
                        scaleType as ContentScale?,
                        0.0f,
                        colorFilter as ColorFilter?,
                        false,
                        impl,
                        0,
                        174,
                    )
                    impl.endReplaceableGroup()
                } else {
                    // The two branches use distinct group keys, so switching between success and
                    // placeholder replaces one subtree with the other. A null placeholder emits
                    // nothing.
                    impl.startReplaceableGroup(140644034)
                    (externalPlaceHolder as Function2<Composer, Int, Any?>?)?.invoke(impl, 0)
                    impl.endReplaceableGroup()
                }
            }

            // p1 is the item index. modForSuccess is an EpgGridController,
            // thisSubcomposeAsyncImage is a Boolean supplier, scaleType and colorFilter are index
            // callbacks, and externalPlaceHolder is a GridItem.
            1 -> {
                val index = (p1 as Number).toInt()
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                // Same dirty-bit computation as classId 0, with index as the tracked parameter.
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as ComposerImpl).changed(index)) 4 else 2)
                }
                if ((dirty and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(367205378)
                // The interaction source is remembered with no key, so the same
                // MutableInteractionSource survives recompositions of this cell.
                val rememberedSource = impl.rememberedValue()
                val interactionSource = (
                    if (rememberedSource === Composer.Empty) {
                        MutableInteractionSource().also { impl.updateRememberedValue(it) }
                    } else {
                        rememberedSource
                    }
                    ) as MutableInteractionSource
                impl.endReplaceableGroup()

                val controller = modForSuccess as EpgGridController
                impl.startReplaceableGroup(367205664)
                // The state listener here, and the click handler below, are rebuilt only on first
                // composition or when composer.changed reports a new controller.
                val controllerChanged = impl.changed(controller)
                var stateListener = impl.rememberedValue()
                if (controllerChanged || stateListener === Composer.Empty) {
                    stateListener = `ProgramGuideScreenKt$ProgramGuide$6$1$2$1$1`(controller, 2)
                    impl.updateRememberedValue(stateListener)
                }
                impl.endReplaceableGroup()
                Utf8.rememberedEpgItemStateControllerChannel(
                    interactionSource,
                    stateListener as KFunction<*>,
                    index,
                    impl,
                )

                // This runs during composition, each time the body is not skipped. If the supplier
                // returns false, scaleType is called with the index; otherwise colorFilter is
                // called. A result that is not a Boolean makes the cast throw.
                if (!((thisSubcomposeAsyncImage as Function0<*>).invoke() as Boolean)) {
                    (scaleType as Function1<Int, Any?>).invoke(index)
                } else {
                    (colorFilter as Function1<Int, Any?>).invoke(index)
                }

                // index must lie within epgItems and the element must be an EpgItem; otherwise
                // this line throws before the cell is drawn.
                val epgItem = (externalPlaceHolder as GridItem).epgItems[index] as EpgItem
                impl.startReplaceableGroup(367206179)
                val clickControllerChanged = impl.changed(controller)
                var onClickItem = impl.rememberedValue()
                if (clickControllerChanged || onClickItem === Composer.Empty) {
                    onClickItem = `ProgramGuideScreenKt$ProgramGuide$6$1$2$1$1`(controller, 3)
                    impl.updateRememberedValue(onClickItem)
                }
                impl.endReplaceableGroup()
                // The cell receives the same interaction source that was handed to
                // rememberedEpgItemStateControllerChannel above.
                CoilLoader.ChannelCell(Modifier, interactionSource, epgItem, onClickItem as KFunction<*>, impl, 54, 0)
            }

            // p1 is unused and there is no skip check, so this body runs on every invocation.
            // thisSubcomposeAsyncImage is an optional remaining time, colorFilter is the detail
            // click callback, scaleType runs on entering the timer branch, and externalPlaceHolder
            // runs when no time is left.
            2 -> {
                val composer = p2 as Composer
                val loginStateErrorBlock = modForSuccess as LoginStateErrorBlock?
                val blockTimeLeft = thisSubcomposeAsyncImage as Long?
                val onErrorDetailStringClick = colorFilter as Function0<Unit>
                val impl = composer as ComposerImpl
                // The plain error is shown only when both spamBlockTime and blockTimeLeft are
                // null. A null error block also lands here, with an empty serial number.
                if (loginStateErrorBlock?.spamBlockTime == null && blockTimeLeft == null) {
                    impl.startReplaceableGroup(-140675087)
                    CoilLoader.MobileLoginErrorComponent(
                        loginStateErrorBlock,
                        onErrorDetailStringClick,
                        loginStateErrorBlock?.serialNumber ?: "",
                        loginStateErrorBlock?.errorMessage,
                        loginStateErrorBlock?.internalError,
                        loginStateErrorBlock?.errorCode,
                        impl,
                        0,
                    )
                    impl.endReplaceableGroup()
                } else {
                    impl.startReplaceableGroup(-140676489)
                    (scaleType as Function0<Unit>).invoke()
                    // blockTimeLeft takes priority; otherwise spamBlockTime is multiplied by 1000.
                    // The !! cannot fail, because reaching this branch with a null blockTimeLeft
                    // means spamBlockTime was non-null. Example: blockTimeLeft null and
                    // spamBlockTime 30 give 30000.
                    val blockDuration = blockTimeLeft ?: (loginStateErrorBlock?.spamBlockTime!! * 1000)
                    // The value sits in a Ref so that the timer callback built below receives the
                    // same holder rather than a copy of the number.
                    val timeLeft = Ref.LongRef()
                    timeLeft.element = System.currentTimeMillis() + blockDuration - System.currentTimeMillis()

                    impl.startReplaceableGroup(-140676254)
                    // The AppCountDownTimer is remembered without a key, so one timer instance is
                    // reused across recompositions of this branch.
                    var timerState = impl.rememberedValue()
                    if (timerState === Composer.Empty) {
                        timerState = mutableStateOf(AppCountDownTimer(), structuralEqualityPolicy())
                        impl.updateRememberedValue(timerState)
                    }
                    val countDownTimer = timerState as MutableState<AppCountDownTimer>
                    impl.endReplaceableGroup()

                    impl.startReplaceableGroup(-140676143)
                    // The settings callback is created once from the remembered timer state and
                    // reused after that.
                    val rememberedSetup = impl.rememberedValue()
                    val errorBlockTimeSettings = (
                        if (rememberedSetup === Composer.Empty) {
                            `ResultKt$$ExternalSyntheticCheckNotZero0`.m(8, countDownTimer, impl)
                        } else {
                            rememberedSetup
                        }
                        ) as Function1<Any?, Unit>
                    impl.endReplaceableGroup()

                    CoilLoader.MobileLoginErrorWithTimer(
                        loginStateErrorBlock,
                        timeLeft.element,
                        errorBlockTimeSettings,
                        onErrorDetailStringClick,
                        loginStateErrorBlock?.serialNumber ?: "",
                        loginStateErrorBlock?.errorMessage,
                        loginStateErrorBlock?.internalError,
                        loginStateErrorBlock?.errorCode,
                        impl,
                        384,
                    )

                    val onTimerFinished = externalPlaceHolder as Function0<Unit>
                    // With time remaining, the timer is set up with timeLeft and 500L, then
                    // started. With zero or negative time, timeLeft is clamped to 0 and
                    // onTimerFinished runs at once.
                    if (timeLeft.element > 0L) {
                        countDownTimer.value.setupTimer(
                            timeLeft.element,
                            500L,
                            `FragmentNavigator$attachClearViewModel$1`(timeLeft, 15, onTimerFinished, onErrorDetailStringClick),
                        )
                        countDownTimer.value.startTimer()
                    } else {
                        timeLeft.element = 0L
                        onTimerFinished.invoke()
                    }
                    impl.endReplaceableGroup()
                }
            }

            else -> invoke(p1 as ColumnScope, p2 as Composer, (p3 as Number).toInt())
        }
    }
}
