package com.tordanor.media_core

/**
 * A DRM system that this device can play, as the presenter collects them at setup.
 */
enum class DrmScheme {
    WIDEVINE,
    PLAYREADY,
    MARLIN
}
