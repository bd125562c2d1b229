/*
 * Event carrying a single boolean scroll-state flag. It is compared and hashed by that flag alone,
 * so any two events with the same flag are equal.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

public final class MainScreenVerticalComponentEvent$UpdateScrollState extends MainScreenVerticalComponentEvent {
    public final boolean value;

    public MainScreenVerticalComponentEvent$UpdateScrollState(boolean value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenVerticalComponentEvent$UpdateScrollState)) {
            return false;
        }
        return this.value == ((MainScreenVerticalComponentEvent$UpdateScrollState) obj).value;
    }

    public final int hashCode() {
        // Uses the 1231 and 1237 constants of Boolean.hashCode, one for each possible flag value.
        return this.value ? 1231 : 1237;
    }

    public final String toString() {
        return "UpdateScrollState(value=" + this.value + ")";
    }
}
