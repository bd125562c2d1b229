package com.tordanor.android.repository.parners_content

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.partners_product.PartnersContentRepository
import com.tordanor.android.base_core.domain.partners_product.PartnersProduct

class PartnersContentRepositoryImp(val netSource: PartnersContentNetSource) : PartnersContentRepository {

    /**
     * Only getPartnersContent fills this cache, and clearPartnersProductList empties it.
     */
    private var partnersProductList: List<PartnersProduct> = listOf()

    override suspend fun getPartnersContent(): DataResult<List<PartnersProduct>?> {
        val partnersProduct = netSource.api.getPartnersProductContent()
        // A null response empties the cached list rather than keeping the earlier one.
        partnersProductList = partnersProduct.data ?: listOf()
        // The returned result comes from a second request
        return netSource.api.getPartnersProductContent()
    }

    override suspend fun getPartnersProductById(id: Int): DataResult<PartnersProduct?> {
        return netSource.api.getPartnersProductById(id)
    }

    override fun clearPartnersProductList() {
        partnersProductList = listOf()
    }

    override fun getPartnersProductList(): List<PartnersProduct> {
        return partnersProductList
    }
}
