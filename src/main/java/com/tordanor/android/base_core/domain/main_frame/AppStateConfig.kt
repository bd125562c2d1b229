/*
 * Holds a required navigation destination and an optional internal one as one immutable value.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.NavigationItems

data class AppStateConfig(val navigationDestination: NavigationItems, val internalNavigationDestination: NavigationItems?)
