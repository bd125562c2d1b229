/*
 * Draws a profile card as a circle holding either a centred text label or an add icon, with a name
 * line underneath. Focus comes from two caller-owned MutableState flags: isProfileFocused drives
 * the circle's opacity and the inner text colour, while isFocused drives the colour of the lower
 * label. The lower label is shown only when text is non-empty or an icon is given, so a null or
 * empty text with no icon leaves the card without a caption.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_core.domain.Profile
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_2Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

@Composable
fun ColumnScope.ProfileButtonNewCardContent(
    backgroundColor: Color,
    border: BorderStroke,
    iconId: ImageVector?,
    profile: Profile,
    text: String?,
    isProfileFocused: MutableState<Boolean>,
    isFocused: MutableState<Boolean>
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The background drops to 70% alpha when the profile is not focused, so only the focused
        // card is fully opaque; the border takes just the width and brush of the given stroke and
        // draws them on the same circle shape.
        Box(
            modifier = Modifier
                .size(getAppDimens().value251dp)
                .background(
                    if (isProfileFocused.value) backgroundColor else backgroundColor.copy(
                        alpha = .7f
                    ), CircleShape
                )
                .border(
                    border.width,
                    border.brush,
                    CircleShape
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Text is drawn only when there is no icon; when both text and icon are null the
            // circle stays empty.
            if (text != null && iconId == null) {
                StbTextTitle0_1Bold(
                    text = text,
                    textAlign = TextAlign.Center,
                    color = if (isProfileFocused.value)
                        getStbAppColors().material.onSurface
                    else
                        getStbAppColors().material.onSurfaceVariant
                )
            } else {
                // Any non-null icon draws the fixed plus drawable at a 40dp size.
                if (iconId != null) {
                    Image(
                        painter = painterResource(id = R.drawable.__sign_in_element_plus_40px),
                        contentDescription = "",
                        modifier = Modifier.size(getAppDimens().value40dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
        // Long names are split after the eighth character onto a second line
        val profileName =
            (if (iconId != null) stringResource(id = R.string.add_profile) else if (profile.name.length > 8) "${
                profile.name.take(8)
            }\n${
                profile.name.takeLast(profile.name.length - 8)
            }" else profile.name).removeWhitespaces()

        Spacer(
            modifier = Modifier
                .height(getAppDimens().value24dp)
        )

        // With an icon the label is the add-profile string instead of the name; for example, a
        // 12-character name becomes its first 8 characters, a newline and the last 4, which
        // maxLines = 2 fits.
        if (!text.isNullOrEmpty() || iconId != null) StbTextTitle0_2Bold(
            text = profileName,
            color = if (isFocused.value) getStbAppColors().material.onSurface
            else getStbAppColors().material.onSurfaceVariant,
            maxLines = 2,
            modifier = Modifier,
            textAlign = TextAlign.Center
        )
    }
}
