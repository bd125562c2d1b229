/*
 * Packs one of many small UI callbacks into a single zero-argument function object. The class id
 * chosen at construction selects a branch, and the stored receiver and argument are cast to the
 * types that branch expects. invoke handles the ids that return a value (formatted text, a grid
 * position, a focus value, a page index) and hands every other id to invokeCase, which runs a side
 * effect and yields Unit. Each call reads the receiver and argument afresh, so state holders
 * passed in are seen at their current value. A mismatch between the id and the stored types
 * surfaces as a ClassCastException only when the object is called.
 */
package com.tordanor.android.vod_core.movies

import android.content.Context

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.TopBarItem
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventCategory
import com.tordanor.android.login_ui.presentation.stb.compose.LoginScreenUiState
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners.StbBannerButtonsParamsDto
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.tv_ui.presentation.stb.compose.player.ProgramActionDto
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.thundernettvgo.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.reflect.KFunction2

/**
 * receiver is usually the callback or controller being acted on and argument the value handed to
 * it; both are held untyped and cast only on invocation.
 */
class MoviesUseCaseFormStartEvent3(private val classId: Int, private val receiver: Any?, private val argument: Any?) :
    Function0<Any?> {
    /**
     * Runs the side-effect branches; any id not matched by a branch here falls through to the
     * final TvShow callback branch.
     */
    private fun invokeCase() {
        when (classId) {
            0 -> {
                val muc = receiver as MoviesUseCase
                // Re-requests category data with false as the first flag, an empty list when the
                // result carries no data, and the model's currently selected main category.
                muc.requestDataCategory(false, (argument as DataResult<List<Nothing>>).data.orEmpty(), muc.model.selectedMainCategory)
            }
            1 -> {
                (receiver as (TopBarItem) -> Unit).invoke(argument as TopBarItem)
            }
            2 -> {
                // The requester is captured here, but requestFocus runs inside a coroutine
                // launched on the given scope rather than directly in this call.
                val focusRequester = argument as FocusRequester
                (receiver as CoroutineScope).launch {
                    focusRequester.requestFocus()
                }
            }
            // Focuses the field first, then shows the soft keyboard; a null keyboard controller
            // just skips the show step.
            3 -> {
                (receiver as FocusRequester).requestFocus()
                (argument as SoftwareKeyboardController?)?.show()
            }
            5 -> {
                (receiver as (EpgItem) -> Unit).invoke(argument as EpgItem)
            }
            6 -> {
                (receiver as (MobileEpgUiItem) -> Unit).invoke(argument as MobileEpgUiItem)
            }
            7 -> {
                (receiver as (EpgUiProgram) -> Unit).invoke(argument as EpgUiProgram)
            }
            8 -> {
                (receiver as EpgGridController).let { epgGridController ->
                    val epgItem = (argument as EpgItem)
                    val channelId = epgItem.tvChannel.id
                    val oldState = epgGridController.globalEpgState.value
                    val epgPreviewController = epgGridController.epgPreviewController
                    // The preview is first pointed at the item at the previously focused channel
                    // index, before the selection changes.
                    epgPreviewController?.updatePreviewItem(epgGridController.gridItem.epgItems[oldState.focusedChannelIndex] as EpgItem)
                    // The shared grid state is replaced with a copy that differs only in
                    // selectedChannelId; writing it through the backing _globalEpgState makes
                    // observers of globalEpgState see the new channel.
                    val copiedState = epgGridController.globalEpgState.value.copy(selectedChannelId = channelId)
                    epgGridController._globalEpgState.value = copiedState
                    // Only after the state update does the preview move to the clicked item.
                    epgPreviewController?.updatePreviewItem(epgItem)
                }
            }
            10 -> {
                // If requestFocus throws, focus instead moves to the previous element through the
                // FocusManager.
                try {
                    (receiver as FocusRequester).requestFocus()
                } catch (e: Exception) {
                    (argument as FocusManager).moveFocus(FocusDirection.Previous)
                }
            }
            // Only the category's id is passed on, and it may be null since the callback takes
            // String?.
            11 -> {
                (receiver as (String?) -> Unit).invoke((argument as MobileLiveEventCategory).id)
            }
            // Opens the full keyboard bound to the email field, with the email label and hint
            // texts.
            12 -> {
                (receiver as StbKeyboardController).setupAndShowKeyboard(
                    KeyboardType.FULL,
                    argument as KeyboardFieldType.Email,
                    R.string.stb_v3_email_label_text,
                    R.string.stb_v3_email_hint_text
                )
            }
            13 -> {
                (receiver as (LoginScreenUiState) -> Unit).invoke(argument as LoginScreenUiState)
            }
            // Opens the numeric keyboard bound to the verification-code field.
            14 -> {
                (receiver as StbKeyboardController).setupAndShowKeyboard(
                    KeyboardType.NUMS,
                    argument as KeyboardFieldType.VerificationCode,
                    R.string.code, R.string.login_create_account_verify_code
                )
            }
            // When the banner params carry no detailsClick, the early return skips the callback
            // and this call has no effect.
            15 -> {
                (receiver as (Action) -> Unit).invoke((argument as MutableState<StbBannerButtonsParamsDto>).value.detailsClick ?: return)
            }
            18 -> {
                (receiver as MobileSettingsViewModel).let { viewModel ->
                    val profile = argument as Profile
                    // Sends two actions in turn: the profile is first set as active, then
                    // activated with HOME as the navigation target.
                    viewModel.onAction(
                        SettingsAction.OnSetActiveProfile(profile)
                    )
                    viewModel.onAction(
                        SettingsAction.OnActivateProfile(
                            profile,
                            NavigationItems.HOME
                        )
                    )
                }
            }
            19 -> {
                (receiver as (Action) -> Unit).invoke(argument as Action)
            }
            20 -> {
                (receiver as (SettingsDomainState) -> Unit).invoke(argument as SettingsDomainState)
            }
            21 -> {
                (receiver as (SettingsAction) -> Unit).invoke(SettingsAction.OnDeleteProfile((argument as Profile).id))
            }
            // After the callback, the MutableIntState is reloaded from the config, so it shows
            // whatever format the callback stored there.
            22 -> {
                // Passes the next time format in the cycle 0 -> 1 -> 2 -> 0
                when (AppConfigProvider.config.timeFormat) {
                    0 -> (receiver as (Int) -> Unit).invoke(1)
                    1 -> (receiver as (Int) -> Unit).invoke(2)
                    // Format 2 wraps to 0, and any unexpected value, such as 5, takes the else
                    // branch and also becomes 0.
                    2 -> (receiver as (Int) -> Unit).invoke(0)
                    else -> (receiver as (Int) -> Unit).invoke(0)
                }
                (argument as MutableIntState).intValue = AppConfigProvider.config.timeFormat
            }
            // Disables the extended player state, then seeks to the live edge unless playback is
            // already live.
            24 -> {
                (receiver as (PlayerExtendedState?) -> Unit).invoke(PlayerExtendedState.Disable)
                (argument as StbPlayerStateHandler).run { if (!isLive()) seekToLive() }
            }
            25 -> {
                (argument as MutableState<ProgramActionDto?>).run {
                    // The currently held action is finished with false before the new one, which
                    // may be null, replaces it.
                    this.value?.finishAction?.invoke(false)
                    this.value = (receiver as ProgramActionDto?)
                }
            }
            26 -> {
                (receiver as (StbTvShowsExtendedState) -> Unit).invoke(argument as StbTvShowsExtendedState)
            }
            27 -> {
                (receiver as (Movie) -> Unit).invoke(argument as Movie)
            }
            28 -> {
                try {
                    (argument as MutableState<FocusRequester?>).value.run {
                        if (this != null) {
                            this.requestFocus()
                        } else {
                            (receiver as FocusManager).moveFocus(FocusDirection.Left)
                        }
                    }
                } catch (err: Exception) {
                    (receiver as FocusManager).moveFocus(FocusDirection.Left)
                }
            }
            else -> {
                (receiver as (TvShow) -> Unit).invoke(argument as TvShow)
            }
        }
    }

    /**
     * Ids 4, 9, 16, 17 and 23 produce a value here; every other id delegates to invokeCase and
     * returns its Unit.
     */
    override fun invoke(): Any? {
        return when (classId) {
            // Builds the sub-header text from the catchup content's current value and the given
            // context.
            4 -> {
                (CoilLoader.formatSubHeaderString(
                    (argument as MutableState<CatchupPlayerUiState.Content>).value, receiver as Context
                ))
            }
            // The time elapsed since the pair's first value, in milliseconds, is turned into an x
            // position using the timeline hour width and wrapped as the current-time marker.
            9 -> {
                (CoilLoader.gridXPositionHelper(
                    (System.currentTimeMillis() - (receiver as Pair<Long, *>).first),
                    (argument as ProgramGuidePxDimensions).timelineHourWidth
                ).run { ProgramGuideItem.CurrentTime(this) })
            }
            // Yields null unless the nested focus value exists and carries the matching id; when
            // it matches, the result is the argument's current focus value, not the receiver's.
            16 -> {
                (
                        (receiver as State<State<FocusItemValues?>>).value.value?.takeIf { it.id == 864098530 }
                            ?: return null
                    )
                (argument as State<FocusItemValues?>).value
            }
            // Maps the pager's page onto the list by modulo: page 7 with 5 items gives index 2.
            // With zero items the integer modulo throws ArithmeticException.
            17 -> {
                ((receiver as PagerState).run { this.currentPage % (argument as ListDto<*>).data.size })
            }
            23 -> {
                // This overload takes the context first, together with a two-int function
                // reference.
                CoilLoader.formatSubHeaderString(receiver as Context, argument as KFunction2<Int, Int, Unit?>)
            }
            else -> invokeCase()
        }
    }
}
