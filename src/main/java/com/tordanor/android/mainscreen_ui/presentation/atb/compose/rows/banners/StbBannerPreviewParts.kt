package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.StbVodPreviewContent
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager

/** The preview of a banner's category: its name. */
@Composable
fun StbCategoryPreviewContent(category: BaseNameEntity) = StbVodPreviewContent(category, false)

/** The popup of content that is blocked for this user (by its ACL), with the content's name. */
@Suppress("UNUSED_PARAMETER")
fun DialogManager.showUnAvailableContentDialog(contentName: String?, contentAvailable: Boolean) =
    updateDialogDto(PopupDto(contentName.orEmpty(), null, true))
