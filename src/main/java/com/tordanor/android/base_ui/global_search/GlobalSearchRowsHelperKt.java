/*
 * Turns a map of search results keyed by source type into an ordered list of row models for the
 * global search screen, with one row per non-empty result list.
 */
package com.tordanor.android.base_ui.global_search;

import com.tordanor.android.base_core.domain.CommonRowsDataModel;
import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import okio.internal.ZipFilesKt;

public abstract class GlobalSearchRowsHelperKt {
    /**
     * Sets the row order: live events, movies, TV shows, TV channels. The map's own iteration
     * order never affects the output order.
     */
    public static final List rowTypes = ZipFilesKt.listOf(new SourceDataType[] {SourceDataType.GlobalSearchLiveEventsType.INSTANCE, SourceDataType.GlobalSearchMovieType.INSTANCE, SourceDataType.GlobalSearchTvShowType.INSTANCE, SourceDataType.GlobalSearchTvChannelsType.INSTANCE});

    /**
     * Keys not in rowTypes are ignored. For example, a map holding two movies and an empty
     * live-events list yields a single movie row.
     */
    public static final ArrayList transformToAdapterModelAtbCompose(HashMap data) {
        Intrinsics.checkNotNullParameter(data, "data");
        ArrayList arrayList = new ArrayList();
        Iterator it = rowTypes.iterator();
        while (it.hasNext()) {
            SourceDataType type = (SourceDataType) it.next();
            List list2 = (List) data.get(type);
            if (!(list2 == null || list2.isEmpty())) {
                arrayList.add(new CommonRowsDataModel(type, list2, 0, 4, null));
            }
        }
        return arrayList;
    }
}
