package com.tordanor.media_ui.presentation.mobile;

import com.facebook.appevents.FlushStatistics;
import com.tordanor.android.base_core.domain.DrmPersistentLicense;
import com.tordanor.media_core.MediaModel$PlayerState;
import com.tordanor.media_ui.compose.ComposePlayerViewKt$ComposeTordanorVideo$2$1$1$1;
import com.tordanor.media_ui.presenter.MediaPresenterImpl;

import java.util.HashMap;
import java.util.HashSet;

import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * Contract shared by player view models, including StbMediaViewModel.
 */
public interface MediaViewModel {
    MediaPresenterImpl getMediaController();

    void setDoPlayerActionListener(ComposePlayerViewKt$ComposeTordanorVideo$2$1$1$1 actionListener);

    /**
     * playerState must be non-null, while id and receiverDataMap may be null.
     */
    void refreshMediaModel(MediaModel$PlayerState playerState, String id, HashMap receiverDataMap);

    void sendUdpMessage();

    StateFlowImpl getMediaModelState();

    String getDefaultAudioLang();

    String getDefaultSubtitleLang();

    boolean isDeviceDefaultPlayerUsed();

    void swapResizeMode();

    void setMediaDataGiver(FlushStatistics mediaDataProvider);

    HashSet getDrmSchemesSetForUsage();

    /**
     * DRM licenses are looked up and removed by stream id.
     */
    DrmPersistentLicense getDrmLicense(String streamId);

    void insertDrmLicense(DrmPersistentLicense drmPersistentLicense);

    void removeDrmLicense(String streamId);

    boolean isNPAWEnable();
}
