/*
 * A click handler for row items that returns true for every item it receives, shared through one
 * static INSTANCE.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.BaseNameEntity

class MobileMainScreenAcceptAnyItemClick : Function1<BaseNameEntity, Boolean> {

    override fun invoke(item: BaseNameEntity): Boolean = true

    companion object {
        @JvmField
        val INSTANCE = MobileMainScreenAcceptAnyItemClick()
    }
}
