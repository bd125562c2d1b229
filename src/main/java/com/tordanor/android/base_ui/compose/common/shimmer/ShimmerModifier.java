/*
 * Paints an animated shimmer over a composable's content. onGloballyPositioned stores the node's
 * window rectangle in the shared ShimmerArea and has it recompute its shimmer bounds. draw then
 * combines that area with the ShimmerEffect's current animation value to place the effect's
 * shader, and paints it over the content in an offscreen layer.
 */
package com.tordanor.android.base_ui.compose.common.shimmer;

import android.graphics.Matrix;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.draw.DrawModifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.OnGloballyPositionedModifier;
import androidx.compose.ui.node.LayoutNodeDrawScope;
import androidx.compose.ui.node.NodeCoordinator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.JobSupportKt;

public final class ShimmerModifier implements DrawModifier, OnGloballyPositionedModifier {
    public final ShimmerArea area;
    public final ShimmerEffect effect;

    public ShimmerModifier(ShimmerArea area, ShimmerEffect effect) {
        Intrinsics.checkNotNullParameter(area, "area");
        Intrinsics.checkNotNullParameter(effect, "effect");
        this.area = area;
        this.effect = effect;
    }

    @Override // androidx.compose.ui.Modifier.Element, androidx.compose.ui.Modifier
    public final boolean all(Function1 function1) {
        return ((Boolean) function1.invoke(this)).booleanValue();
    }

    @Override // androidx.compose.ui.Modifier.Element, androidx.compose.ui.Modifier
    public final Object foldIn(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public final void draw(ContentDrawScope contentDrawScope) {
        Intrinsics.checkNotNullParameter(contentDrawScope, "<this>");
        ShimmerEffect shimmerEffect = this.effect;
        shimmerEffect.getClass();
        ShimmerArea shimmerArea = this.area;
        Intrinsics.checkNotNullParameter(shimmerArea, "shimmerArea");
        // Returning here also skips drawContent, so nothing is drawn for the node while either
        // rectangle is empty.
        if (shimmerArea.shimmerBounds.isEmpty() || shimmerArea.viewBounds.isEmpty()) {
            return;
        }
        float floatValue = ((Number) shimmerEffect.animatedState.getValue()).floatValue();
        // For example, with a distance of 400 the offset computed next runs from -200 at progress
        // 0 to 200 at progress 1.
        float f2 = shimmerArea.translationDistance;
        // Sweep from -distance/2 to +distance/2 around the pivot as the animation progresses
        float f3 = (floatValue * f2) + (-f2 / 2);
        Matrix matrix = shimmerEffect.transformationMatrix;
        // The matrix is reused across frames, so it is reset first. The shader is then shifted
        // horizontally to the pivot plus the sweep offset and rotated about the pivot by the
        // effect's rotation.
        matrix.reset();
        matrix.postTranslate(f3 + Offset.getX_impl(shimmerArea.pivotPoint), 0.0f);
        float x_impl = Offset.getX_impl(shimmerArea.pivotPoint);
        float y_impl = Offset.getY_impl(shimmerArea.pivotPoint);
        matrix.postRotate(shimmerEffect.rotation, x_impl, y_impl);
        shimmerEffect.shader.setLocalMatrix(matrix);
        // The cast requires the scope to be a LayoutNodeDrawScope; any other ContentDrawScope
        // throws ClassCastException.
        LayoutNodeDrawScope layoutNodeDrawScope = (LayoutNodeDrawScope) contentDrawScope;
        CanvasDrawScope canvasDrawScope = layoutNodeDrawScope.canvasDrawScope;
        long size_NH_jbRc = canvasDrawScope.getSize_NH_jbRc();
        long j = Offset.Zero;
        Rect rectRect_tz77jQw = JobSupportKt.Rect_tz77jQw(j, size_NH_jbRc);
        Canvas canvas = canvasDrawScope.drawContext.getCanvas();
        // The layer spans the node from its origin to its size. Content is drawn into it, then the
        // shimmer paint fills the same rectangle on top, and finally restores so the save stays
        // balanced even if drawing throws.
        try {
            canvas.saveLayer(rectRect_tz77jQw, shimmerEffect.emptyPaint);
            layoutNodeDrawScope.drawContent();
            canvas.drawRect(rectRect_tz77jQw, shimmerEffect.paint);
        } finally {
            canvas.restore();
        }
    }

    @Override // androidx.compose.ui.Modifier
    public final Modifier then(Modifier modifier) {
        return Modifier$_CC.$default$then(this, modifier);
    }

    @Override
    public final void onGloballyPositioned(NodeCoordinator nodeCoordinator) {
        long jLocalToWindow_MK_Hz9U = nodeCoordinator.localToWindow_MK_Hz9U(Offset.Zero);
        // measuredSize packs the width in the high 32 bits and the height in the low 32 bits. A
        // node at window offset (10, 20) measuring 100 by 50 gives Rect(10, 20, 110, 70).
        Rect rect = new Rect(Offset.getX_impl(jLocalToWindow_MK_Hz9U), Offset.getY_impl(jLocalToWindow_MK_Hz9U), ((int) (nodeCoordinator.measuredSize >> 32)) + Offset.getX_impl(jLocalToWindow_MK_Hz9U), ((int) (nodeCoordinator.measuredSize & 4294967295L)) + Offset.getY_impl(jLocalToWindow_MK_Hz9U));
        ShimmerArea shimmerArea = this.area;
        shimmerArea.getClass();
        // Unchanged bounds skip the recompute, so repeated layout passes at the same place leave
        // the area untouched.
        if (Intrinsics.areEqual(rect, shimmerArea.viewBounds)) {
            return;
        }
        shimmerArea.viewBounds = rect;
        shimmerArea.computeShimmerBounds();
    }
}
