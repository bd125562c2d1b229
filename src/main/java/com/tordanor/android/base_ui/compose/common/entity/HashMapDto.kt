package com.tordanor.android.base_ui.compose.common.entity

import androidx.compose.runtime.Immutable

/** A map handed to composables as one stable value; its entries are filled in place (grids by category, cells by row). */
@Immutable
data class HashMapDto<K, V>(@JvmField val data: HashMap<K, V>)
