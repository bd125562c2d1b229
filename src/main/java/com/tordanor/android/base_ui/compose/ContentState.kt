package com.tordanor.android.base_ui.compose

/** What a content area shows: the loading placeholder, the empty message or its items. */
enum class ContentState { LOADING, EMPTY, CONTENT }
