/*
 * Packs many small UI and Cast callbacks into one function object. classId picks the behaviour,
 * and captured and extra carry the two values it needs, cast on use. The entry point is
 * invoke(Any?): it casts p1 for the id and either handles the case inline or forwards it to an
 * overload for DisposableEffectScope, KeyEvent, String or Boolean. Those overloads switch on
 * classId again, so an id must reach the overload matching its case. Id 0 fills the shared
 * CastManager state from a CastContext; the other ids update Compose state, dispatch actions or
 * register and release listeners.
 */
package com.tordanor.media_ui.cast

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.camera.core.impl.`Config$_CC`
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.`SwitchKt$Switch$3$1$invoke$$inlined$onDispose$1`
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.lifecycle.LifecycleOwner
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.compose.`NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`
import coil.ImageLoaders
import coil.util.DrawableUtils
import coil.util._Bitmaps
import com.google.android.gms.cast.framework.CastContext
import com.tordanor.android.base_core.TimeFormatState
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.base_ui.BrowserActivity
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.StbKeyboardState
import com.tordanor.android.base_ui.compose.stb.StbQCSController
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsDetailsAction
import com.tordanor.android.base_ui.compose.stb.app.GlobalKeyManager
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.LiveEventsRowItem
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbDetailsContentUiState
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.epg_ui.presentation.program_guide.screens.StbEpgDialogData
import com.tordanor.android.live_events_core.entity.LiveEventsRowContentItem
import com.tordanor.android.settings_core.SettingsModel
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presenter.di.SettingsPresenterImpl
import com.tordanor.android.ui_mobile.compose.`MobileMainAppScreenKt$MobileMainAppScreen$3$1$1$1$2$3$1$10`
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbVodDetailsExpandedState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.selectNext
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.PlayerDescriptionState
import com.tordanor.media_ui.compose.mobile.MobilePlayerOnScreenCoordinatesHelper
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerVisibilityController
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.compose.stb.ControlsHelper
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.players.exo.Exo2Player
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.sync.MutexImpl

/**
 * Lambda arity 1 matches the single argument of invoke(Any?). Types are only checked when a case
 * casts its values, so a classId paired with captured or extra of the wrong type fails at call
 * time, not at construction.
 */
