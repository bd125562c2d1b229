/*
 * Pairs a Compose float Animatable with a target Y value, and gives both fields value equality and
 * hashing.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.VectorConvertersKt;

import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedValue {
    public final Animatable<Float, AnimationVector1D> animatableValue;
    public final float targetY;

    /**
     * The no-argument form starts the animatable at 0f with the Float vector converter and the
     * label "Animatable", and sets the target to 0f.
     */
    public AnimatedValue() {
        this(new Animatable<>(0.0f, VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE), null, "Animatable"), 0.0f);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AnimatedValue)) return false;

        AnimatedValue that = (AnimatedValue) other;
        if (!this.animatableValue.equals(that.animatableValue)) return false;
        // Float.compare treats NaN as equal to itself and tells 0.0f from -0.0f, which matches the
        // floatToIntBits value used in hashCode.
        return Float.compare(this.targetY, that.targetY) == 0;
    }

    @Override
    public final int hashCode() {
        int result = this.animatableValue.hashCode();
        result = 31 * result + Float.floatToIntBits(this.targetY);
        return result;
    }

    @Override
    public final String toString() {
        return "AnimatedValue(animatableValue=" + this.animatableValue + ", targetY=" + this.targetY + ')';
    }

    public AnimatedValue(Animatable<Float, AnimationVector1D> animatableValue, float targetY) {
        Intrinsics.checkNotNullParameter(animatableValue, "animatableValue");
        this.animatableValue = animatableValue;
        this.targetY = targetY;
    }
}
