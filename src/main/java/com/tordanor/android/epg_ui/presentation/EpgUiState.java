package com.tordanor.android.epg_ui.presentation;

/** What the programme guide screens show. */
public abstract class EpgUiState {
}
