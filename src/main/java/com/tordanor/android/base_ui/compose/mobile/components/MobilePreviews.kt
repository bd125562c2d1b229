package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.Utils
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.common.ViewGroupUtils
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponentWithCustomCrossFadeNew
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/**
 * The background picture of a phone preview, sized to its box: tablets and landscape phones take the wide
 * artwork, portrait phones the mobile or portrait one (see MobilePreviewItemBgImageLambda, classId 0).
 */
@Composable
fun MobilePreviewItemBgImage(selectedEntity: BaseIdEntity, index: Int?) = BoxWithConstraints(Modifier.fillMaxSize()) {
    val density = getAppDimens().density
    val wide = isTablet() || !isPortrait().value
    val (wideUrl, narrowUrl) = when (selectedEntity) {
        is BannersContentEntity -> selectedEntity.tabletBannerUrl to selectedEntity.mobileBannerUrl
        is Movie -> selectedEntity.imageBackgroundUrl to selectedEntity.img
        is TvShow -> selectedEntity.backgroundImageUrl to selectedEntity.portraitImageUrl
        is LiveEvent -> selectedEntity.videoPosterUrl to selectedEntity.verticalPosterUrl
        is PartnerProductItem -> selectedEntity.coverImageUrl to selectedEntity.coverImageUrl
        else -> null to null
    }
    val image = if (wideUrl == null && narrowUrl == null) null else
        ViewGroupUtils.formUrlByViewSize((maxHeight.value * density).toInt(), (maxWidth.value * density).toInt(), (if (wide) wideUrl else narrowUrl) ?: "")
    val placeholder = if (selectedEntity is PartnerProductItem) R.drawable.partners_preview_placeholder else R.drawable.black_rectangle_shape
    ImageCoilComponentWithCustomCrossFadeNew(Modifier.fillMaxSize(), LogoUrlDto(image), ContentScale.Crop, null, true, false, placeholder)
}

/** The text of a category banner: its name and a subtitle. */
@Composable
fun MobileCategoryPreviewContent(bannerName: String?, subtitle: String) = Column(Modifier.padding(horizontal = getAppDimens().value16dp)) {
    TextTitleS20(text = bannerName ?: "", maxLines = 2)
    if (subtitle.isNotEmpty()) TextBodyB1Size14(text = subtitle)
}

/** The text of a channel banner: the channel's name and its current programme. */
@Composable
fun MobileChannelPreviewContent(item: ChannelItem) = Column(Modifier.padding(horizontal = getAppDimens().value16dp)) {
    TextTitleS20(text = item.name ?: "", maxLines = 1)
    // The programme on air now, looked at again every few seconds (MobileChannelPreviewProgrammeLoop).
    val selectedProgram = remember(item) { mutableStateOf(item.programmeList?.let { Utils.INSTANCE.getCurrentProgramme(it) }) }
    LaunchedEffect(item) { MobileChannelPreviewProgrammeLoop(item.programmeList, selectedProgram) }
    selectedProgram.value?.title?.let { TextBodyB1Size14(text = it, maxLines = 1) }
}

/** The text of a movie or show banner: its name and description; what is not available says so through the buttons below. */
@Composable
fun MobileVodPreview(modifier: Modifier, content: BaseNameEntity, isAvailable: Boolean) {
    val description = when (content) {
        is Movie -> content.description
        is TvShow -> content.description
        else -> null
    }
    MobileVodPreviewContent(false, "", description ?: "", content.name ?: "", isAvailable, null, false, {}, 3, modifier, 2)
}

/** A banner that only links out: a button that opens the link in the browser. */
@Composable
fun MobileExternalBannerContent(externalLink: String?) {
    val context = LocalContext.current
    BaseMobileButton(
        modifier = Modifier.padding(horizontal = getAppDimens().value16dp),
        text = MobileExternalBannerTitleLambda(context, externalLink).invoke(),
        onClick = MobileExternalBannerClickLambda(externalLink, context),
    )
}
