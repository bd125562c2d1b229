/*
 * Declares an empty interface that MoviesPresenterImpl implements alongside the shared presenter
 * contracts.
 */
package com.tordanor.android.vod_ui.presenter.movies;

public interface MoviesPresenterUI {
}
