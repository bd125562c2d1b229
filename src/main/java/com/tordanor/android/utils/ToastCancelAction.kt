/*
 * Wraps one target object and an integer classId as a zero-argument function; on each invoke it
 * branches on classId to decide what the target is and what to do with it. Most ids cast the
 * target to a specific view model, controller or state holder and return its current value. Ids 4,
 * 11, 15, 21 and 22, and any id outside 0..28, run a side effect through runAction and return
 * Unit, while 14 and 19 return a Boolean through readFlag. Nothing checks that the target's type
 * fits the id, so a mismatched target throws ClassCastException at invoke time.
 */
package com.tordanor.android.utils

import android.Manifest
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableFloatState

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_ui.compose.StbLogoController
import com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column.MinaColumnState
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.TopAppBarController
import com.tordanor.android.epg_core.entity.EpgAction.MoveToPlayerAction
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgPagingHelper
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem.CurrentTime
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.StbEpgGlobalState
import com.tordanor.android.epg_ui.presentation.program_guide.screens.StbEpgDialogData
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgPagingHelper
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.stb.StbLiveEventsViewModel
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel
import com.tordanor.android.ui_mobile.MobilePipActivity
import com.tordanor.android.ui_mobile.PipBroadcastReceiver
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverActivity
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverManager
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel
import com.tordanor.android.vod_ui.presentation.stb.movies.StbMoviesViewModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.StbTvShowPlayerExtendedSelectionStateHandler
import com.tordanor.media_ui.compose.MediaItemModel
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2State

import kotlin.jvm.internal.Lambda

/**
 * Arity 0 together with Function0 lets an instance be passed wherever a Kotlin () -> Any? is
 * taken. target and classId never change, and every call rereads the target's current state.
 */
