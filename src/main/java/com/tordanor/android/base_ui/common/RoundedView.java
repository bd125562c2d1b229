/*
 * A View that rounds its own corners. The constructor reads a radius from the ClippedRoundRect
 * styleable. When the radius is non-zero, it installs a CustomOutlineProvider carrying that radius
 * and clips drawing to the outline. The provider describes a rounded rectangle covering the whole
 * view, sized at the moment the outline is requested.
 */
package com.tordanor.android.base_ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedView extends View {
   public float cornerRadius;

   public RoundedView(Context context) {
      // Mask 6 sets bit 2, so attrs becomes null and defStyleAttr 0.
      this(context, null, 6, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public RoundedView(Context context, AttributeSet attrs) {
      this(context, attrs, 4, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // Bit 2 of the mask means the attribute set was left out.
   public RoundedView(Context context, AttributeSet attrs, int mask, int unused) {
      this(context, (mask & 2) != 0 ? null : attrs, 0);
   }

   public RoundedView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ClippedRoundRect, defStyleAttr, 0);
      Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");

      try {
         // Index 0 of the styleable, defaulting to 0 when the attribute is absent.
         float radius = array.getDimension(0, 0.0F);
         this.cornerRadius = radius;
      } finally {
         // Recycled in finally so the array is released even if reading throws.
         array.recycle();
      }

      // Zero keeps the default outline and leaves clipping off.
      if (this.cornerRadius != 0.0F) {
         float radius = this.cornerRadius;
         CustomOutlineProvider provider = new CustomOutlineProvider();
         // The provider gets its own copy of the float, so later changes to this view's
         // cornerRadius do not reach it.
         provider.cornerRadius = radius;
         this.setOutlineProvider(provider);
         this.setClipToOutline(true);
      }

   }

   public final float getCornerRadius() {
      return this.cornerRadius;
   }

   /**
    * Stores the value only; no outline provider is created or updated here.
    */
   public final void setCornerRadius(float cornerRadius) {
      this.cornerRadius = cornerRadius;
   }

   /** Clips the view to a rectangle with corners of [cornerRadius]. */
   public static final class CustomOutlineProvider extends ViewOutlineProvider {
      public float cornerRadius;

      @Override
      public void getOutline(View view, Outline outline) {
         // Width and height are read on each call, so the outline follows resizes. Example: a 200
         // by 100 view with radius 12 yields the rectangle from 0,0 to 200,100 with corners of 12.
         outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
      }
   }
}
