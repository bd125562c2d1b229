/*
 * Turns the media player's state into VideoState values for the mobile seek bar and manages which
 * seek controller is active. The constructor passes its dependencies to PlayerStateHandler, starts
 * with an empty controller and the Default description state, and wires up the view model and the
 * player listener. handleVideoState reads the current player state and then does one of three
 * things: ignores it, builds a VideoState from the media condition through
 * formPlayingStoppedState, or pushes a reset state. Every VideoState built goes to the current
 * seekStateController. updateSeekStateController swaps that controller by stream type, first
 * stopping the outgoing controller's auto-consume job and clearing its bar state.
 */
package com.tordanor.media_ui.compose.mobile.controllers;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.tordanor.android.base_core.domain.StreamType;
import com.tordanor.android.base_core.domain.media.MediaDataCondition;
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine;
import com.tordanor.android.base_core.domain.media_info.BaseMediaObject;
import com.tordanor.android.base_core.domain.media_info.BaseMediaObjectKt;
import com.tordanor.android.base_core.domain.media_info.TimeValue;
import com.tordanor.media_core.MediaModel;
import com.tordanor.media_ui.compose.PlayerStateHandler;
import com.tordanor.media_ui.compose.SeekStateController;
import com.tordanor.media_ui.compose.entity.ErrorState;
import com.tordanor.media_ui.compose.entity.PlayerDescriptionState;
import com.tordanor.media_ui.compose.entity.VideoState;
import com.tordanor.media_ui.compose.entity.VideoStateKt;
import com.tordanor.media_ui.compose.mobile.controllers.seek_bar_controls.SeekStateControllerLive;
import com.tordanor.media_ui.compose.mobile.controllers.seek_bar_controls.SeekStateControllerOnDemand;
import com.tordanor.media_ui.players.exo.Exo2Player;
import com.tordanor.media_ui.presentation.mobile.MediaViewModel;
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel;
import com.tordanor.media_ui.presenter.MediaPresenterImpl;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KFunction;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class MobilePlayerStateHandler extends PlayerStateHandler {
    public final Function1 onItemStateAction;
    /**
     * updateSeekStateController replaces this field, and every VideoState is pushed to whichever
     * controller is stored here at that moment.
     */
    public MobileSeekStateController seekStateController;
    public final MutableState _playerDescriptionState;
    public final MutableState playerDescriptionState;

    public MobilePlayerStateHandler(Function4 updateProgressDataLambda, MediaPresenterImpl controller,
            Function1 isEndedLambda, CoroutineScope scope, BaseMediaInfoEngine engine, MobileMediaViewModel model,
            Exo2Player exo2Player, KFunction playerItemStateFlow, Function1 onMediaAction, Function1 onItemStateAction,
            Function1 updateMediaStatisticsType) {
        // The player is held through a WeakReference, so every later access goes through get() and
        // may see null.
        super(engine, model, new WeakReference<>(exo2Player), playerItemStateFlow, onMediaAction, scope, controller,
                isEndedLambda, updateProgressDataLambda, updateMediaStatisticsType);
        this.onItemStateAction = onItemStateAction;
        // Starts as the empty controller, so a controller object exists before any stream type is
        // set.
        this.seekStateController = new SeekStateControllerEmpty(scope);
        this._playerDescriptionState = SnapshotStateKt.mutableStateOf(PlayerDescriptionState.Default.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
        // Both fields alias the same state object, so writes through _playerDescriptionState are
        // seen by readers of playerDescriptionState.
        this.playerDescriptionState = this._playerDescriptionState;
        MediaViewModel viewModel = this.viewModel;
        viewModel.setMediaDataGiver(this.mediaDataGiver);
        viewModel.sendUdpMessage();
        Exo2Player player = this.exo2Player.get();
        // The weak reference may already be cleared; in that case no listener is attached.
        if (player != null) {
            player.setModelLiveData(this.mediaListener);
        }
    }

    /**
     * Clears any error, updates the playing flag, builds a VideoState from the current media
     * condition and pushes it to the seek controller. A null condition yields zero duration and
     * position, a null offset, stable duration, zero rewind and isLiveLikeOnDemand false.
     */
    public final void formPlayingStoppedState(MediaModel.PlayerState state) {
        this._errorState.setValue(ErrorState.NoError.INSTANCE);
        MediaDataCondition condition = getMediaCondition();
        long duration = condition != null ? condition.getDuration() : 0L;
        long currentPosition = condition != null ? condition.getCurrentPosition() : 0L;
        // Only PLAYING counts as playing; any other state passed in is treated as stopped.
        setPlayingState(state == MediaModel.PlayerState.PLAYING);
        MobileSeekStateController mobileSeekStateController = this.seekStateController;
        Long offsetValue = condition != null ? condition.getOffsetValue() : null;
        MutableState mediaObject = this.mediaObject;
        Long timeHasPassed;
        // timeHasPassed has three cases. With runtime duration available, the condition supplies
        // it. Otherwise, with an info engine, it is duration minus position only when the current
        // media object is on demand, and null if not. With no engine, it is always duration minus
        // position. For example, duration 60000 and position 15000 give 45000, and a null
        // condition with no engine gives 0.
        if (condition != null && condition.isRuntimeDurationAvailable()) {
            timeHasPassed = condition.getTimeHasPassed();
        } else if (this.mediaInfoEngine != null) {
            BaseMediaObject currentObject = (BaseMediaObject) mediaObject.getValue();
            timeHasPassed = (currentObject == null || !currentObject.isOnDemand()) ? null : Long.valueOf(duration - currentPosition);
        } else {
            timeHasPassed = Long.valueOf(duration - currentPosition);
        }
        boolean isStableDuration = condition != null ? condition.isStableDuration() : true;
        boolean isPlaying = state == MediaModel.PlayerState.PLAYING;
        // Seek availability comes from the player state holder's default, not from the condition.
        boolean isSeekEnable = this.playerState.getValue().isSeekAvailableByDefault;
        long rewindDuration = condition != null ? condition.getRewindDuration() : 0L;
        Long endTimeForLive = null;
        // endTimeForLive is filled only when runtime duration is available and the current media
        // object has an end time, converted with getRealTime; otherwise it stays null.
        if (condition != null && condition.isRuntimeDurationAvailable()) {
            BaseMediaObject currentObject = (BaseMediaObject) mediaObject.getValue();
            TimeValue endTime = currentObject != null ? currentObject.getEndTime() : null;
            if (endTime != null) {
                endTimeForLive = BaseMediaObjectKt.getRealTime(endTime);
            }
        }
        boolean isLiveLikeOnDemand = condition != null ? condition.isLiveLikeOnDemand() : false;
        mobileSeekStateController.updateVideoState(new VideoState(duration, currentPosition, offsetValue, timeHasPassed, isStableDuration, isPlaying, isSeekEnable, rewindDuration, state, endTimeForLive, isLiveLikeOnDemand));
    }

    @Override
    public final void handleVideoState() {
        // The branches depend on the declaration order of MediaModel.PlayerState, so reordering
        // its constants changes the behaviour here.
        MediaModel.PlayerState currentPlayerState = this.playerState.getValue().playerState;
        int ordinal = currentPlayerState.ordinal();
        // These two ordinals return early and leave the controller's last VideoState untouched.
        if (ordinal == 0 || ordinal == 1) {
            return;
        }
        if (ordinal == 2 || ordinal == 3) {
            formPlayingStoppedState(currentPlayerState);
            return;
        }
        // Pushes the shared default state, which carries IDLE whatever the current player state
        // is, and marks playback as not playing.
        if (ordinal == 4) {
            this.seekStateController.updateVideoState(VideoStateKt.defaultVideoState);
            setPlayingState(false);
            return;
        }
        // Any ordinal above 5 gets a zeroed state that still carries the actual current player
        // state.
        if (ordinal != 5) {
            this.seekStateController.updateVideoState(new VideoState(0L, 0L, null, null, true, false, false, 0L, currentPlayerState, null, false));
            setPlayingState(false);
            return;
        }
        // For ordinal 5, duration, rewind, stability and isLiveLikeOnDemand come from the
        // condition, while offset and elapsed time are null and seeking is disabled.
        MediaDataCondition condition = getMediaCondition();
        MobileSeekStateController mobileSeekStateController = this.seekStateController;
        long rewind = 0;
        long duration = condition != null ? condition.getDuration() : 0L;
        // Position is also read from getDuration, so the state is built with position equal to
        // duration; with a null condition both are 0.
        long position = condition != null ? condition.getDuration() : 0L;
        if (condition != null) {
            rewind = condition.getRewindDuration();
        }
        long rewindDuration = rewind;
        boolean isLiveLikeOnDemand = condition != null ? condition.isLiveLikeOnDemand() : false;
        mobileSeekStateController.updateVideoState(new VideoState(duration, position, null, null, condition != null ? condition.isStableDuration() : true, false, false, rewindDuration, currentPlayerState, null, isLiveLikeOnDemand));
        setPlayingState(false);
    }

    @Override // com.tordanor.media_ui.compose.PlayerStateHandler
    public final SeekStateController getSeekStateController() {
        // Returns the controller that is current at call time; a reference kept by a caller goes
        // stale once updateSeekStateController replaces it.
        return this.seekStateController;
    }

    @Override // com.tordanor.media_ui.compose.PlayerStateHandler
    public final void updateSeekStateController(StreamType streamType, boolean clearPreviousProducerAndConsumer) {
        // The callback ignores its Boolean argument and narrows the long position to int before
        // seekTo, so only positions within int range pass through unchanged.
        Function2<Long, Boolean, Unit> seekCallback = (position, isAbsolute) -> { seekTo((int) (long) position); return Unit.INSTANCE; };
        // When clearPreviousProducerAndConsumer is true, the current controller's pending auto-consume job and user bar state are
        // reset, even if it is kept.
        if (clearPreviousProducerAndConsumer) {
            MobileSeekStateController currentController = this.seekStateController;
            Job autoConsumeJob = currentController.autoConsumeJob;
            if (autoConsumeJob != null) {
                autoConsumeJob.cancel(null);
            }
            currentController.userBarState = null;
        }
        CoroutineScope coroutineScope = this.scope;
        if (streamType == null) {
            MobileSeekStateController currentController = this.seekStateController;
            // Before replacement, the outgoing controller's auto-consume job is cancelled and its
            // userBarState cleared, so its pending job does not keep running after it is dropped.
            if (!(currentController instanceof SeekStateControllerEmpty)) {
                Job autoConsumeJob = currentController.autoConsumeJob;
                if (autoConsumeJob != null) {
                    autoConsumeJob.cancel(null);
                }
                currentController.userBarState = null;
                this.seekStateController = new SeekStateControllerEmpty(coroutineScope);
            }
        } else if (Intrinsics.areEqual(streamType, StreamType.Live.INSTANCE)) {
            MobileSeekStateController currentController = this.seekStateController;
            if (!(currentController instanceof SeekStateControllerLive)) {
                Job autoConsumeJob = currentController.autoConsumeJob;
                if (autoConsumeJob != null) {
                    autoConsumeJob.cancel(null);
                }
                currentController.userBarState = null;
                // checkNotNullParameter throws if the scope is null, before the controller is
                // built.
                Intrinsics.checkNotNullParameter(coroutineScope, "scope");
                this.seekStateController = new SeekStateControllerLive(coroutineScope, seekCallback);
            }
        } else {
            MobileSeekStateController currentController = this.seekStateController;
            if (!(currentController instanceof SeekStateControllerOnDemand)) {
                Job autoConsumeJob = currentController.autoConsumeJob;
                if (autoConsumeJob != null) {
                    autoConsumeJob.cancel(null);
                }
                currentController.userBarState = null;
                Intrinsics.checkNotNullParameter(coroutineScope, "scope");
                this.seekStateController = new SeekStateControllerOnDemand(coroutineScope, seekCallback);
            }
        }
    }
}
