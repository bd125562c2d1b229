/*
 * Immutable value describing one forward scroll step, with the same shape as the backward step:
 * target index, first visible index afterwards, and action time. actionTime goes to the
 * ScrollAction superclass and is also stored here. equals, hashCode and toString use only the
 * fields declared in this class.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class ScrollAction$ScrollForward extends ScrollAction {
    public final long actionTime;
    public final int newFirstVisibleIndex;
    public final int newIndex;

    /**
     * The arguments come in the order newIndex, actionTime, newFirstVisibleIndex. Because the two
     * ints sit on either side of the long, reversing them at a call site goes unnoticed by the
     * compiler.
     */
    public ScrollAction$ScrollForward(int newIndex, long actionTime, int newFirstVisibleIndex) {
        super(actionTime);
        this.newIndex = newIndex;
        this.newFirstVisibleIndex = newFirstVisibleIndex;
        this.actionTime = actionTime;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ScrollForward(newIndex=");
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
        // A ScrollBackward with identical numbers is never equal to this, because the instanceof
        // check is on this exact class.
        if (!(obj instanceof ScrollAction$ScrollForward)) {
            return false;
        }
        ScrollAction$ScrollForward forward = (ScrollAction$ScrollForward) obj;
        if (this.newIndex != forward.newIndex) {
            return false;
        }
        if (this.newFirstVisibleIndex != forward.newFirstVisibleIndex) {
            return false;
        }
        return this.actionTime == forward.actionTime;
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
        // Worked example: newIndex 0, newFirstVisibleIndex 3 and actionTime 10 give ((0*31)+3)*31
        // = 93, then 93 + 10 = 103.
        int i = ((this.newIndex * 31) + this.newFirstVisibleIndex) * 31;
        long time = this.actionTime;
        return i + ((int) (time ^ (time >>> 32)));
    }
}
