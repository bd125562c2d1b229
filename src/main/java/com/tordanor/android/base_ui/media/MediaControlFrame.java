/*
 * A ConstraintLayout container for media controls. The shorter constructors all funnel through the
 * four-argument form into the three-argument one, and a flag mask decides whether the attribute
 * set is kept. The touch, key and lifecycle overrides check their event arguments for null and
 * then hand them unchanged to the parent.
 */
package com.tordanor.android.base_ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class MediaControlFrame extends ConstraintLayout {

    public MediaControlFrame(Context context) {
        // Mask 6 has the 2 bit set (6 & 2 = 2), so the four-argument constructor passes a null
        // attribute set and a style attribute of 0.
        this(context, (AttributeSet) null, 6, 0);
    }

    public MediaControlFrame(Context context, AttributeSet attributeSet) {
        // Mask 4 has the 2 bit clear (4 & 2 = 0), so the given attribute set is kept, with style
        // attribute 0.
        this(context, attributeSet, 4, 0);
    }

    /**
     * Bit 2 of the mask replaces the attribute set with null. The default style attribute is
     * always 0 and the last int is ignored.
     */
    public MediaControlFrame(Context context, AttributeSet attributeSet, int mask, int unused) {
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    public MediaControlFrame(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The context check runs after super, so a null context reaches the ConstraintLayout
        // constructor before it is rejected here.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final MediaControlFrame$OnMediaControlFrameEventListener getOnMediaControlFrameEventListener() {
        return null;
    }

    public final void setOnMediaControlFrameEventListener(MediaControlFrame$OnMediaControlFrameEventListener onMediaControlFrameEventListener) {
    }

    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // Only the event is checked, and dispatch behaves exactly as in ConstraintLayout.
        return super.dispatchTouchEvent(motionEvent);
    }

    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        return super.dispatchKeyEvent(keyEvent);
    }

    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    public final boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        return super.dispatchKeyEventPreIme(keyEvent);
    }

    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
