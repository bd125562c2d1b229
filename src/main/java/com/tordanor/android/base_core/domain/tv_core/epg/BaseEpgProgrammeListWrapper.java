/*
 * Pairs a list of BaseEpgProgramme items with an EPG id string. Both are rejected when null at
 * construction, and only the id can be replaced later.
 */
package com.tordanor.android.base_core.domain.tv_core.epg;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BaseEpgProgrammeListWrapper {
    private final List<BaseEpgProgramme> programmeList;
    private String epgId;

    public BaseEpgProgrammeListWrapper(List<BaseEpgProgramme> programmeList, String epgId) {
        Intrinsics.checkNotNullParameter(programmeList, "programmeList");
        Intrinsics.checkNotNullParameter(epgId, "epgId");
        // The caller's list is stored as given, so later changes made through that reference show
        // up in getProgrammeList.
        this.programmeList = programmeList;
        this.epgId = epgId;
    }

    public final String getEpgId() {
        return this.epgId;
    }

    public final void setEpgId(String epgId) {
        // Null is rejected, so getEpgId never returns null.
        Intrinsics.checkNotNullParameter(epgId, "<set-?>");
        this.epgId = epgId;
    }

    public final List<BaseEpgProgramme> getProgrammeList() {
        return this.programmeList;
    }
}
