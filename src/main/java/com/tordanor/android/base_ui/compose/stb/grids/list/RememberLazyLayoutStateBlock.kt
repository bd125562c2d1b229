/*
 * A shared predicate that ignores its Int argument and always returns false.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list

internal val RememberLazyLayoutStateBlock: (Int) -> Boolean = { _ -> false }
