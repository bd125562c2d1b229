/*
 * Declares what a media view model offers its views: the presenter, a stream of the current media
 * model, default audio and subtitle languages, player and analytics flags, and DRM scheme lookup.
 * It also covers persistent-license lookup, insert and removal by stream id. Setters attach the
 * presenter's action listener and data giver.
 */
package com.tordanor.media_ui.presentation.mobile;

import com.tordanor.android.base_core.domain.DrmPersistentLicense;
import com.tordanor.media_core.DrmScheme;
import com.tordanor.media_core.MediaModel;
import com.tordanor.media_ui.presenter.MediaPresenterImpl;

import java.util.HashMap;
import java.util.HashSet;

import kotlinx.coroutines.flow.StateFlow;

public interface MediaViewModel {
    MediaPresenterImpl getMediaController();

    void setDoPlayerActionListener(MediaPresenterImpl.DoPlayerAction actionListener);

    void refreshMediaModel(MediaModel.PlayerState playerState, String id, HashMap<String, Object> receiverDataMap);

    void sendUdpMessage();

    /**
     * StbMediaViewModel starts this flow at null, so collectors must handle having no model yet.
     */
    StateFlow<MediaModel> getMediaModelState();

    String getDefaultAudioLang();

    String getDefaultSubtitleLang();

    boolean isDeviceDefaultPlayerUsed();

    void swapResizeMode();

    void setMediaDataGiver(MediaPresenterImpl.MediaDataGiver mediaDataProvider);

    HashSet<DrmScheme> getDrmSchemesSetForUsage();

    DrmPersistentLicense getDrmLicense(String streamId);

    void insertDrmLicense(DrmPersistentLicense drmPersistentLicense);

    void removeDrmLicense(String streamId);

    boolean isNPAWEnable();
}
