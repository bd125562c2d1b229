/*
 * Each public function fixes one size and weight and hands its other arguments to StbStyledText,
 * which builds a single IbmPlexSans TextStyle with a line height of 1.25 × size. Null text draws
 * as empty. The default Color.Unspecified becomes the theme's onSurface, and a null textAlign
 * becomes TextAlign.Unspecified. By default lines are unlimited and overflow clips.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import com.tordanor.android.base_ui.compose.common.IbmPlexSans

/** The TV box's text styles: one size and weight each, in the theme's text colour unless the caller gives one. */
@Composable
private fun StbStyledText(
    text: String?, modifier: Modifier, color: Color, textAlign: TextAlign?, maxLines: Int, overflow: TextOverflow,
    size: TextUnit, weight: FontWeight,
) = Text(
    text = text.orEmpty(), modifier = modifier, maxLines = maxLines, overflow = overflow,
    style = TextStyle(
        color = if (color == Color.Unspecified) getStbAppColors().material.onSurface else color,
        fontSize = size, lineHeight = size * 1.25f, fontWeight = weight, fontFamily = IbmPlexSans,
        textAlign = textAlign ?: TextAlign.Unspecified,
    ),
)

/**
 * 56sp bold, so the line height is 56 × 1.25 = 70sp.
 */
@Composable
fun StbTextMegaLargeBold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 56.sp, FontWeight.Bold)

/**
 * 40sp bold, with a 50sp line height.
 */
@Composable
fun StbTextTitle0_1Bold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 40.sp, FontWeight.Bold)

/**
 * 32sp bold, with a 40sp line height.
 */
@Composable
fun StbTextTitle0_2Bold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 32.sp, FontWeight.Bold)

/**
 * 28sp bold, with a 35sp line height.
 */
@Composable
fun StbTextTitle1Bold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 28.sp, FontWeight.Bold)

/**
 * 24sp bold, with a 30sp line height.
 */
@Composable
fun StbTextTitle2Bold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 24.sp, FontWeight.Bold)

/**
 * 24sp at normal weight, the regular twin of StbTextTitle2Bold.
 */
@Composable
fun StbTextTitle2Regular(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 24.sp, FontWeight.Normal)

/**
 * 20sp bold, with a 25sp line height.
 */
@Composable
fun StbTextTitle3Bold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 20.sp, FontWeight.Bold)

/**
 * 18sp bold, with a 22.5sp line height.
 */
@Composable
fun StbTextBody1Bold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 18.sp, FontWeight.Bold)

/**
 * 18sp SemiBold rather than Bold, so it is lighter than StbTextBody1Bold at the same size.
 */
@Composable
fun StbTextBody1BoldTv(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 18.sp, FontWeight.SemiBold)

/**
 * 18sp normal weight, with a 22.5sp line height.
 */
@Composable
fun StbTextBody1Regular(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 18.sp, FontWeight.Normal)

/**
 * 16sp normal weight, with a 20sp line height.
 */
@Composable
fun StbTextBody2Regular(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 16.sp, FontWeight.Normal)

/**
 * 14sp bold, with a 17.5sp line height.
 */
@Composable
fun StbTextCaption1Bold(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 14.sp, FontWeight.Bold)

/**
 * 14sp normal weight, the smallest style here.
 */
@Composable
fun StbTextCaption1Regular(text: String?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip) =
    StbStyledText(text, modifier, color, textAlign, maxLines, overflow, 14.sp, FontWeight.Normal)
