/*
 * Immutable value of three optional strings, each defaulting to null when omitted.
 */
package com.tordanor.android.base_core.domain.partners_product

data class PartnerProductAccess(
    val partnerProductLink: String? = null,
    val rentedUntil: String? = null,
    val contentPurchaseType: String? = null
)
