/*
 * Immutable holder of one route string whose equals, hashCode and toString depend only on that
 * route, making instances with equal routes equal and interchangeable.
 */
package com.tordanor.android.ui_stb.mainframe.compose;

import kotlin.jvm.internal.Intrinsics;

public final class StbUiAppState {

    public final String route;

    public StbUiAppState(String route) {
        this.route = route;
    }

    @Override
    public final String toString() {
        return "StbUiAppState(route=" + this.route + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof StbUiAppState)) {
            return false;
        } else {
            StbUiAppState stbUiAppState = (StbUiAppState)o;
            return Intrinsics.areEqual(this.route, stbUiAppState.route) ? true : false;
        }
    }

    @Override
    public final int hashCode() {
        // Requires a non-null route: a null one throws NullPointerException here, although equals
        // treats two null routes as equal.
        return this.route.hashCode();
    }
}
