/*
 * Comparator that orders Stat objects ascending by getStart, through Utf8.compareValues.
 */
package com.tordanor.android.base_core.domain.media;

import java.util.Comparator;

import okio.Utf8;

public final class StatGatherImpl$saveSessionsSnapshot$$inlined$sortedBy$1<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return Utf8.compareValues(((Stat) t).getStart(), ((Stat) t2).getStart());
    }
}
