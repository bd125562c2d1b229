/*
 * Carries only a channel's id, name and logo; name has no default.
 */
package com.tordanor.android.base_core.domain.tv_core.live

import com.tordanor.android.base_core.domain.BaseNameEntity

data class BaseSimpleChannel(
    val logoUrl: String? = null,
    override val id: Int,
    override val name: String?,
) : BaseNameEntity
