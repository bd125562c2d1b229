/*
 * Wraps one of many composables as a no-argument composable function object, so callers can hold
 * and re-invoke it as a value. Both constructor slots are typed Any. Each call of invoke casts
 * them back to the types that the branch for classId expects, then passes them to that screen or
 * component. The class does nothing else with the values, so any state lives in the objects passed
 * in.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.popups.ExitPopupController
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPreviewUiState
import com.tordanor.android.login_ui.presentation.mobile.compose.LoginScreenTopBar
import com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens.showInfoMessage
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel
import com.tordanor.android.tv_ui.presentation.TvListUiState
import com.tordanor.android.tv_ui.presentation.mobile.compose.list.MobileTvListScreen
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverActivity
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details.MobileMoviesDetailsScreen
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.list.MovieMovieListScreen
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.list.MobileTvShowsListScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieListUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowListUiState
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

import kotlin.reflect.KFunction1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// Re-runs the composable chosen by classId with the two captured arguments
class StbTvScreenComposableLambda(
    private val mediaViewModel: Any,
    private val viewModel: Any,
    private val classId: Int
) : @Composable () -> Unit {

    /**
     * Used for the main screen: it stores the media view model in the first slot and the main view
     * model in the second, and fixes classId to 7. Other branches have no typed constructor, so
     * callers use the primary constructor and must put each value in the slot its branch casts.
     */
    constructor(viewModel: StbMainViewModel, mediaViewModel: StbMediaViewModel) : this(mediaViewModel, viewModel, 7)

    /**
     * Keeps no remembered state of its own, so each recomposition re-reads the two stored values
     * and runs the same branch again.
     */
    @Composable
    override fun invoke() {
        // The classId must match the types of the stored values, or a cast throws
        // ClassCastException during composition. Type arguments of generic function types are
        // erased, so those casts check only the raw function class. A function of the right arity
        // but wrong parameter types passes the cast and fails only when called.
        when (classId) {
            0 -> StbTvScreen(
                mediaViewModel as StbMediaViewModel,
                viewModel as StbTvViewModel
            )
            1 -> MobileLiveEventsDetailsScreen(
                mediaViewModel as KFunction1<Action, Unit>,
                viewModel as MobileLiveEventsPreviewUiState.Content
            )

            2 -> MobileLoginCreateProfileScreen(
                mediaViewModel as Function1<String?, Unit>,
                viewModel as KFunction1<Action, Unit>
            )

            3 -> LoginScreenTopBar(
                mediaViewModel as LoginDomainState,
                viewModel as KFunction1<Action, Unit>
            )

            // Here the first slot holds data rather than a view model: an InfoMessage, with a
            // one-argument callback second.
            4 -> showInfoMessage(mediaViewModel as InfoMessage, viewModel as Function1<Any?, Unit>)

            5 -> StbLoginChangePasswordScreen(
                mediaViewModel as KFunction1<Action, Unit>,
                viewModel as LoginStateErrorBlock
            )

            6 -> StbLoginScreen(
                mediaViewModel as StbLoginViewModel,
                viewModel as Function0<Unit>
            )

            // The second slot is passed first here, because the main screen takes the main view
            // model before the media view model.
            7 -> StbMainScreen(viewModel as StbMainViewModel, mediaViewModel as StbMediaViewModel)
            8 -> MobileMainScreenComponent(
                mediaViewModel as MainScreenViewModel,
                viewModel as Function0<Unit>
            )

            9 -> MobilePartnersDetailsScreenContent(
                mediaViewModel as KFunction1<Action, Unit>,
                viewModel as PartnerProductItem
            )

            10 -> QRSuccessDialog(
                mediaViewModel as MutableState<Boolean>,
                viewModel as Function0<Unit>
            )

            11 -> StbDeleteProfileScreen(
                mediaViewModel as Profile,
                viewModel as KFunction1<Action, Unit>
            )

            12 -> MobileTvListScreen(
                mediaViewModel as TvListUiState.Content,
                viewModel as KFunction1<Action, Unit>
            )

            13 -> MobileCoreStateComponent(
                mediaViewModel as MobileMainFrameViewModel, viewModel as Function0<Unit>
            )

            14 -> StbCoreStateComponent(
                mediaViewModel as StbMainFrameViewModel, viewModel as Function0<Unit>
            )

            15 -> StbExitDialog(
                mediaViewModel as ExitPopupController, viewModel as Function0<Unit>
            )

            // Calls a member of the stored activity, so the first slot must hold the
            // ScreenSaverActivity instance itself.
            16 -> (mediaViewModel as ScreenSaverActivity).ScreenSaverView(viewModel as Function0<Unit>)

            17 -> MobileMoviesDetailsScreen(
                mediaViewModel as KFunction1<Action, Unit>,
                viewModel as MoviePreviewUiState.Content
            )

            18 -> MovieMovieListScreen(
                mediaViewModel as MovieListUiState.Content,
                viewModel as KFunction1<Action, Unit>
            )

            19 -> MobileTvShowsDetailsShowContentEpisodes(
                mediaViewModel as PagingSource<Long, Episode>,
                viewModel as Function1<Any?, Unit>
            )

            20 -> MobileTvShowsListScreen(
                mediaViewModel as TvShowListUiState.Content,
                viewModel as KFunction1<Action, Unit>
            )

            21 -> MobilePlayerErrorComponent(
                mediaViewModel as PlayerStateHandler, viewModel as Modifier
            )

            // Any classId outside 0 to 22, negatives included, falls to the else branch below,
            // which needs a BaseIdEntity and a String.
            22 -> MobileSettingsTrackItem(
                mediaViewModel as Track, viewModel as Function1<Boolean, Unit>
            )

            else -> StbOnDemandPlayerInfoExtended(
                mediaViewModel as BaseIdEntity, viewModel as String
            )
        }
    }
}
