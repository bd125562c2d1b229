/*
 * Holds a SettingsModel together with an Event, both required: checkNotNullParameter throws on
 * null before either field is assigned. It has no equals override, so two instances are equal only
 * if they are the same object.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.settings_core.SettingsModel;

import com.tordanor.android.base_core.domain.Event;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsModelValue {
    public final SettingsModel model;
    public final Event event;

    public SettingsModelValue(SettingsModel model, Event event) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(event, "event");
        this.model = model;
        this.event = event;
    }
}
