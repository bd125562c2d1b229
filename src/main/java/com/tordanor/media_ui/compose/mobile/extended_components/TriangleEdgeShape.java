/*
 * Builds a Compose outline shaped as a triangle whose base runs along the top edge of the given
 * size and whose tip sits at the bottom centre. It returns the path wrapped as a generic outline,
 * and the result does not depend on the layout direction or density.
 */
package com.tordanor.media_ui.compose.mobile.extended_components;

import android.graphics.Path;

import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.BrushKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Outline$Generic;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.internal.Intrinsics;

public final class TriangleEdgeShape implements Shape {
    @Override
    public final Outline createOutline_Pq9zytI(long size, LayoutDirection layoutDirection, Density density) {
        Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
        Intrinsics.checkNotNullParameter(density, "density");
        AndroidPath path = BrushKt.Path();
        // lineTo goes through the AndroidPath wrapper, while moveTo and close act on the wrapped
        // android.graphics.Path directly, so both kinds of call build one path.
        Path internalPath = path.internalPath;
        float top = 0.0f;
        internalPath.moveTo(0.0f, 0.0f);
        path.lineTo(Size.getWidth_impl(size), top);
        float divisor = 2;
        // For a 12 by 6 size, the first contour runs (0,0) to (12,0) to (6,6).
        path.lineTo(Size.getWidth_impl(size) / divisor, Size.getHeight_impl(size));
        // A second contour starts again at the top-right corner and retraces the right edge to the
        // tip. close() then closes only this second contour.
        internalPath.moveTo(Size.getWidth_impl(size), top);
        path.lineTo(Size.getWidth_impl(size) / divisor, Size.getHeight_impl(size));
        internalPath.close();
        return new Outline$Generic(path);
    }
}
