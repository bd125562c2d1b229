/*
 * Shows the dialog for a programme tapped in the phone guide, read from the click helper that
 * LocalProgramClickHelper supplies. MobileEpgClickedDialogContent chooses between the PIN screen
 * for a locked channel and the programme dialog. MobileEpgSingleProgramPortrait lays out the
 * channel, title, time range and description. MobileEpgClickedButtonsPortrait picks live or
 * catch-up by comparing the clock with the programme's start and stop. Dismissal and both play
 * buttons clear the clicked program first, so the next composition returns early.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileLockedComponentContent
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper
import com.tordanor.android.epg_ui.presentation.mobile.environments.LocalProgramClickHelper
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram

/**
 * The dialog of the clicked programme (LocalProgramClickHelper): a locked channel not yet unlocked asks for the PIN first;
 * then the programme with its buttons (live while on air, catch-up once past).
 */
@Composable
internal fun MobileEpgClickedDialogContent(onAction: (EpgAction) -> Unit) {
    val clickHelper = LocalProgramClickHelper.current
    // Nothing is drawn while no programme is clicked, and clearing it is how every close path
    // hides the dialog.
    val clickedValue = clickHelper.clickedProgram.value ?: return
    val epgItem = clickedValue.epgItem
    // Collected as state, so once the PIN is entered and lastEnabledId becomes this channel's id,
    // the composable recomposes and falls through to the programme dialog.
    val enabledId = PinCodeLockedUtils.INSTANCE.lastEnabledId.collectAsState().value
    val dismiss = { clickHelper.updateClickedProgram(null) }
    // Only the single last enabled id counts: for locked channel 7, lastEnabledId 7 shows the
    // programme and 5 shows the PIN screen.
    if (epgItem.tvChannel.channel.locked && enabledId != epgItem.tvChannel.id) {
        // The heading is the channel number, a dot and the name, e.g. "12. News", with an empty
        // name when it is null.
        MobileLockedComponentContent(epgItem.tvChannel.id, dismiss, {}, "${epgItem.tvChannel.channel.channelNumber}. ${epgItem.tvChannel.name ?: ""}")
        return
    }
    // A clicked item that is not a Program draws nothing but stays in the helper, so no dialog
    // opens until another click replaces it.
    val program = clickedValue.clickedProgram as? EpgCompositeUiProgram.Program ?: return
    Dialog(onDismissRequest = dismiss) {
        Box { MobileEpgSingleProgramPortrait(program, epgItem, onAction, clickHelper) }
    }
}

@Composable
internal fun BoxScope.MobileEpgSingleProgramPortrait(
    clickedProgramValue: EpgCompositeUiProgram.Program,
    epgItem: EpgItem,
    onAction: (EpgAction) -> Unit,
    clickHelper: GridClickHelper,
) {
    // Without an epgProgramme the Dialog still opens, but it shows nothing inside, not even the
    // channel name.
    val epgProgramme = clickedProgramValue.program.smartCatchUpProgrammeItem.epgProgramme ?: return
    Column(
        Modifier.align(Alignment.Center).background(getMobileAppColors().dynamicColors.background).padding(getAppDimens().value16dp),
        verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
    ) {
        TextLabel1B16Bold(text = epgItem.tvChannel.name ?: "")
        TextLabel1B16Bold(text = epgProgramme.title ?: "")
        TextBodyB1Size14(text = "${DateFormatUtils.formSimpleTime(epgProgramme.startMillis)} - ${DateFormatUtils.formSimpleTime(epgProgramme.stopMillis)}")
        epgProgramme.description?.let { TextBodyB1Size14(text = it, maxLines = 6) }
        // Each button clears the clicked program before playback starts; PlayLiveAction and
        // PlayCatchupAction each build a function that the trailing () invokes at once.
        MobileEpgClickedButtonsPortrait(
            clickedProgramValue.program,
            { clickHelper.updateClickedProgram(null); PlayLiveAction(epgItem, onAction)() },
            { clickHelper.updateClickedProgram(null); PlayCatchupAction(clickedProgramValue, epgItem, onAction)() },
        )
    }
}

/** Live while the programme is on air; catch-up once it is over and has a catch-up programme. */
@Composable
internal fun MobileEpgClickedButtonsPortrait(program: EpgUiProgram, onPlayLive: () -> Unit, onPlayCatchup: () -> Unit) {
    // The clock is read once per composition, so a programme that ends while the dialog is open
    // keeps its live button until something recomposes.
    val now = System.currentTimeMillis()
    val epgProgramme = program.smartCatchUpProgrammeItem.epgProgramme ?: return
    Row(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
        // Start is inclusive and stop exclusive: for a programme from 1000 to 2000 ms, now 1000
        // shows live and now 2000 falls to the catch-up test.
        if (epgProgramme.startMillis <= now && now < epgProgramme.stopMillis) {
            Button(onClick = onPlayLive) { Text(stringResource(R.string.live_now)) }
        } else if (epgProgramme.stopMillis <= now && program.smartCatchUpProgrammeItem.catchupProgramme != null) {
            // A future programme, or a past one without a catch-up programme, leaves the row
            // empty.
            Button(onClick = onPlayCatchup) { Text(stringResource(R.string.mainscreen_tv_part_catchups_header)) }
        }
    }
}
