/*
 * Extends the media event contract with full-screen and small-screen switches.
 */
package com.tordanor.media_ui.presentation.mobile;

import com.tordanor.media_ui.presentation.MediaEventProvider;

public interface MobileMediaEventProvider extends MediaEventProvider {

    void onFullScreen();

    void onSmallScreen();
}
