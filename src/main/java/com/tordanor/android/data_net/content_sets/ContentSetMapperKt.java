/*
 * Converts content-set network responses into domain objects: lists of price settings, purchase
 * info, and a single content set. Null response fields are replaced with 0 or an empty string, and
 * string type codes are mapped to enums. The list transform passes each entry's nested content set
 * through transform when one is present.
 */
package com.tordanor.android.data_net.content_sets;

import com.tordanor.android.base_core.domain.content_set.ContentSet;
import com.tordanor.android.base_core.domain.content_set.PriceSettings;
import com.tordanor.android.base_core.domain.content_set.PriceType;
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo;
import com.tordanor.android.base_core.domain.content_set.PurchaseType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContentSetMapperKt {
    /**
     * These are the string codes the responses use for purchase and price types; the methods below
     * compare against the same literals inline.
     */
    public static final String purchaseTypeBought = "BOUGHT";
    public static final String purchaseTypeRented = "RENTED";
    public static final String priceTypeRent = "RENT";
    public static final String priceTypeBuy = "BUY";

    // Returns null for an empty list.
    public static final List<PriceSettings> transform(List<PriceSettingsResponse> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        List<PriceSettings> result = null;
        if (!list.isEmpty()) {
            result = new ArrayList<>();
            for (PriceSettingsResponse it : list) {
                // A type of "RENT" maps to RENT, and any other value, including null, maps to
                // PURCHASE. A missing id or period length becomes 0, and a missing payment method,
                // price or currency becomes "". The time unit is passed through unchanged.
                PriceSettings settings = new PriceSettings(it.getPriceSettingsId() != null ? it.getPriceSettingsId() : 0, Intrinsics.areEqual(it.getType(), "RENT") ? PriceType.RENT : PriceType.PURCHASE, it.getPaymentMethod() != null ? it.getPaymentMethod() : "", it.getPrice() != null ? it.getPrice() : "", it.getCurrency() != null ? it.getCurrency() : "", it.getAvailabilityPeriodLength() != null ? it.getAvailabilityPeriodLength() : 0, it.getAvailabilityPeriodTimeUnit(), it.getContentSet() != null ? transform(it.getContentSet()) : null);
                result.add(settings);
            }
        }
        return result;
    }

    public static final PurchaseInfo transform(PurchaseInfoResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        // A type of "BOUGHT" maps to BOUGHT, and anything else, including null, maps to RENTED.
        // Missing season and episode counts become 0, and rentedUntil is passed through as is.
        return new PurchaseInfo(Intrinsics.areEqual(response.getContentPurchaseType(), "BOUGHT") ? PurchaseType.BOUGHT : PurchaseType.RENTED, response.getRentedUntil(), response.getPurchasedSeasonsCount() != null ? response.getPurchasedSeasonsCount() : 0, response.getPurchasedEpisodesCount() != null ? response.getPurchasedEpisodesCount() : 0);
    }

    public static final ContentSet transform(ContentSetResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        return new ContentSet(response.getId(), response.getName(), response.getExternalId());
    }
}
