/*
 * Callback that receives a list of announcements in a single call.
 */
package com.tordanor.android.base_core.domain.announcement;

import java.util.List;

public interface AnnouncementsListener {
    public void onAnnouncements(List<Announcement> list);
}
