/*
 * Two zero-argument function objects read the preview EPG item and the preview programme from an
 * EpgPreviewController on each call. Callers therefore get the value current at call time, not one
 * captured when the getter was built.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgPreviewController

internal class StbEpgScreenChannelPreviewItemGetter(private val epgPreviewController: EpgPreviewController) : Function0<EpgItem?> {

    override fun invoke(): EpgItem? {
        return epgPreviewController.previewEpgItem.value
    }
}

internal class StbEpgScreenChannelPreviewProgrammeGetter(private val epgPreviewController: EpgPreviewController) : Function0<SmartCatchUpProgrammeItem?> {

    override fun invoke(): SmartCatchUpProgrammeItem? {
        return epgPreviewController.previewProgramme.value
    }
}
