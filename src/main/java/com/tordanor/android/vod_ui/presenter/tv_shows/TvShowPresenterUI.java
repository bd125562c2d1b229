/*
 * Declares an empty interface that TvShowPresenterImpl implements with the shared presenter
 * contracts.
 */
package com.tordanor.android.vod_ui.presenter.tv_shows;

public interface TvShowPresenterUI {
}
