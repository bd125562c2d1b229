/*
 * Fills a lazy list with a date header and then one row per catch-up programme, each row followed
 * by a thin divider. Rows read the shared liveProgramHash state: a row is shown as focused when
 * its programme's hash equals the stored value, so a loader that writes that state recomposes the
 * matching rows. invoke must run inside a lazy list builder, and ItemContent runs only as that
 * list's item content.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_ui.compose.mobile.components.ProgramItemClickAction
import com.tordanor.android.base_ui.compose.mobile.theme.appDimens
import com.tordanor.android.base_ui.compose.mobile.theme.mobileAppColors
import com.tordanor.android.catchup_ui.presentation.mobile.compose.main.MobileCatchupsDatesGridContentLambda
import kotlinx.collections.immutable.PersistentList

internal class MobileTvPlayerProgramsColumnContentBuilder(
    private val programs: PersistentList<SmartCatchUpProgrammeItem>,
    private val selectedDate: Long,
    private val timeWidth: Dp,
    private val contentAvailable: Boolean,
    private val onProgramClick: (SmartCatchUpProgrammeItem) -> Unit,
    private val liveProgramHash: MutableState<Int?>,
) {
    /**
     * A composable getter, so the divider colour is read from the current theme during
     * composition.
     */
    private val outlineColor: Color
        @Composable
        get() = mobileAppColors.dynamicColors.dynamicOutlineColors.color4

    operator fun invoke(scope: LazyListScope) {
        scope.item {
            MobileCatchupsDatesGridContentLambda(
                syncTimeWithTimeZone = selectedDate,
            ).invoke()
        }
        // The header is its own item, so position here still indexes programs from 0; with no key,
        // items are tracked by their position.
        scope.items(
            count = programs.size,
            key = null,
            contentType = { null },
            itemContent = { position ->
                ItemContent(
                    position = position,
                )
            },
        )
    }

    @Composable
    fun LazyItemScope.ItemContent(position: Int) {
        val program = programs[position]
        // Keying on the hash ties remember below to this programme, so a different programme at
        // the same position gets a fresh click action.
        key(program.hashCode()) {
            val onClick = remember {
                program.ProgramItemClickAction(
                    contentAvailable = contentAvailable,
                    onClick = onProgramClick,
                    liveProgramHash = liveProgramHash,
                )
            }
            val hashValue = program.hashCode()
            // Example: a stored 42 and a programme hash of 42 focus this row; while the state is
            // null, no row is focused.
            val isFocused = (liveProgramHash.value != null) && hashValue == liveProgramHash.value
            val isAllFocused = position == 0
            val lastItem = position == programs.lastIndex

            MobileTvPlayerPreviewProgramItem(
                smartCatchUpProgrammeItem = program,
                isFocused = isFocused,
                onClick = onClick,
                isLastItem = lastItem,
                isPreviewFocused = isAllFocused,
                timeIndicatorWidth = timeWidth,
            )

            HorizontalDivider(
                modifier = Modifier
                    .padding(
                        horizontal = appDimens.value16dp,
                    ),
                thickness = 0.5f.dp,
                color = outlineColor,
            )
        }
    }
}
