/*
 * Serves the media player layer from two stores: DRM license records in the database, reached
 * through DrmPersistentLicenseDao, and player settings in SharedPreferencesGet. License calls
 * convert between the domain DrmPersistentLicense and the row type DrmPersistentLicenseDb, and
 * they log through SPlog under the "DRM" tag. Inserting or deleting a license then reads the whole
 * table again just to log its size. Every setting method passes straight through to the
 * preferences object and adds no logic.
 */
package com.tordanor.android.data_db.db.drmlicense;

import com.tordanor.android.base_core.domain.DrmPersistentLicense;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.data_db.db.drmlicense.entity.DrmPersistentLicenseDb;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MediaDataSourceImpl
{
  /**
   * Both fields are assigned only in the constructor, where null arguments are rejected.
   */
  private DrmPersistentLicenseDao dao;
  
  private SharedPreferencesGet sharedPreferences;
  
  public MediaDataSourceImpl(DrmPersistentLicenseDao dao, SharedPreferencesGet sharedPreferences) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
    this.dao = dao;
    this.sharedPreferences = sharedPreferences;
  }
  
  /**
   * Copies kid, keyId and expiration field by field; a null row becomes null rather than throwing.
   */
  private final DrmPersistentLicense mapDbToDrmLicense(DrmPersistentLicenseDb drmPersistentLicenseDb) {
    return (drmPersistentLicenseDb != null) ? new DrmPersistentLicense(drmPersistentLicenseDb.getDrmPsshKid(), drmPersistentLicenseDb.getKeyId(), drmPersistentLicenseDb.getExpirationTime()) : null;
  }
  
  /**
   * The argument must be non-null, because it is dereferenced directly.
   */
  private final DrmPersistentLicenseDb mapDrmLicenseToDb(DrmPersistentLicense drmPersistentLicense) {
    return new DrmPersistentLicenseDb(drmPersistentLicense.getDrmPsshKid(), drmPersistentLicense.getKeyId(), drmPersistentLicense.getExpirationTime());
  }
  
  public void clearAll() {
    this.dao.clearAll();
  }
  
  /**
   * Integer division truncates, so 5999 ms becomes a cutoff of 5 and removes rows whose stored
   * value is 4 or lower.
   */
  public void clearOldDrmLicensesKeyId(long timeMillis) {
    SPlog.INSTANCE.d("DRM", " removeOldDrmPersistentLicenses " + timeMillis + " ");
    // the dao compares against the time divided by 1000
    this.dao.clearOldDrmLicensesKeyId(timeMillis / 1000L);
  }
  
  public void deleteDrmLicensesKeyId(String drmPsshKid) {
    Intrinsics.checkNotNullParameter(drmPsshKid, "drmPsshKid");
    SPlog.INSTANCE.d("DRM", " deleteDrmLicensesKeyId " + drmPsshKid + " ");
    // The follow-up list read runs only for the size log, so each delete also costs a full table
    // scan.
    this.dao.deleteDrmLicensesKeyId(drmPsshKid);
    SPlog sPlog = SPlog.INSTANCE;
    List<DrmPersistentLicense> list = getDrmPersistentLicensesList();
    sPlog.d("DRM", " getDrmPersistentLicensesList " + list.size());
  }
  
  public String getDefaultAudioLang() {
    return this.sharedPreferences.getDefaultAudioLang();
  }
  
  public String getDefaultSubsTrack() {
    return this.sharedPreferences.getDefaultSubsTrack();
  }
  
  public boolean getDiagnosticShowPlayerDebugViews() {
    return this.sharedPreferences.getDiagnosticShowPlayerDebugViews();
  }
  
  public DrmPersistentLicense getDrmPersistentLicense(String drmPsshKid) {
    String licensePsshKid;
    byte[] keyId;
    Long expirationTime;
    // Null is rejected here, so the DAO's null-key path is never reached from this method.
    Intrinsics.checkNotNullParameter(drmPsshKid, "drmPsshKid");
    DrmPersistentLicenseDb drmPersistentLicenseDb = this.dao.getLicense(drmPsshKid);
    SPlog sPlog = SPlog.INSTANCE;
    if (drmPersistentLicenseDb != null) {
      licensePsshKid = drmPersistentLicenseDb.getDrmPsshKid();
    } else {
      licensePsshKid = null;
    } 
    if (drmPersistentLicenseDb != null) {
      keyId = drmPersistentLicenseDb.getKeyId();
    } else {
      keyId = null;
    } 
    if (drmPersistentLicenseDb != null) {
      expirationTime = Long.valueOf(drmPersistentLicenseDb.getExpirationTime());
    } else {
      expirationTime = null;
    } 
    // Concatenating a byte[] logs its type and identity hash, not its contents; a missing row logs
    // null for all three values.
    sPlog.d("DRM", " getDrmPersistentLicense DB mediaId " + drmPsshKid + " " + licensePsshKid + " " + keyId + " " + expirationTime + " ");
    // The mapped result is logged separately so that any difference between the stored row and the
    // domain object shows up in the log.
    DrmPersistentLicense drmPersistentLicense = mapDbToDrmLicense(drmPersistentLicenseDb);
    if (drmPersistentLicense != null) {
      licensePsshKid = drmPersistentLicense.getDrmPsshKid();
    } else {
      licensePsshKid = null;
    } 
    if (drmPersistentLicense != null) {
      keyId = drmPersistentLicense.getKeyId();
    } else {
      keyId = null;
    } 
    if (drmPersistentLicense != null) {
      expirationTime = Long.valueOf(drmPersistentLicense.getExpirationTime());
    } else {
      expirationTime = null;
    } 
    sPlog.d("DRM", " getDrmPersistentLicense " + licensePsshKid + " " + keyId + " " + expirationTime + " ");
    return drmPersistentLicense;
  }
  
  public List<DrmPersistentLicense> getDrmPersistentLicensesList() {
    List<DrmPersistentLicenseDb> list = this.dao.getLicensesList();
    Iterable<DrmPersistentLicenseDb> iterable = list;
    // collectionSizeOrDefault returns the list's own size here, since the DAO returns a List; the
    // 10 is used only for collections of unknown size.
    ArrayList<DrmPersistentLicense> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (DrmPersistentLicenseDb drmPersistentLicenseDb : iterable) {
      arrayList.add(mapDbToDrmLicense(drmPersistentLicenseDb));
    } 
    // Checks that every element is non-null and throws IllegalArgumentException on the first null.
    // Since mapDbToDrmLicense returns null only for a null row, this throws only when the DAO list
    // itself holds a null entry.
    Iterator<DrmPersistentLicense> iterator = arrayList.iterator();
    while (true) {
      if (iterator.hasNext()) {
        Object object = iterator.next();
        if (object != null)
          continue; 
        throw new IllegalArgumentException("null element found in " + arrayList + '.');
      } 
      return arrayList;
    } 
  }
  
  public long getLastDrmClearTime() {
    return this.sharedPreferences.getLastClearDrmTime();
  }
  
  public String getLastSavedLicense() {
    return this.sharedPreferences.getLastSavedLicense();
  }
  
  public String getLastSelectedAudioIndex(String mediaId) {
    return this.sharedPreferences.getLastSelectedAudioIndex(mediaId);
  }
  
  public String getLastSelectedSubIndex(String mediaId) {
    return this.sharedPreferences.getLastSelectedSubIndex(mediaId);
  }
  
  public boolean getMutedOption() {
    return this.sharedPreferences.getPlayerMuteOption();
  }
  
  public void insertDrmPersistentLicense(DrmPersistentLicense drmPersistentLicense) {
    Intrinsics.checkNotNullParameter(drmPersistentLicense, "drmPersistentLicense");
    // The domain object is mapped before logging, so the log shows the exact values written to the
    // table.
    DrmPersistentLicenseDb drmPersistentLicenseDb = mapDrmLicenseToDb(drmPersistentLicense);
    SPlog sPlog = SPlog.INSTANCE;
    String drmPsshKid = drmPersistentLicenseDb.getDrmPsshKid();
    byte[] keyId = drmPersistentLicenseDb.getKeyId();
    long expirationTime = drmPersistentLicenseDb.getExpirationTime();
    sPlog.d("DRM", " insertDrmPersistentLicense " + drmPsshKid + " " + keyId + " " + expirationTime + " ");
    this.dao.insertLicense(drmPersistentLicenseDb);
    sPlog = SPlog.INSTANCE;
    // Like delete, the insert is followed by a full read only to log the row count.
    List<DrmPersistentLicense> list = getDrmPersistentLicensesList();
    sPlog.d("DRM", " getDrmPersistentLicensesList " + list.size());
  }
  
  public boolean isDefaultPlayerUsed() {
    return this.sharedPreferences.isDeviceDefaultPlayerUsedAndSetFirstValueIfNeeded();
  }
  
  public void saveDiagnosticShowPlayerDebugViews(boolean show) {
    this.sharedPreferences.saveDiagnosticShowPlayerDebugViews(show);
  }
  
  public void saveLastLicense(String license) {
    this.sharedPreferences.saveLastLicense(license);
  }
  
  public void saveLastSelectedAudioIndex(String mediaId, String avInd) {
    this.sharedPreferences.saveLastSelectedAudioIndex(mediaId, avInd);
  }
  
  public void saveLastSelectedSubIndex(String mediaId, String subInd) {
    this.sharedPreferences.saveLastSelectedSubIndex(mediaId, subInd);
  }
  
  /**
   * Saves the time of the last license cleanup; getLastDrmClearTime reads the same value back.
   */
  public void saveLatDrmLicenseClearTime(long time) {
    this.sharedPreferences.saveLastClearDrmTime(time);
  }
  
  public void saveMutedOption(boolean muted) {
    this.sharedPreferences.savePlayerMuteOption(muted);
  }
  
  public void saveTvRewindTimeForPip(long time) {
    this.sharedPreferences.saveTvRewindTimeForPip(time);
  }
  
  public void setIsPipMode(boolean isPipMode) {
    this.sharedPreferences.setIsPipMode(isPipMode);
  }
}
