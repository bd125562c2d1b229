package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import org.jsoup.Jsoup;

/**
 * Remembers position in grid from MainScreen.
 */
public final class StbProviderPositionMainScreenGrid {
  public final ParcelableSnapshotMutableIntState _position;
  public final ParcelableSnapshotMutableIntState position;

  public StbProviderPositionMainScreenGrid() {
    ParcelableSnapshotMutableIntState parcelableSnapshotMutableIntState = Jsoup.mutableIntStateOf(0);
    this._position = parcelableSnapshotMutableIntState;
    // Both fields share one state object starting at 0, so writes through _position are seen by
    // readers of position.
    this.position = parcelableSnapshotMutableIntState;
  }
}
