/*
 * Keeps the arguments of a movie category content call so the same call can be made again. The
 * mobileScreen flag picks between the STB and the mobile screen, and both receive the same
 * arguments in the same order.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.category_content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieCategoryContentUiState
import kotlin.reflect.KFunction1

// Restart block of the movie category content screens: runs the STB or the mobile screen again
// with the captured arguments when its scope is recomposed.
class VodCategoryContentRestart(
    private val onActionFunc: KFunction1<MovieAction, Unit>,
    private val onExternalKeyEvents: (Any) -> Unit,
    private val currentNavigationItems: NavigationItems,
    private val uiState: MovieCategoryContentUiState.Content,
    private val changed: Int,
    private val mobileScreen: Boolean
) : (Composer, Int) -> Unit {
    /**
     * The scopeChanged value is not read. The captured changed flags are passed on with their
     * lowest bit set, which Compose reads as forcing the call to run, and updateChangedFlags
     * adapts them for the restarted call.
     */
    override fun invoke(composer: Composer, scopeChanged: Int) {
        if (!mobileScreen) {
            StbMovieCategoryContent(
                currentNavigationItems,
                uiState,
                onExternalKeyEvents,
                onActionFunc,
                composer,
                updateChangedFlags(changed or 1)
            )
        } else {
            MobileMovieCategoryContentScreen(
                currentNavigationItems,
                uiState,
                onExternalKeyEvents,
                onActionFunc,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
