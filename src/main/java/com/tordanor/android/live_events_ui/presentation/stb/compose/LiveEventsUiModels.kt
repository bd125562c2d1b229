package com.tordanor.android.live_events_ui.presentation.stb.compose

import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.live_events_core.LiveEventsModel

/** The screen model of the use case's model: its selection and state with the loaded sources. */
fun generateUiModel(model: LiveEventsModel, eventsSource: PagingSource<*>?, categoriesSource: PagingSource<*>?) =
    LiveEventsUiModel(model.selectedItem, model.state, eventsSource, categoriesSource)

@JvmName("generateUiModelOf")
fun LiveEventsModel.generateUiModel(eventsSource: PagingSource<*>? = null, categoriesSource: PagingSource<*>? = null) =
    generateUiModel(this, eventsSource, categoriesSource)
