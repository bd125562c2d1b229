/*
 * Base for actions whose toString returns only the runtime class name.
 */
package com.tordanor.android.base_core.domain;

public abstract class BaseAction implements Action {
    public final String toString() {
        return getClass().getName();
    }
}
