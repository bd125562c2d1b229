/*
 * Extension on MobilePipFragment that listens to the PiP view model's event flow and reloads the
 * player for each video event. Every handled event runs the same sequence: store position 0 in the
 * media fragment, refresh the PiP controls, and pass the player item to urlHandler. It then picks
 * a control-drawer feature mode and a title from the content type, clears track selections and
 * settings, sets the title, and calls forceContinuePlay. Every call launches its own collector, so
 * calling it twice makes each event be handled twice.
 */
package com.tordanor.android.ui_mobile.pip

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.MediaControlFeatureMode
import com.tordanor.media_ui.players.MediaView
import com.tordanor.media_ui.presentation.mobile.forceContinuePlay

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun MobilePipFragment.startObserve() {
    lifecycleScope.launch {
        // The coroutine lives in the fragment's lifecycleScope, but collection follows the view
        // lifecycle. It starts when the view reaches CREATED and is cancelled when the view is
        // destroyed, so fragment fields are not touched after their view is gone.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            (viewModel as MobilePipViewModel).pipEventFlow.collectLatest { event ->
                if (event is CommonEvent.VideoEvent) {
                    // Stores 0 as the latest position before urlHandler loads the new item.
                    mediaFragment?.saveLatestPosition(0)
                    updatePipControls()
                    urlHandler(event.playerItem)

                    // Each branch switches the drawer mode and yields a title from the view
                    // model's current selection. For example, TV sets LIVE and yields
                    // selectedTvChannel?.name, while VOD sets ON_DEMAND and yields
                    // selectedMovie?.name. If the selection is null, the let block below is
                    // skipped, so track selections, settings and the title keep their old values.
                    when (event.playerItem.mediaStatisticsType) {
                        MediaStatisticsType.CATCHUP -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.ON_DEMAND)
                            (viewModel as MobilePipViewModel).selectedCatchupProgramme?.name
                        }
                        MediaStatisticsType.VOD -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.ON_DEMAND)
                            (viewModel as MobilePipViewModel).selectedMovie?.name
                        }
                        MediaStatisticsType.TV -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.LIVE)
                            (viewModel as MobilePipViewModel).selectedTvChannel?.name
                        }
                        MediaStatisticsType.TvSHOW -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.ON_DEMAND)
                            (viewModel as MobilePipViewModel).selectedTvShowEpisode?.name
                        }
                        MediaStatisticsType.LIVE_EVENT -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.LIVE_EVENT)
                            (viewModel as MobilePipViewModel).selectedLiveEvent?.name
                        }
                        else -> event.playerItem.contentTitle
                    }?.let {
                        (mediaFragment?.tordanorVideo?.mediaView as MediaView?)?.clearTrackSelectionValues()
                        // Track selections and drawer settings are reset only when a title was
                        // found, in the same step that sets the new title.
                        mediaControlDrawer?.setDefaultValuesForSettings()

                        mediaTitle?.text = it
                    }

                    // Runs after the drawer mode and title are set, whether or not a title was
                    // found.
                    forceContinuePlay()

                    // Checks the fragment's own mediaType rather than the event's type, and sets
                    // LIVE again after forceContinuePlay. Only VideoEvent does this; the
                    // PipVideoEvent branch has no such check.
                    if (mediaType == MediaStatisticsType.TV) (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(
                        MediaControlFeatureMode.LIVE
                    )

                } else if (event is CommonEvent.PipVideoEvent) {
                    // PipVideoEvent runs the same steps as VideoEvent, except for the final
                    // mediaType check.
                    mediaFragment?.saveLatestPosition(0)
                    updatePipControls()
                    urlHandler((event as CommonEvent.PipVideoEvent).playerItem)

                    // Same type-to-mode and title mapping as the VideoEvent branch; a null title
                    // skips the reset and title update here too.
                    when (event.playerItem.mediaStatisticsType) {
                        MediaStatisticsType.CATCHUP -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.ON_DEMAND)
                            (viewModel as MobilePipViewModel).selectedCatchupProgramme?.name
                        }
                        MediaStatisticsType.VOD -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.ON_DEMAND)
                            (viewModel as MobilePipViewModel).selectedMovie?.name
                        }
                        MediaStatisticsType.TV -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.LIVE)
                            (viewModel as MobilePipViewModel).selectedTvChannel?.name
                        }
                        MediaStatisticsType.TvSHOW -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.ON_DEMAND)
                            (viewModel as MobilePipViewModel).selectedTvShowEpisode?.name
                        }
                        MediaStatisticsType.LIVE_EVENT -> {
                            (mediaControlDrawer as? MobileMediaControlDrawer)?.changeMediaControlFeatureMode(MediaControlFeatureMode.LIVE_EVENT)
                            (viewModel as MobilePipViewModel).selectedLiveEvent?.name
                        }
                        else -> event.playerItem.contentTitle
                    }?.let {
                        (mediaFragment?.tordanorVideo?.mediaView as MediaView?)?.clearTrackSelectionValues()
                        mediaControlDrawer?.setDefaultValuesForSettings()

                        mediaTitle?.text = it
                    }

                    // Called last whether or not the title changed.
                    forceContinuePlay()
                }
            }
        }
    }
}
