/*
 * Requests category data for the given categories, or an empty list when null, keeping the model's
 * selected main category and passing false as the first flag.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory

open class FormStartEventMainCategory(private val tvShowUseCase: TvShowUseCase,
                                      private val categories: List<TvShowCategory>?) {

    open suspend operator fun invoke() {
        tvShowUseCase.requestDataCategory(false, categories?: emptyList(), tvShowUseCase.model.selectedMainCategory)
    }
}
