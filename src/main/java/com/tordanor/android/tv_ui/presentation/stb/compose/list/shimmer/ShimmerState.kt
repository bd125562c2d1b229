package com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer

/** Whether the list's loading shimmer is shown. */
data class ShimmerState(val isActive: Boolean)
