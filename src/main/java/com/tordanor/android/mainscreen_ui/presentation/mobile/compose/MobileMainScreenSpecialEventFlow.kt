/*
 * Returns a lambda that reads specialEventFlow each time it is invoked, rather than once.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel

internal fun specialEventFlowOf(mainScreenViewModel: MainScreenViewModel) = {
    mainScreenViewModel.specialEventFlow
}
