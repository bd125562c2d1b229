package com.tordanor.media_ui.presentation.mobile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.facebook.appevents.FlushStatistics
import com.tordanor.android.base_core.domain.DrmPersistentLicense
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.DoPlayerActionListener
import com.tordanor.media_ui.presenter.MediaPresenterImpl

import java.util.HashMap
import java.util.HashSet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every player and DRM call is passed straight to the presenter.
 */
class MobileMediaViewModel(
    private val mediaPresenter: MediaPresenterImpl,
) : MobileBaseViewModel(), MediaViewModel {

    override fun getMediaController(): MediaPresenterImpl = mediaPresenter

    override fun onCreateLogic() {
    }

    /** Media Model */
    private val _mediaModelState: MutableStateFlow<MediaModel?> = MutableStateFlow(null)
    /**
     * Read-only view, so only this class can push new models.
     */
    private val mediaModelState: StateFlow<MediaModel?> = _mediaModelState
    override fun getMediaModelState(): StateFlow<MediaModel?> = mediaModelState

    init {
        // The state flows above must exist before the presenter starts working
        mediaPresenter.initData(viewModelScope)
    }

    /** Player Domain functions */


    override fun sendUdpMessage() {
        // The message text is always the fixed string "ping".
        mediaPresenter.sendUdpMessage("ping")
    }

    override fun refreshMediaModel(playerState: MediaModel.PlayerState, contentID: String?, params: HashMap<String, Any?>?) {
        mediaPresenter.refreshPlayerDomain(playerState, contentID, params)
    }

    override fun swapResizeMode() = mediaPresenter.swapResizeMode()

    override fun isDeviceDefaultPlayerUsed(): Boolean = mediaPresenter.isDeviceDefaultPlayerUsed()
    override fun isNPAWEnable(): Boolean = mediaPresenter.isNPAWEnable()

    override fun setMediaDataGiver(dataGiver: FlushStatistics?) {
        mediaPresenter.setMediaDataGiver(dataGiver)
    }

    override fun setDoPlayerActionListener(doPlayerActionListener: DoPlayerActionListener?) {
        mediaPresenter.setDoPlayerActionListener(doPlayerActionListener)
    }

    override fun getDrmLicense(keyID: String?): DrmPersistentLicense? = mediaPresenter.getDrmLicense(keyID)
    override fun insertDrmLicense(license: DrmPersistentLicense?) {
        mediaPresenter.insertDrmLicense(license)
    }

    override fun removeDrmLicense(contentKeyId: String?) {
        mediaPresenter.removeDrmLicense(contentKeyId)
    }

    override fun getDefaultAudioLang(): String? = mediaPresenter.getDefaultAudioLang()
    override fun getDefaultSubtitleLang(): String? = mediaPresenter.getDefaultSubtitlesLang()

    override fun getDrmSchemesSetForUsage(): HashSet<*> = mediaPresenter.getDrmSchemesSetForUsage()

    override fun onCleared() {
        // The presenter's player resources are released here because this view model owns it for
        // its whole lifetime.
        mediaPresenter.releasePlayerDomain()
        super.onCleared()
    }

    /** Lifecycle functions */
    override fun onStart(owner: LifecycleOwner) {
        // Each onStart adds a new observer, and onStop removes them all, so observers never pile
        // up across start/stop cycles. While stopped, the state flow keeps the last model it
        // received.
        mediaPresenter.getMediaModelLiveData().observe(owner) {
            _mediaModelState.value = it
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        // Removes every observer tied to this owner, not just the one added in onStart.
        mediaPresenter.getMediaModelLiveData().removeObservers(owner)
    }
}
