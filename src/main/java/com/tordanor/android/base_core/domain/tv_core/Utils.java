package com.tordanor.android.base_core.domain.tv_core;

import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme;

import java.util.List;

public final class Utils {
    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    public final BaseEpgProgramme getCurrentProgramme(List<BaseEpgProgramme> list) {
        return getProgrammeByTime(list, System.currentTimeMillis());
    }

    /**
     * The start bound is inclusive and the stop bound strict, so a programme starting exactly at
     * timeMillis is current. The
     * first match in list order wins. A null list or no match gives null.
     */
    private final BaseEpgProgramme getProgrammeByTime(List<BaseEpgProgramme> list, long timeMillis) {
        if (list == null) {
            return null;
        }
        for (BaseEpgProgramme baseEpgProgramme : list) {
            if (baseEpgProgramme.getStartMillis() <= timeMillis && baseEpgProgramme.getStopMillis() > timeMillis) {
                return baseEpgProgramme;
            }
        }
        return null;
    }
}
