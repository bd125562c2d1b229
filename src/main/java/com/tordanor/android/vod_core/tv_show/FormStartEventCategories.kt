/*
 * Requests category data for the given categories, or an empty list when they are null, with no
 * selected main category.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowModel

open class FormStartEventCategories(private val state: TvShowModel.GlobalTvShowModelState,
                                    private val tvShowUseCase: TvShowUseCase,
                                    private val categories: List<TvShowCategory>?) {

    open suspend operator fun invoke() {
        // The first flag is true only when the Main state did not come from the shows screen; any
        // other state variant makes the cast throw before the request is made.
        tvShowUseCase.requestDataCategory(!(state as TvShowModel.GlobalTvShowModelState.Main).isFromShowsScreen, categories?: emptyList(), null)
    }
}
