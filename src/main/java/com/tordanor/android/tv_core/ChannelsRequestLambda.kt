/*
 * Runs a channel-list request off the main thread. Invoke switches to the IO dispatcher and hands
 * the paging, category, item type and EPG arguments to ChannelsRequestInnerLambda, then returns
 * whatever its invoke returns.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.tv_core.ChannelModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelsRequestLambda(
    private val tvUseCase: TvUseCase,
    private val channelModel: ChannelModel,
) {
    suspend operator fun invoke(
        itemsOnScreen: Int,
        itemsMaxCount: Int,
        requestCategory: BaseCategory,
        requestSearchData: SearchData?,
        itemType: SourceDataType,
        epgRequestList: List<BaseEPGRequestItem>?,
        startItemIndex: Int,
        loadPageStep: Int,
    ) = withContext(Dispatchers.IO) {
        // The arguments are passed by position in an order that differs from invoke's own
        // parameters, so any change must follow the inner constructor's order.
        ChannelsRequestInnerLambda(
            requestCategory,
            tvUseCase,
            itemType,
            itemsOnScreen,
            loadPageStep,
            startItemIndex,
            epgRequestList,
            channelModel,
        ).invoke()
    }
}
