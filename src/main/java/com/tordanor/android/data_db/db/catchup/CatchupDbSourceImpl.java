/*
 * Adapts domain catchup objects to the stored CatchupProgrammeDb rows and back, delegating every
 * database call to CatchupDao. Saving flattens a channel and a programme into one row; reading
 * turns each row into a CatchupDashboardItem with a freshly built channel and programme. Clearing
 * and deleting by id pass straight through to the DAO.
 */
package com.tordanor.android.data_db.db.catchup;

import com.tordanor.android.base_core.domain.InternalRecordStatus;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import com.tordanor.android.data_db.db.catchup.entity.CatchupProgrammeDb;
import com.tordanor.android.repository.catchup.data_source.CatchupDbSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CatchupDbSourceImpl implements CatchupDbSource {
    private CatchupDao dao;

    public CatchupDbSourceImpl(CatchupDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
    }

    @Override
    public void insertRecentlyWatchedProgramme(CatchupChannel   catchupChannel, int catchupId, CatchupProgramme   programme, long lastWatchedTime) {
        Intrinsics.checkNotNullParameter(catchupChannel, "catchupChannel");
        Intrinsics.checkNotNullParameter(programme, "programme");
        CatchupDao dao = this.dao;
        int catchupChannelId = catchupChannel.getId();
        String name = programme.getName();
        long endSec = programme.getEndSec();
        long startSec = programme.getStartSec();
        int programmeId = programme.getId();
        String logoUrl = catchupChannel.getLogoUrl();
        String catchupChannelName = catchupChannel.getName();
        dao.insertRecentlyWatchedCatchup(new CatchupProgrammeDb(endSec, startSec, name, catchupChannelId, logoUrl, catchupChannelName, catchupId, programmeId, lastWatchedTime, catchupChannel.getNumber()));
    }

    @Override
    public  List<CatchupDashboardItem>    getRecentlyWatched() {
        Iterable<CatchupProgrammeDb>    recentlyWatched =  dao.getRecentlyWatched();
        // collectionSizeOrDefault gives the list's size here, because the DAO returns a List, so
        // the capacity equals the row count; 10 is used only for a non-collection iterable.
        Collection arrayList =  new ArrayList(   CollectionsKt.collectionSizeOrDefault(recentlyWatched, 10));
        Iterator it = recentlyWatched.iterator();
        while (it.hasNext()) {
            CatchupProgrammeDb catchupProgrammeDb  =   (CatchupProgrammeDb) it.next();
            // Despite the variable name, this is the row's id, which is the programme id, and it
            // becomes the dashboard item's first argument.
            int catchupChannelId  =    catchupProgrammeDb.getId();
            // Only the channel's name, id, logo and number come from the row; the other
            // constructor arguments are fixed values for every item.
            CatchupChannel     catchupChannel  =    new CatchupChannel(catchupProgrammeDb.getCatchupChannelName(),     catchupProgrammeDb.getCatchupChannelId(), false, catchupProgrammeDb.getCatchupChannelLogo(), false,    true,     null, null, false, catchupProgrammeDb.getChannelNumber());
            long endSec   =    catchupProgrammeDb.getEndSec();
            long startSection    =   catchupProgrammeDb.getStartSec();
            // The programme is rebuilt with record status ABSENT, because the row stores no
            // status, and the stored name is passed both to the programme and to the item. Items
            // keep the DAO's newest-first order.
            CatchupDashboardItem       item   = new CatchupDashboardItem(catchupChannelId, catchupChannel, catchupProgrammeDb.getCatchupId(),
                    new CatchupProgramme(InternalRecordStatus.ABSENT.INSTANCE,   endSec,     startSection, catchupProgrammeDb.getName(),     catchupProgrammeDb.getId()),  catchupProgrammeDb.getName());

            arrayList.add(item);
        }
        return  (List<CatchupDashboardItem>)   arrayList;
    }

    @Override
    public void clearAll() {
        this.dao.clearAll();
    }

    @Override
    public void deleteNotValidProgramme(List<Integer> listForDeleteIds) {
        Intrinsics.checkNotNullParameter(listForDeleteIds, "listForDeleteIds");
        this.dao.deleteNotValidProgramme(listForDeleteIds);
    }
}
