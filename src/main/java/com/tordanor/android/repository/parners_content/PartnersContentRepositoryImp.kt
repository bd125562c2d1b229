/*
 * Fetches partner products from the network and holds the list from the first response in memory.
 * getPartnersProductList reads that list without a request. It stays empty until
 * getPartnersContent runs, and clearPartnersProductList empties it again.
 */
package com.tordanor.android.repository.parners_content

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.partners_product.PartnersContentRepository
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem

class PartnersContentRepositoryImp(val netSource: PartnersContentNetSource) : PartnersContentRepository {

    /**
     * The shared cache read by getPartnersProductList.
     */
    private var partnersProductList: List<PartnerProductItem> = listOf()

    override suspend fun getPartnersContent(): DataResult<List<PartnerProductItem>?> {
        val partnersProduct = netSource.api.getPartnersProductContent()
        // Null data replaces any older cached list with an empty one.
        partnersProductList = partnersProduct.data ?: listOf()
        // The returned result comes from a second request
        return netSource.api.getPartnersProductContent()
    }

    override suspend fun getPartnersProductById(id: Int): DataResult<PartnerProductItem?> {
        return netSource.api.getPartnersProductById(id)
    }

    override fun clearPartnersProductList() {
        partnersProductList = listOf()
    }

    override fun getPartnersProductList(): List<PartnerProductItem> {
        return partnersProductList
    }
}
