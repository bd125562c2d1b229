package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_ui.compose.common.LiveEventsCounterSlot
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B14Regular
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20

/** A description cut to [maxLines] with a clickable "more" after it where it is longer (MobileBaseTextDescriptionBoxLambda). */
@Composable
fun MobileBaseTextDescriptionComponent(value: String, descriptionClick: () -> Unit, isMoreEnable: Boolean, maxLines: Int) {
    val content = remember(maxLines, value, descriptionClick, isMoreEnable) { MobileBaseTextDescriptionBoxLambda(maxLines, value, descriptionClick, isMoreEnable) }
    BoxWithConstraints { content(this) }
}

/** The cut description followed by its bold [more] suffix; a click anywhere on it opens the full text. */
@Composable
fun ClickableTextDesc(text: String, more: String, click: () -> Unit) = Text(
    buildAnnotatedString { append(text); withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(more) } },
    Modifier.clickable(onClick = click),
    color = getMobileAppColors().staticColors.onStaticColors.color,
    style = getMobileAppTypography().bodies.b1s14.copy(fontWeight = FontWeight.Normal),
)

/** The text of a movie or show preview: its label, name and description; "how to watch" where it is not available. */
@Composable
fun MobileVodPreviewContent(
    isNeedPaymentState: Boolean, labelString: String, description: String, name: String, isFree: Boolean, purchaseInfo: PurchaseInfo?,
    isMoreEnable: Boolean, click: () -> Unit, maxLinesDescription: Int, modifier: Modifier, maxLinesTitle: Int,
) = Column(modifier.padding(horizontal = getAppDimens().value16dp)) {
    if (labelString.isNotEmpty()) TextLabel1B14Regular(text = labelString)
    TextTitleS20(text = name, maxLines = maxLinesTitle)
    if (isNeedPaymentState && !isContentAvailable(isFree, purchaseInfo)) TextLabel1B14Regular(text = stringResource(R.string.payment_how_to_watch))
    if (description.isNotEmpty()) MobileBaseTextDescriptionComponent(description, click, isMoreEnable, maxLinesDescription)
}

/** The text of a live event's preview: as a movie's, with the countdown to its start while it is not recorded. */
@Composable
fun MobileLiveEventsPreviewContent(
    isNeedPaymentState: Boolean, labelString: String, description: String, name: String, isFree: Boolean, purchaseInfo: PurchaseInfo?,
    isMoreEnable: Boolean, click: () -> Unit, maxLines: Int, endTime: String, startTime: String, isRecorded: Boolean, modifier: Modifier,
) = Column(modifier) {
    if (!isRecorded && startTime.isNotEmpty()) {
        LiveEventsCounterSlot(if (isTablet()) 2 else 1, Modifier.padding(horizontal = getAppDimens().value16dp), startTime, endTime) {}
    }
    MobileVodPreviewContent(isNeedPaymentState, labelString, description, name, isFree, purchaseInfo, isMoreEnable, click, maxLines, Modifier, 2)
}
