package com.tordanor.android.base_ui;

import android.content.BroadcastReceiver;

/**
 * A host of the picture-in-picture player: it hands the PiP window's control broadcasts to the registered receiver.
 */
public interface PiPModeController {
    void registerPiPBroadcastReceiver(BroadcastReceiver receiver);

    void unregisterPiPBroadcastReceiver(BroadcastReceiver receiver);
}
