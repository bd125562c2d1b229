/*
 * Maps partner product responses to domain PartnerProductItem objects, either one at a time or
 * from a paged ContentResponse. The list version takes only the content list and drops the paging
 * fields, mapping each entry in order through the single-item transform.
 */
package com.tordanor.android.data_net.partners_content;

import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem;
import com.tordanor.android.data_net.base.entity.ContentResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PartnersProductMapperKt {
    public static final PartnerProductItem transform(PartnersProductResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        // Twelve values are copied positionally, so the argument order must match the
        // PartnerProductItem constructor. Price settings and purchase info are passed through
        // without conversion here.
        return new PartnerProductItem(response.getId(), response.getName(), response.getExternalId(), response.getDescription(), response.getExternalProductId(), response.getCoverImageUrl(), response.getPartnerProvider(), response.getPartnersProgramType(), response.isFree(), response.isActive(), response.getPriceSettings(), response.getPurchaseInfo());
    }

    public static final List<PartnerProductItem> transformToPartnersProduct(ContentResponse<PartnersProductResponse> response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        List<PartnersProductResponse> collection = response.getContent();
        List<PartnerProductItem> items;
        // A null content list yields Kotlin's immutable empty list. A non-null list yields a new
        // ArrayList of the same length.
        if (collection != null) {
            items = new ArrayList<>();
            for (PartnersProductResponse item : collection) {
                items.add(transform(item));
            }
        } else {
            items = CollectionsKt.emptyList();
        }

        return items;
    }
}
