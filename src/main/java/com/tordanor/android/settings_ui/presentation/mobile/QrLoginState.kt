package com.tordanor.android.settings_ui.presentation.mobile

/** Outcome of logging a TV in from the phone's QR scanner, as the settings QR screen shows it. */
enum class QrLoginState {
    UNKNOWN,
    SUCCESS,
    FAIL,
}
