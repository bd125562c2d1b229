/*
 * Empty base type shared by the EMPTY, LOADING and UIDataLoaded states.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

public abstract class MobileEpgLoadingState {
}
