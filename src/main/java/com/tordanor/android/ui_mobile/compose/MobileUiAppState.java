/*
 * Immutable holder of a single route string whose equality, hash code and text form all come from
 * that route alone, so two instances built with the same route are interchangeable, for example in
 * state comparisons.
 */
package com.tordanor.android.ui_mobile.compose;

import kotlin.jvm.internal.Intrinsics;

public final class MobileUiAppState {

    public final String route;

    public MobileUiAppState(String route) {
        this.route = route;
    }

    @Override
    public final String toString() {
        return "MobileUiAppState(route=" + this.route + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof MobileUiAppState)) {
            return false;
        } else {
            MobileUiAppState mobileUiAppState = (MobileUiAppState)o;
            return Intrinsics.areEqual(this.route, mobileUiAppState.route) ? true : false;
        }
    }

    @Override
    public final int hashCode() {
        // A null route makes this call throw NullPointerException, while equals compares two null
        // routes as equal.
        return this.route.hashCode();
    }
}
