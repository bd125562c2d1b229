/*
 * Phone movies entry point: it keeps its callbacks stable with remember and hands everything to
 * MobileMoviesScreenContent.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.isTopBarEnable
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel

// The phone's movies destination: the screen for the view model's current state, as MobileTvShowsScreen does for shows
@Composable
fun MobileMoviesScreen(viewModel: MobileMoviesViewModel, viewModelFactory: () -> ViewModelProvider.Factory, exitDialog: () -> Unit) {
    // Keyed on viewModel: a new view model gives a new action reference, and the same one keeps
    // the lambda stable across recompositions.
    val onAction = remember(viewModel) { viewModel::onAction }
    // It has no key, so it is computed once while the screen stays in composition.
    val isTopBarEnable = remember { isTopBarEnable(NavigationItems.MOVIE_MAIN) }
    MobileMoviesScreenContent(isTopBarEnable, onAction, LocalContext.current, viewModel, viewModelFactory, exitDialog)
}
