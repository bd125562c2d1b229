/*
 * Two factories that return composable lambdas for later invocation. The first lays out a settings
 * row of fixed size bound to the given focus requester, splitting it into a left title half and a
 * right part holding the end text and an optional arrow. The second chooses between a spinner and
 * the programme list, depending on the boolean the lambda is called with.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.PersistentList
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_ui.compose.mobile.components.MobileCircularProgress
import com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview.MobileTvPlayerProgramsColumnContent
import kotlin.reflect.KFunction0

// Card content of a settings item: the title on the left half, the end text and an optional arrow on the right.
fun StbSettingsItemRowLambda(
    requester: FocusRequester,
    title: String,
    textColor: Color,
    endText: String,
    hasEndIcon: Boolean,
): @Composable ColumnScope.() -> Unit = {
    val itemModifier = Modifier
        .focusRequester(requester)
        .width(getAppDimens().value784dp)
        .height(getAppDimens().value83dp)
        .padding(
            start = getAppDimens().value40dp,
            end = getAppDimens().value40dp
        )
    Row(
        modifier = itemModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Half of the padded row's inner width is reserved for the title. For example, an inner
        // width of 700 gives the title 350.
        Row(
            modifier = Modifier.fillMaxWidth(.5f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Only the title uses the caller's textColor. The end text and the arrow always take
            // the theme's surfaceVariant colour.
            StbTextTitle3Bold(
                text = title,
                color = textColor
            )
        }
        // Row measures children in order, so fillMaxWidth here takes only the space the title half
        // left. Arrangement.End then pushes the end text and arrow against the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // An empty end text is skipped entirely, so the arrow can still appear on its own.
            if (endText.isNotEmpty())
                StbTextBody1Regular(
                    text = endText,
                    color = getStbAppColors().material.surfaceVariant
                )
            if (hasEndIcon) {
                // The spacer is tied to the icon, not to the text, so the gap before the arrow
                // appears even when endText is empty.
                Spacer(modifier = Modifier.width(getAppDimens().value12dp))
                Icon(
                    modifier = Modifier
                        .size(getAppDimens().value32dp),
                    imageVector = Icons.Filled.ArrowForwardIos,
                    contentDescription = "",
                    tint = getStbAppColors().material.surfaceVariant
                )
            }
        }
    }
}

// Shows a progress indicator while loading, otherwise the programs column.
fun MobileTvPlayerProgramsLambda(
    selectedValue: Long,
    onProgramAction: (Any?) -> Unit,
    isEnabled: Boolean,
    programCallback: KFunction0<BaseMediaInfoEngine>,
    programsState: MutableState<PersistentList<SmartCatchUpProgrammeItem>>,
): @Composable (Boolean) -> Unit = { isLoading ->
    if (isLoading) {
        // While loading, the list branch is not composed, so programsState is not read in this
        // branch.
        MobileCircularProgress()
    } else {
        // Reading programsState.value here makes the composition observe that state, so assigning
        // a new list recomposes this content. Arguments are passed positionally, so their order
        // must follow the callee's parameters.
        MobileTvPlayerProgramsColumnContent(
            programsState.value,
            selectedValue,
            onProgramAction,
            isEnabled,
            programCallback
        )
    }
}
