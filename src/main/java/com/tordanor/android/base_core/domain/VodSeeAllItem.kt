/*
 * A see-all entry that pairs an id and a name with a mutable count of items in its category.
 */
package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.movie.Vod

data class VodSeeAllItem(
    override val id: Int,
    override val name: String,
    var itemsInCategory: Int,
) : Vod, BaseNameEntity, BaseSeeAll
