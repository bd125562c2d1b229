/*
 * A carousel item that links a carousel id and a content item id to optional content and an
 * optional order.
 */
package com.tordanor.android.base_core.domain.media

import com.tordanor.android.base_core.domain.BaseNameEntity

data class FeaturedCarouselContentEntity(
    val featuredCarouselDtoId: Int,
    val contentItemId: Int,
    val contentType: String?,
    val order: Int?,
    val baseNameEntity: BaseNameEntity?
)
