/*
 * Builds TvDbSourceImpl for dependency injection. get() pulls a TvDao and a SharedPreferencesGet
 * from their own providers and passes them to newInstance, so each get() call makes a new source.
 * create() only wraps the providers, and newInstance() skips them for callers that already hold
 * both values.
 */
package com.tordanor.android.data_db.db.tv;

import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;

import javax.inject.Provider;

public final class TvDbSourceImpl_Factory implements Provider<TvDbSourceImpl> {
  private final Provider<TvDao> daoProvider;

  private final Provider<SharedPreferencesGet> sharedPreferencesGetProvider;

  public TvDbSourceImpl_Factory(Provider<TvDao> daoProvider,
      Provider<SharedPreferencesGet> sharedPreferencesGetProvider) {
    this.daoProvider = daoProvider;
    this.sharedPreferencesGetProvider = sharedPreferencesGetProvider;
  }

  @Override
  public TvDbSourceImpl get() {
    // Dependencies are resolved here at call time, not when the factory is built.
    return newInstance(daoProvider.get(), sharedPreferencesGetProvider.get());
  }

  public static TvDbSourceImpl_Factory create(Provider<TvDao> daoProvider,
      Provider<SharedPreferencesGet> sharedPreferencesGetProvider) {
    return new TvDbSourceImpl_Factory(daoProvider, sharedPreferencesGetProvider);
  }

  public static TvDbSourceImpl newInstance(TvDao dao,
      SharedPreferencesGet sharedPreferencesGet) {
    return new TvDbSourceImpl(dao, sharedPreferencesGet);
  }
}
