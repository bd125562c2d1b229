/*
 * Stores the arguments of a paged vertical rows component and renders
 * MobileBaseVerticalRowsComponentPaging with them when invoked as a @Composable () -> Unit.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.paging.PagingSource

class StbTvShowPagingRowsWrapper(
    private val source: PagingSource<out BaseCardEntity>?,
    private val firstNumber: Int?,
    private val secondNumber: Int?,
    private val isHeightByWidth: Boolean,
    private val content: Function6<Any?, Any?, Any?, Any?, Any?, Any?, Unit>?,
    private val width: Float,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must follow the callee's parameters. source and
        // content may be null and are passed on as null.
        MobileBaseVerticalRowsComponentPaging(
            source,
            firstNumber,
            secondNumber,
            isHeightByWidth,
            content,
            width,
        )
    }
}
