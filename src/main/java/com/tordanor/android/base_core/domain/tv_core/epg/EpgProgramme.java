/*
 * Read-only view of one guide programme: text fields, a category list, and long start and stop
 * values that EpgItemKt compares against a time.
 */
package com.tordanor.android.base_core.domain.tv_core.epg;

import java.util.List;

public interface EpgProgramme {
    List<String> getCategories();

    String getDate();

    String getDescription();

    String getEpisode();

    String getIcon();

    String getRating();

    long getStartMillis();

    long getStopMillis();

    String getSubtitle();

    String getTitle();
}
