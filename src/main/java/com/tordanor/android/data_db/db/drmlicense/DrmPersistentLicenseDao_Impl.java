/*
 * Implements the DRM license storage operations over a Room database table named
 * drm_persistent_licenses, with columns drmPsshKid, keyId and expirationTime. Writes go through
 * reusable prepared statements built once in the constructor; each write acquires its statement,
 * binds arguments, runs inside a transaction, then ends the transaction and releases the
 * statement. Reads acquire a pooled query, run it through DBUtil, and turn each cursor row into a
 * DrmPersistentLicenseDb. Every method first asserts it is not inside a suspending transaction, so
 * callers must use it from plain blocking code.
 */
package com.tordanor.android.data_db.db.drmlicense;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tordanor.android.data_db.db.drmlicense.entity.DrmPersistentLicenseDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DrmPersistentLicenseDao_Impl
  implements DrmPersistentLicenseDao
{
  /**
   * Every statement and transaction in this class runs against this database.
   */
  private final RoomDatabase __db;
  
  /**
   * Holds the insert statement; used only by insertLicense.
   */
  private final EntityInsertionAdapter<DrmPersistentLicenseDb> __insertionAdapterOfDrmPersistentLicenseDb;
  
  /**
   * The three shared statements are acquired before each use and released afterwards, so one
   * compiled statement can be reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;
  
  private final SharedSQLiteStatement __preparedStmtOfClearOldDrmLicensesKeyId;
  
  private final SharedSQLiteStatement __preparedStmtOfDeleteDrmLicensesKeyId;
  
  public DrmPersistentLicenseDao_Impl(RoomDatabase database)
  {
    this.__db = database;
    Intrinsics.checkNotNullParameter(database, "database");
    // The bind positions 1 to 3 must follow the column order in the INSERT text below; a null kid
    // or null keyId is stored as SQL NULL, not as an empty value.
    this.__insertionAdapterOfDrmPersistentLicenseDb = new EntityInsertionAdapter<DrmPersistentLicenseDb>(database) {
        public void bind(SupportSQLiteStatement statement, DrmPersistentLicenseDb entity) {
          if (entity.getDrmPsshKid() == null) {
            statement.bindNull(1);
          } else {
            statement.bindString(1, entity.getDrmPsshKid());
          } 
          if (entity.getKeyId() == null) {
            statement.bindNull(2);
          } else {
            statement.bindBlob(2, entity.getKeyId());
          } 
          statement.bindLong(3, entity.getExpirationTime());
        }
        
        public String createQuery() {
          // With OR REPLACE, a row that clashes with an existing one on a unique constraint
          // replaces it instead of making the insert fail.
          return "INSERT OR REPLACE INTO `drm_persistent_licenses` (`drmPsshKid`,`keyId`,`expirationTime`) VALUES (?,?,?)";
        }
      };
    this.__preparedStmtOfClearOldDrmLicensesKeyId = new SharedSQLiteStatement(database) {
        public String createQuery() {
          // The comparison is strict: with a cutoff of 1000, a row at 999 is deleted and a row at
          // 1000 stays.
          return "DELETE FROM drm_persistent_licenses WHERE expirationTime<?";
        }
      };
    this.__preparedStmtOfDeleteDrmLicensesKeyId = new SharedSQLiteStatement(database) {
        public String createQuery() {
          return "DELETE FROM drm_persistent_licenses WHERE drmPsshKid=?";
        }
      };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(database) {
        public String createQuery() {
          return "DELETE FROM drm_persistent_licenses";
        }
      };
  }
  
  /**
   * No Room type converters are needed, since every column maps to String, byte[] or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
  
  public void clearAll() {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement supportSQLiteStatement = this.__preparedStmtOfClearAll.acquire();
    // The transaction is opened after acquire, and the finally block ends it before releasing the
    // statement, so an exception rolls back the delete and still returns the statement for reuse.
    this.__db.beginTransaction();
    try {
      supportSQLiteStatement.executeUpdateDelete();
      // Without this call, endTransaction would roll the delete back.
      this.__db.setTransactionSuccessful();
      return;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfClearAll.release(supportSQLiteStatement);
    } 
  }
  
  public void clearOldDrmLicensesKeyId(long expirationTime) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement supportSQLiteStatement = this.__preparedStmtOfClearOldDrmLicensesKeyId.acquire();
    // The cutoff is bound before the transaction opens; the units are whatever the caller stores
    // in expirationTime.
    supportSQLiteStatement.bindLong(1, expirationTime);
    this.__db.beginTransaction();
    try {
      supportSQLiteStatement.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfClearOldDrmLicensesKeyId.release(supportSQLiteStatement);
    } 
  }
  
  public void deleteDrmLicensesKeyId(String drmPsshKid) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement supportSQLiteStatement = this.__preparedStmtOfDeleteDrmLicensesKeyId.acquire();
    // In SQL, NULL never compares equal with =, so a null key deletes nothing.
    if (drmPsshKid == null) {
      supportSQLiteStatement.bindNull(1);
    } else {
      supportSQLiteStatement.bindString(1, drmPsshKid);
    } 
    this.__db.beginTransaction();
    try {
      supportSQLiteStatement.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteDrmLicensesKeyId.release(supportSQLiteStatement);
    } 
  }
  
  /**
   * Returns only the first matching row, or null when no row matches; for the same reason as in
   * deleteDrmLicensesKeyId, a null key always yields null.
   */
  public DrmPersistentLicenseDb getLicense(String drmPsshKid) {
    RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM drm_persistent_licenses WHERE drmPsshKid=?", 1);
    if (drmPsshKid == null) {
      roomSQLiteQuery.bindNull(1);
    } else {
      roomSQLiteQuery.bindString(1, drmPsshKid);
    } 
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false);
    try {
      // Column indices are looked up by name, so an unexpected table shape throws instead of
      // reading the wrong column.
      int drmPsshKidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmPsshKid");
      int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
      int expirationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expirationTime");
      if (cursor.moveToFirst()) {
        String licensePsshKid;
        if (cursor.isNull(drmPsshKidIndex)) {
          licensePsshKid = null;
        } else {
          licensePsshKid = cursor.getString(drmPsshKidIndex);
        } 
        byte[] keyId;
        if (!cursor.isNull(keyIdIndex)) {
          keyId = cursor.getBlob(keyIdIndex);
        } else {
          keyId = null;
        } 
        long expirationTime = cursor.getLong(expirationTimeIndex);
        return new DrmPersistentLicenseDb(licensePsshKid, keyId, expirationTime);
      } 
      return null;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws, so neither
      // leaks.
      cursor.close();
      roomSQLiteQuery.release();
    } 
  }
  
  public List<DrmPersistentLicenseDb> getLicensesList() {
    RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM drm_persistent_licenses", 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, roomSQLiteQuery, false);
    try {
      int drmPsshKidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "drmPsshKid");
      int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
      int expirationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expirationTime");
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      ArrayList<DrmPersistentLicenseDb> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        byte[] keyId;
        String drmPsshKid;
        if (cursor.isNull(drmPsshKidIndex)) {
          drmPsshKid = null;
        } else {
          drmPsshKid = cursor.getString(drmPsshKidIndex);
        } 
        if (cursor.isNull(keyIdIndex)) {
          keyId = null;
        } else {
          keyId = cursor.getBlob(keyIdIndex);
        } 
        long expirationTime = cursor.getLong(expirationTimeIndex);
        DrmPersistentLicenseDb drmPersistentLicenseDb = new DrmPersistentLicenseDb(drmPsshKid, keyId, expirationTime);
        arrayList.add(drmPersistentLicenseDb);
      } 
      return arrayList;
    } finally {
      cursor.close();
      roomSQLiteQuery.release();
    } 
  }
  
  /**
   * The adapter's insert runs inside an explicit transaction, so a failure rolls it back before
   * endTransaction returns.
   */
  public void insertLicense(DrmPersistentLicenseDb drmPersistentLicenseDb) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfDrmPersistentLicenseDb.insert(drmPersistentLicenseDb);
      this.__db.setTransactionSuccessful();
      return;
    } finally {
      this.__db.endTransaction();
    } 
  }
}
