package com.tordanor.android.epg_ui.presentation.stb.compose;

/**
 * Base type of the EPG loading states: EMPTY, LOADING and UIDataLoaded.
 */
public abstract class EpgLoadingState {}
