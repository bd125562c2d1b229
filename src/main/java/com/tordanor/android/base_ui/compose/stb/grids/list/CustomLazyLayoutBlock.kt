/*
 * A shared no-op callback that accepts an Int and ignores it.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list

internal val CustomLazyLayoutBlock: (Int) -> Unit = { _ -> }
