package com.tordanor.android.base_ui.stb.custom_views;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface FingerPrintBlinkingListener {
}
