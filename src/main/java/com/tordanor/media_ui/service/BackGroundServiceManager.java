/*
 * Keeps the application and a MediaServiceConnection that is given this manager. It also holds a
 * mutable binder field that the constructor leaves null.
 */
package com.tordanor.media_ui.service;

import android.app.Application;

import com.tordanor.android.base_core.domain.IBackGroundServiceManager;

import kotlin.jvm.internal.Intrinsics;

public final class BackGroundServiceManager implements IBackGroundServiceManager {
    public final Application app;
    public final MediaServiceConnection serviceConnection;
    public TordanorMediaService.TordanorMediaServiceBinder tordanorMediaServiceBinder;

    public BackGroundServiceManager(Application app) {
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
        // Built after app is assigned, so the connection finds app already set if it reads it
        // during construction.
        this.serviceConnection = new MediaServiceConnection(this);
    }
}
