/*
 * Implements CatchupDao on top of a Room database and the catchups_programmes table. Writes go
 * through either the shared insertion adapter, a shared clear-all statement or a statement
 * compiled per call, and each runs in its own transaction. Reads build CatchupProgrammeDb objects
 * straight from the cursor. Every method blocks the calling thread, and each first checks that it
 * is not running inside a suspending Room transaction.
 */
package com.tordanor.android.data_db.db.catchup;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import com.tordanor.android.data_db.db.catchup.entity.CatchupProgrammeDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CatchupDao_Impl implements CatchupDao {
    /**
     * Shared by all methods; every operation opens and closes its own transaction on it.
     */
    private final RoomDatabase database;
    /**
     * Builds and binds the INSERT OR REPLACE statement for one CatchupProgrammeDb.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Reusable DELETE statement, acquired and released around each clearAll call.
     */
    private final SharedSQLiteStatement clearAllStatement;

    public CatchupDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new CatchupProgrammeDbInsertionAdapter(this, database);
        // The clear statement has no WHERE clause, so it empties the whole table.
        clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM catchups_programmes ";
            }
        };
    }

    /**
     * The table stores only plain column types, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertRecentlyWatchedCatchup(final CatchupProgrammeDb catchupProgrammeDb) {
        // Blocking calls are rejected while a suspending Room transaction is in progress, since
        // mixing the two could deadlock.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter's INSERT OR REPLACE turns a conflicting row into a replacement rather
            // than a failure, so inserting again for an already stored row rewrites it, including
            // its lastWatchedTime.
            insertionAdapter.insert(catchupProgrammeDb);
            // Without this mark, endTransaction in the finally block would roll the insert back,
            // which is what happens when insert throws.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released only after it ends, so it
        // is returned for reuse on both success and failure.
        final SupportSQLiteStatement statement = this.clearAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAllStatement.release(statement);
        }
    }

    @Override
    public void deleteNotValidProgramme(final List<Integer> notValidProgrammes) {
        database.assertNotSuspendingTransaction();
        // The IN list needs one placeholder per id, so the SQL text depends on the list size; for
        // three ids it reads DELETE FROM catchups_programmes WHERE id IN (?,?,?). An empty list
        // gives IN (), which matches no rows.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DELETE FROM catchups_programmes WHERE id IN (");
        StringUtil.appendPlaceholders(stringBuilder, notValidProgrammes.size());
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        // Compiled on each call rather than shared, because the placeholder count changes with the
        // input.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // SQLite bind positions start at 1, so the first id goes to position 1.
        int _argIndex = 1;
        for (final Integer _item : notValidProgrammes) {
            // A null id is bound as SQL NULL, and NULL never compares equal in an IN list, so it
            // deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<CatchupProgrammeDb> getRecentlyWatched() {
        // Returns at most 36 rows, newest lastWatchedTime first; older rows stay in the table but
        // are not returned.
        final String _sql = "SELECT * FROM catchups_programmes ORDER BY lastWatchedTime  DESC LIMIT 36";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The read runs inside a transaction so all rows come from one consistent state of the
        // table.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false);
            try {
                // Column positions are resolved once before the loop; a missing column throws here
                // instead of returning wrong data.
                final int _cursorIndexOfEndSec = CursorUtil.getColumnIndexOrThrow(_cursor, "endSec");
                final int _cursorIndexOfStartSec = CursorUtil.getColumnIndexOrThrow(_cursor, "startSec");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfCatchupChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupChannelId");
                final int _cursorIndexOfCatchupChannelLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupChannelLogo");
                final int _cursorIndexOfCatchupChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupChannelName");
                final int _cursorIndexOfCatchupId = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupId");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLastWatchedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastWatchedTime");
                final int _cursorIndexOfChannelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNumber");
                // Sized from the cursor's row count, so the list never grows while filling.
                final List<CatchupProgrammeDb> _result = new ArrayList<CatchupProgrammeDb>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final CatchupProgrammeDb _item;
                    final long _tmpEndSec;
                    _tmpEndSec = _cursor.getLong(_cursorIndexOfEndSec);
                    final long _tmpStartSec;
                    _tmpStartSec = _cursor.getLong(_cursorIndexOfStartSec);
                    final String _tmpName;
                    // Only the three text columns are null-checked and can be null in the result;
                    // the numeric columns are read directly.
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final int _tmpCatchupChannelId;
                    _tmpCatchupChannelId = _cursor.getInt(_cursorIndexOfCatchupChannelId);
                    final String _tmpCatchupChannelLogo;
                    if (_cursor.isNull(_cursorIndexOfCatchupChannelLogo)) {
                        _tmpCatchupChannelLogo = null;
                    } else {
                        _tmpCatchupChannelLogo = _cursor.getString(_cursorIndexOfCatchupChannelLogo);
                    }
                    final String _tmpCatchupChannelName;
                    if (_cursor.isNull(_cursorIndexOfCatchupChannelName)) {
                        _tmpCatchupChannelName = null;
                    } else {
                        _tmpCatchupChannelName = _cursor.getString(_cursorIndexOfCatchupChannelName);
                    }
                    final int _tmpCatchupId;
                    _tmpCatchupId = _cursor.getInt(_cursorIndexOfCatchupId);
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final long _tmpLastWatchedTime;
                    _tmpLastWatchedTime = _cursor.getLong(_cursorIndexOfLastWatchedTime);
                    final int _tmpChannelNumber;
                    _tmpChannelNumber = _cursor.getInt(_cursorIndexOfChannelNumber);
                    // The argument order must match the CatchupProgrammeDb constructor: endSec,
                    // startSec, name, channel id, logo, channel name, catchupId, id,
                    // lastWatchedTime, channelNumber.
                    _item = new CatchupProgrammeDb(_tmpEndSec,_tmpStartSec,_tmpName,_tmpCatchupChannelId,_tmpCatchupChannelLogo,_tmpCatchupChannelName,_tmpCatchupId,_tmpId,_tmpLastWatchedTime,_tmpChannelNumber);
                    _result.add(_item);
                }
                // The transaction is marked successful before returning; the inner finally then
                // closes the cursor and releases the query object, and the outer finally ends the
                // transaction.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
