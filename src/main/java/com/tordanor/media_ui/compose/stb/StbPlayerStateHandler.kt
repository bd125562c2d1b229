/*
 * Turns the shared player state and media condition into VideoState values and feeds them to a
 * seek-bar controller for the set-top-box player. On creation it hands the data giver to the view
 * model, sends a UDP message and passes the media listener to the player. handleVideoState chooses
 * how to fill VideoState from the player state. updateSeekStateController swaps the controller by
 * stream type and cancels the outgoing controller's auto-consume job. The description state is
 * held as Compose state for the UI to read.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.media.MediaDataCondition
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaObjectKt.getRealTime
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.tordanor.media_ui.compose.SeekStateController
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.PlayerDescriptionState
import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.entity.VideoStateKt.defaultVideoState
import com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers.StbSeekStateController
import com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers.StbSeekStateControllerEmpty
import com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers.StbSeekStateControllerLive
import com.tordanor.media_ui.compose.stb.seek_bar.seek_bar_controllers.StbSeekStateControllerOnDemand
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.mobile.MediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction0
import kotlinx.coroutines.flow.SharedFlow
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.media_ui.compose.MediaAction
import kotlinx.coroutines.CoroutineScope

class StbPlayerStateHandler(
  updateProgressDataLambda: (Long?, Long?, Boolean?, Boolean?) -> Unit,
  controller: MediaPresenterImpl,
  isEndedLambda: (Boolean) -> Unit,
  scope: CoroutineScope,
  mediaInfoEngine: BaseMediaInfoEngine?,
  viewModel: MediaViewModel,
  exo2Player: Exo2Player,
  playerItemStateFlow: KFunction0<SharedFlow<PlayerItem>>,
  onMediaAction: (MediaAction) -> Unit,
  updateMediaStatisticsType: (MediaStatisticsType?) -> Unit) : PlayerStateHandler(mediaInfoEngine, viewModel, WeakReference(
  exo2Player), playerItemStateFlow, onMediaAction, scope, controller, isEndedLambda,
  updateProgressDataLambda, updateMediaStatisticsType) {
  var isSeekComponentFocusActive: Boolean = false

  /**
   * Starts as the empty controller; updateSeekStateController replaces it once a stream type is
   * given.
   */
  override var seekStateController: StbSeekStateController = StbSeekStateControllerEmpty(scope)

  /**
   * Mutable backing state, exposed read-only through playerDescriptionState; with the structural
   * policy, writing an equal value does not notify readers.
   */
  val _playerDescriptionState: MutableState<PlayerDescriptionState> =
    mutableStateOf(PlayerDescriptionState.Default, structuralEqualityPolicy())
  val playerDescriptionState: State<PlayerDescriptionState> = _playerDescriptionState

  init {
    this.viewModel.setMediaDataGiver(mediaDataGiver)
    this.viewModel.sendUdpMessage()
    // If the weak player reference has already been cleared, no listener is set.
    this.exo2Player.get()?.setModelLiveData(mediaListener)
  }

  /**
   * Clears any error first, then builds a VideoState in which missing media condition fields fall
   * back to 0, null or true.
   */
  private fun formPlayingStoppedState(playerState: MediaModel.PlayerState) {
    _errorState.value = ErrorState.NoError
    val mediaCondition: MediaDataCondition? = mediaCondition
    val resultDuration: Long = mediaCondition?.duration ?: 0L
    val resultCurrentPosition: Long = mediaCondition?.currentPosition ?: 0L
    setPlayingState(playerState == MediaModel.PlayerState.PLAYING)
    val resultOffset: Long? = mediaCondition?.offsetValue
    // Remaining time comes from the condition when it reports a runtime duration. Otherwise it is
    // duration minus position, except that when a media info engine exists it is null unless the
    // media object is on demand. For example, 120000 and 30000 give 90000.
    val timeHasPassed: Long? =
      if (mediaCondition?.isRuntimeDurationAvailable == true) {
        mediaCondition.timeHasPassed
      } else if (mediaInfoEngine != null) {
        val mediaObject = this.mediaObject.value
        if (mediaObject != null && mediaObject.isOnDemand) {
          resultDuration - resultCurrentPosition
        } else {
          null
        }
      } else {
        resultDuration - resultCurrentPosition
      }
    val isStableDuration: Boolean = mediaCondition?.isStableDuration ?: true
    val isPlaying = playerState == MediaModel.PlayerState.PLAYING
    val isSeekAvailableByDefault: Boolean = this.playerState.value.isSeekAvailableByDefault
    val rewindDuration: Long = mediaCondition?.rewindDuration ?: 0L
    val endTime =
      if (mediaCondition?.isRuntimeDurationAvailable == true) {
        // End time is taken from the media object through getRealTime, and only when a runtime
        // duration is available.
        mediaObject.value?.endTime?.let { getRealTime(it) }
      } else null

    val isLiveLikeOnDemand = mediaCondition?.isLiveLikeOnDemand ?: false
    seekStateController.updateVideoState(
      VideoState(
        resultDuration, resultCurrentPosition, resultOffset, timeHasPassed, isStableDuration,
        isPlaying, isSeekAvailableByDefault, rewindDuration, playerState, endTime, isLiveLikeOnDemand))
  }

  /**
   * Maps the base player state to a VideoState for the current seek controller; every branch
   * except the first also updates the playing flag.
   */
  override fun handleVideoState() {
    val mediaPlayerState = playerState.value.playerState
    // Branches follow the declaration order of MediaModel.PlayerState
    when (mediaPlayerState.ordinal) {
      // The first two states leave the seek controller and the playing flag untouched.
      0, 1 -> {}

      2, 3 -> {
        formPlayingStoppedState(mediaPlayerState)
      }

      // Position is set equal to duration so the bar shows the end; offset and remaining time are
      // dropped, and playback is marked as not playing.
      5 -> {
        val mediaCondition = mediaCondition

        seekStateController.updateVideoState(
          VideoState(
            mediaCondition?.duration ?:0L,
            mediaCondition?.duration ?:0L,
            null, null,
            mediaCondition?.isStableDuration ?: true,
            false,
            false,
            mediaCondition?.rewindDuration ?: 0L,
            mediaPlayerState,
            null,
            mediaCondition?.isLiveLikeOnDemand ?: false))
        setPlayingState(false)
      }

      4 -> {
        seekStateController.updateVideoState(defaultVideoState)
        setPlayingState(false)
      }

      else -> {
        // Any other state gets a zeroed VideoState that still carries the real player state.
        seekStateController.updateVideoState(VideoState(
          0L,
          0L,
          null,
          null,
          true,
          false,
          false,
          0L,
          mediaPlayerState,
          null,
          false))
        setPlayingState(false)
      }
    }
  }

  /**
   * Maps the type to a controller: null gives the empty one, Live the live one and any other type
   * the on-demand one. A controller that is already of the right class is kept, so repeated calls
   * with the same type do not rebuild it.
   */
  override fun updateSeekStateController(type: StreamType?, clearPreviousProducerAndConsumer: Boolean) {
    // Seek callback for the live and on-demand controllers; it ignores the locked flag and
    // converts the position to Int for seekTo.
    fun onSeek(position: Long, locked: Boolean) {
      seekTo(position.toInt())
    }

    // Lets a caller reset the current controller even when its class will not change.
    if (clearPreviousProducerAndConsumer) {
      seekStateController.autoConsumeJob?.cancel()
      seekStateController.userBarState = null
    }

    val stbControoolerScope = scope
    when (type) {
      null -> {
        if (seekStateController !is StbSeekStateControllerEmpty) {
          seekStateController.autoConsumeJob?.cancel()
          seekStateController.userBarState = null
          seekStateController = StbSeekStateControllerEmpty(stbControoolerScope)
        }
      }
      StreamType.Live -> {
        if (seekStateController !is StbSeekStateControllerLive) {
          seekStateController.autoConsumeJob?.cancel()
          seekStateController.userBarState = null
          seekStateController = StbSeekStateControllerLive(stbControoolerScope, ::onSeek)
        }
      }

      else -> {
        // For example, going from Live to a non-live type cancels the live controller's job and
        // creates an on-demand controller on the same scope.
        if (seekStateController !is StbSeekStateControllerOnDemand) {
          seekStateController.autoConsumeJob?.cancel()
          seekStateController.userBarState = null
          seekStateController = StbSeekStateControllerOnDemand(stbControoolerScope,
            ::onSeek)
        }
      }
    }
  }


}
