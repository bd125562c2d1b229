/*
 * A ConstraintLayout subclass that stores a fade-in and a fade-out animator listener and an
 * orientation flag, exposing them through getters and setters. Nothing in this class starts an
 * animation or reads the flag, so callers own both listeners and decide when they are used.
 */
package com.tordanor.android.base_ui.custom_carousel;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public class CarouselView extends ConstraintLayout {
    public Animator.AnimatorListener fadeInAnimListener;
    public Animator.AnimatorListener fadeOutAnimListener;
    public boolean isOrientedView;

    /**
     * Each constructor calls super first, so a null context is rejected by the non-null check only
     * after the layout constructor has already run.
     */
    public CarouselView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final Animator.AnimatorListener getFadeInAnimListener() {
        return fadeInAnimListener;
    }

    public final Animator.AnimatorListener getFadeOutAnimListener() {
        return fadeOutAnimListener;
    }

    public final void setFadeInAnimListener(Animator.AnimatorListener animatorListener) {
        fadeInAnimListener = animatorListener;
    }

    public final void setFadeOutAnimListener(Animator.AnimatorListener animatorListener) {
        fadeOutAnimListener = animatorListener;
    }

    /**
     * This setter and setOrientedView both write the same field, so either can be used.
     */
    public final void setIsOrientedView(boolean b) {
        isOrientedView = b;
    }

    public final void setOrientedView(boolean isOrientedView) {
        this.isOrientedView = isOrientedView;
    }
}
