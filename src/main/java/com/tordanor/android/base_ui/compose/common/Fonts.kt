package com.tordanor.android.base_ui.compose.common

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.thundernettvgo.android.R

/**
 * Compose picks a face by weight and style; a requested weight not listed falls back to the
 * closest listed face.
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
 * Italic exists only at normal weight; bold italic is synthesized from the bold face.
 */
val Roboto = FontFamily(
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold),
    Font(R.font.roboto_italic, style = FontStyle.Italic),
)
