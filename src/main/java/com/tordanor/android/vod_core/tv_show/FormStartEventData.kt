/*
 * Starts loading data for the state's type. It decides from the previous navigation state whether
 * cached data may be shown, and passes the app config's global search setting.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.TV_SHOW_GROUP
import com.tordanor.android.base_core.domain.tv_show.TvShowModel

open class FormStartEventData(private val tvShowUseCase: TvShowUseCase,
                              private val state: TvShowModel.GlobalTvShowModelState) {

    open suspend operator fun invoke() {
        // Because && binds tighter than ||, cached data is shown when the previous state is
        // outside TV_SHOW_GROUP. It is also shown when the type is not DefaultType, the previous
        // state is TV_SHOW and backFromScreen is null; DefaultType with a previous state inside
        // the group gives false.
        val isShowCashedData = !TV_SHOW_GROUP.contains(tvShowUseCase.model.previousGlobalState) ||
                tvShowUseCase.model.getTvShowGlobalState().type != SourceDataType.DefaultType
                        && tvShowUseCase.model.previousGlobalState == NavigationItems.TV_SHOW
                        && tvShowUseCase.model.getTvShowGlobalState().backFromScreen == null
        tvShowUseCase.requestData(state.type, isShowCashedData, AppConfigProvider.config.isGlobalSearchEnabled)
    }
}
