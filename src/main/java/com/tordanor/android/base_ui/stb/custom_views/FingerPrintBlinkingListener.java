package com.tordanor.android.base_ui.stb.custom_views;

/**
 * Told when a blinking fingerprint overlay shows and hides.
 */
public interface FingerPrintBlinkingListener {
    void onShow();

    void onHide();
}
