/*
 * Packs a composable body into one object whose output depends on variant. Variant 0 composes the
 * EPG screen content, variant 1 a full-size layout with a header box above a paged main-screen
 * content box, and any other variant a VOD vertical grid. Every field is stored untyped and cast
 * inside its branch, so one field carries a different kind of value in each variant. A value of
 * the wrong type for the chosen variant throws ClassCastException when the object is invoked
 * during composition.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.StbBaseMainScreenContent
import com.tordanor.android.base_ui.compose.stb.StbProviderPositionMainScreenGrid
import com.tordanor.android.base_ui.compose.stb.base_rows.StbRowsWithGlobalHeaderContentCallback
import com.tordanor.android.base_ui.compose.stb.base_rows.StbRowsWithGlobalHeaderContentHeader
import com.tordanor.android.base_ui.compose.stb.base_rows.StbRowsWithGlobalHeaderContentPositionListener
import com.tordanor.android.base_ui.compose.stb.base_rows.StbRowsWithGlobalHeaderIsNeedHeaderShow
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbListScreenHeaderPositionListener
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel
import com.tordanor.android.vod_ui.presentation.stb.common.list.StbVodListVerticalGrid
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction1

// variant picks which screen content is composed; the fields hold that variant's captured values
internal class StbEpgScreenContentLambda(
    val variant: Int,
    val epgViewModel: Any? = null,
    val mediaViewModel: Any? = null,
    val uiState: Any? = null,
    val onExternalKeyEvents: Any? = null,
    val onAction: Any? = null,
    val gridRequester: Any? = null,
    val previewRequester: Any? = null,
    val updateSelectFunc: Function1<Any, Unit>? = null,
    val categoryRequester: Any? = null,
    val changed: Int = 0
) {
    @Composable
    operator fun invoke() {
        when (this.variant) {
            // Variant 0 forwards the two view models, the action callback, the content state, the
            // selection and key callbacks and the three focus requesters; changed is not read
            // here.
            0 -> StbEpgScreenContent(
                epgViewModel as StbEpgViewModel,
                mediaViewModel as StbMediaViewModel,
                onAction as KFunction1<Action, Unit>,
                uiState as EpgMainUiState.Content,
                updateSelectFunc as Function1<Any, Unit>,
                onExternalKeyEvents as Function1<Any, Unit>,
                gridRequester as FocusRequester,
                previewRequester as FocusRequester,
                categoryRequester as FocusRequester
            )
            1 -> {
                // In variant 1, mediaViewModel carries the header position listener, and both the
                // header and content modifiers are built from it.
                val listener = mediaViewModel as StbListScreenHeaderPositionListener
                // Remembered so the header-visibility object, built from the grid provider held in
                // epgViewModel, is created once rather than on every recomposition.
                val isNeedHeaderShow = remember {
                    StbRowsWithGlobalHeaderIsNeedHeaderShow(epgViewModel as StbProviderPositionMainScreenGrid, 0)
                }
                Box(Modifier.fillMaxSize(), Alignment.TopStart) {
                    // Remembered so the header component receives the same FocusRequester instance
                    // across recompositions.
                    val headerRequester = remember { FocusRequester() }
                    // The header box reports its layout coordinates to the shared listener through
                    // onGloballyPositioned whenever its global position changes.
                    Box(
                        headerListMod(listener).onGloballyPositioned(
                            StbRowsWithGlobalHeaderContentPositionListener(listener, 0)
                        ),
                        Alignment.TopStart
                    ) {
                        val headerContent = remember { StbRowsWithGlobalHeaderContentHeader }
                        // In this variant onAction carries the String given to the header
                        // component, and the header size comes from getAppDimens().value60dp.
                        ListScreenHeaderComponent(
                            headerContent,
                            onAction as String,
                            getAppDimens().value60dp,
                            headerRequester
                        )
                    }
                    // The content box modifier is built from the same listener plus the remembered
                    // header-visibility object.
                    Box(contentListMod(listener, isNeedHeaderShow), Alignment.TopStart) {
                        val rowCallback = remember { StbRowsWithGlobalHeaderContentCallback }
                        // Here the fields hold other types: uiState is a PagingSource,
                        // onExternalKeyEvents a nullable Int, previewRequester and
                        // categoryRequester are function values, changed is passed through, and
                        // both boolean flags are false.
                        StbBaseMainScreenContent(
                            uiState as PagingSource,
                            changed,
                            onExternalKeyEvents as Int?,
                            previewRequester as Function7<*, *, *, *, *, *, *, *>,
                            categoryRequester as Function6<*, *, *, *, *, *, *>,
                            gridRequester as FocusRequester,
                            updateSelectFunc as Function1<Any, Unit>,
                            false,
                            false,
                            rowCallback
                        )
                    }
                }
            }
            else -> StbVodListVerticalGrid(
                epgViewModel as BaseCategory,
                mediaViewModel as SourceDataType,
                uiState as PagingSource,
                onExternalKeyEvents as Int?,
                onAction as KFunction1<Action, Unit>,
                gridRequester as String,
                previewRequester as NavigationItems,
                updateSelectFunc as Function1<Any, Unit>,
                categoryRequester as BaseCategory
            )
        }
    }
}
