/*
 * Wraps Material3 Text in a private builder that fixes the font family and sets the size and line
 * height in sp along with a default weight. Each public style composable passes its own numbers
 * through that builder. A null color falls back to the mobile palette's static on-color, and a
 * non-null fontWeight replaces the style's weight. By default lines are unlimited and overflow is
 * clipped.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.tordanor.android.base_ui.compose.common.ProductSans
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors

// The phone text styles, named by group, size and weight (B body, T title, L label, H headline, R reserve).
@Composable
private fun MobileText(
    size: Int, lineHeight: Int, weight: FontWeight, modifier: Modifier, text: String, color: Color?,
    maxLines: Int, textOverflow: TextOverflow, textAlign: TextAlign?, fontWeight: FontWeight?, minLines: Int = 1,
) = Text(
    text = text,
    modifier = modifier,
    color = color ?: getMobileAppColors().staticColors.onStaticColors.color,
    maxLines = maxLines,
    minLines = minLines,
    overflow = textOverflow,
    textAlign = textAlign,
    style = TextStyle(fontSize = size.sp, lineHeight = lineHeight.sp, fontFamily = ProductSans, fontWeight = fontWeight ?: weight),
)

/**
 * 14 sp text on a 20 sp line, Normal weight; unless maxLines and textOverflow are passed, it wraps
 * freely and clips at its bounds.
 */
@Composable
fun TextBodyB1Size14(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(14, 20, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 16 sp on a 24 sp line, Normal weight; passing Bold as fontWeight draws it exactly like
 * TextLabel1B16Bold.
 */
@Composable
fun TextBodyB1Size16(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(16, 24, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 18 sp on a 26 sp line, Normal weight; with Bold passed as fontWeight it matches
 * TextLabel1B18Bold.
 */
@Composable
fun TextBodyB1Size18(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(18, 26, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 16 sp on a 24 sp line, Normal. Unlike most styles it lists maxLines first and forwards minLines,
 * so it always reserves room for at least minLines lines.
 */
@Composable
fun TextTitleS16(maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, minLines: Int = 1, color: Color? = null, modifier: Modifier = Modifier, fontWeight: FontWeight? = null, textAlign: TextAlign? = null, text: String) =
    MobileText(16, 24, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight, minLines)

/**
 * 20 sp on a 28 sp line, Normal, with the same parameter order as TextTitleS16. The row header
 * uses it with maxLines = 1, so longer titles are clipped.
 */
@Composable
fun TextTitleS20(maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, minLines: Int = 1, color: Color? = null, modifier: Modifier = Modifier, fontWeight: FontWeight? = null, textAlign: TextAlign? = null, text: String) =
    MobileText(20, 28, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight, minLines)

/**
 * 14 sp on a 20 sp line in Bold; only the default weight differs from TextBodyB1Size14.
 */
@Composable
fun TextLabel1S14(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(14, 20, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 14 sp on a 20 sp line, Normal: the same numbers as TextBodyB1Size14, TextReserveS14 and
 * TextTitle1B14Regular.
 */
@Composable
fun TextLabel1B14Regular(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(14, 20, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 16 sp on a 24 sp line, Bold. The row header's "more" label uses it with an explicit dynamic
 * color instead of the static default.
 */
@Composable
fun TextLabel1B16Bold(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(16, 24, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 18 sp on a 26 sp line, Bold; the color falls back to the static on-color when none is given.
 */
@Composable
fun TextLabel1B18Bold(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(18, 26, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * Same size, line height and weight as TextLabel1B18Bold: 18 sp on 26 sp, Bold.
 */
@Composable
fun TextTitle1B18Bold(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(18, 26, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 28 sp on a 32 sp line, Bold; relative to its size, this is the tightest line height among these
 * styles.
 */
@Composable
fun TextTitle1B28Bold(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(28, 32, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 32 sp on a 40 sp line, Bold; TextHeadline1s32 has the same numbers.
 */
@Composable
fun TextTitle1B32Bold(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(32, 40, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 24 sp on a 32 sp line, Bold by default; a null textAlign leaves Text's own default alignment.
 */
@Composable
fun TextHeadline1s24(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(24, 32, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 32 sp on a 40 sp line, Bold, matching TextTitle1B32Bold.
 */
@Composable
fun TextHeadline1s32(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(32, 40, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 14 sp on a 20 sp line, Normal weight, the same metrics as TextBodyB1Size14.
 */
@Composable
fun TextReserveS14(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(14, 20, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 12 sp on a 16 sp line, Normal; the smallest size among these styles.
 */
@Composable
fun TextReserveR1B12Regular(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(12, 16, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 20 sp on a 28 sp line, Normal, like TextTitleS20 but without minLines and with modifier as its
 * first parameter.
 */
@Composable
fun TextBodyB1Size20(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(20, 28, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 22 sp on a 30 sp line, Bold; the only style at 22 sp.
 */
@Composable
fun TextTitle1B22Bold(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(22, 30, FontWeight.Bold, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 14 sp on a 20 sp line, Normal; it gives the same output as TextLabel1B14Regular for the same
 * arguments.
 */
@Composable
fun TextTitle1B14Regular(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(14, 20, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)

/**
 * 16 sp on a 24 sp line, Normal; the same metrics as TextBodyB1Size16 and TextTitleS16.
 */
@Composable
fun TextTitle1B16Regular(modifier: Modifier = Modifier, text: String, color: Color? = null, maxLines: Int = Int.MAX_VALUE, textOverflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null, fontWeight: FontWeight? = null) =
    MobileText(16, 24, FontWeight.Normal, modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)
