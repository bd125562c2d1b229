/*
 * Value holder pairing a clicked program, which may be null, with its EPG item and an optional
 * callback. Equality, hashing and text form all use the three fields. GridClickHelper keeps
 * instances in observable state, so these equals rules decide whether a new click counts as a
 * change.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem;
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ClickedProgramDto {
    public final EpgCompositeUiProgram clickedProgram;
    public final EpgItem epgItem;
    public final Function0 successAction;

    /**
     * Only epgItem is checked, so a null epgItem fails here. A null clickedProgram or
     * successAction is accepted and counts as 0 in hashCode.
     */
    public ClickedProgramDto(EpgCompositeUiProgram clickedProgram, EpgItem epgItem, Function0 successAction) {
        Intrinsics.checkNotNullParameter(epgItem, "epgItem");
        this.clickedProgram = clickedProgram;
        this.epgItem = epgItem;
        this.successAction = successAction;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickedProgramDto)) {
            return false;
        }
        ClickedProgramDto clickedProgramDto = (ClickedProgramDto) other;
        return Intrinsics.areEqual(this.clickedProgram, clickedProgramDto.clickedProgram) && Intrinsics.areEqual(this.epgItem, clickedProgramDto.epgItem) && Intrinsics.areEqual(this.successAction, clickedProgramDto.successAction);
    }

    public final int hashCode() {
        EpgCompositeUiProgram epgCompositeUiProgram = this.clickedProgram;
        // If clickedProgram and successAction are both null, the result is epgItem.hashCode() *
        // 31.
        int hashCode = (this.epgItem.hashCode() + ((epgCompositeUiProgram == null ? 0 : epgCompositeUiProgram.hashCode()) * 31)) * 31;
        Function0 action = this.successAction;
        return hashCode + (action != null ? action.hashCode() : 0);
    }

    public final String toString() {
        return "ClickedProgramDto(clickedProgram=" + this.clickedProgram + ", epgItem=" + this.epgItem + ", successAction=" + this.successAction + ')';
    }
}
