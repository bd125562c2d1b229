/*
 * View that keeps a list of graphics and reads that list during onDraw inside a block synchronized
 * on lock. The list and the lock are both created with the view.
 */
package com.tordanor.android.settings_ui.presentation.mobile.qr_scanning.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class GraphicOverlay extends View {
    /**
     * The monitor that onDraw holds while it walks graphics.
     */
    public final Object lock = new Object();
    public final ArrayList graphics;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.graphics = new ArrayList();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        synchronized (this.lock) {
            Iterator it = this.graphics.iterator();
            if (it.hasNext()) {
                StbVodComponentsKt$$ExternalSyntheticOutline0.m(it.next());
                throw null;
            }
        }
    }

    public final void setCameraInfo(CameraSource cameraSource) {
        Intrinsics.checkNotNullParameter(cameraSource, "cameraSource");
        throw null;
    }
}
