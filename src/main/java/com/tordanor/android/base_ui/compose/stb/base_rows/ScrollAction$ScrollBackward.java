/*
 * Immutable value describing one backward scroll step: the target index, the first visible index
 * after the step, and when the step happened. The constructor passes actionTime to the
 * ScrollAction superclass and also keeps its own copy. equals, hashCode and toString read only the
 * three fields declared here. Two instances are equal exactly when all three fields match.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class ScrollAction$ScrollBackward extends ScrollAction {
    public final long actionTime;
    public final int newFirstVisibleIndex;
    public final int newIndex;

    /**
     * The parameter order is newIndex, actionTime, newFirstVisibleIndex, which is not the order
     * toString prints them in. Both index arguments are ints, so swapping them at a call site
     * still compiles.
     */
    public ScrollAction$ScrollBackward(int newIndex, long actionTime, int newFirstVisibleIndex) {
        super(actionTime);
        this.newIndex = newIndex;
        this.newFirstVisibleIndex = newFirstVisibleIndex;
        this.actionTime = actionTime;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ScrollBackward(newIndex=");
        sb.append(this.newIndex);
        sb.append(", newFirstVisibleIndex=");
        sb.append(this.newFirstVisibleIndex);
        sb.append(", actionTime=");
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendLongAndString(sb, this.actionTime, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollAction$ScrollBackward)) {
            return false;
        }
        ScrollAction$ScrollBackward backward = (ScrollAction$ScrollBackward) obj;
        if (this.newIndex != backward.newIndex) {
            return false;
        }
        if (this.newFirstVisibleIndex != backward.newFirstVisibleIndex) {
            return false;
        }
        return this.actionTime == backward.actionTime;
    }

    public final long getActionTime() {
        return this.actionTime;
    }

    public final int getNewFirstVisibleIndex() {
        return this.newFirstVisibleIndex;
    }

    public final int getNewIndex() {
        return this.newIndex;
    }

    public final int hashCode() {
        // Combines the fields with multiplier 31 in the same order equals compares them. For
        // example, newIndex 2, newFirstVisibleIndex 1 and actionTime 5 give ((2*31)+1)*31 = 1953,
        // and adding 5 gives 1958.
        int i = ((this.newIndex * 31) + this.newFirstVisibleIndex) * 31;
        long time = this.actionTime;
        // XORs the high and low 32 bits of the time before casting to int, the same folding
        // Long.hashCode uses, so times that differ only in the high bits still hash differently.
        return i + ((int) (time ^ (time >>> 32)));
    }
}
