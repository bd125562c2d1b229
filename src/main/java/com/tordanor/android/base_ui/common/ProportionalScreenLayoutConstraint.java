/*
 * A ConstraintLayout whose measured size is decided once, in the constructor. SizeHelper takes the
 * view's attributes and computes a Point from the display metrics of the context's resources.
 * onMeasure then turns each coordinate other than -1 into an exact measure spec. setSelected first
 * hands the new flag to an optional callback. All setup runs in the three-argument constructor;
 * the shorter ones reach it through the mask constructor with defStyleAttr 0.
 */
package com.tordanor.android.base_ui.common;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordanor.android.base_ui.common.views_helps.size.SizeHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public class ProportionalScreenLayoutConstraint extends ConstraintLayout {
   /**
    * Optional, and it receives the selected flag before the view's own state changes.
    */
   public Function1 selectedLambda;
   public final DisplayMetrics displayMetrics;
   /**
    * x is used as the width and y as the height in onMeasure. Being final, it is computed once per
    * view.
    */
   public final Point calculatedValues;

   public ProportionalScreenLayoutConstraint(Context context) {
      // 6 & 2 = 2, so the mask constructor replaces attrs with null.
      this(context, null, 6, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // A calculated dimension of -1 keeps the parent's measure spec.
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      Point values = this.calculatedValues;
      int widthSpec = widthMeasureSpec;
      if (values.x != -1) {
         // With x = 640 the width spec becomes EXACTLY 640, overriding whatever the parent
         // allowed.
         widthSpec = View.MeasureSpec.makeMeasureSpec(values.x, View.MeasureSpec.EXACTLY);
      }

      if (this.calculatedValues.y != -1) {
         // The parameter itself is reassigned, so an unchanged height spec passes through to super
         // as given.
         heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.calculatedValues.y, View.MeasureSpec.EXACTLY);
      }

      super.onMeasure(widthSpec, heightMeasureSpec);
   }

   public void setSelected(boolean selected) {
      Function1 lambda = this.selectedLambda;
      if (lambda != null) {
         // Called before super.setSelected, so isSelected() still reports the previous state while
         // the callback runs.
         lambda.invoke(selected);
      }

      super.setSelected(selected);
   }

   public ProportionalScreenLayoutConstraint(Context context, AttributeSet attrs) {
      // 4 & 2 = 0, so attrs passes through unchanged.
      this(context, attrs, 4, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   // Bit 2 of the mask means the attribute set was left out.
   public ProportionalScreenLayoutConstraint(Context context, AttributeSet attrs, int mask, int unused) {
      // The fourth argument is ignored.
      this(context, (mask & 2) != 0 ? null : attrs, 0);
   }

   public ProportionalScreenLayoutConstraint(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      SizeHelper helper = new SizeHelper();
      // The helper must be set up from attrs and defStyleAttr before calculateSize is called; only
      // its returned Point is kept.
      helper.init(context, attrs, defStyleAttr);
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      Intrinsics.checkNotNullExpressionValue(metrics, "getDisplayMetrics(...)");
      this.displayMetrics = metrics;
      Point size = helper.calculateSize(this.displayMetrics);
      Intrinsics.checkNotNullExpressionValue(size, "calculateSize(...)");
      this.calculatedValues = size;
   }

   public final DisplayMetrics getDisplayMetrics() {
      return this.displayMetrics;
   }

   public final Function1 getSelectedLambda() {
      return this.selectedLambda;
   }

   public final void setSelectedLambda(Function1 selectedLambda) {
      this.selectedLambda = selectedLambda;
   }
}
