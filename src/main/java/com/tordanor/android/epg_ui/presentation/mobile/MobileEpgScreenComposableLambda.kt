/*
 * Re-invokes one of 30 composable functions, chosen by classId in invoke, with three captured
 * arguments and a captured changed mask. The three fields are untyped slots. Each branch of invoke
 * casts them to whatever its target composable takes, so the names viewModel, viewModelFactory and
 * exitDialog only describe branch 0 and the screens shaped like it. The secondary constructor lets
 * callers pass the second and third values in the other order while the fields keep one layout.
 * Nothing here holds state beyond the five constructor values, which stay fixed for the object's
 * lifetime.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.transition.ViewGroupUtils
import coil.decode.DecodeUtils
import coil.util._FileSystems
import coil.util._Lifecycles
import coil.util._Logs
import com.facebook.appevents.ml.Operator
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsScreenKt
import com.tordanor.android.live_events_ui.presentation.mobile.compose.main.MobileLiveEventsMainScreenKt
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPreviewUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.preview.StbLiveEventsPreviewKt
import com.tordanor.android.settings_core.InternalAboutState
import com.tordanor.android.settings_core.InternalAccountState
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileSettingsMainKt
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel
import com.tordanor.android.tv_ui.presentation.mobile.compose.MobileTvScreenKt
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.MobileTvShowsScreenKt
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details.MobileTvShowsDetailsScreenKt
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import kotlinx.collections.immutable.PersistentList
import okio.Utf8

/**
 * Restart lambda shared by several composables: [classId] selects the composable that is
 * invoked again with the captured arguments and the captured changed flags plus the force bit.
 */
