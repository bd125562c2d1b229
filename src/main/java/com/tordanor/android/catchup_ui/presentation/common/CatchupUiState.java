package com.tordanor.android.catchup_ui.presentation.common;

/** What the catch-up screens show: the catch-up list or its player. */
public abstract class CatchupUiState {
}
