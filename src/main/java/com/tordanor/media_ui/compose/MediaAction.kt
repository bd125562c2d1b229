package com.tordanor.media_ui.compose

/** What the player's controls ask of the screen that hosts the player. */
sealed class MediaAction {
    object PlayPause : MediaAction()
    object Play : MediaAction()
    object Pause : MediaAction()
    object Stop : MediaAction()
    object Prev : MediaAction()
    object Next : MediaAction()
    object Live : MediaAction()
    object ClickPaid : MediaAction()
    object Maximize : MediaAction()
    object Minimize : MediaAction()
}
