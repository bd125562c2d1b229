package com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B14Regular
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponentScrollDepends
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager

/** A partner product of the phone's home rows: its cover [cardHeight] dp tall (the placeholder without one) and its name under it. */
@Composable
fun MobilePartnersProductCard(item: PartnerProductItem, isScrolling: () -> Boolean, cardHeight: Float) = Column(Modifier.fillMaxSize()) {
    val imageModifier = Modifier.fillMaxWidth().height(cardHeight.dp)
    if (item.coverImageUrl.isNullOrEmpty()) Image(painterResource(R.drawable.card_partner_product_placeholder), null, imageModifier, contentScale = ContentScale.Crop)
    else ImageCoilComponentScrollDepends(imageModifier, LogoUrlDto(item.coverImageUrl), ContentScale.Crop, isScrollingActive = isScrolling)
    TextLabel1B14Regular(Modifier.padding(top = getAppDimens().value8dp), item.name ?: "", maxLines = 2, textOverflow = TextOverflow.Ellipsis)
}

/** The details of a partner product that is not active: its name and description, nothing to buy or open. */
@Composable
fun MobilePartnersInactiveContent(modifier: Modifier, item: PartnerProductItem) = Column(modifier) {
    TextTitleS20(text = item.name ?: "")
    TextBodyB1Size14(text = item.description ?: "")
}

/** The details of a bought partner product: its name and description, and "Go to app", which shows what the purchase gives. */
@Composable
fun MobilePartnerProductPayed(modifier: Modifier, item: PartnerProductItem) = Column(modifier) {
    MobilePartnersInactiveContent(Modifier, item)
    BaseMobileButton(text = stringResource(R.string.go_to_app), onClick = MobilePartnersDetailsScreenContentButtonClickLambda(item, {}, LocalDialogManager.current))
}
