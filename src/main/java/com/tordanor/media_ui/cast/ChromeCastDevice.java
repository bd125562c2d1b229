/*
 * Wraps a MediaRouter route as a Device, copying its id and name. Equality and hashing depend only
 * on the route, so two wrappers of equal routes compare equal.
 */
package com.tordanor.media_ui.cast;

import androidx.mediarouter.media.MediaRouter;

import kotlin.jvm.internal.Intrinsics;

public final class ChromeCastDevice extends Device {
    /**
     * setData passes this route to MediaRouter.selectRoute.
     */
    public final MediaRouter.RouteInfo route;

    public ChromeCastDevice(MediaRouter.RouteInfo routeInfo) {
        super(routeInfo.getId(), routeInfo.getName());
        this.route = routeInfo;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChromeCastDevice)) {
            return false;
        }
        ChromeCastDevice chromeCastDevice = (ChromeCastDevice) obj;
        return Intrinsics.areEqual(this.route, chromeCastDevice.route);
    }

    public final int hashCode() {
        return this.route.hashCode();
    }

    public final String toString() {
        return "ChromeCastDevice(route=" + this.route + ")";
    }
}
