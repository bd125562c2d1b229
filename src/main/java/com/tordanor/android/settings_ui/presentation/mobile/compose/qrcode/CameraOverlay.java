/*
 * Custom view that shades everything outside a centred rounded square and draws four rounded
 * corner brackets around that square. onSizeChanged rebuilds both paths from the view size and
 * from the dimension resources read in the constructor. onDraw only paints them, the shaded area
 * first and the brackets on top. setOverlayColor changes the shade colour and requests a redraw.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class CameraOverlay extends View {
    /**
     * Rounded square with an inverse fill, so painting it covers the area outside the square.
     */
    public final Path path;
    /**
     * Four separate open strokes, one per corner, each started with its own moveTo.
     */
    public final Path pathAim;
    /**
     * Overlay paint; it keeps its default colour until setOverlayColor is called.
     */
    public final Paint paint = new Paint();
    public final float radius;
    public final Paint paintAim;
    /**
     * How far each bracket reaches outward past the square's edges.
     */
    public final float aimDelta;
    /**
     * Side length of the square, which is centred in the view.
     */
    public final float side;

    public CameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float strokeWidth;
        Intrinsics.checkNotNullParameter(context, "context");
        this.path = new Path();
        this.pathAim = new Path();
        Paint paint = new Paint(5);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paintAim = paint;
        this.side = getContext().getResources().getDimension(R.dimen.qr_screen_size);
        this.radius = getContext().getResources().getDimension(R.dimen.margin_16px_16dp);
        strokeWidth = getContext().getResources().getDimension(R.dimen.margin_3dp);
        this.aimDelta = getContext().getResources().getDimension(R.dimen.margin_10px_10dp);
        paint.setStrokeWidth(strokeWidth);
        if (Build.VERSION.SDK_INT <= 28) {
            setLayerType(1, null);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        canvas.drawPath(this.path, this.paint);
        canvas.drawPath(this.pathAim, this.paintAim);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = ((float) w) / 2.0f;
        float height = ((float) h) / 2.0f;
        // Example: w=1080, h=1920 and side=600 give a square from x 240 to 840 and from y 660 to
        // 1260.
        RectF rect = new RectF(width - (this.side / 2.0f), height - (this.side / 2.0f), width + (this.side / 2.0f), height + (this.side / 2.0f));
        // Both paths are reset first; without this, each size change would add new shapes on top
        // of the previous ones.
        this.path.reset();
        this.pathAim.reset();
        this.path.addRoundRect(rect, this.radius, this.radius, Path.Direction.CW);
        this.path.setFillType(Path.FillType.INVERSE_WINDING);
        // Each aim oval spans from aimDelta outside a corner of the square to 2*radius inside it,
        // so its outer quarter arc sits just beyond the rounded corner.
        RectF aim0 = new RectF(rect.left - this.aimDelta, rect.top - this.aimDelta, rect.left + (2.0f * this.radius), rect.top + (2.0f * this.radius));
        RectF aim1 = new RectF(rect.right - (2.0f * this.radius), rect.top - this.aimDelta, rect.right + this.aimDelta, rect.top + (2.0f * this.radius));
        RectF aim2 = new RectF(rect.left - this.aimDelta, rect.bottom - (2.0f * this.radius), rect.left + (2.0f * this.radius), rect.bottom + this.aimDelta);
        RectF aim3 = new RectF(rect.right - (2.0f * this.radius), rect.bottom - (2.0f * this.radius), rect.right + this.aimDelta, rect.bottom + this.aimDelta);
        // At the top-left corner the stroke runs left along the top edge. The arc then sweeps from
        // the top of the oval at 270 degrees back 90 degrees to its left side, and the line
        // continues downward. arcTo joins the arc to the current point with a straight segment.
        this.pathAim.moveTo((aim0.left + (2.0f * this.radius)) + this.aimDelta, aim0.top);
        this.pathAim.lineTo((aim0.left + this.radius) + this.aimDelta, aim0.top);
        this.pathAim.arcTo(aim0, 270.0f, -90.0f);
        this.pathAim.lineTo(aim0.left, aim0.bottom);
        // The other corners mirror the first one: top-right sweeps from 270 to 360 degrees,
        // bottom-left from 180 to 90, and bottom-right from 90 to 0.
        this.pathAim.moveTo(aim1.left, aim1.top);
        this.pathAim.lineTo(aim1.left + this.radius, aim1.top);
        this.pathAim.arcTo(aim1, 270.0f, 90.0f);
        this.pathAim.lineTo(aim1.right, aim1.bottom);
        this.pathAim.moveTo(aim2.left, aim2.top);
        this.pathAim.lineTo(aim2.left, aim2.top + this.radius);
        this.pathAim.arcTo(aim2, 180.0f, -90.0f);
        this.pathAim.lineTo((aim2.left + (2.0f * this.radius)) + this.aimDelta, aim2.bottom);
        this.pathAim.moveTo(aim3.left, aim3.bottom);
        this.pathAim.lineTo(aim3.left + this.radius, aim3.bottom);
        this.pathAim.arcTo(aim3, 90.0f, -90.0f);
        this.pathAim.lineTo(aim3.right, aim3.top);
    }

    public final void setOverlayColor(int color) {
        Paint overlayPaint = this.paint;
        overlayPaint.setColor(color);
        // Only the colour changes, so the paths are kept as they are and simply redrawn.
        invalidate();
    }
}
