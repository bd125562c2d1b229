package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.BaseIdEntity

// No-op callback for loaded entities
object TvUseCaseRequestDataLambda : ((BaseIdEntity) -> Unit) {
    /**
     * Ignores every entity, so it fits wherever a callback is required.
     */
    override fun invoke(it: BaseIdEntity) {}
}