class ToastCancelAction(val target: Any, val classId: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Side-effect half of the dispatch. invoke calls it only for ids 4, 11, 15, 21 and 22 and for
     * ids outside 0..28, so the else branch here serves those unlisted ids.
     */
    private fun runAction(): Unit {
        when(classId) {
            4 -> {
                // EPG grid selection. It reads the focused channel, that channel's programme row
                // and the programme under the focused time from the grid's global state, then
                // opens a dialog, previews the channel or switches to live playback.
                val svc = target as EpgGridController
                                val epgItem =
                                    svc.gridItem.epgItems[(svc.globalEpgState.value as StbEpgGlobalState).focusedChannelIndex]
                                val programmeMap =
                                    svc.gridItem.programmesCellsMap.data[(svc.globalEpgState.value as StbEpgGlobalState).focusedChannelIndex]
                                val currentTime = System.currentTimeMillis()


                                // The row is keyed by interval index; a missing row or interval
                                // leaves programItem null.
                                val currentProgramItems =
                                    programmeMap?.get((svc.globalEpgState.value as StbEpgGlobalState).currentInterval.index)

                                // A missing start is read as 0 and a missing stop also as 0, so a
                                // programme without a stop time never matches. findLast returns
                                // the later cell when two overlap the focused time.
                                var programItem: SmartCatchUpProgrammeItem? = null

                                if (currentProgramItems != null) {
                                    // Last programme of the interval that covers the focused time
                                    programItem = currentProgramItems.findLast { item ->
                                        (item.epgProgramme?.startMillis ?: 0L) <= (svc.globalEpgState.value as StbEpgGlobalState).timeFocused &&
                                            (svc.globalEpgState.value as StbEpgGlobalState).timeFocused < (item.epgProgramme?.stopMillis ?: 0L)
                                    }
                                }
                                when {
                                    // Locked channel whose locked-feature check for this id
                                    // returns false: show the dialog, passing a callback that
                                    // starts live playback of the channel, plus svc::linkTimeFlow.
                                    !PinCodeLockedUtils.isLockedFeatureEnableWithThisPid(null, epgItem.id) && epgItem.tvChannel.channel.locked -> {
                                        svc.updateSelectItem(
                                            StbEpgDialogData(
                                                epgItem,
                                                programItem,
                                                {
                                                    svc.onAction(
                                                        MoveToPlayerAction(
                                                            TvAction.UpdateModelAction(
                                                                TvModel.GlobalTvModelState.PLAYER(
                                                                    TvModel.PlayerModState.LIVE,
                                                                    SourceDataType.DefaultType
                                                                ),
                                                                allTvCategory,
                                                                epgItem.tvChannel,
                                                                null,
                                                                NavigationItems.EPG,
                                                                false
                                                            )
                                                        )
                                                    )
                                                },
                                                svc::linkTimeFlow
                                            )
                                        )
                                    }
                                    else -> {
                                        // && binds tighter than ||, so this reads programItem ==
                                        // null || (programme airing now). A missing start counts
                                        // as Long.MAX_VALUE and a missing stop as 0, so an
                                        // incomplete programme never counts as airing. Example
                                        // with now 1000: a programme from 900 to 1100 takes the
                                        // preview path, while one from 500 to 800 opens the
                                        // dialog.
                                        if (programItem == null || (programItem.epgProgramme?.startMillis
                                                ?: Long.MAX_VALUE) < currentTime &&
                                            (programItem.epgProgramme?.stopMillis
                                                ?: 0) > currentTime
                                        ) {
                                            // If this channel is already the preview item, the
                                            // press starts live playback instead. The return exits
                                            // runAction from inside the inline let and so skips
                                            // updatePreviewItem.
                                            svc.epgPreviewController?.previewEpgItem?.let {
                                                if (it.value != null && it.value?.id == epgItem.id) {
                                                    svc.onAction(
                                                        MoveToPlayerAction(
                                                            TvAction.UpdateModelAction(
                                                                TvModel.GlobalTvModelState.PLAYER(
                                                                    TvModel.PlayerModState.LIVE,
                                                                    SourceDataType.DefaultType
                                                                ),
                                                                allTvCategory,
                                                                epgItem.tvChannel,
                                                                null,
                                                                NavigationItems.EPG,
                                                                false
                                                            )
                                                        )
                                                    )
                                                    return
                                                }
                                            }
                                            // Otherwise the channel becomes the preview item;
                                            // without a preview controller nothing happens.
                                            svc.epgPreviewController?.updatePreviewItem(epgItem)
                                        } else {
                                            // The focused programme is past or future, so the
                                            // dialog for it is shown instead of a preview.
                                            svc.updateSelectItem(
                                                StbEpgDialogData(
                                                    epgItem,
                                                    programItem,
                                                    {
                                                        svc.onAction(
                                                            MoveToPlayerAction(
                                                                TvAction.UpdateModelAction(
                                                                    TvModel.GlobalTvModelState.PLAYER(
                                                                        TvModel.PlayerModState.LIVE,
                                                                        SourceDataType.DefaultType
                                                                    ),
                                                                    allTvCategory,
                                                                    epgItem.tvChannel,
                                                                    null,
                                                                    NavigationItems.EPG,
                                                                    false
                                                                )
                                                            )
                                                        )
                                                    },
                                                    svc::linkTimeFlow
                                                )
                                            )
                                        }
                                    }
                                }
            }
            11 -> {
                val svc = target as ManagedActivityResultLauncher<String, *>
                // Requests the camera permission through the launcher; the result goes to the
                // callback the launcher was registered with.
                svc.launch(Manifest.permission.CAMERA)
            }
            15 -> {
                val liveEventsStoreLocal = target as MutableFloatState
                                // Moves the value from 0 to 1 once. Any non-zero value is left as
                                // it is, so repeated calls change nothing.
                                if (liveEventsStoreLocal.floatValue == 0f) liveEventsStoreLocal.floatValue = 1f
            }
            21 -> {
                val svc = target as ScreenSaverActivity
                                // Starts the TV-box main activity from the screen saver; no intent
                                // flags are set.
                                svc.startActivity(Intent(svc, StbSingleActivity::class.java))
            }
            22 -> {
                val svc = target as ScreenSaverManager
                                // Cancels the scheduled screen saver and then plans it again, in
                                // that order.
                                svc.cancelScreenSaver()
                                svc.planScreenSaver()
            }
            else -> {
                // Fires onValueChangeFinished only when the slider is not being dragged, and skips
                // a null callback. The cast also smart-casts target for the second access.
                if (!(target as CustomSliderV2State).isDragging) target.onValueChangeFinished?.invoke()
            }
        }
    }

    /**
     * Id 14 asks whether the column's translateY animation is running and treats any exception as
     * false. Every other id, which invoke sends only as 19, reads the logo controller's
     * visibility.
     */
    private fun readFlag(): Boolean {
        when(classId) {
            14 -> {
                return try {
                    (target as MinaColumnState).minaBoxState.translateY.isRunning
                } catch (e: Exception) {
                    false
                }
            }
            else -> {
                return (target as StbLogoController).isVisible.value
            }
        }
    }

    override fun invoke(): Any? {
        when(classId) {
            0 -> {
                // Ignores target and returns a new SPToastImpl on every call.
                return SPToastImpl()
            }
            1 -> {
                return (target as MobileEpgPagingHelper).gridItem.value
            }
            2 -> {
                // Returns the target itself once it has been cast to CurrentTime.
                return target as CurrentTime
            }
            3 -> {
                return (target as MobileEpgViewModel).uiState.value
            }
            4 -> {
                runAction()
                return Unit
            }
            5 -> {
                return (target as EpgPagingHelper).gridItem.value
            }
            6 -> {
                return (target as MobileLiveEventsViewModel).uiState.value
            }
            7 -> {
                return (target as StbLiveEventsViewModel).uiState.value
            }
            8 -> {
                return (target as TopAppBarController).topBarState.value.logoUrl
            }
            9 -> {
                // classId is 9 here, so the inner check always picks MobileMyListViewModel.
                return when(classId) {
                    9 -> {
                        (target as MobileMyListViewModel).uiState.value
                    }else -> {
                        (target as StbMyListViewModel).uiState.value
                    }
                }
            }
            10 -> {
                // With classId 10 the inner check for 9 never matches, so this always reads
                // StbMyListViewModel.
                return when(classId) {
                    9 -> {
                        (target as MobileMyListViewModel).uiState.value
                    } else -> {
                        (target as StbMyListViewModel).uiState.value
                    }
                }
            }
            11 -> {
                runAction()
                return Unit
            }
            12 -> {
                return (target as MobileSettingsViewModel).uiState.value
            }
            13 -> {
                // classId 13 always takes the MobileTvViewModel branch.
                return when(classId) {
                    13 -> {
                        (target as MobileTvViewModel).uiState.value
                    }else -> {
                        (target as StbTvViewModel).uiState.value
                    }
                }
            }
            14 -> {
                return readFlag()
            }
            15 -> {
                runAction()
                return Unit
            }
            16 -> {
                // classId 16 never equals 13, so this always reads the state of StbTvViewModel.
                return when(classId) {
                    13 -> {
                        (target as MobileTvViewModel).uiState.value
                    }else -> {
                        (target as StbTvViewModel).uiState.value
                    }
                }
            }
            17 -> {
                // Builds a new receiver bound to the PiP activity on every call; it is not
                // registered here.
                return PipBroadcastReceiver(target as MobilePipActivity)
            }
            18 -> {
                return (target as MobileMainFrameViewModel).appState.value
            }
            19 -> {
                return readFlag()
            }
            20 -> {
                return (target as StbMainFrameViewModel).appState.value
            }
            21 -> {
                runAction()
                return Unit
            }
            22 -> {
                runAction()
                return Unit
            }
            23 -> {
                // Id 23 reads MobileMoviesViewModel; id 25 below never equals 23 and so always
                // reads StbMoviesViewModel.
                return when(classId) {
                    23 -> {
                        (target as MobileMoviesViewModel).uiState.value
                    }else -> {
                        (target as StbMoviesViewModel).uiState.value
                    }
                }
            }
            24 -> {
                // Id 24 reads MobileTvShowViewModel; id 26 below never equals 24 and so always
                // reads StbTvShowViewModel.
                return when(classId) {
                    24 -> {
                        (target as MobileTvShowViewModel).uiState.value
                    }else -> {
                        (target as StbTvShowViewModel).uiState.value
                    }
                }
            }
            25 -> {
                return when(classId) {
                    23 -> {
                        (target as MobileMoviesViewModel).uiState.value
                    }else -> {
                        (target as StbMoviesViewModel).uiState.value
                    }
                }
            }
            26 -> {
                return when(classId) {
                    24 -> {
                        (target as MobileTvShowViewModel).uiState.value
                    }else -> {
                        (target as StbTvShowViewModel).uiState.value
                    }
                }
            }
            27 -> {
                return (target as StbTvShowPlayerExtendedSelectionStateHandler).extendedSelectionState.value
            }
            28 -> {
                // Returns the target itself once it has been cast to MediaItemModel.
                return target as MediaItemModel
            }
            else -> {
                // Any id outside 0..28 runs the slider fallback in runAction and returns Unit.
                runAction()
                return Unit
            }
        }
    }
}
