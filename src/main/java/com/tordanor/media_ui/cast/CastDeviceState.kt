package com.tordanor.media_ui.cast

/** Where the cast dialog stands: looking for receivers, or playing on one. */
enum class CastDeviceState { SEARCHING, CONNECTED }
