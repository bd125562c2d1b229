// Stand-in for the device's DRM framework, which Robolectric does not have: this host has no DRM plug-ins.
package com.tordanor.android.testing;

import android.drm.DrmManagerClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DrmManagerClient.class)
public class ShadowDrmManagerClient {
    /** The framework's engine list; the host names none (the app reads it at start, ApplicationTordanor.onCreate). */
    @Implementation
    protected String[] getAvailableDrmEngines() {
        return new String[0];
    }
}
