package com.tordanor.android.settings_core.entity;

import androidx.emoji2.text.MetadataRepo;

import com.tordanor.android.base_core.domain.Event;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsModelValue {
    public final MetadataRepo model;
    public final Event event;

    /**
     * Both model and event must be non-null; a null for either fails at construction.
     */
    public SettingsModelValue(MetadataRepo model, Event event) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(event, "event");
        this.model = model;
        this.event = event;
    }
}
