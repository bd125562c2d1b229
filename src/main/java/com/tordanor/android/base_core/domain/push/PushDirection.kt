/*
 * Pairs a navigation item with an integer channel id in one immutable value.
 */
package com.tordanor.android.base_core.domain.push

import com.tordanor.android.base_core.domain.NavigationItems

data class PushDirection(
    val navigationItem: NavigationItems,
    val channelId: Int
)
