package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors

/** A card's payment badge: the lock while paid content is neither bought nor rented for now; free or owned content shows none. */
@Composable
fun StbPaymentState(modifier: Modifier, purchaseInfo: PurchaseInfo?, isFree: Boolean) {
    if (isContentAvailable(isFree, purchaseInfo)) return
    Image(painterResource(R.drawable.ic_redesign_lock_filled), null, modifier.padding(getAppDimens().value8dp).size(getAppDimens().value16dp))
}

/** The phone form of [StbPaymentState], tinted with the phone colours. */
@Composable
fun MobilePaymentState(modifier: Modifier, purchaseInfo: PurchaseInfo?, isFree: Boolean) {
    if (isContentAvailable(isFree, purchaseInfo)) return
    Icon(painterResource(R.drawable.ic_redesign_lock_filled), null, modifier.padding(getAppDimens().value4dp).size(getAppDimens().value16dp),
        tint = getMobileAppColors().dynamicColors.onDynamicColors.color)
}
