/*
 * Provides a predicate that returns false for every entity, so none is hidden.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows

import com.tordanor.android.base_core.domain.BaseIdEntity

object StbRowsWithGlobalHeaderNoHiddenEntities : (BaseIdEntity) -> Boolean {
    override fun invoke(entity: BaseIdEntity): Boolean {
        return false
    }
}
