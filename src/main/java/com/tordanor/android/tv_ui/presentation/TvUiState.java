package com.tordanor.android.tv_ui.presentation;

/** What the live TV screens show: the main screen, a channel list or the player. */
public abstract class TvUiState {
}
