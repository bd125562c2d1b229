package com.tordanor.android.epg_ui.presentation.stb.compose

/** Which part of the TV box's guide holds the focus to come back to: the channels' grid or the categories. */
enum class CheckingState { Channel, Category }
