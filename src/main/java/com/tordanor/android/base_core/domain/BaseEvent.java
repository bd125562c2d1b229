/*
 * Base for events whose toString returns only the runtime class name.
 */
package com.tordanor.android.base_core.domain;

public abstract class BaseEvent implements Event {
    public final String toString() {
        return getClass().getName();
    }
}
