/*
 * Set-top-box MediaViewModel that passes nearly every call to one MediaPresenterImpl. The
 * constructor gives the presenter this view model's coroutine scope. After that, lifecycle
 * callbacks drive it: onStart copies the presenter's LiveData into a StateFlow and unmutes,
 * onPause mutes, and onStop detaches observers. onCleared releases the player and drops the
 * listener and data giver. DRM license reads and writes go through the presenter's domain
 * repository data source.
 */
package com.tordanor.media_ui.presentation.stb;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import com.tordanor.android.base_core.domain.DrmPersistentLicense;
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel;
import com.tordanor.android.repository.media.MediaRepositoryImpl;
import com.tordanor.media_core.DrmScheme;
import com.tordanor.media_core.MediaDomain;
import com.tordanor.media_core.MediaModel;
import com.tordanor.media_ui.presentation.mobile.MediaViewModel;
import com.tordanor.media_ui.presenter.MediaPresenterImpl;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StbMediaViewModel extends StbBaseViewModel implements MediaViewModel {
    public final MediaPresenterImpl mediaPresenter;
    /**
     * Writable side, fed only by the onStart observer; mediaModelState exposes the same object for
     * reading.
     */
    public final MutableStateFlow _mediaModelState;
    public final StateFlow mediaModelState;

    public StbMediaViewModel(MediaPresenterImpl mediaPresenter) {
        super();
        Intrinsics.checkNotNullParameter(mediaPresenter, "mediaPresenter");
        this.mediaPresenter = mediaPresenter;
        // Starts at null, so collectors see no model until the first LiveData emission after
        // onStart.
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(null);
        this._mediaModelState = mutableStateFlow;
        this.mediaModelState = mutableStateFlow;
        // viewModelScope is cancelled when this view model is cleared, so the presenter gets a
        // scope bound to its lifetime.
        mediaPresenter.initData(ViewModelKt.getViewModelScope(this));
    }

    @Override
    public final MediaPresenterImpl getMediaController() {
        return this.mediaPresenter;
    }

    @Override
    public final void setDoPlayerActionListener(MediaPresenterImpl.DoPlayerAction actionListener) {
        this.mediaPresenter.doActionListener = actionListener;
    }

    @Override
    public final void refreshMediaModel(MediaModel.PlayerState playerState, String id, HashMap receiverDataMap) {
        Intrinsics.checkNotNullParameter(playerState, "playerState");
        this.mediaPresenter.refreshPlayerDomain(playerState, id, receiverDataMap);
    }

    @Override
    public final void sendUdpMessage() {
        // Takes no input; every call sends the same fixed text.
        this.mediaPresenter.udpManager.sendMessage("ping");
    }

    @Override
    public final StateFlow getMediaModelState() {
        return this.mediaModelState;
    }

    @Override
    public final String getDefaultAudioLang() {
        return this.mediaPresenter.getDefaultAudioLang();
    }

    @Override
    public final String getDefaultSubtitleLang() {
        return this.mediaPresenter.getDefaultSubtitlesLang();
    }

    @Override
    public final boolean isDeviceDefaultPlayerUsed() {
        return this.mediaPresenter.isDeviceDefaultPlayerUsed();
    }

    @Override
    public final boolean isNPAWEnable() {
        return this.mediaPresenter.mediaDomain.systemProvider.isNPAWEnable();
    }

    /**
     * Empty body, so a resize swap has no effect on this platform.
     */
    @Override
    public final void swapResizeMode() {
    }

    @Override
    public final void setMediaDataGiver(MediaPresenterImpl.MediaDataGiver mediaDataProvider) {
        this.mediaPresenter.mediaDataGiver = mediaDataProvider;
    }

    @Override
    public final HashSet<DrmScheme> getDrmSchemesSetForUsage() {
        return this.mediaPresenter.getDrmSchemesSetForUsage();
    }

    @Override
    public final DrmPersistentLicense getDrmLicense(String streamId) {
        MediaDomain mediaDomain = this.mediaPresenter.mediaDomain;
        // These getClass() calls throw NullPointerException if the domain or repository is null,
        // before the data source is touched.
        mediaDomain.getClass();
        MediaRepositoryImpl mediaRepositoryImpl = mediaDomain.repository;
        mediaRepositoryImpl.getClass();
        return mediaRepositoryImpl.dataSource.getDrmPersistentLicense(streamId);
    }

    @Override
    public final void insertDrmLicense(DrmPersistentLicense drmPersistentLicense) {
        MediaDomain mediaDomain = this.mediaPresenter.mediaDomain;
        mediaDomain.getClass();
        MediaRepositoryImpl mediaRepositoryImpl = mediaDomain.repository;
        mediaRepositoryImpl.getClass();
        mediaRepositoryImpl.dataSource.insertDrmPersistentLicense(drmPersistentLicense);
    }

    @Override
    public final void removeDrmLicense(String streamId) {
        MediaDomain mediaDomain = this.mediaPresenter.mediaDomain;
        mediaDomain.getClass();
        MediaRepositoryImpl mediaRepositoryImpl = mediaDomain.repository;
        mediaRepositoryImpl.getClass();
        // Removal is keyed by the given stream id, the same key used by getDrmLicense.
        mediaRepositoryImpl.dataSource.deleteDrmLicensesKeyId(streamId);
    }

    /**
     * Nothing to set up here; the constructor already initialised the presenter.
     */
    @Override
    public final void onCreateLogic() {
    }

    @Override
    public final void onCleared() {
        MediaPresenterImpl mediaPresenterImpl = this.mediaPresenter;
        // Releases the player before clearing the callbacks. Afterwards the presenter no longer
        // refers to the listener or data giver set through this view model.
        mediaPresenterImpl.releasePlayer();
        mediaPresenterImpl.doActionListener = null;
        mediaPresenterImpl.mediaDataGiver = null;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        MediaPresenterImpl mediaPresenterImpl = this.mediaPresenter;
        LiveData liveData = mediaPresenterImpl.mediaModelLiveData;
        // Each emission overwrites the StateFlow value. StateFlow skips values equal to the
        // current one, so repeated equal models reach collectors once.
        liveData.observe(owner, mediaModel -> this._mediaModelState.setValue(mediaModel));
        // Pairs with mute() in onPause, so sound returns when the screen starts again.
        mediaPresenterImpl.unMute();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Drops every observer this owner added, including the onStart one, so the next onStart
        // does not register a duplicate.
        this.mediaPresenter.mediaModelLiveData.removeObservers(owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // Muted until the next onStart calls unMute().
        this.mediaPresenter.mute();
    }
}
