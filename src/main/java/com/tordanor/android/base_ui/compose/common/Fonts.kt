/*
 * Defines the font families used by the app and builds a Material typography from them. The four
 * families come from bundled font resources. Compose chooses the file in a family whose weight and
 * style best match a text style. formBaseTypography assigns each text role a size, a line height
 * and a family. Most sizes are fixed in sp, and the Roboto roles take their numbers from the given
 * AppDimens.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.thundernettvgo.android.R

/**
 * A Font with no weight or style given is Normal weight and upright, so each family's first entry
 * serves plain text.
 */
val ProductSans = FontFamily(
    Font(R.font.product_sans_regular),
    Font(
        R.font.product_sans_italic,
        FontWeight.Normal,
        FontStyle.Italic
    ),
    Font(R.font.product_sans_bold, FontWeight.Bold)
)

val IbmPlexSans = FontFamily(
    Font(R.font.ibmplexsans_regular),
    Font(R.font.ibmplexsans_italic, style = FontStyle.Italic),
    Font(R.font.ibmplexsans_bold, FontWeight.Bold),
    Font(R.font.ibmplexsans_semibold, FontWeight.SemiBold)
)

val IbmPlexSansCondensed = FontFamily(
    Font(R.font.ibmplexsanscondensed_regular),
    Font(R.font.ibmplexsanscondensed_italic, style = FontStyle.Italic),
    Font(R.font.ibmplexsanscondensed_bold, FontWeight.Bold)
)

/**
 * Only Roboto has a Medium weight file, which the h6 and button styles below use.
 */
val Roboto = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold),
    Font(R.font.roboto_italic, style = FontStyle.Italic),
)

/**
 * The app-wide Material typography: fixed sizes, except the Roboto styles (h5, h6, button) that
 * follow the screen-width dimensions.
 */
fun formBaseTypography(dimens: AppDimens): androidx.compose.material.Typography {
    // The numbers are used as sp for both font size and line height: h1 gets 37sp text on a 37sp
    // line.
    fun style(size: Float, lineHeight: Float, family: FontFamily, weight: FontWeight = FontWeight.Normal) =
        androidx.compose.ui.text.TextStyle(fontSize = size.sp, fontWeight = weight, fontFamily = family, lineHeight = lineHeight.sp)
    return androidx.compose.material.Typography(
        h1 = style(37f, 37f, ProductSans),
        h2 = style(31f, 36f, ProductSans),
        h3 = style(31f, 38f, ProductSans),
        h4 = style(24f, 29f, ProductSans),
        h5 = style(dimens.value16dp.value, dimens.value24dp.value, Roboto),
        h6 = style(dimens.value20dp.value, dimens.value24dp.value, Roboto, FontWeight.Medium),
        subtitle1 = style(18f, 22f, ProductSans),
        subtitle2 = style(14f, 17f, ProductSans),
        body1 = style(14f, 18f, IbmPlexSans),
        body2 = style(10f, 13f, IbmPlexSansCondensed),
        button = style(dimens.value14dp.value, dimens.value16dp.value, Roboto, FontWeight.Medium),
        caption = style(12f, 16f, IbmPlexSans),
        overline = androidx.compose.ui.text.TextStyle.Default
    )
}
