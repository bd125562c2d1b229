/*
 * Builds the mobile set of text styles and exposes it through a composition local.
 * createMobileTypography turns dimension values into sp and groups the resulting TextStyles into
 * Labels, Reserve, Titles, Headlines and Bodies. All of these styles use ProductSans, with either
 * bold or normal weight. MobileLocalType supplies a default built with Density(1f) and
 * formMobileDimension(1.0f, 1.0f), so composables read a usable value even when no ancestor
 * provides one. The styles are fixed once built. A different density or dimension set needs a new
 * call to createMobileTypography and a new provided value.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density

import com.tordanor.android.base_ui.compose.common.AppDimens
import com.tordanor.android.base_ui.compose.common.ProductSans
import com.tordanor.android.base_ui.compose.common.formMobileDimension

/**
 * The default factory runs only when a composable reads MobileLocalType with no provider above it.
 * Under structuralEqualityPolicy, providing a MobileTypography equal to the current one does not
 * invalidate readers. When the value does change, compositionLocalOf recomposes only the
 * composables that read it. Density(1f) also has a font scale of 1, so toSp keeps the number
 * unchanged: a dimension of 14.dp becomes 14.sp.
 */
val MobileLocalType: ProvidableCompositionLocal<MobileTypography> = compositionLocalOf(structuralEqualityPolicy()) {
    createMobileTypography(density = Density(1f), formMobileDimension(1.0f, 1.0f))
}

/**
 * Each style takes its font size and its line height from two separate fields of mobileAppDimens,
 * for example value14dp with value20dp, so both follow whatever scaling the AppDimens instance
 * carries. toSp converts through the font scale of the given density. With a font scale of 1, a
 * dimension of 16.dp gives 16.sp. With a linear font scale of 2, the same dimension gives 8.sp,
 * which text scaling brings back to 16.dp on screen, so these sizes do not grow with the font
 * scale.
 */
fun createMobileTypography(density: Density, mobileAppDimens: AppDimens): MobileTypography {
    // Dimensions are converted to sp with the given density
    return with(density) {
        // Every argument here is positional: Labels takes four styles, Reserve four, Titles
        // twelve, Headlines two and Bodies four. What each slot means comes from its constructor's
        // parameter order, so inserting, removing or swapping one TextStyle shifts every style
        // after it into a different slot. Duplicate pairings appear on purpose across groups, such
        // as 18 over 26 bold in both Labels and Titles. Each style sets only size, weight, family
        // and line height, leaving all other TextStyle properties unspecified.
        MobileTypography(
            Labels(
                TextStyle(
                    fontSize = mobileAppDimens.value18dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value26dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value16dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value24dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value14dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value20dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value14dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value20dp.toSp()
                )
            ),
            Reserve(
                TextStyle(
                    fontSize = mobileAppDimens.value12dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value16dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value12dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value16dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value10dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value14dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value14dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value20dp.toSp()
                )
            ),
            Titles(
                TextStyle(
                    fontSize = mobileAppDimens.value36dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value44dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value32dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value40dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value28dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value36dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value24dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value32dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value22dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value30dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value18dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value26dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value16dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value24dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value20dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value28dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value18dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value26dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value14dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value20dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value16dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value24dp.toSp()
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value14dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value20dp.toSp()
                )
            ),
            Headlines(
                TextStyle(
                    fontSize = mobileAppDimens.value32dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value40dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value24dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value32dp.toSp(),
                ),
            ),
            Bodies(
                TextStyle(
                    fontSize = mobileAppDimens.value14dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value20dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value16dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value24dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value18dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value26dp.toSp(),
                ),
                TextStyle(
                    fontSize = mobileAppDimens.value20dp.toSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProductSans,
                    lineHeight = mobileAppDimens.value28dp.toSp(),
                )
            )
        )
    }
}
