package com.tordanor.android.base_ui.compose.stb

/** The quick channel selection's state: the channel number typed on the remote, and where its look-up stands. */
sealed class QCSState {
    abstract val channelNumber: String

    data class Disable(override val channelNumber: String = "") : QCSState()
    data class Input(override val channelNumber: String) : QCSState()
    data class Processing(override val channelNumber: String) : QCSState()
    data class Error(override val channelNumber: String) : QCSState()

    /** The typed number was found: [item] is the channel to open. */
    data class Success<T>(override val channelNumber: String, val item: T?) : QCSState()
}
