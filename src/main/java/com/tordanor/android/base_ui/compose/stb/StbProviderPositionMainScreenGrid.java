/*
 * Both fields point at the same MutableIntState, which starts at 0, so a value written through
 * _position is what position returns, and composables reading it recompose when it changes.
 */
package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

/**
 * Remembers position in grid from MainScreen.
 */
public final class StbProviderPositionMainScreenGrid {
  public final MutableIntState _position;
  public final MutableIntState position;

  public StbProviderPositionMainScreenGrid() {
    MutableIntState positionState = SnapshotIntStateKt.mutableIntStateOf(0);
    this._position = positionState;
    this.position = positionState;
  }
}
