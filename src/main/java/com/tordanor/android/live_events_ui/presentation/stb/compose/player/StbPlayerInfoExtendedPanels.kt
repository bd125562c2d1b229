package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold

/** The player's info panel for a live event: name, time range with age ratings, and description. */
@Composable
fun StbLiveEventPlayerInfoExtended(name: String, desc: String, time: String) {
    Column(modifier = Modifier.padding(getAppDimens().value40dp)) {
        StbTextTitle1Bold(name)
        StbTextBody1Regular(time)
        StbTextBody2Regular(desc)
    }
}

/** The player's info panel for a catch-up programme: the channel name and the programme's line. */
@Composable
fun StbCatchupProgramPlayerInfoExtended(channelName: String, desc: String) {
    Column(modifier = Modifier.padding(getAppDimens().value40dp)) {
        StbTextTitle1Bold(channelName)
        StbTextBody1Regular(desc)
    }
}
