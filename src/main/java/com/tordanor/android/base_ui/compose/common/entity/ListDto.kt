package com.tordanor.android.base_ui.compose.common.entity

import androidx.compose.runtime.Immutable

/** A list handed to composables as one stable value: each new list comes in a new ListDto. */
@Immutable
data class ListDto(@JvmField val data: List<Any?>)
