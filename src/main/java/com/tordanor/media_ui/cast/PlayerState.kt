package com.tordanor.media_ui.cast

/** Playback state of the cast receiver as its status updates report it. */
enum class PlayerState { IDLE, BUFFERING, READY }
