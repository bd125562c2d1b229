/*
 * Builds MediaDataSourceImpl instances for a javax.inject dependency graph. The factory keeps one
 * provider for the DAO and one for the preferences object. Each call to get pulls both from their
 * providers and constructs a new instance through newInstance. The static create wraps the two
 * providers into a factory, and newInstance lets callers construct the class directly from ready
 * dependencies.
 */
package com.tordanor.android.data_db.db.drmlicense;

import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;

import javax.inject.Provider;

public final class MediaDataSourceImpl_Factory
  implements Provider<MediaDataSourceImpl>
{
  private final Provider<DrmPersistentLicenseDao> daoProvider;
  
  private final Provider<SharedPreferencesGet> sharedPreferencesProvider;
  
  public MediaDataSourceImpl_Factory(Provider<DrmPersistentLicenseDao> daoProvider, Provider<SharedPreferencesGet> sharedPreferencesProvider) {
    this.daoProvider = daoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }
  
  public static MediaDataSourceImpl_Factory create(Provider<DrmPersistentLicenseDao> daoProvider, Provider<SharedPreferencesGet> sharedPreferencesProvider) {
    return new MediaDataSourceImpl_Factory(daoProvider, sharedPreferencesProvider);
  }
  
  public static MediaDataSourceImpl newInstance(DrmPersistentLicenseDao dao, SharedPreferencesGet sharedPreferences) {
    return new MediaDataSourceImpl(dao, sharedPreferences);
  }
  
  /**
   * Every call returns a new MediaDataSourceImpl; whether the DAO and preferences objects are
   * shared between calls depends on how the supplied providers are scoped.
   */
  public MediaDataSourceImpl get() {
    return newInstance((DrmPersistentLicenseDao)this.daoProvider.get(), (SharedPreferencesGet)this.sharedPreferencesProvider.get());
  }
}
