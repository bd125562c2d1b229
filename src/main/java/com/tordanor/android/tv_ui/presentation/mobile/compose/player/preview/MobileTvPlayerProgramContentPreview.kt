/*
 * Stores every argument of MobileTvPlayerProgramContent and renders that composable with them when
 * invoked, so one fixed set of program-list inputs can be shown, for example in a preview. The
 * media info engine is held as a no-argument function reference rather than an instance, so this
 * class never creates an engine itself.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import kotlin.reflect.KFunction0

class MobileTvPlayerProgramContentPreview(
    private val modifier: Modifier,
    private val contentData: ChannelContentDto,
    private val currentDay: Long,
    private val updateSelectedDate: (Long?) -> Unit,
    private val programsMod: Modifier,
    private val onProgramClick: (SmartCatchUpProgrammeItem) -> Unit,
    private val marginBeforePrograms: Dp,
    private val selectedChannel: ChannelItem?,
    private val mediaInfoEngine: KFunction0<BaseMediaInfoEngine>
) {

    @Composable
    operator fun invoke() {
        // Each stored value goes unchanged to the parameter of the same name; nothing is computed
        // or remembered here.
        MobileTvPlayerProgramContent(
            modifier = modifier,
            contentData = contentData,
            currentDay = currentDay,
            updateSelectedDate = updateSelectedDate,
            programsMod = programsMod,
            onProgramClick = onProgramClick,
            marginBeforePrograms = marginBeforePrograms,
            selectedChannel = selectedChannel,
            mediaInfoEngine = mediaInfoEngine
        )
    }
}
