package com.tordanor.android.epg_ui.presentation

import com.tordanor.android.base_core.paging.PagingSource
import kotlinx.collections.immutable.PersistentList
import org.jsoup.nodes.EpgModelHolder

/** The guide's UI model from the use case's model: its state and selection, with the given items and categories. */
fun EpgModelHolder.generateEpgUiModel(
    newItems: PagingSource<*>?,
    sourceItemsKey: String,
    categories: PersistentList<*>?,
    isFirstPagingWasCome: Boolean
): EpgUiModel = EpgUiModel(state, channelModel.selectedChannelItem, channelModel.selectedCategory, newItems, sourceItemsKey, categories, isFirstPagingWasCome)
