/*
 * An empty abstract base for the global-screen singleton states shown alongside it.
 */
package com.tordanor.android.settings_core;

public abstract class InternalGlobalStates {
}
