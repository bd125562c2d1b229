/*
 * Data access contract for partner products. Suspend calls fetch one product by id, or the full
 * content list, wrapped in DataResult. Plain calls return a product list synchronously and clear
 * it.
 */
package com.tordanor.android.base_core.domain.partners_product;

public abstract interface PartnersContentRepository {
    
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getPartnersProductById(int id, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.tordanor.android.base_core.domain.DataResult<com.tordanor.android.base_core.domain.partners_product.PartnerProductItem>> continuation);
    
    /**
     * Returns the list directly, with no suspension and no DataResult wrapper.
     */
    @org.jetbrains.annotations.NotNull()
    public abstract java.util.List<com.tordanor.android.base_core.domain.partners_product.PartnerProductItem> getPartnersProductList();
    
    public abstract void clearPartnersProductList();
    
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getPartnersContent(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.tordanor.android.base_core.domain.DataResult<? extends java.util.List<com.tordanor.android.base_core.domain.partners_product.PartnerProductItem>>> continuation);
}
