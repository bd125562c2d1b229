package com.tordanor.media_ui.compose.mobile

/** Where the playing item stands in its list: the phone player's swipe to the previous or next item stops at the ends. */
data class ItemPositionParams(val isFirst: Boolean, val isLast: Boolean)
