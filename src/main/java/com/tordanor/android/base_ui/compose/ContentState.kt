package com.tordanor.android.base_ui.compose

/** What a paged area shows: a progress while its source has not come, the empty message, or the content. */
enum class ContentState { LOADING, CONTENT, EMPTY }
