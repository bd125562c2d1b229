/*
 * Immutable description of one focusable item: its own id, the ids of its right, left, top and
 * bottom neighbours, and whether it takes focus by default. equals compares all six fields, and
 * hashCode combines them in the same order. Any field that differs makes two items unequal.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class FocusItemValues {
    public final int bottomFocusId;
    public final int id;
    public final boolean isDefaultFocused;
    public final int leftFocusId;
    public final int rightFocusId;
    public final int topFocusId;

    /**
     * isDefaultFocused comes first in the constructor but last in toString and hashCode. The five
     * int ids follow in the order id, right, left, top, bottom, so passing them in another order
     * compiles but links the wrong neighbours.
     */
    public FocusItemValues(boolean isDefaultFocused, int id, int rightFocusId, int leftFocusId, int topFocusId, int bottomFocusId) {
        this.id = id;
        this.rightFocusId = rightFocusId;
        this.leftFocusId = leftFocusId;
        this.topFocusId = topFocusId;
        this.bottomFocusId = bottomFocusId;
        this.isDefaultFocused = isDefaultFocused;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FocusItemValues(id=");
        sb.append(this.id);
        sb.append(", rightFocusId=");
        sb.append(this.rightFocusId);
        sb.append(", leftFocusId=");
        sb.append(this.leftFocusId);
        sb.append(", topFocusId=");
        sb.append(this.topFocusId);
        sb.append(", bottomFocusId=");
        sb.append(this.bottomFocusId);
        sb.append(", isDefaultFocused=");
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendBooleanAndString(sb, this.isDefaultFocused, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusItemValues)) {
            return false;
        }
        FocusItemValues focusItemValues = (FocusItemValues) obj;
        if (this.id != focusItemValues.id) {
            return false;
        }
        if (this.rightFocusId != focusItemValues.rightFocusId) {
            return false;
        }
        if (this.leftFocusId != focusItemValues.leftFocusId) {
            return false;
        }
        if (this.topFocusId != focusItemValues.topFocusId) {
            return false;
        }
        if (this.bottomFocusId != focusItemValues.bottomFocusId) {
            return false;
        }
        return this.isDefaultFocused == focusItemValues.isDefaultFocused;
    }

    public final int hashCode() {
        // Each int is multiplied in with 31, and the boolean adds 1231 or 1237 at the end. For
        // example, id 1, all neighbour ids 0 and isDefaultFocused false give 31^5 = 28629151, plus
        // 1237 = 28630388.
        return (((((((((this.id * 31) + this.rightFocusId) * 31) + this.leftFocusId) * 31) + this.topFocusId) * 31) + this.bottomFocusId) * 31) + (this.isDefaultFocused ? 1231 : 1237);
    }
}
