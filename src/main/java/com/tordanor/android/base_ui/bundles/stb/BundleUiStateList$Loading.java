/*
 * Holds the Loading state of a bundle list, which carries only a non-null bundle state. Equality
 * and hashing both delegate to that state, so two Loading values with equal states count as the
 * same value.
 */
package com.tordanor.android.base_ui.bundles.stb;

import com.tordanor.android.base_core.domain.bundles.BundleState;

import kotlin.jvm.internal.Intrinsics;

public final class BundleUiStateList$Loading extends BundleUiStateList {
    public final BundleState state;

    public BundleUiStateList$Loading(BundleState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        super();
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BundleUiStateList$Loading)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, ((BundleUiStateList$Loading) obj).state)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "Loading(state=" + this.state + ')';
    }
}
