/*
 * Renders the set-top-box catchup screen, with a category row on top and, below it, either a
 * loading placeholder or the channel, date and programme grids. The shown catchups come from a
 * local copy, catchupsData, which a LaunchedEffect refreshes from each new state. The grids appear
 * only when that copy's category id matches the selected category's id. One focus requester is
 * passed to both the categories and the grids, and actions from both go straight to onAction.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbLoadingPlayerScreen
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager
import com.tordanor.android.catchup_core.entity.CatchupsDto
import com.tordanor.android.catchup_ui.presentation.common.CatchupMainUiState

import kotlin.reflect.KFunction1

import kotlinx.coroutines.delay

@Composable
fun StbCatchupsMainScreen(state: CatchupMainUiState.Content, onAction: KFunction1<Action, Unit>) {
    val currentCategoryFocusRequester = remember { FocusRequester() }
    // The three focus managers are remembered, so the same instances reach the grids on every
    // recomposition instead of new ones per state.
    val customFocusManagerForChannels = remember { CustomFocusManager(true) }
    val customFocusManagerForDates = remember { CustomFocusManager(true) }
    val customFocusManagerForPrograms = remember { CustomFocusManager(true) }
    // Null means the loading screen is shown. It starts null, so on the first composition with a
    // selected category the ids differ and loading shows for 150 ms.
    var catchupsData: CatchupsDto? by remember { mutableStateOf(null) }

    // Example: moving from category 3 to 5 clears the copy, shows loading, and stores 5's catchups
    // after the delay.
    LaunchedEffect(state) {
        // Within the same category the stored data is replaced at once, so updates there never
        // flash the loading screen.
        if (state.selectedCategory?.id != catchupsData?.categoryId) {
            // Show the loading screen briefly before switching to the new category's catchups
            catchupsData = null
            // The effect is keyed on state, so a newer state arriving during this delay cancels
            // and restarts it, and the older catchups are never stored.
            delay(150L)
            catchupsData = state.catchups
        } else {
            catchupsData = state.catchups
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(getAppDimens().value80dp))

        StbCatchupsScreenCategories(
            persistentList = state.categories,
            preSelectedCategoryId = state.selectedCategory?.id,
            onAction = onAction,
            requester = currentCategoryFocusRequester
        )

        val categoryValue = catchupsData
        val selectedCategoryValue = state.selectedCategory
        // Effects run after composition, so in the frame where the category changes the copy still
        // holds the old category. The id check shows loading instead of the old grid. Loading also
        // stays when no category is selected. Initial focus in the grids is enabled only when
        // featureState.backFromScreen is non-null.
        if (categoryValue == null || selectedCategoryValue == null || categoryValue.categoryId != selectedCategoryValue.id) StbLoadingPlayerScreen()
        else
            StbCatchupsMainScreenGrids(
                modifier = Modifier.weight(1f),
                selectedProgramId = state.selectedProgram?.id,
                selectedCatchup = state.selectedCatchup,
                selectedCatchupData = state.selectedCatchupData,
                catchups = categoryValue.persistentList,
                selectedDate = state.selectedDate,
                onAction = onAction,
                requester = currentCategoryFocusRequester,
                customFocusManagerForChannels = customFocusManagerForChannels,
                customFocusManagerForDates = customFocusManagerForDates,
                customFocusManagerForPrograms = customFocusManagerForPrograms,
                isInitialFocusEnable = state.featureState.backFromScreen != null
            )
    }
}
