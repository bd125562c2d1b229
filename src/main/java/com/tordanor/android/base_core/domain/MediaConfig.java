/*
 * Host hooks for media: player-screen flag, player release check, foreground-service teardown and
 * background-service manager access.
 */
package com.tordanor.android.base_core.domain;

public interface MediaConfig {
    public void setIsPlayerScreen(boolean isPlayerScreen);

    public boolean isNeedReleaseMobilePlayer();

    public void stopForegroundServiceAndClearNotification();

    public IBackGroundServiceManager getMediaService();
}
