package com.tordanor.android.base_ui.common.views_helps.roundrect;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The corner radius of a view clipped to a rounded rectangle, and the outline that clips it to that radius.
 */
public final class RoundRectHelper {
   public float roundRectRadius;

   public final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
         outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRectRadius);
      }
   };
}
