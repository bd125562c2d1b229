/*
 * Bundles a Material3 ColorScheme with further named colors and three DefaultGradientColors into
 * one immutable value. Each color field is a long holding a packed Compose Color, so the class
 * prints and compares them through Color's helpers rather than as plain numbers. equals and
 * hashCode both cover all eighteen fields, so two instances built from the same values are equal
 * and hash alike.
 */
package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.FontScaling$_CC;

import com.tordanor.android.base_ui.compose.mobile.components.colors.DefaultGradientColors;

import kotlin.ResultKt;
import kotlin.ULong;

public final class StbAppColors {
  /**
   * Every long field in this class holds a packed Compose Color value, not a plain number meant
   * for arithmetic.
   */
  public final long attentionColor;
  public final DefaultGradientColors buttonGradient;
  public final DefaultGradientColors progressGradient;
  public final long successColor;
  public final long successContainer;
  public final ColorScheme material;
  public final long onAttentionColor;
  public final long onBackgroundVariant;
  public final long onBackgroundVariant2;
  public final long onSuccessColor;
  public final long onSuccessContainer;
  public final long onSurfaceVariant1;
  public final long onSurfaceVariant2;
  public final long surfaceVariant2;
  public final long surfaceVariant3;
  public final long surfaceVariant4;
  public final long surfaceWhite;
  /**
   * Declared last here, but the constructor takes accentAngular before surfaceWhite.
   */
  public final DefaultGradientColors accentAngular;

  /**
   * The argument order differs from the field declaration order. material comes first, then the
   * thirteen colors, then buttonGradient, progressGradient and accentAngular, and surfaceWhite
   * comes last, apart from the other surface colors. Callers passing arguments by position must
   * follow this order, because every color is a long and a swapped pair still compiles.
   */
  public StbAppColors(ColorScheme material, long attentionColor, long onAttentionColor, long successColor, long onSuccessColor, long successContainer, long onSuccessContainer, long surfaceVariant2, long surfaceVariant3, long surfaceVariant4, long onSurfaceVariant1, long onSurfaceVariant2, long onBackgroundVariant, long onBackgroundVariant2, DefaultGradientColors buttonGradient, DefaultGradientColors progressGradient, DefaultGradientColors accentAngular, long surfaceWhite) {
    this.material = material;
    this.attentionColor = attentionColor;
    this.onAttentionColor = onAttentionColor;
    this.successColor = successColor;
    this.onSuccessColor = onSuccessColor;
    this.successContainer = successContainer;
    this.onSuccessContainer = onSuccessContainer;
    this.surfaceVariant2 = surfaceVariant2;
    this.surfaceVariant3 = surfaceVariant3;
    this.surfaceVariant4 = surfaceVariant4;
    this.onSurfaceVariant1 = onSurfaceVariant1;
    this.onSurfaceVariant2 = onSurfaceVariant2;
    this.onBackgroundVariant = onBackgroundVariant;
    this.onBackgroundVariant2 = onBackgroundVariant2;
    this.buttonGradient = buttonGradient;
    this.progressGradient = progressGradient;
    this.accentAngular = accentAngular;
    this.surfaceWhite = surfaceWhite;
  }

