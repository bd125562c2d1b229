/*
 * Bundles a featured carousel's type, whether it shows on the module page, and its content list.
 */
package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.media.FeaturedCarouselContentEntity
import com.tordanor.android.base_core.domain.media.FeaturedCarouselType

data class FeaturesContentDTO(val type: FeaturedCarouselType, val isEnabledOnModulePage: Boolean, val content: List<FeaturedCarouselContentEntity>)
