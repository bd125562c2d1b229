/*
 * Carries one item's name, prices, flags and ids for the popups, exposes read-only aliases for the
 * id fields, and formats the prices as text lines when the app config allows it.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PriceType
import com.tordanor.android.base_core.domain.partners_product.PartnerProductAccess

/** What a payment, partner-product or blocked-content popup shows for one item. */
data class PopupDto(
    val name: String,
    val priceSettings: List<PriceSettings>?,
    val isBlocked: Boolean,
    val isPaid: Boolean = false,
    val itemId: Int = -1,
    val itemExternalId: String? = null,
    val purchaseInfo: PartnerProductAccess? = null,
    val isPartnerProduct: Boolean = false,
) {
    /**
     * These aliases return the constructor values unchanged; the id is -1 when none was given.
     */
    val id: Int get() = itemId
    val externalId: String? get() = itemExternalId
    val partnerProductAccess: PartnerProductAccess? get() = purchaseInfo
}

/** The item's prices, one a line ("Buy: 4.99 EUR", "Rent: 3.99 EUR for 48 hours"), where Remote Config's PAYMENT_SHOWPRICES shows them; else null. */
@Composable
fun PopupDto.priceText(): String? {
    val res = LocalContext.current.resources
    // Returns null when the config hides prices or the list is null or empty, so the
    // unavailable-content popup drops the line through listOfNotNull.
    if (!AppConfigProvider.getConfig().systemProvider.isShowPrices() || priceSettings.isNullOrEmpty()) return null
    return priceSettings.joinToString("\n") {
        // Known unit names map to localized strings. Any other value is shown as given but
        // lowercased, so "WEEKS" becomes "weeks", and a null unit becomes empty.
        val unit = when (it.availabilityPeriodTimeUnit) { "MINUTES" -> R.string.minutes; "HOURS" -> R.string.hours; "DAYS" -> R.string.days; else -> null }
        // Rent lines take price, currency, period length and unit; anything other than RENT uses
        // the buy format with price and currency only.
        if (it.type == PriceType.RENT) res.getString(R.string.payment_price_rent, it.price, it.currency, it.availabilityPeriodLength,
            (unit?.let(res::getString) ?: it.availabilityPeriodTimeUnit.orEmpty()).lowercase())
        else res.getString(R.string.payment_price_buy, it.price, it.currency)
    }
}
