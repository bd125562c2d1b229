package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_ui.compose.common.getAppDimens

/** A phone screen's scrolling column of blocks, with the screen margins. */
@Composable
fun MobileScreenColumnLayout(content: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(getAppDimens().value16dp), content = content)

/** The space kept under a control pinned to the bottom of a screen (the frame already keeps its content above the bar). */
@Composable
fun getBottomBarPadding(): Dp = getAppDimens().value16dp
