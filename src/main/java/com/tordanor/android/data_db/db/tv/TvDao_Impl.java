/*
 * Stores and reads live TV channels, categories and the links between them by running SQL on the
 * Room database. Writes go through the three insert adapters or through execute, and each call
 * runs in its own transaction. Reads go through query, which binds the arguments, opens a cursor
 * and passes it to a reader lambda built from list or first plus the column readers. Those readers
 * turn SQL NULL into Java null and stored integers back into Integer, Long or Boolean. Multi-step
 * operations call TvDao.DefaultImpls inside runInTransaction, so the DAO calls they make share one
 * outer transaction.
 */
package com.tordanor.android.data_db.db.tv;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel;
import com.tordanor.android.data_db.db.tv.entity.AssignedChannelsAndCategoriesIds;
import com.tordanor.android.data_db.db.tv.entity.BaseChannelDb;
import com.tordanor.android.data_db.db.tv.entity.TvCategoryDb;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Room-backed DAO for the channel, category and assignedChannelAndCategories tables. The SQL is the
 * one TvDao declares, with its named arguments bound in order; the @Transaction members run TvDao's
 * own bodies inside one transaction.
 */
public final class TvDao_Impl implements TvDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TvCategoryDb> insertionAdapterOfTvCategoryDb;
    private final EntityInsertionAdapter<BaseChannelDb> insertionAdapterOfBaseChannelDb;
    private final EntityInsertionAdapter<AssignedChannelsAndCategoriesIds> insertionAdapterOfAssignedChannelsAndCategoriesIds;

    public TvDao_Impl(RoomDatabase database) {
        this.database = database;
        // Each adapter pairs an INSERT OR REPLACE with a bind that passes the entity's getters
        // through bindAll in the same order as the column list. A new column needs the same
        // position in both.
        insertionAdapterOfTvCategoryDb = new EntityInsertionAdapter<TvCategoryDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `category` (`id`,`sortOrder`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TvCategoryDb value) {
                bindAll(statement, value.getId(), value.getSortOrder(), value.getName());
            }
        };
        insertionAdapterOfBaseChannelDb = new EntityInsertionAdapter<BaseChannelDb>(database) {
            @Override
            public String createQuery() {
                // The eighteen columns line up one-to-one with the eighteen getters in bind below.
                // getId feeds mediaItemId and getWatchEnd feeds watchEndTime.
                return "INSERT OR REPLACE INTO `channel` (`mediaItemId`,`orderType`,`epgId`,`channelNumber`,`liveRewind`,`name`,`locked`,`resolution`,`logoUrl`,`watchEndTime`,`watchAllTime`,`isChatAllowed`,`lastUpdatedTime`,`blockedByAcl`,`free`,`priceSettings`,`purchaseInfo`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BaseChannelDb value) {
                bindAll(statement, value.getId(), value.getOrderType(), value.getEpgId(), value.getChannelNumber(), value.getLiveRewind(),
                        value.getName(), value.getLocked(), value.getResolution(), value.getLogoUrl(), value.getWatchEnd(), value.getWatchAllTime(),
                        value.isChatAllowed(), value.getLastUpdatedTime(), value.isBlockedByAcl(), value.getFree(), value.getPriceSettings(),
                        value.getPurchaseInfo(), value.isFavorite());
            }
        };
        insertionAdapterOfAssignedChannelsAndCategoriesIds = new EntityInsertionAdapter<AssignedChannelsAndCategoriesIds>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `assignedChannelAndCategories` (`categoryId`,`channelId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AssignedChannelsAndCategoriesIds value) {
                bindAll(statement, value.getCategoryId(), value.getChannelId());
            }
        };
    }

    /** Binds args in order: null as NULL, Boolean as 0/1, String as text, other numbers as integers. */
    private static void bindAll(SupportSQLiteProgram statement, Object... args) {
        // SQLite parameters are 1-based, so argument i goes to index i + 1. An argument that is
        // not null, Boolean, String or Number throws ClassCastException at the cast.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof String) {
                statement.bindString(i + 1, (String) arg);
            } else {
                statement.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
    }

    /**
     * Writes the whole list in one transaction. If any row throws, endTransaction runs without
     * setTransactionSuccessful, so every row of that call is rolled back.
     */
    private <T> void insert(EntityInsertionAdapter<T> adapter, List<T> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void execute(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        // The SQL is compiled before beginTransaction, so an invalid statement fails before any
        // transaction is opened.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        bindAll(statement, args);
        database.beginTransaction();
        try {
            // The statement is closed only after endTransaction, whether the update succeeded or
            // threw.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            try {
                statement.close();
            } catch (Exception ignored) {
                // closing a finished statement has nothing left to report
            }
        }
    }

    /**
     * RoomSQLiteQuery.acquire takes a pooled statement sized for args.length parameters, and
     * release in the finally returns it to the pool. The cursor is closed right after the reader
     * returns, so the reader must copy out everything it needs.
     */
    private <R> R query(Function<Cursor, R> reader, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindAll(statement, args);
        // false reads rows straight from the database cursor without copying them into memory
        // first, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    private static <T> List<T> list(Cursor cursor, Function<Cursor, T> row) {
        // getCount sizes the list up front. An empty result gives an empty list, not null.
        List<T> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) result.add(row.apply(cursor));
        return result;
    }

    private static <T> T first(Cursor cursor, Function<Cursor, T> row) {
        // Returns null when there is no row. When several rows match, for example two channels
        // with the same channelNumber, only the first is read.
        return cursor.moveToFirst() ? row.apply(cursor) : null;
    }

    private static String string(Cursor cursor, String column) {
        // Throws when the column is absent from the result set, so these readers only work on
        // queries that select the named column.
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long longValue(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Integer integer(Cursor cursor, String column) {
        Long value = longValue(cursor, column);
        // intValue keeps only the low 32 bits, so a stored value outside the int range comes back
        // changed.
        return value == null ? null : value.intValue();
    }

    private static Boolean bool(Cursor cursor, String column) {
        Long value = longValue(cursor, column);
        // Any nonzero value reads as true, so both 1 and 2 give true, while NULL stays null rather
        // than false.
        return value == null ? null : value != 0;
    }

    private static BaseChannelDb readChannel(Cursor c) {
        // The argument order must match the BaseChannelDb constructor. The columns
        // lastTimeWatched, watchStartTime and amountOfWatched are used in SQL filters and sorting
        // but are not read into the object.
        return new BaseChannelDb(integer(c, "mediaItemId"), string(c, "orderType"), string(c, "epgId"), integer(c, "channelNumber"),
                bool(c, "liveRewind"), string(c, "name"), bool(c, "locked"), string(c, "resolution"), string(c, "logoUrl"),
                longValue(c, "watchEndTime"), longValue(c, "watchAllTime"), bool(c, "isChatAllowed"), longValue(c, "lastUpdatedTime"),
                bool(c, "blockedByAcl"), bool(c, "free"), string(c, "priceSettings"), string(c, "purchaseInfo"), bool(c, "isFavorite"));
    }

    private static TvCategoryDb readCategory(Cursor c) {
        return new TvCategoryDb(integer(c, "id"), integer(c, "sortOrder"), string(c, "name"));
    }

    /**
     * Inserts count comma-separated placeholders between head and tail. For example, count 3 gives
     * head + "?,?,?" + tail, and the caller must then bind exactly three arguments.
     */
    private static String inList(String head, int count, String tail) {
        StringBuilder sql = new StringBuilder(head);
        StringUtil.appendPlaceholders(sql, count);
        return sql.append(tail).toString();
    }

    @Override
    public void insertCategory(List<TvCategoryDb> list) {
        insert(insertionAdapterOfTvCategoryDb, list);
    }

    @Override
    public void insertChannels(List<BaseChannelDb> list) {
        insert(insertionAdapterOfBaseChannelDb, list);
    }

    @Override
    public void insertAssignedChannel(List<AssignedChannelsAndCategoriesIds> list) {
        insert(insertionAdapterOfAssignedChannelsAndCategoriesIds, list);
    }

    @Override
    public BaseChannelDb getChannelById(int id) {
        return query(c -> first(c, TvDao_Impl::readChannel), "SELECT * FROM channel WHERE mediaItemId = ?", id);
    }

    /**
     * Each link row runs its own getChannelById query while the outer cursor is still open, so a
     * category with n channels costs n + 1 queries.
     */
    @Override
    public List<BaseChannelDb> getChannelsForCategory(int categoryId) {
        // The rows name the channels of the category; each is read from the channel table.
        return query(c -> list(c, row -> getChannelById(integer(row, "channelId"))), "SELECT * FROM assignedChannelAndCategories WHERE categoryId = ?", categoryId);
    }

    @Override
    public List<BaseChannelDb> getChannelsForCategoryWithSearch(int categoryId, String search) {
        // search is bound twice, once for each instr. instr returns the 1-based position of search
        // within the text, so > 0 means a substring match. For example, "12" matches channel
        // number 112 and the name "Sport 12". The match is case-sensitive.
        return query(c -> list(c, TvDao_Impl::readChannel),
                "SELECT `channel`.* FROM `channel` INNER JOIN assignedChannelAndCategories ON `channel`.`mediaItemId` = assignedChannelAndCategories.channelId WHERE assignedChannelAndCategories.categoryId = ? AND (instr(`channel`.`channelNumber`, ?) > 0 OR instr(`channel`.`name`, ?) > 0)",
                categoryId, search, search);
    }

    @Override
    public List<BaseChannelDb> getRecentlyWatched() {
        // Keeps channels with a nonzero lastTimeWatched, drops the single latest one found by the
        // subquery, and returns the next two by recency. For example, watch times 50, 40, 30 and
        // 20 give the channels at 40 and 30.
        return query(c -> list(c, TvDao_Impl::readChannel), "SELECT * FROM channel WHERE lastTimeWatched != 0 AND mediaItemId NOT IN (SELECT mediaItemId FROM channel WHERE lastTimeWatched != 0 ORDER BY lastTimeWatched DESC LIMIT 1) ORDER BY lastTimeWatched DESC LIMIT 2");
    }

    @Override
    public List<BaseChannelDb> getMostWatched() {
        // The subquery picks up to five channels that have a nonzero lastTimeWatched or an
        // amountOfWatched of 0, highest amountOfWatched first. The outer query leaves those out
        // and returns up to five of the remaining channels, most watched first.
        return query(c -> list(c, TvDao_Impl::readChannel), "SELECT * FROM channel WHERE mediaItemId NOT IN (SELECT mediaItemId FROM channel WHERE lastTimeWatched != 0 OR amountOfWatched = 0 ORDER BY amountOfWatched DESC LIMIT 5) ORDER BY amountOfWatched DESC LIMIT 5");
    }

    @Override
    public List<TvCategoryDb> getCategories() {
        return query(c -> list(c, TvDao_Impl::readCategory), "SELECT * FROM category");
    }

    @Override
    public int getChannelsCount() {
        // COUNT returns exactly one row, so the 0 fallback only covers an empty cursor. Rows whose
        // mediaItemId is NULL are not counted.
        return query(c -> c.moveToFirst() ? c.getInt(0) : 0, "SELECT COUNT(mediaItemId) FROM channel");
    }

    @Override
    public BaseChannelDb getChannelByNumber(int number) {
        return query(c -> first(c, TvDao_Impl::readChannel), "SELECT * FROM channel WHERE channelNumber = ?", number);
    }

    @Override
    public void removeChannelById(int id) {
        execute("DELETE FROM channel WHERE mediaItemId = ?", id);
    }

    @Override
    public void deleteTVChannelsByParts(List<Integer> idList) {
        // runInTransaction commits the default body and every DAO call it makes together, or rolls
        // them all back if any of them throws.
        database.runInTransaction(() -> TvDao.DefaultImpls.deleteTVChannelsByParts(this, idList));
    }

    @Override
    public void deleteOldCategories(List<Integer> ids) {
        // Deletes every category whose id is not in ids. The array elements are bound after the
        // placeholders in order, so ids [4, 7] builds NOT IN ( ?,? ) bound to 4 and 7.
        execute(inList("DELETE FROM category WHERE id NOT IN ( ", ids.size(), " )"), ids.toArray());
    }

    @Override
    public void deleteTvChannelsFromDbById(List<Integer> ids) {
        execute(inList("DELETE FROM channel WHERE mediaItemId IN ( ", ids.size(), " )"), ids.toArray());
    }

    @Override
    public void clearAssignedChannel() {
        execute("DELETE FROM assignedChannelAndCategories");
    }

    @Override
    public void clearCategory() {
        execute("DELETE FROM category");
    }

    @Override
    public void clearChannels() {
        execute("DELETE FROM channel");
    }

    @Override
    public void clearTvDb() {
        database.runInTransaction(() -> TvDao.DefaultImpls.clearTvDb(this));
    }

    @Override
    public void refreshTvContent(List<Integer> categoriesIdsForDelete, List<TvCategoryDb> categoryForRefresh, List<Integer> deleteChannelsIds,
                                 List<BaseChannelDb> channelsForInsertOrReplace, List<BaseChannel> channelsForUpdate,
                                 List<AssignedChannelsAndCategoriesIds> assignedChannelsAndCategoriesIds) {
        // All six lists are applied by the default body inside this one transaction, so a failure
        // in any step leaves the tables as they were before the call.
        database.runInTransaction(() -> TvDao.DefaultImpls.refreshTvContent(this, categoriesIdsForDelete, categoryForRefresh, deleteChannelsIds,
                channelsForInsertOrReplace, channelsForUpdate, assignedChannelsAndCategoriesIds));
    }

    @Override
    public void removeChannelsByIds(List<Integer> deleteChannelsIds) {
        database.runInTransaction(() -> TvDao.DefaultImpls.removeChannelsByIds(this, deleteChannelsIds));
    }

    @Override
    public void updateChannelWatchedData(long lastTimeWatched, long watchStartTime, int id) {
        // amountOfWatched is incremented in SQL, so each call adds one to the stored count.
        // getMostWatched and getRecentlyWatched sort on the counters written here.
        execute("UPDATE channel SET lastTimeWatched = ?, watchStartTime = ?, amountOfWatched = amountOfWatched + 1 WHERE mediaItemId = ?",
                lastTimeWatched, watchStartTime, id);
    }

    @Override
    public void updateTvChannel(String orderType, String epgId, Integer channelNumber, Boolean liveRewind, String name, Boolean locked,
                                String resolution, String logoUrl, long lastUpdatedTime, boolean isBlockedByAcl, int id, boolean free,
                                String priceSettings, String purchaseInfo, boolean favorite) {
        // There are sixteen placeholders for sixteen arguments. id is bound twice: once as the new
        // mediaItemId and once in the WHERE clause, so the row keeps its key. Nullable Integer and
        // Boolean arguments are bound as NULL when they are null.
        execute("UPDATE channel SET orderType = ?,epgId = ?,channelNumber= ?,liveRewind= ?,name= ?,locked= ?,resolution= ?,logoUrl= ?,lastUpdatedTime= ?,blockedByAcl =?,mediaItemId=?,free=?, priceSettings = ?, purchaseInfo = ?, isFavorite = ?  WHERE mediaItemId = ?   ",
                orderType, epgId, channelNumber, liveRewind, name, locked, resolution, logoUrl, lastUpdatedTime, isBlockedByAcl, id, free,
                priceSettings, purchaseInfo, favorite, id);
    }

    @Override
    public void updateWatchEndTime(Long time, int id) {
        // A null time writes NULL into watchEndTime instead of 0.
        execute("UPDATE channel SET watchEndTime = ? WHERE mediaItemId = ?", time, id);
    }
}
