/*
 * A field-less loading state for the player, shared through INSTANCE.
 */
package com.tordanor.android.tv_ui.presentation;

public final class TvPlayerUiState$UiPlayerLoading extends TvPlayerUiState {
    public static final TvPlayerUiState$UiPlayerLoading INSTANCE = new TvPlayerUiState$UiPlayerLoading();

    public TvPlayerUiState$UiPlayerLoading() {
    }

    @Override
    public String toString() {
        return "UiPlayerLoading";
    }

    @Override
    public int hashCode() {
        // A fixed value stays consistent with equals, which treats every instance of this class as
        // equal.
        return -1290209147;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TvPlayerUiState$UiPlayerLoading;
    }
}
