/*
 * Exposes a media player's state and actions to mobile screens by delegating almost every call to
 * the injected MediaPresenterImpl, which holds the player, DRM license storage and UDP messaging.
 * The presenter is started with this view model's coroutine scope at construction, and its player
 * is released when the view model is cleared. Model updates travel from the presenter's LiveData
 * into a StateFlow only between onStart and onStop of the observing lifecycle owner, so collectors
 * keep the last value while the screen is stopped.
 */
package com.tordanor.media_ui.presentation.mobile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.DrmPersistentLicense
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.media_core.DrmScheme
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl

import java.util.HashMap
import java.util.HashSet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MobileMediaViewModel(
    private val mediaPresenter: MediaPresenterImpl,
) : MobileBaseViewModel(), MediaViewModel {

    override fun getMediaController(): MediaPresenterImpl = mediaPresenter

    override fun onCreateLogic() {
    }

    /** Media Model */
    private val _mediaModelState: MutableStateFlow<MediaModel?> = MutableStateFlow(null)
    /**
     * Read-only view, so only this class writes the state; it holds null until the presenter's
     * LiveData first emits.
     */
    private val mediaModelState: StateFlow<MediaModel?> = _mediaModelState
    override fun getMediaModelState(): StateFlow<MediaModel?> = mediaModelState

    init {
        // The state flows above must exist before the presenter starts working
        mediaPresenter.initData(viewModelScope)
    }

    /** Player Domain functions */


    override fun sendUdpMessage() {
        mediaPresenter.udpManager.sendMessage("ping")
    }

    override fun refreshMediaModel(playerState: MediaModel.PlayerState, contentID: String?, params: HashMap<String, Any?>?) {
        mediaPresenter.refreshPlayerDomain(playerState, contentID, params)
    }

    override fun swapResizeMode() {
    }

    override fun isDeviceDefaultPlayerUsed(): Boolean = mediaPresenter.isDeviceDefaultPlayerUsed()
    override fun isNPAWEnable(): Boolean = mediaPresenter.mediaDomain.systemProvider.isNPAWEnable()

    override fun setMediaDataGiver(dataGiver: MediaPresenterImpl.MediaDataGiver?) {
        mediaPresenter.mediaDataGiver = dataGiver
    }

    override fun setDoPlayerActionListener(doPlayerActionListener: MediaPresenterImpl.DoPlayerAction?) {
        mediaPresenter.doActionListener = doPlayerActionListener
    }

    override fun getDrmLicense(keyID: String?): DrmPersistentLicense? = mediaPresenter.mediaDomain.repository.dataSource.getDrmPersistentLicense(keyID)
    override fun insertDrmLicense(license: DrmPersistentLicense?) {
        mediaPresenter.mediaDomain.repository.dataSource.insertDrmPersistentLicense(license)
    }

    override fun removeDrmLicense(contentKeyId: String?) {
        mediaPresenter.mediaDomain.repository.dataSource.deleteDrmLicensesKeyId(contentKeyId)
    }

    override fun getDefaultAudioLang(): String? = mediaPresenter.getDefaultAudioLang()
    override fun getDefaultSubtitleLang(): String? = mediaPresenter.getDefaultSubtitlesLang()

    override fun getDrmSchemesSetForUsage(): HashSet<DrmScheme> = mediaPresenter.getDrmSchemesSetForUsage()

    override fun onCleared() {
        // Released before the base cleanup runs, so the presenter's player does not outlive this
        // view model.
        mediaPresenter.releasePlayer()
        super.onCleared()
    }

    /** Lifecycle functions */
    override fun onStart(owner: LifecycleOwner) {
        // Each call registers a new observer lambda, so the matching removeObservers in onStop
        // keeps repeated start and stop cycles from stacking duplicate observers.
        mediaPresenter.mediaModelLiveData.observe(owner) {
            _mediaModelState.value = it
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        mediaPresenter.mediaModelLiveData.removeObservers(owner)
    }
}
