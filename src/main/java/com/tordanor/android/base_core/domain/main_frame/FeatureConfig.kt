/*
 * Groups the previous, current and global navigation destinations, each of which may be null.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.NavigationItems

data class FeatureConfig(
    val previousNavigationDestination: NavigationItems?,
    val currentNavigationDestination: NavigationItems?,
    val globalDestination: NavigationItems?
)
