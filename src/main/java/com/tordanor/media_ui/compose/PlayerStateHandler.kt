/*
 * Keeps the Compose and flow state of one media player screen (current item, player state, error,
 * live and playing flags, media object) and turns new player items, player events and user actions
 * into that state. start launches the collectors on scope: collectPlayerItems, a
 * MediaModelStateListener and a MediaInfoStateCollector for the engine's media info state, plus a
 * periodic video-state job. handleNewPlayerItem runs one path per item, ordered blocked, paid,
 * locked, then preload or play, and sets the error state to match. Seeks and the live jump go
 * either to the presenter or to mediaInfoEngine as events, depending on stream type and rewind
 * offset. dispose cancels scope and then detaches the ExoPlayer from its listener and view unless
 * a picture-in-picture activity is running.
 */
package com.tordanor.media_ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.media.MediaDataCondition
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaObject
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.domain.media_info.launchPeriodicAsyncWithDispatcherIO
import com.tordanor.android.base_core.domain.media_info.RewindEngineHelperKt.getCurrentMediaCondition
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.entity.ErrorState
import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.entity.VideoStateKt.defaultVideoState
import com.tordanor.media_ui.players.TordanorVideoSetMediaListener
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.mobile.MediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import com.tordanor.media_ui.service.BackGroundServiceManager
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class PlayerStateHandler(
    @JvmField val mediaInfoEngine: BaseMediaInfoEngine?,
    @JvmField val viewModel: MediaViewModel,
    @JvmField val exo2Player: WeakReference<Exo2Player>,
    val playerItemStateFlow: KFunction0<SharedFlow<PlayerItem>>,
    val onMediaAction: (MediaAction) -> Unit,
    @JvmField val scope: CoroutineScope,
    val controller: MediaPresenterImpl,
    val isEndedLambda: (isEnded: Boolean) -> Unit,
    val updateProgressDataLambda: (position: Long?, duration: Long?, needNotify: Boolean?, isSeek: Boolean?) -> Unit,
    val updateMediaStatisticsType: (type: MediaStatisticsType?) -> Unit,
) {
    companion object {
        /**
         * A new ListDto is built when there is no current list, and also when the selected track's
         * uniqueIndex differs from the current one or the current list has no selected track. When
         * the selected index is unchanged, the same currentTrackList instance is returned. For
         * example, current selected "a" and new selected "a" returns the old list, while new
         * selected "b" returns a new list. A null or empty new list gives null, unless there is no
         * current list: then an empty new list becomes an empty ListDto.
         */
        fun formNewTrackList(
            newTrackList: List<Track>?,
            currentTrackList: ListDto?,
        ): ListDto? {
            return if (newTrackList != null && currentTrackList == null) {
                ListDto(newTrackList)
            } else if (newTrackList.isNullOrEmpty()) {
                null
            } else {
                val newSelectedTrack = newTrackList.firstOrNull { it.isSelected }
                val newSelectedTrackIndex = newSelectedTrack?.uniqueIndex
                // Every element of currentTrackList.data must be a Track, or this cast throws.
                val currentSelectedTrack = currentTrackList?.data?.firstOrNull { (it as Track).isSelected } as Track?
                val oldSelectedTrackIndex = currentSelectedTrack?.uniqueIndex
                if (oldSelectedTrackIndex.isNullOrEmpty() || newSelectedTrackIndex != oldSelectedTrackIndex) {
                    ListDto(newTrackList)
                } else {
                    currentTrackList
                }
            }
        }
    }

    private val _videoState = MutableStateFlow(defaultVideoState)
    private val _mobileBarState = MutableStateFlow<MobileBarState>(MobileBarState.Empty)

    /**
     * Starts from the engine's current rewindObject, or null when there is no engine or no state
     * yet.
     */
    val _mediaObject = mutableStateOf<BaseMediaObject?>(mediaInfoEngine?.mediaInfoState?.value?.rewindObject)
    @JvmField val mediaObject: MutableState<BaseMediaObject?> = _mediaObject

    /**
     * Null when the config asks to release the mobile player. Otherwise the item comes from the
     * background service's last MediaModel, which requires mediaService to be a
     * BackGroundServiceManager.
     */
    val _currentPlayerItem: MutableState<PlayerItem?> =
        mutableStateOf(if (MediaConfigProvider.INSTANCE.config.isNeedReleaseMobilePlayer) null else (MediaConfigProvider.INSTANCE.config.mediaService as BackGroundServiceManager).tordanorMediaServiceBinder?.service?.lastMediaModel?.playerItem)
    val currentPlayerItem: MutableState<PlayerItem?> = _currentPlayerItem

    /**
     * Handle of the periodic job created in start; it is reassigned on each start call.
     */
    var videoStateJob: Deferred<*>? = null

    abstract val seekStateController: SeekStateController

    val _playerState = mutableStateOf(
        PlayerState(
            MediaModel.PlayerState.IDLE, null, null, null, null, true, null
        )
    )
    @JvmField val playerState: MutableState<PlayerState> = _playerState

    @JvmField val _errorState: MutableState<ErrorState> = mutableStateOf(ErrorState.NoError)
    /**
     * Seeded with the item present at construction, so collectors first see that value.
     */
    val _mediaIdChangedFlow: MutableStateFlow<PlayerItem?> = MutableStateFlow(currentPlayerItem.value)
    val mediaIdChangedFlow: StateFlow<PlayerItem?> = _mediaIdChangedFlow

    val errorState: MutableState<ErrorState> = _errorState
    val isLiveState: MutableState<Boolean> = mutableStateOf(false)
    val isCanBeLiveState: MutableState<Boolean> = mutableStateOf(false)
    val isPlayingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * These helpers get this handler during construction, before a subclass has initialized
     * seekStateController, so they must not read abstract members while they are being created.
     */
    @JvmField val mediaDataGiver: MediaDataGiverStateHandler = MediaDataGiverStateHandler(this)

    @JvmField val mediaListener: TordanorVideoSetMediaListener = TordanorVideoSetMediaListener(this)

    /**
     * Unmuting and the statistics type always come first and the video state is reset. The
     * branches then take the first match: an item that is both blocked and paid shows Blocked.
     * Each error state is set only after its Main-thread stop block has finished. A null item
     * clears the error and runs the empty-item stop block.
     */
    internal suspend fun handleNewPlayerItem(item: PlayerItem?) {
        if (item != null) {
            withContext(Dispatchers.Main, block = newPlayerItemBlock(this))
            updateMediaStatisticsType(item.mediaStatisticsType)
            seekStateController.updateVideoState(defaultVideoState)
            if (item.isBlocked) {
                seekStateController.updateVideoState(defaultVideoState)
                withContext(Dispatchers.Main, block = blockedPlayerItemBlock(this))
                _errorState.value = ErrorState.Blocked(item.contentTitle)
            } else if (item.isPaidContent) {
                seekStateController.updateVideoState(defaultVideoState)
                withContext(Dispatchers.Main, block = paidContentPlayerItemBlock(this))
                _errorState.value = ErrorState.PaidContent(item.contentTitle)
            } else if (item.isLocked && !PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(item.mediaAnalyticId ?: -1)) {
                seekStateController.updateVideoState(defaultVideoState)
                withContext(Dispatchers.Main, block = lockedPlayerItemBlock(this))
                _errorState.value = ErrorState.Locked(item.contentTitle, item.mediaAnalyticId ?: -1)
            } else {
                _errorState.value = ErrorState.NoError
                if (item.isPreload) {
                    withContext(Dispatchers.Main, block = preloadPlayerItemBlock(this))
                } else {
                    withContext(Dispatchers.Main, block = playPlayerItemBlock(this, item))
                }
            }
        } else {
            _errorState.value = ErrorState.NoError
            withContext(Dispatchers.Main, block = emptyPlayerItemBlock(this))
        }
    }

    abstract fun handleVideoState()

    abstract fun updateSeekStateController(
        streamType: StreamType?,
        updateController: Boolean,
    )

    /**
     * Nothing is reported without an ExoPlayer instance, when its duration is 0, or outside the
     * PLAYING and STOPPED states. The caller's isSeek is passed in the needNotify slot of the
     * lambda, and the lambda's own isSeek argument is false here.
     */
    fun updatePositionProgress(
        isSeek: Boolean,
    ) {
        val state = playerState.value
        val player = exo2Player.get()
        if (player != null) {
            val duration: Long = player.player?.duration ?: 0
            val position = player.player?.currentPosition ?: 0L
            val playerState = state.playerState
            if ((playerState == MediaModel.PlayerState.PLAYING || playerState == MediaModel.PlayerState.STOPPED) && duration != 0L) {
                updateProgressDataLambda(position, duration, isSeek, false)
            }
        }
    }

    /**
     * Runs on the Main dispatcher inside scope, so after dispose has cancelled scope the action is
     * not applied.
     */
    internal fun doMediaAction(action: MediaAction) {
        scope.launch(
            context = Dispatchers.Main,
            block = doMediaActionBlock(action, this)
        )
    }

    /**
     * Errors for locked, blocked or paid items are left in place. A Default error is not replaced
     * when the new message is null or equal to it. A non-zero rewind offset turns a playback error
     * into RewindError. Missing message or title values become empty strings.
     */
    fun formErrorState(state: MediaModel) {
        val previousState = errorState.value

        val isCurrentLocked = currentPlayerItem.value?.isLocked == true
        val isCurrentBlocked = currentPlayerItem.value?.isBlocked == true
        val isCurrentPaidContent = currentPlayerItem.value?.isPaidContent == true

        if (isCurrentLocked || isCurrentBlocked || isCurrentPaidContent) return

        if (previousState is ErrorState.Default && (state.errorMessage == null || previousState.string == state.errorMessage)) {
            return
        }

        val offsetValue: Long? = mediaInfoEngine?.mediaInfoState?.value?.let(::getCurrentMediaCondition)?.offsetValue
        if (offsetValue != null && offsetValue != 0L) {
            _errorState.value = ErrorState.RewindError(state.playerItem?.contentTitle ?: "")
        } else {
            _errorState.value = ErrorState.Default(state.errorMessage ?: "", state.playerItem?.contentTitle ?: "")
        }
    }

    /**
     * On-demand rewind objects use the presenter's condition. Otherwise the engine's condition is
     * used, falling back to the presenter when the engine, its state or the derived condition is
     * null.
     */
    val mediaCondition: MediaDataCondition?
        get() {
            return if (mediaInfoEngine?.mediaInfoState?.value?.rewindObject?.isOnDemand == true) {
                controller.getCurrentMediaCondition()
            } else mediaInfoEngine?.mediaInfoState?.value?.let(::getCurrentMediaCondition) ?: controller.getCurrentMediaCondition()
        }

    fun isCanBeLive(): Boolean {
        return isCanBeLiveState.value
    }

    fun isLive(): Boolean {
        return isLiveState.value
    }

    /**
     * Only VOD items seek in the presenter. Any other type, or a missing item, posts a Rewind
     * event to the engine, which is skipped when there is no engine.
     */
    fun seekTo(position: Int) {
        val playerItem = currentPlayerItem.value
        if (playerItem?.streamType == StreamType.Vod) {
            controller.seekToPosition(position)
        } else {
            mediaInfoEngine?.postMediaEvent(MediaInfoEvent.Rewind(position.toLong(), false))
        }
    }

    /**
     * With a non-zero rewind offset (e.g. 30000), the engine is reset and the video state is
     * copied with its third value set to 0L, and no Live action is sent. With no engine, a null
     * offset or a zero offset, MediaAction.Live is sent instead.
     */
    fun seekToLive() {
        val videoState = seekStateController.videoState
        val mediaRewindData = mediaInfoEngine

        if (mediaRewindData?.offsetValue != null) {
            if (mediaRewindData.offsetValue != 0L) {
                mediaRewindData.postMediaEvent(event = MediaInfoEvent.Reset(false))

                val currentVideoState = videoState.value
                seekStateController.updateVideoState(
                    VideoState(
                        currentVideoState.duration,
                        currentVideoState.currentPosition,
                        0L,
                        currentVideoState.timeHasPassed,
                        currentVideoState.isStableDuration,
                        currentVideoState.isPlaying,
                        currentVideoState.isSeekEnable,
                        currentVideoState.rewindDuration,
                        currentVideoState.playerState,
                        currentVideoState.endTimeForLive,
                        currentVideoState.isLiveLikeOnDemand,
                    )
                )
                return
            }
        }
        onMediaAction(MediaAction.Live)
    }

    fun start() {
        // The three collectors run concurrently on IO, so their launch order does not fix the
        // order of their first updates. Calling start again launches another set without
        // cancelling the first.
        scope.launch(context = Dispatchers.IO, block = collectPlayerItemsBlock(this))
        scope.launch(context = Dispatchers.IO, block = listenPlayerStatesBlock(this))
        scope.launch(context = Dispatchers.IO, block = startBlock(this))
        // The position moves on between the player's state events: the video state is formed anew each second while
        // no error stands (forming it clears the error, and a paid, locked or blocked item's must stay)
        videoStateJob = scope.launchPeriodicAsyncWithDispatcherIO(DateFormatUtils.ONE_SECOND, { if (errorState.value == ErrorState.NoError) startHandleVideoState() }, 0L)
    }

    fun setPlayingState(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }

    /**
     * Live only when an engine exists, its offset is 0 or null, the player is PLAYING and the item
     * is not CATCHUP. For example, a playing catchup item at offset 0 is not live.
     */
    fun updateLiveIndicator() {
        isLiveState.value = (mediaInfoEngine != null
                && (mediaInfoEngine.mediaInfoState?.value?.let(::getCurrentMediaCondition)?.offsetValue.let { it == 0L || it == null })
                && playerState.value.playerState == MediaModel.PlayerState.PLAYING
                && currentPlayerItem.value?.mediaStatisticsType != MediaStatisticsType.CATCHUP)
    }

    /**
     * scope is cancelled first so no launched block touches the player after it is detached. While
     * isPipActivityRunning is set, the player, its listener and its view binding are left as they
     * are.
     */
    fun dispose() {
        scope.cancel()

        val player = exo2Player.get()
        if (player != null) {
            if (!AppConfigProvider.config.isPipActivityRunning) {
                player.player?.removeListener(player.listener)
                player.simpleExoPlayerView?.get()?.player = null
                player.player = null
            }
        }
    }

    /**
     * Each factory wraps one handler call in a suspend lambda with a CoroutineScope receiver, the
     * block type that withContext and launch take.
     */
    private fun newPlayerItemBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { h.unmuteNewPlayerItem() }
    private fun blockedPlayerItemBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { h.stopSystemForBlockedItem() }
    private fun paidContentPlayerItemBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { h.stopSystemForNewItem4() }
    private fun lockedPlayerItemBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { h.stopSystemForLockedItem() }
    private fun preloadPlayerItemBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { NewPlayerItemStopFirst(h)() }
    private fun playPlayerItemBlock(h: PlayerStateHandler, item: PlayerItem): suspend CoroutineScope.() -> Unit = { NewPlayerItemStart(h, item)() }
    private fun emptyPlayerItemBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { NewPlayerItemStopSecond(h)() }
    private fun doMediaActionBlock(action: MediaAction, h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { h.applyMediaAction(action) }
    private fun collectPlayerItemsBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { h.collectPlayerItems() }
    private fun listenPlayerStatesBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { MediaModelStateListener(h)() }
    /**
     * When there is no engine or no mediaInfoState, this coroutine ends at once and no media info
     * is collected.
     */
    private fun startBlock(h: PlayerStateHandler): suspend CoroutineScope.() -> Unit = { h.mediaInfoEngine?.mediaInfoState?.collect(MediaInfoStateCollector(h)) }
}
