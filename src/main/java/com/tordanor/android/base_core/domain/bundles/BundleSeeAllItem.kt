/*
 * Models one entry with an id and name that override BaseNameEntity and BaseSeeAll members, plus a
 * mutable count.
 */
package com.tordanor.android.base_core.domain.bundles

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll

data class BundleSeeAllItem(
    override val id: Int,
    override val name: String,
    var itemsInCategory: Int
) : BaseNameEntity, BaseSeeAll
