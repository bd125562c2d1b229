@file:JvmName("GlobalSearchRowsHelperKt")

package com.tordanor.android.base_ui.global_search

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType

/**
 * Fixed row order: live events, movies, TV shows, TV channels. The output follows this list,
 * not the map's iteration order.
 */
val rowTypes = listOf(
    SourceDataType.GlobalSearchLiveEventsType, SourceDataType.GlobalSearchMovieType,
    SourceDataType.GlobalSearchTvShowType, SourceDataType.GlobalSearchTvChannelsType
)

/**
 * Builds one row per type in rowTypes. Map keys not listed there are ignored; a type whose list is
 * missing or empty gets no row, so the result may be empty.
 */
fun Map<SourceDataType, List<BaseNameEntity>>.transformToAdapterModelAtbCompose(): ArrayList<CommonRowsDataModel> {
    val rows = ArrayList<CommonRowsDataModel>()
    for (type in rowTypes) {
        val items = this[type]
        if (!items.isNullOrEmpty()) rows.add(CommonRowsDataModel(type, items))
    }
    return rows
}