@Suppress("UNCHECKED_CAST")
class CastManagerInitCast2(
    val classId: Int,
    val captured: Any?,
    val extra: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds id 2 with the url as captured and the context as extra, the order invoke(String)
     * expects when it opens the browser link.
     */
    constructor(context: Context, url: String) : this(2, url, context)

    /**
     * Handles DisposableEffect for ids 12, 18 and 20, and any other id, reached from 21, takes the
     * else branch. Each case does its setup now and returns a dispose result built from the
     * objects involved.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (classId) {
        // Installs extra as the global unique key listener. The returned dispose result is built
        // with no arguments.
        12 -> {
            (captured as GlobalKeyManager).uniqueKeyListener = extra as Function1<KeyEvent, Boolean>
            `SwitchKt$Switch$3$1$invoke$$inlined$onDispose$1`()
        }
        // Wraps the two-argument function in a lifecycle observer and adds it to the lifecycle of
        // captured. The dispose result is given the owner and that same observer instance.
        18 -> {
            val function = extra as Function2<Any?, Any?, Unit>
            val observer = `NavController$$ExternalSyntheticLambda0`(function, 4)
            val owner = captured as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(11, owner, observer)
        }
        // Starts the mobile player state handler when the effect enters. The dispose result holds
        // the handler and the Exo2Player.
        20 -> {
            val handler: PlayerStateHandler = captured as MobilePlayerStateHandler
            handler.start()
            val player = extra as Exo2Player
            `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(12, handler, player)
        }
        else -> {
            // Records the current time, Hide and true as the controller's last visibility state
            // before building the dispose result from the handler and the controller.
            val controller = captured as MobilePlayerVisibilityController
            controller.lastVisibleStatePair =
                Triple(System.currentTimeMillis(), VisibilityState.Hide, true)
            val handler = extra as MobilePlayerStateHandler
            `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(13, handler, controller)
        }
    }

    /**
     * Handles keys for id 14; every other id, reached from 23, takes the else branch. A recognised
     * key returns true for both down and up events, but only KeyDown acts. The matching key-up is
     * therefore consumed without repeating the action.
     */
    fun invoke(keyEvent: KeyEvent): Boolean = when (classId) {
        14 -> {
            // For a valid number key, the digit from the native event is added to the
            // StbQCSController input and the extended player state is set to Disable.
            if (_Bitmaps.isValidKeyForNumberKeyboardCompose(keyEvent.key)) {
                if (keyEvent.type == KeyEventType.KeyDown) {
                    (captured as StbQCSController).inputAdd(keyEvent.nativeKeyEvent.number.toString())
                    (extra as StbPLayerExtendedStateController).updateExtendedState(
                        PlayerExtendedState.Disable
                    )
                }
                true
            } else {
                false
            }
        }
        else -> {
            // Only DirectionUp is handled. It resets the description state to Default, then passes
            // the key to ControlsHelper with three flags saying whether the current error state is
            // Locked, Blocked or PaidContent. Any other key returns false, leaving it unconsumed.
            if (keyEvent.key == Key.DirectionUp) {
                if (keyEvent.type == KeyEventType.KeyDown) {
                    val handler = captured as StbPlayerStateHandler
                    handler._playerDescriptionState.value = PlayerDescriptionState.Default

                    (extra as ControlsHelper).onKeyEventNew(
                        keyEvent,
                        handler.errorState.value is ErrorState.Locked,
                        handler.errorState.value is ErrorState.Blocked,
                        handler.errorState.value is ErrorState.PaidContent
                    )

                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Handles text for ids 2, 8 and 9, and any other id, reached from 10, takes the else branch.
     */
    fun invoke(text: String) {
        when (classId) {
            2 -> {
                // Starts the SSE wait for a subscription purchase event, then opens the sign-in
                // link built from the captured url and text. If getSseEngine returns null, only
                // the wait is skipped; the browser still opens.
                SseEngineProvider.getSseEngine()?.runSseProcessWithDefaultLifecycleTimeForItemNotSuspend(
                    SseAwaitItemData(
                        225,
                        SseContentType.SUBSCRIPTION_PURCHASE_EVENT,
                        null
                    )
                )
                BrowserActivity.tryBrowser(
                    extra as Context,
                    _Bitmaps.formSignInLinkWithToken(captured as String, text)
                )
            }
            8 -> {
                // Sends the QR text as a detected action only while the shared reference does not
                // hold Detected. Once it holds Detected, further texts are ignored.
                if ((captured as Ref.ObjectRef<SettingsModel.QrCameraState>).element !is SettingsModel.QrCameraState.Detected) {
                    (extra as (SettingsAction) -> Unit).invoke(SettingsAction.OnQrCodeDetectedAction(text))
                }
            }
            9 -> {
                // Whitespace is removed from the text before it goes to the additional confirm
                // action. The same cleaned text then updates the keyboard state's active field.
                val stbKeyboardState = captured as StbKeyboardState
                stbKeyboardState.additionalConfirmAction.invoke(ImageLoaders.removeWhitespaces(text))
                (extra as StbKeyboardController).updateFieldData(
                    ImageLoaders.removeWhitespaces(text),
                    stbKeyboardState.activeFieldType
                )
            }
            else -> {
                // Writes the cleaned text into the field type given as extra, and only then
                // updates keyboard visibility.
                val stbKeyboardController = captured as StbKeyboardController
                stbKeyboardController.updateFieldData(ImageLoaders.removeWhitespaces(text), extra as KeyboardFieldType)
                stbKeyboardController.updateKeyboardVisibility()
            }
        }
    }

    /**
     * Handles booleans for ids 6 and 7, and any other id, reached from 11, takes the else branch.
     */
    fun invoke(enabled: Boolean) {
        when (classId) {
            // true copies the extra string into the captured state, and false clears that state to
            // an empty string.
            6 -> {
                if (enabled) {
                    (captured as MutableState<String>).value = extra as String
                } else {
                    (captured as MutableState<String>).value = ""
                }
            }
            7 -> {
                // Saves the time format by enum ordinal: DATE_FORMAT_24 when enabled,
                // DATE_FORMAT_12 otherwise. Because the ordinal is what gets stored, reordering
                // TimeFormatState would change the meaning of saved values. The presenter cast
                // throws if the view model holds another presenter type. The extra state then
                // mirrors the choice.
                val clickAction = enabled
                if (clickAction) {
                    ((captured as MobileSettingsViewModel).presenter as SettingsPresenterImpl).useCase.repository.dataSource.sharedPreferencesGet
                        .setTimeFormat(TimeFormatState.DATE_FORMAT_24.ordinal)
                } else {
                    ((captured as MobileSettingsViewModel).presenter as SettingsPresenterImpl).useCase.repository.dataSource.sharedPreferencesGet
                        .setTimeFormat(TimeFormatState.DATE_FORMAT_12.ordinal)
                }
                val state = extra as MutableState<Boolean>
                state.value = clickAction
            }
            else -> {
                val isActive = enabled
                // On non-phone configs the flag is only written to the extra state. On phones the
                // FullScreenController is asked for sensor landscape when the flag is true and
                // sensor portrait when it is false, and the flag is passed along too.
                if (!AppConfigProvider.getConfig().isPhone()) {
                    (extra as MutableState<Boolean>).value = isActive
                } else {
                    val dialogFragmentMediator = captured as FullScreenController
                    if (isActive)
                        dialogFragmentMediator.setupDisplayStateParamAndAwaitTarget(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, isActive)
                    else
                        dialogFragmentMediator.setupDisplayStateParamAndAwaitTarget(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, isActive)
                }
            }
        }
    }

    /**
     * Each id casts p1 to the type it expects. Ids 3, 12, 14, 18, 20, 21 and 23 return early with
     * their typed result, and id 3 returns true. Every other id ends by returning Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // The CastContext is stored first, because the view model and session manager that
                // follow are both read back from CastManager.castContext. The MediaRouter comes
                // from the application context of the Context in extra.
                CastManager.castContext = p1 as CastContext
                val mediaRouter = MediaRouter.getInstance((extra as Context).applicationContext)
                CastManager.castViewModel =
                    CastManager.castContext?.let { castcont -> CastViewModel(castcont, mediaRouter) }
                CastManager.mSessionManager = CastManager.castContext?.sessionManager
            }
            // Runs the dialog's correct-PIN callback first, then clears the dialog state to null.
            1 -> {
                (captured as StbEpgDialogData).onPinCorrect.invoke()
                val state = extra as MutableState<StbEpgDialogData?>
                state.value = null
            }
            2 -> invoke(p1 as String)
            // Wraps the clicked entity with the row's type and status from extra and passes it to
            // the captured callback. This case returns true instead of Unit.
            3 -> {
                (captured as Function1<LiveEventsRowItem, Unit>).invoke(
                    LiveEventsRowItem(
                        p1 as BaseNameEntity,
                        (extra as LiveEventsRowContentItem).type,
                        (extra as LiveEventsRowContentItem).status
                    )
                )
                return true
            }
            4 -> {
                // A LiveEventsSeeAll item switches to list mode for the row's type and status with
                // an empty search. A LiveEvent item opens its details through
                // formLiveEventsDetailsAction. Any other item does nothing. Both actions go to the
                // extra dispatcher together with the captured navigation items.
                val rowItem = p1 as LiveEventsRowItem
                val item = rowItem.item
                val lastStatus = rowItem.status
                val lastItemType = rowItem.type
                if (item is LiveEventsSeeAll) {
                    val listModeChange =
                        LiveEventsState.List(
                            lastItemType,
                            SearchData(""),
                            lastStatus
                        )

                    (extra as Function1<LiveEventsAction, Unit>).invoke(
                        LiveEventsAction.UpdateModelAction(
                            null,
                            listModeChange,
                            captured as NavigationItems,
                            false
                        )
                    )
                } else if (item is LiveEvent) {
                    val action = formLiveEventsDetailsAction(
                        item,
                        captured as NavigationItems,
                        lastItemType,
                        lastStatus
                    )
                    (extra as Function1<LiveEventsAction, Unit>).invoke(action)
                }
            }
            5 -> {
                // Adds one lazy list item per element of the captured list's data, all built
                // around the extra callback. For example, data with 3 elements gives 3 items. The
                // data must be a Collection or the cast throws.
                val scope = p1 as LazyListScope
                val size = ((captured as ListDto<*>).data as Collection<*>).size
                val function = extra as Function0<Unit>
                val itemContent = `MobileMainAppScreenKt$MobileMainAppScreen$3$1$1$1$2$3$1$10`(function, 5)
                `Config$_CC`.`items$default`(scope, size, ComposableLambdaImpl(-1372190854, itemContent, true))
            }
            6 -> invoke(p1 as Boolean)
            7 -> invoke(p1 as Boolean)
            8 -> invoke(p1 as String)
            9 -> invoke(p1 as String)
            10 -> invoke(p1 as String)
            11 -> invoke(p1 as Boolean)
            12 -> return invoke(p1 as DisposableEffectScope)
            13 -> {
                // Scales the layer equally on both axes. The extra value applies while captured is
                // true; otherwise the scale is 1f. For example, true with 1.1f gives scaleX =
                // scaleY = 1.1, and false gives 1.
                val scope = p1 as GraphicsLayerScope
                val scale =
                    if ((captured as State<Boolean>).value) (extra as State<Float>).value else 1f
                scope.scaleX = scale
                scope.scaleY = scale
            }
            14 -> return invoke(p1 as KeyEvent)
            15 -> {
                // Next and Prev both ask getNewItemForSelect for a season and episode from the
                // current content, differing only in the last flag: true for Next, false for Prev.
                // The pair then goes to selectNext in episode, season order along with the
                // captured function. Other actions are ignored.
                val action = p1 as MediaAction
                if (action == MediaAction.Next) {
                    val (season, episode) =
                        DrawableUtils.getNewItemForSelect(
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedEpisode,
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedShowEnvironment,
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedItem,
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedSeason,
                            true
                        )
                    selectNext(
                        episode,
                        season,
                        false,
                        (extra as State<TvShowPlayerUiState.Content>).value,
                        captured as KFunction<*>
                    )
                } else if (action == MediaAction.Prev) {
                    val (season, episode) =
                        DrawableUtils.getNewItemForSelect(
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedEpisode,
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedShowEnvironment,
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedItem,
                            (extra as State<TvShowPlayerUiState.Content>).value.selectedSeason,
                            false
                        )
                    selectNext(
                        episode,
                        season,
                        false,
                        (extra as State<TvShowPlayerUiState.Content>).value,
                        captured as KFunction<*>
                    )
                }
            }
            16 -> {
                // captured serves only as a condition here: the new details content is stored only
                // when it is non-null.
                val beContent = p1 as StbDetailsContentUiState
                if (captured != null) (extra as MutableState<StbDetailsContentUiState?>).value =
                    beContent
            }
            17 -> {
                // A Rows request is dropped while the captured list is empty, so an empty row list
                // never becomes the expanded state. Every other request is stored.
                val lastExpanded = p1 as StbVodDetailsExpandedState
                if (lastExpanded in listOf(
                        StbVodDetailsExpandedState.Rows,
                    ) && ((captured as ListDto<*>).data as Collection<*>).isEmpty()
                ) {
                    //do nothing
                } else {
                    (extra as MutableState<StbVodDetailsExpandedState?>).value = lastExpanded
                }
            }

            18 -> return invoke(p1 as DisposableEffectScope)
            19 -> {
                // The seek position is converted to Float and then Long, so any fraction is cut
                // off; for example, 1234.9 becomes 1234. onSeekProcess receives it with both flags
                // false, and the millis it returns are published to the coordinates helper.
                val millis = (captured as MobilePlayerStateHandler).seekStateController.onSeekProcess(
                    (p1 as Number).toFloat().toLong(),
                    false,
                    false
                )
                (extra as MobilePlayerOnScreenCoordinatesHelper)._millisState.value = millis
            }

            20 -> return invoke(p1 as DisposableEffectScope)

            21 -> return invoke(p1 as DisposableEffectScope)

            22 -> {
                // Reports the node's window bounds under the captured tab name. A null tab skips
                // the update.
                val tab = captured as String?
                if (tab != null) {
                    (extra as MobilePlayerOnScreenCoordinatesHelper).updateExtendedStateCoordinates(
                        (p1 as LayoutCoordinates).boundsInWindow(),
                        tab
                    )
                }
            }

            23 -> return invoke(p1 as KeyEvent)

            // Removes the extra runnable from the Handler of the captured HandlerContext.
            24 -> {
                (captured as HandlerContext).handler.removeCallbacks(extra as Runnable)
            }

            else -> {
                (captured as MutexImpl).unlock(extra)
            }
        }
        // Cases that do not return early end here with Unit. This includes any unlisted id, which
        // unlocks the captured mutex with extra as owner.
        return Unit
    }

}
