/*
 * Holds a poster URL, content type and nullable link; id and name are constants, the same for
 * every instance rather than passed in.
 */
package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.BaseNameEntity

data class PosterItem(
    var posterUrl: String,
    val contentType: String,
    var contentLink: String?,
) : BaseNameEntity {
    override val id: Int = 0
    override val name: String = ""
}
