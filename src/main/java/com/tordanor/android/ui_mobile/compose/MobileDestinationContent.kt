package com.tordanor.android.ui_mobile.compose

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

import coil.decode.DecodeUtils
import coil.request.RequestService
import coil.util.DrawableUtils

import com.tordanor.android.base_ui.global_search.mobile.MobileGlobalSearchViewModel
import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel
import com.tordanor.android.error_feature.presentation.mobile.compose.MobileErrorScreen
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsScreen
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel
import com.tordanor.android.tv_ui.presentation.mobile.compose.MobileTvScreen
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.MobileTvShowsScreen

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

import okio.Utf8

/**
 * Renders one navigation destination. destinationId picks the screen and its view model, and the
 * factory and exit-dialog callback are passed on to the screens that take them. The arity of 4
 * given to Lambda matches the four Function4 parameters.
 */
class MobileDestinationContent(
    private val viewModelFactory: () -> ViewModelProvider.Factory,
    private val showExitDialogLambda: () -> Unit,
    // selects which destination screen this content renders
    private val destinationId: Int,
) : Lambda<Unit>(4), Function4<AnimatedContentScopeImpl, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        animatedContentScope: AnimatedContentScopeImpl,
        stackEntry: NavBackStackEntry,
        composer: Composer,
        composeOfFlags: Int,
    ) {
        // Ids 0 to 8 map to fixed screens. Any other id, including a negative one, falls through
        // to the catch-up screen rather than failing.
        when (destinationId) {
            0 -> {
                // Every branch builds its view model against this back-stack entry's
                // viewModelStore, with a fresh factory taken from viewModelFactory on each call.
                val mobileTvViewModel: MobileTvViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileTvViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                // addObserver needs a LifecycleObserver, so each view model here must implement
                // it. The call runs every time the branch composes, not only the first time.
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileTvViewModel)
                MobileTvScreen(mobileTvViewModel, viewModelFactory, showExitDialogLambda, composer, 384)
            }

            3 -> {
                val mobileMoviesViewModel: MobileMoviesViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileMoviesViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileMoviesViewModel)
                DecodeUtils.MobileMoviesScreen(mobileMoviesViewModel, viewModelFactory, showExitDialogLambda, composer, 384)
            }

            4 -> {
                val mobileTvShowViewModel: MobileTvShowViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileTvShowViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileTvShowViewModel)
                MobileTvShowsScreen(mobileTvShowViewModel, viewModelFactory, showExitDialogLambda, composer, 384)
            }

            5 -> {
                val mobileTVGuideViewModel: MobileEpgViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileEpgViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileTVGuideViewModel)
                Utf8.MobileEpgScreen(mobileTVGuideViewModel, viewModelFactory, showExitDialogLambda, composer, 384)
            }

            6 -> {
                val mainScreenViewModel: MainScreenViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MainScreenViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mainScreenViewModel)
                DecodeUtils.MobileMainScreenComponent(mainScreenViewModel, showExitDialogLambda, composer, 48)
            }

            7 -> {
                val mobileSettingsViewModel: MobileSettingsViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileSettingsViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileSettingsViewModel)
                DrawableUtils.MobileSettingsScreen(mobileSettingsViewModel, showExitDialogLambda, composer, 48)
            }

            2 -> {
                val mobileErrorViewModel: MobileErrorViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileErrorViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileErrorViewModel)
                // This group must stay paired with endReplaceableGroup below, with the remember
                // logic kept between them. An unbalanced start and end breaks the composer's slot
                // table.
                composer.startReplaceableGroup(-1290180187)
                val changed = composer.changed(showExitDialogLambda)
                // On first composition this returns Composer.Empty, which forces the callback to
                // be created and stored.
                val rememberedValue = composer.rememberedValue()
                // remembered callback, recreated when the exit dialog lambda changes
                @Suppress("UNCHECKED_CAST")
                val onBackAction = if (changed || rememberedValue === Composer.Empty) {
                    // The wrapper keeps one identity across recompositions, so MobileErrorScreen
                    // receives the same callback until showExitDialogLambda changes.
                    val newValue: () -> Unit = { showExitDialogLambda.invoke() }
                    composer.updateRememberedValue(newValue)
                    newValue
                } else {
                    // This cast holds because only a () -> Unit is ever stored in this slot.
                    rememberedValue as () -> Unit
                }
                composer.endReplaceableGroup()
                MobileErrorScreen(mobileErrorViewModel, onBackAction, composer, 0)
            }

            1 -> {
                val mobileGlobalSearchViewModel: MobileGlobalSearchViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileGlobalSearchViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileGlobalSearchViewModel)
                DrawableUtils.MobileGlobalSearchScreen(mobileGlobalSearchViewModel, showExitDialogLambda, composer, 48)
            }

            8 -> {
                val mobileLiveEventsViewModel: MobileLiveEventsViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileLiveEventsViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileLiveEventsViewModel)
                MobileLiveEventsScreen(mobileLiveEventsViewModel, viewModelFactory, showExitDialogLambda, composer, 384)
            }

            else -> {
                val mobileCatchupViewModel: MobileCatchupViewModel =
                    RequestService(stackEntry.viewModelStore, viewModelFactory.invoke(), 0).get(MobileCatchupViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                composer.consume(localLifeCycleOwner).lifecycle.addObserver(mobileCatchupViewModel)
                DecodeUtils.MobileCatchupScreen(mobileCatchupViewModel, viewModelFactory, showExitDialogLambda, composer, 384)
            }
        }
    }
}
