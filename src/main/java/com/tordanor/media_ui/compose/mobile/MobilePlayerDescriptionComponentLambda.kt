package com.tordanor.media_ui.compose.mobile
