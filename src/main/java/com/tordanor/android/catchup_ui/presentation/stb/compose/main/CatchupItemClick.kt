/*
 * Adapts a one-argument catchup callback into the no-argument click callback a card expects, bound
 * to one fixed item.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup

internal class CatchupItemClick(private val itemClick: ((item: Catchup) -> Unit), private val item: Catchup) : () -> Unit {
    override fun invoke() {
        itemClick.invoke(item)
    }
}
