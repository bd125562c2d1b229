package com.tordanor.android.base_ui;

/**
 * Marker interface with no members to implement.
 */
public interface PiPModeController {
}