  public final int hashCode() {
    // Starts from material's hash times 31 and passes it, with each of the thirteen colors in
    // constructor order, through Modifier$_CC.m with 31. It then adds buttonGradient,
    // progressGradient and accentAngular, multiplying by 31 between them, and finally adds
    // surfaceWhite's hash from ULong.hashCode_impl. A field added to equals must also be added
    // here, so that equal objects keep equal hashes.
    return ULong.hashCode_impl(this.surfaceWhite) + ((this.accentAngular.hashCode() + ((this.progressGradient.hashCode() + ((this.buttonGradient.hashCode() + Modifier$_CC.m(this.onBackgroundVariant2, Modifier$_CC.m(this.onBackgroundVariant, Modifier$_CC.m(this.onSurfaceVariant2, Modifier$_CC.m(this.onSurfaceVariant1, Modifier$_CC.m(this.surfaceVariant4, Modifier$_CC.m(this.surfaceVariant3, Modifier$_CC.m(this.surfaceVariant2, Modifier$_CC.m(this.onSuccessContainer, Modifier$_CC.m(this.successContainer, Modifier$_CC.m(this.onSuccessColor, Modifier$_CC.m(this.successColor, Modifier$_CC.m(this.onAttentionColor, Modifier$_CC.m(this.attentionColor, this.material.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31)) * 31)) * 31)) * 31);
  }

  public final String toString() {
    // Turns each packed color into Color's text form first, so the output shows color components
    // instead of raw long numbers.
    String attentionColor = Color.toString_impl(this.attentionColor);
    String onAttentionColor = Color.toString_impl(this.onAttentionColor);
    String successColor = Color.toString_impl(this.successColor);
    String onSuccessColor = Color.toString_impl(this.onSuccessColor);
    String successContainer = Color.toString_impl(this.successContainer);
    String onSuccessContainer = Color.toString_impl(this.onSuccessContainer);
    String surfaceVariant2 = Color.toString_impl(this.surfaceVariant2);
    String surfaceVariant3 = Color.toString_impl(this.surfaceVariant3);
    String surfaceVariant4 = Color.toString_impl(this.surfaceVariant4);
    String onSurfaceVariant1 = Color.toString_impl(this.onSurfaceVariant1);
    String onSurfaceVariant2 = Color.toString_impl(this.onSurfaceVariant2);
    String onBackgroundVariant = Color.toString_impl(this.onBackgroundVariant);
    String onBackgroundVariant2 = Color.toString_impl(this.onBackgroundVariant2);
    String surfaceWhite = Color.toString_impl(this.surfaceWhite);
    StringBuilder sb = new StringBuilder("StbAppColors(material=");
    sb.append(this.material);
    sb.append(", attentionColor=");
    sb.append(attentionColor);
    sb.append(", onAttentionColor=");
    // The label strings passed here and on the next lines keep the colors in constructor order,
    // with the gradients and surfaceWhite appended last.
    FontScaling$_CC.m_2(sb, onAttentionColor, ", successColor=", successColor, ", onSuccessColor=");
    FontScaling$_CC.m_2(sb, onSuccessColor, ", successContainer=", successContainer, ", onSuccessContainer=");
    FontScaling$_CC.m_2(sb, onSuccessContainer, ", surfaceVariant2=", surfaceVariant2, ", surfaceVariant3=");
    FontScaling$_CC.m_2(sb, surfaceVariant3, ", surfaceVariant4=", surfaceVariant4, ", onSurfaceVariant1=");
    FontScaling$_CC.m_2(sb, onSurfaceVariant1, ", onSurfaceVariant2=", onSurfaceVariant2, ", onBackgroundVariant=");
    FontScaling$_CC.m_2(sb, onBackgroundVariant, ", onBackgroundVariant2=", onBackgroundVariant2, ", buttonGradient=");
    sb.append(this.buttonGradient);
    sb.append(", progressGradient=");
    sb.append(this.progressGradient);
    sb.append(", accentAngular=");
    sb.append(this.accentAngular);
    sb.append(", surfaceWhite=");
    sb.append(surfaceWhite);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Compares material first, then each packed color, then the three gradients, and surfaceWhite
   * last, returning false at the first mismatch.
   */
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof StbAppColors)) {
      return false;
    }
    StbAppColors stbAppColors = (StbAppColors) obj;
    ColorScheme colorScheme = stbAppColors.material;
    if (!ResultKt.areEqual(this.material, colorScheme)) {
      return false;
    }
    // Color.equals_impl0 compares the two packed color values directly, so no Color objects are
    // created.
    if (!Color.equals_impl0(this.attentionColor, stbAppColors.attentionColor)) {
      return false;
    }
    if (!Color.equals_impl0(this.onAttentionColor, stbAppColors.onAttentionColor)) {
      return false;
    }
    if (!Color.equals_impl0(this.successColor, stbAppColors.successColor)) {
      return false;
    }
    if (!Color.equals_impl0(this.onSuccessColor, stbAppColors.onSuccessColor)) {
      return false;
    }
    if (!Color.equals_impl0(this.successContainer, stbAppColors.successContainer)) {
      return false;
    }
    if (!Color.equals_impl0(this.onSuccessContainer, stbAppColors.onSuccessContainer)) {
      return false;
    }
    if (!Color.equals_impl0(this.surfaceVariant2, stbAppColors.surfaceVariant2)) {
      return false;
    }
    if (!Color.equals_impl0(this.surfaceVariant3, stbAppColors.surfaceVariant3)) {
      return false;
    }
    if (!Color.equals_impl0(this.surfaceVariant4, stbAppColors.surfaceVariant4)) {
      return false;
    }
    if (!Color.equals_impl0(this.onSurfaceVariant1, stbAppColors.onSurfaceVariant1)) {
      return false;
    }
    if (!Color.equals_impl0(this.onSurfaceVariant2, stbAppColors.onSurfaceVariant2)) {
      return false;
    }
    if (!Color.equals_impl0(this.onBackgroundVariant, stbAppColors.onBackgroundVariant)) {
      return false;
    }
    if (!Color.equals_impl0(this.onBackgroundVariant2, stbAppColors.onBackgroundVariant2)) {
      return false;
    }
    if (!ResultKt.areEqual(this.buttonGradient, stbAppColors.buttonGradient)) {
      return false;
    }
    if (!ResultKt.areEqual(this.progressGradient, stbAppColors.progressGradient)) {
      return false;
    }
    if (!ResultKt.areEqual(this.accentAngular, stbAppColors.accentAngular)) {
      return false;
    }
    if (!Color.equals_impl0(this.surfaceWhite, stbAppColors.surfaceWhite)) {
      return false;
    }
    return true;
  }
}
