/*
 * Each function returns a bound reference to one of the view model's action handlers, typed as
 * (Action) -> Unit. The reference stays tied to the view model instance passed in.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel

/**
 * A new reference object is made per call; Kotlin bound references with the same receiver and
 * function compare equal.
 */
internal fun mainScreenActionReference(mainScreenViewModel: MainScreenViewModel): (Action) -> Unit = mainScreenViewModel::onAction

internal fun tvActionReference(mainScreenViewModel: MainScreenViewModel): (Action) -> Unit = mainScreenViewModel::onTvAction

internal fun tvShowsActionReference(mainScreenViewModel: MainScreenViewModel): (Action) -> Unit = mainScreenViewModel::onTvShowAction

internal fun moviesActionReference(mainScreenViewModel: MainScreenViewModel): (Action) -> Unit = mainScreenViewModel::onMovieAction
