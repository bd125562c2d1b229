/*
 * Binds one CatchupProgrammeDb to the catchups_programmes INSERT OR REPLACE statement used by
 * CatchupDao_Impl.
 */
package com.tordanor.android.data_db.db.catchup;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordanor.android.data_db.db.catchup.entity.CatchupProgrammeDb;

class CatchupProgrammeDbInsertionAdapter extends EntityInsertionAdapter {
    final CatchupDao_Impl dao;

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        bind(statement, (CatchupProgrammeDb) entity);
    }

    public CatchupProgrammeDbInsertionAdapter(CatchupDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }


    /**
     * Bind positions 1 to 10 must follow the column list in createQuery, so reordering either one
     * alone stores values in the wrong columns. Name, logo and channel name bind as NULL when
     * absent; the numeric fields are always bound.
     */
    public void bind(SupportSQLiteStatement statement, CatchupProgrammeDb value) {
        statement.bindLong(1, value.getEndSec());
        statement.bindLong(2, value.getStartSec());
        if (value.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getName());
        }
        statement.bindLong(4, value.getCatchupChannelId());
        if (value.getCatchupChannelLogo() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getCatchupChannelLogo());
        }
        if (value.getCatchupChannelName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.getCatchupChannelName());
        }
        statement.bindLong(7, value.getCatchupId());
        statement.bindLong(8, value.getId());
        statement.bindLong(9, value.getLastWatchedTime());
        statement.bindLong(10, value.getChannelNumber());
    }

    public String createQuery() {
        return "INSERT OR REPLACE INTO `catchups_programmes` (`endSec`,`startSec`,`name`,`catchupChannelId`,`catchupChannelLogo`,`catchupChannelName`,`catchupId`,`id`,`lastWatchedTime`,`channelNumber`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
