package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.compose.foundation.lazy.items
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** The catch-up player's playlist: the day's programmes in a row; a click plays that programme. */
@Composable
fun StbCatchupPlayerPlaylistContent(programs: List<CatchupProgramme>, selectedProgramId: Int?, onProgramClick: (CatchupProgramme) -> Unit) {
    TvLazyRow(Modifier.padding(top = getAppDimens().value16dp), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
        items(programs) { programme ->
            Card(
                onClick = { onProgramClick(programme) },
                colors = CardDefaults.colors(
                    containerColor = if (programme.id == selectedProgramId) getStbAppColors().material.surface else getStbAppColors().surfaceVariant4,
                    focusedContainerColor = getStbAppColors().material.surfaceVariant,
                ),
            ) {
                Column(Modifier.padding(getAppDimens().value16dp)) {
                    StbTextBody1Bold(DateFormatUtils.formSimpleTime(programme.startSec * 1000) + "  " + (programme.name ?: ""), maxLines = 1)
                }
            }
        }
    }
}
