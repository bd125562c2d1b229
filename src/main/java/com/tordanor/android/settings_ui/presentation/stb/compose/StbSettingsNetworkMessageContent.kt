/*
 * Draws a fixed-width message card: a rounded outer box wraps a surface-coloured row holding a
 * layered icon and a text block. The caller passes resource ids for the text and for both icon
 * layers, plus a scale State that animates only the foreground icon. Because the function is an
 * extension on AnimatedVisibilityScope, it can only be called inside that scope.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/**
 * Each id is resolved here through painterResource or stringResource, so each must name an
 * existing drawable or string resource.
 */
@Composable
fun AnimatedVisibilityScope.StbSettingsNetworkMessageContent(
    textId: Int,
    iconBackgroundId: Int,
    iconImagedId: Int,
    scale: State<Float>,
) {
    // The outer box adds the start inset and clips to rounded corners. The inner row paints its
    // background with RectangleShape, so this clip alone rounds the card's visible corners.
    Box(
        modifier = Modifier
            .padding(start = getAppDimens().value149dp)
            .wrapContentHeight()
            .width(getAppDimens().value800dp)
            .clip(RoundedCornerShape(getAppDimens().value8dp)),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .background(color = getStbAppColors().material.surface, shape = RectangleShape)
                .wrapContentHeight()
                .width(getAppDimens().value800dp)
                .padding(getAppDimens().value32dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The background image fills this 88dp box and the 35x30dp glyph is drawn centred on
            // top of it, because later children of a Box draw above earlier ones.
            Box(
                modifier = Modifier.size(getAppDimens().value88dp),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(iconBackgroundId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(getAppDimens().value88dp),
                )
                Image(
                    painter = painterResource(iconImagedId),
                    contentDescription = "",
                    modifier = Modifier
                        .graphicsLayer {
                            // Reading scale.value inside the graphicsLayer lambda defers the read
                            // to the layer's draw step, so a changing scale redraws this image
                            // without recomposing the row. The glyph scales about its centre, and
                            // its 35x30dp layout slot stays the same size.
                            scaleX = scale.value
                            scaleY = scale.value
                        }
                        .width(getAppDimens().value35dp)
                        .height(getAppDimens().value30dp),
                )
            }

            // Text longer than ten lines is cut off by maxLines.
            StbTextBody2Regular(
                text = stringResource(textId),
                color = getStbAppColors().material.onSurfaceVariant,
                maxLines = 10,
                modifier = Modifier.padding(start = getAppDimens().value32dp),
            )
        }
    }
}
