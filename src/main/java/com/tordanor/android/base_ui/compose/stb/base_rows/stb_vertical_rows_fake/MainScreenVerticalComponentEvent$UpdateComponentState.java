/*
 * Event carrying the focus values of the current item and the selected index. toString always
 * reports isPreviewCanBeShow=true, and hashCode mixes in the matching constant 1231. equals
 * compares only focusItem and selectedIndex.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

import androidx.camera.camera2.internal.CaptureSession$State$EnumUnboxingLocalUtility;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenVerticalComponentEvent$UpdateComponentState extends MainScreenVerticalComponentEvent {
    /**
     * May be null. equals handles null through Intrinsics.areEqual, and hashCode counts it as 0.
     */
    public final FocusItemValues focusItem;
    public final int selectedIndex;

    public MainScreenVerticalComponentEvent$UpdateComponentState(FocusItemValues focusItem, int selectedIndex) {
        this.focusItem = focusItem;
        this.selectedIndex = selectedIndex;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UpdateComponentState(focusItem=");
        sb.append(this.focusItem);
        sb.append(", isPreviewCanBeShow=true, selectedIndex=");
        return CaptureSession$State$EnumUnboxingLocalUtility.m(sb, this.selectedIndex, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenVerticalComponentEvent$UpdateComponentState)) {
            return false;
        }
        MainScreenVerticalComponentEvent$UpdateComponentState state = (MainScreenVerticalComponentEvent$UpdateComponentState) obj;
        if (!Intrinsics.areEqual(this.focusItem, state.focusItem)) {
            return false;
        }
        return this.selectedIndex == state.selectedIndex;
    }

    public final int hashCode() {
        // The 1231 stands for the fixed true value that toString prints. For example, a null
        // focusItem and selectedIndex 3 give (0*31+1231)*31 + 3 = 38164.
        return ((((this.focusItem == null ? 0 : this.focusItem.hashCode()) * 31) + 1231) * 31) + this.selectedIndex;
    }
}
