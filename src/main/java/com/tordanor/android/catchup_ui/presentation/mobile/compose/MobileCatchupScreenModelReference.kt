package com.tordanor.android.catchup_ui.presentation.mobile.compose

import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel

// 0: media list presenter, 1: player item state flow, any other id: special event flow
internal class MobileCatchupScreenModelReference(
    private val model: MobileCatchupViewModel,
    private val classId: Int
) : () -> Any? {

    /**
     * The result is typed Any?, so callers must cast to the type that matches the classId they
     * chose.
     */
    override operator fun invoke(): Any? = when (classId) {
        0 -> model.getMediaListPresenter()
        1 -> model.linkPlayerItemStateFlow()
        else -> model.linkSpecialEventSharedFlow()
    }
}