@Suppress("RemoveExplicitTypeArguments", "RedundantSuppression")
internal class MobileEpgScreenComposableLambda(
    private val viewModel: Any?,
    private val viewModelFactory: Any?,
    private val exitDialog: Any?,
    private val changed: Int,
    private val classId: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Takes the exitDialog value second and the function-typed value third, then stores them
     * swapped into the primary layout, so invoke finds the factory in viewModelFactory. For
     * example, this(vm, dismiss, factory, 6, 0) yields viewModelFactory = factory and exitDialog =
     * dismiss.
     */
    constructor(
        viewModel: Any?,
        exitDialog: Any?,
        viewModelFactory: Function0<*>,
        changed: Int,
        classId: Int,
    ) : this(viewModel, viewModelFactory, exitDialog, changed, classId)

    /**
     * The incoming changedFlags argument is not read. Every branch rebuilds its mask from the
     * captured changed value: it sets bit 0 with `or 1` and passes the result through
     * updateChangedFlags, so for changed = 6 the target receives updateChangedFlags(7). Each cast
     * is nullable, so a null slot is forwarded as null, while a non-null value of the wrong type
     * throws ClassCastException.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Values 0 to 28 each select one composable. Anything else, including negative ids, falls
        // through to the seek bar component at the end, so a new target needs its own explicit
        // branch before else.
        when (classId) {
            // Branch 0 passes the EPG screen its view model, the factory and the exit dialog
            // callback in field order. Ids 1, 20, 22 and 23 use the same three-slot shape with
            // their own view model types.
            0 -> Utf8.MobileEpgScreen(
                viewModel as MobileEpgViewModel?,
                viewModelFactory as Function0<*>?,
                exitDialog as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            1 -> MobileLiveEventsScreenKt.MobileLiveEventsScreen(
                viewModel as MobileLiveEventsViewModel?,
                viewModelFactory as Function0<*>?,
                exitDialog as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            // Here the slots hold a persistent list, an Int and a one-argument callback, so a
            // caller building this lambda must put the Int in the second constructor slot or the
            // cast fails.
            2 -> MobileLiveEventsMainScreenKt.MobileLiveEventsMainScreenCategories(
                viewModel as PersistentList<*>?,
                viewModelFactory as Int?,
                exitDialog as Function1<*, *>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // The second slot must hold a KFunction reference and the third a one-argument
            // function, next to the preview content state.
            3 -> StbLiveEventsPreviewKt.StbLiveEventsPreviewScreenNew(
                viewModel as StbLiveEventsPreviewUiState.Content?,
                viewModelFactory as KFunction<*>?,
                exitDialog as Function1<*, *>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            // Unlike branch 0, the third field is passed second and the second field third, so the
            // one-argument callback sits in exitDialog and the no-argument callback in
            // viewModelFactory.
            4 -> _Lifecycles.MobileLoginChooseProfileScreen(
                viewModel as List<*>?,
                exitDialog as Function1<*, *>?,
                viewModelFactory as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Ordinary field order: the announcement, then two no-argument callbacks.
            5 -> _Logs.MobileLoginToaScreen(
                viewModel as LoginAnnouncement?,
                viewModelFactory as Function0<*>?,
                exitDialog as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Carries an error block and an error result as data, with a function reference in the
            // third slot.
            6 -> _Lifecycles.StbLoginResetPasswordScreen(
                viewModel as LoginStateErrorBlock?,
                viewModelFactory as InternalErrorResult?,
                exitDialog as KFunction<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Ids 7 and 8 both take a BoxScope as first argument, so the caller must supply the
            // BoxScope they run in; in each, the third slot is a function reference.
            7 -> Utf8.StbLanguagePanel(
                viewModel as BoxScope?,
                viewModelFactory as Function1<*, *>?,
                exitDialog as KFunction<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            8 -> ViewGroupUtils.StbActiveProductContent(
                viewModel as BoxScope?,
                viewModelFactory as PartnerProductItem?,
                exitDialog as KFunction<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // The partner item and list data go first and second, a function reference third.
            9 -> ViewGroupUtils.StbPartnersDetailsScreenContent(
                viewModel as PartnerProductItem?,
                viewModelFactory as ListDto?,
                exitDialog as KFunction<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Swaps the slot order like branch 4: after a Modifier, exitDialog carries the
            // PartnerProductItem and viewModelFactory the no-argument callback.
            10 -> Utf8.MobilePartnersDetailsPosterComponent(
                viewModel as Modifier?,
                exitDialog as PartnerProductItem?,
                viewModelFactory as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Also swapped: the MutableState held in exitDialog is passed second and the
            // no-argument callback third.
            11 -> MobileSettingsMainKt.LogOutDialog(
                viewModel as Function1<*, *>?,
                exitDialog as MutableState<*>?,
                viewModelFactory as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Field order is kept here, so the MutableState sits third, after the profile and its
            // one-argument callback.
            12 -> DecodeUtils.DeleteProfileDialog(
                viewModel as Profile?,
                viewModelFactory as Function1<*, *>?,
                exitDialog as MutableState<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // The settings view model comes with two one-argument callbacks, passed in field
            // order.
            13 -> ViewGroupUtils.MobileSettingsSettings(
                viewModel as MobileSettingsViewModel?,
                viewModelFactory as Function1<*, *>?,
                exitDialog as Function1<*, *>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // A one-argument callback, a String and a MutableState, in field order.
            14 -> _Lifecycles.MobileSettingsSwitchItem(
                viewModel as Function1<*, *>?,
                viewModelFactory as String?,
                exitDialog as MutableState<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Ids 15 to 18 pair a data or callback value with a function reference in the second
            // slot and a settings state object in the third.
            15 -> Utf8.StbInnerSettingsMainScreen(
                viewModel as Function1<*, *>?,
                viewModelFactory as KFunction<*>?,
                exitDialog as InternalGlobalStates?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            16 -> CoilLoader.StbSettingsAboutScreen(
                viewModel as SettingsDataDTO?,
                viewModelFactory as KFunction<*>?,
                exitDialog as InternalAboutState?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            17 -> DecodeUtils.StbSettingsAccountInfoScreen(
                viewModel as SettingsDataDTO?,
                viewModelFactory as KFunction<*>?,
                exitDialog as InternalAccountState?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            18 -> _Logs.StbSettingsGuestScreen(
                viewModel as Function1<*, *>?,
                viewModelFactory as KFunction<*>?,
                exitDialog as SettingsDomainState?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Settings data and a connection engine come first, with the function reference moved
            // to the third slot.
            19 -> _FileSystems.StbSettingsNetworkDetailsScreen(
                viewModel as SettingsDataDTO?,
                viewModelFactory as ConnectionEngine?,
                exitDialog as KFunction<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            20 -> MobileTvScreenKt.MobileTvScreen(
                viewModel as MobileTvViewModel?,
                viewModelFactory as Function0<*>?,
                exitDialog as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // An Int, a paging source and a one-argument callback. Id 26 uses the same paging
            // source and callback slots, after a season.
            21 -> DecodeUtils.MobileTvPlayerPreviewChannelsRow(
                viewModel as Int?,
                viewModelFactory as PagingSource<*>?,
                exitDialog as Function1<*, *>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            22 -> DecodeUtils.MobileMoviesScreen(
                viewModel as MobileMoviesViewModel?,
                viewModelFactory as Function0<*>?,
                exitDialog as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            23 -> MobileTvShowsScreenKt.MobileTvShowsScreen(
                viewModel as MobileTvShowViewModel?,
                viewModelFactory as Function0<*>?,
                exitDialog as Function0<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // Ids 24, 25 and 27 start with a function reference and carry their Content state in a
            // later slot: third here, second in 25 and 27.
            24 -> ViewGroupUtils.MobileTvShowsCategoryContentScreen(
                viewModel as KFunction<*>?,
                viewModelFactory as NavigationItems?,
                exitDialog as TvShowCategoryContentUiState.Content?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            25 -> MobileTvShowsDetailsScreenKt.MobileTvShowDetailsScreen(
                viewModel as KFunction<*>?,
                viewModelFactory as TvShowPreviewUiState.Content?,
                exitDialog as KFunction<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            26 -> _Lifecycles.MobileTvShowPlayerItemsSeasons(
                viewModel as TvShowSeason?,
                viewModelFactory as PagingSource<*>?,
                exitDialog as Function1<*, *>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            27 -> Utf8.StbMoviesPlayerScreen(
                viewModel as KFunction<*>?,
                viewModelFactory as MoviePlayerUiState.Content?,
                exitDialog as KFunction<*>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            // A player state handler, the media view model and a one-argument callback. The else
            // branch below takes a mobile state handler, a Modifier and a visibility state.
            28 -> Operator.PlayerLifecycleEvents(
                viewModel as PlayerStateHandler?,
                viewModelFactory as MobileMediaViewModel?,
                exitDialog as Function1<*, *>?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )

            else -> Utf8.MobilePlayerSeekBarComponent(
                viewModel as MobilePlayerStateHandler?,
                viewModelFactory as Modifier?,
                exitDialog as VisibilityState?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
        }
    }
}
