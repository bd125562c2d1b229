/*
 * Immutable holder for a single auto-scroll interval value, compared and hashed by that long
 * alone. The unit is not fixed here, so the interval means whatever the caller passes.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class AutoScrollParams {
    public final long autoScrollInterval;

    public AutoScrollParams(long autoScrollInterval) {
        this.autoScrollInterval = autoScrollInterval;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AutoScrollParams(autoScrollInterval=");
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendLongAndString(sb, this.autoScrollInterval, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoScrollParams)) {
            return false;
        }
        return this.autoScrollInterval == ((AutoScrollParams) obj).autoScrollInterval;
    }

    public final int hashCode() {
        // Folds the 64-bit interval into an int by XORing its high half into its low half. For
        // example, an interval of 3000 hashes to 3000, because its high half is zero.
        long interval = this.autoScrollInterval;
        return (int) (interval ^ (interval >>> 32));
    }
}
