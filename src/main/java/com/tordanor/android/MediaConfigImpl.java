/*
 * Answers media questions by combining a screen flag with the global config, and drives the bound
 * background media service through its manager. setIsPlayerScreen has to be called as screens
 * change, because isNeedReleaseMobilePlayer reads the flag it stores.
 */
package com.tordanor.android;

import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.domain.IBackGroundServiceManager;
import com.tordanor.android.base_core.domain.MediaConfig;
import com.tordanor.media_ui.service.BackGroundServiceManager;
import com.tordanor.media_ui.service.TordanorMediaService;

public final class MediaConfigImpl implements MediaConfig {
    public final BackGroundServiceManager bgServiceManager;
    /**
     * Starts as false, so before any setIsPlayerScreen call the player is reported as needing
     * release.
     */
    public boolean isCurrScreenMobilePlayer;

    public MediaConfigImpl(BackGroundServiceManager bgServiceManager) {
        this.bgServiceManager = bgServiceManager;
    }

    @Override
    public final boolean isNeedReleaseMobilePlayer() {
        // False only when the current screen is the mobile player and background playback is on;
        // for example, flag true with background playback off gives true.
        return !isCurrScreenMobilePlayer || !AppConfigProvider.INSTANCE.getConfig().isPlayingInBgModeOn();
    }

    @Override
    public final void stopForegroundServiceAndClearNotification() {
        BackGroundServiceManager bgServiceManager = this.bgServiceManager;
        TordanorMediaService.TordanorMediaServiceBinder tordanorMediaServiceBinder = bgServiceManager.tordanorMediaServiceBinder;
        // With a null binder (service not bound) both steps below are skipped.
        if (tordanorMediaServiceBinder != null) {
            TordanorMediaService tordanorMediaService = tordanorMediaServiceBinder.getService();
            // The model is cleared before the refresh so that the notification and foreground
            // status are rebuilt from an empty model; stopForeground then runs as a separate step.
            tordanorMediaService.setLastMediaModel(null);
            tordanorMediaService.refreshNotificationAndForegroundStatusByLastModel();
        }
        TordanorMediaService.TordanorMediaServiceBinder tordanorMediaServiceBinder2 = bgServiceManager.tordanorMediaServiceBinder;
        if (tordanorMediaServiceBinder2 != null) {
            tordanorMediaServiceBinder2.getService().stopForeground();
        }
    }

    @Override
    public final IBackGroundServiceManager getMediaService() {
        return this.bgServiceManager;
    }

    @Override
    public final void setIsPlayerScreen(boolean isCurrScreenMobilePlayer) {
        this.isCurrScreenMobilePlayer = isCurrScreenMobilePlayer;
    }
}
