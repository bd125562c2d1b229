/*
 * A ConstraintLayout that can clip itself to rounded corners. The constructor reads a radius from
 * the ClippedRoundRect styleable into a RoundRectHelper. If the radius is non-zero, it installs
 * the helper's outline provider and turns on outline clipping. The radius is read only once, at
 * construction.
 */
package com.tordanor.android.base_ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.thundernettvgo.android.R;
import com.tordanor.android.base_ui.common.views_helps.roundrect.RoundRectHelper;

import kotlin.jvm.internal.Intrinsics;

public class RoundedConstraint extends ConstraintLayout {
   public RoundRectHelper roundRectHelper;

   public RoundedConstraint(Context context) {
      // 6 & 2 = 2, so attrs is dropped and defStyleAttr is 0.
      this(context, null, 6, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public RoundedConstraint(Context context, AttributeSet attrs) {
      this(context, attrs, 4, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // Bit 2 of the mask means the attribute set was left out.
   public RoundedConstraint(Context context, AttributeSet attrs, int mask, int unused) {
      this(context, (mask & 2) != 0 ? null : attrs, 0);
   }

   public RoundedConstraint(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      RoundRectHelper helper = new RoundRectHelper();
      this.roundRectHelper = helper;
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ClippedRoundRect, defStyleAttr, 0);

      try {
         // Index 0 is the styleable's first attribute; when it is unset, the radius stays 0.
         helper.roundRectRadius = array.getDimension(0, 0.0F);
      } finally {
         // In finally so the array is recycled even if reading it throws.
         array.recycle();
      }

      // A zero radius leaves the default outline and no clipping.
      if (helper.roundRectRadius != 0.0F) {
         this.setOutlineProvider(helper.outlineProvider);
         this.setClipToOutline(true);
      }

   }

   public final RoundRectHelper getRoundRectHelper() {
      return this.roundRectHelper;
   }

   /**
    * Only swaps the field; the outline provider installed in the constructor stays in place.
    */
   public final void setRoundRectHelper(RoundRectHelper roundRectHelper) {
      Intrinsics.checkNotNullParameter(roundRectHelper, "<set-?>");
      this.roundRectHelper = roundRectHelper;
   }
}
