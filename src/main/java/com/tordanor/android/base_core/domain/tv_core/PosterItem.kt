package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.BaseNameEntity

/**
 * Data class equality uses only posterUrl, contentType and contentLink.
 */
data class PosterItem(
    var posterUrl: String,
    val contentType: String,
    var contentLink: String?,
) : BaseNameEntity {
    // These accessors refer to themselves and never yield a value.
    override val id: Int
        get() = id
    override val name: String
        get() = name
}
