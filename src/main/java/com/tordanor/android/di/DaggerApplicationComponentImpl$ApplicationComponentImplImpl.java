/*
 * Builds the application-wide object graph in its constructor as a chain of javax.inject
 * providers, which later lookups pull from. Each provider is built from a module parameter or from
 * providers assigned earlier in the constructor. Data flows from the API, DAO and
 * shared-preferences providers, through data sources and repositories, to use cases and finally to
 * presenter providers. Shared nodes are wrapped in DoubleCheck, which caches the first instance
 * under a lock, or in SingleCheck, which caches without locking; the rest stay as bare factories.
 * The subcomponent classes take this object as their parent and read its public fields directly.
 */
package com.tordanor.android.di;

import coil.size.Size$Companion;

import com.tordanor.android.base_core.domain.bundles.BundleUseCase_Factory;
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase_Factory;
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase_Factory;
import com.tordanor.android.base_core.domain.main_frame.MasterBrain_Factory;
import com.tordanor.android.base_core.domain.tv_core.ChannelModel_Factory;
import com.tordanor.android.data_db.db.catchup.CatchupDbSourceImpl_Factory;
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl_Factory;
import com.tordanor.android.data_db.db.tv.TvDbSourceImpl_Factory;
import com.tordanor.android.data_db.db.vod.VodDbSourceImpl_Factory;
import com.tordanor.android.error_core.ErrorUseCase_Factory;
import com.tordanor.android.login_core.LoginUseCase_Factory;
import com.tordanor.android.my_list_core.MyListUseCase_Factory;
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel_Factory;
import com.tordanor.android.repository.TVRepositoryImpl_Factory;
import com.tordanor.android.repository.main_screen.MainScreenRepositoryImpl_Factory;
import com.tordanor.android.settings_core.SettingsUseCase_Factory;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel_Factory;
import com.tordanor.media_core.MediaDomain_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Every provider field is public and final so that the subcomponent classes in this package can
 * read it once this constructor has finished.
 */
public final class DaggerApplicationComponentImpl$ApplicationComponentImplImpl implements ApplicationComponentImpl {
  /**
   * Points back at this same instance; Java runs field initialisers before the constructor body,
   * so this is set before any provider is built.
   */
  public final DaggerApplicationComponentImpl$ApplicationComponentImplImpl applicationComponentImplImpl = this;

  /**
   * Cached by DoubleCheck; it is also handed to the settings presenter factory built near the end
   * of the constructor.
   */
  public final Provider provideErrorObserverProvider;

  public final Provider provideAnnouncementObserverProvider;

  public final Provider provideBaseCoreSystemProvider;

  public final Provider providePushProvider;

  public final Provider provideFingerDataProvider;

  public final Provider provideFingerPrintObserverProvider;

  /**
   * SingleCheck caches without synchronisation; many use-case providers below take this one
   * provider as a shared input.
   */
  public final Provider masterBrainProvider;

  public final Provider provideApiProvider;

  /**
   * Held as its concrete factory type and left unwrapped, so no caching is added at this level; it
   * feeds the TV repository provider.
   */
  public final PipMainViewModel_Factory tvNetDataSourceProvider;

  public final Provider provideTvDaoProvider;

  /**
   * One cached instance, reused by the TV, EPG, catchup, carousels, settings, main frame, VOD,
   * media and login data sources and by the TV repository composite.
   */
  public final Provider provideSharedPreferencesProvider;

  public final Provider provideTvDbSourceProvider;

  public final Provider provideTvRepositoryProvider;

  public final Provider provideEpgRepositoryProvider;

  public final StbMyListViewModel_Factory catchupNetDataSourceProvider;

  public final Provider provideCatchupDaoProvider;

  public final Provider provideCatchupDbSourceProvider;

  public final Provider provideCatchupRepositoryProvider;

  public final Provider carouselsRepositoryImplProvider;

  public final Provider provideBundleRepositoryProvider;

  public final Provider tVRepositoryImplProvider;

  /**
   * DoubleCheck wrapped around the SingleCheck composite that joins the TV, EPG, catchup,
   * carousels and bundle repositories; most use cases read the repository through this field.
   */
  public final Provider provideAppRepositoryProvider;

  public final Provider channelModelProvider;

  public final Provider epgUseCaseProvider;

  public final StbMyListViewModel_Factory loginNetDataSourceProvider;

  public final Provider settingsRepositoryImplProvider;

  public final Provider provideMainFrameRepositoryProvider;

  public final Provider provideTrueIdLoginProvider;

  public final Provider settingsUseCaseProvider;

  public final Provider tvUseCaseProvider;

  public final PipMainViewModel_Factory vodNetDataSourceProvider;

  public final Provider provideVodDaoProvider;

  public final Provider provideVodDbSourceProvider;

  /**
   * Typed as SettingsUseCase_Factory because that shared factory class, selected by its index,
   * builds the VOD repository.
   */
  public final SettingsUseCase_Factory vodRepositoryImplProvider;

  public final Provider provideVodRepositoryProvider;

  public final Provider moviesUseCaseProvider;

  public final Provider tvShowUseCaseProvider;

  public final StbMyListViewModel_Factory liveEventNetSourceProvider;

  public final StbMyListViewModel_Factory liveEventRepositoryImplProvider;

  public final Provider provideLiveEventRepositoryProvider;

  public final Provider myListRepositoryImplProvider;

  public final Provider provideMyListRepositoryProvider;

  public final Provider myListUseCaseProvider;

  public final Provider catchupUseCaseProvider;

  public final PipMainViewModel_Factory partnersContentNetSourceProvider;

  public final PipMainViewModel_Factory partnersContentRepositoryImpProvider;

  public final Provider providePartnersContentRepositoryProvider;

  public final MainScreenRepositoryImpl_Factory mainScreenRepositoryImplProvider;

  public final Provider provideMainScreenRepositoryProvider;

  public final Provider mainScreenUseCaseProvider;

  public final Provider provideDrmPersistentLicenseDaoProvider;

  public final Provider provideMediaDataSourceProvider;

  public final StbMyListViewModel_Factory mediaRepositoryImplProvider;

  public final Provider provideMediaRepositoryProvider;

  public final ErrorUseCase_Factory maintenanceRepositoryImplProvider;

  public final Provider provideMaintenceRepositoryProvider;

  public final Provider mainFrameUseCaseProvider;

  public final StbMyListViewModel_Factory loginSharedPrefDataSourceProvider;

  public final MyListUseCase_Factory loginRepositoryImplProvider;

  public final Provider provideLoginRepositoryProvider;

  public final Provider provideSystemProvider;

  public final PipMainViewModel_Factory pushNetDataSourceProvider;

  public final PipMainViewModel_Factory pushRepositoryImplProvider;

  public final Provider providePushRepositoryProvider;

  public final Provider loginUseCaseProvider;

  public final Provider liveEventsUseCaseProvider;

  public final Provider bundleUseCaseProvider;

  public final StbMyListViewModel_Factory globalSearchNetSourceProvider;

  public final MyListUseCase_Factory globalSearchRepositoryImplProvider;

  public final Provider provideGlobalSearchRepositoryProvider;

  public final Provider globalSearchUseCaseProvider;

  public final Provider errorUseCaseProvider;

  /**
   * Separate from provideFingerPrintObserverProvider: it comes from a different module parameter
   * and index, and the media presenter chains in the subcomponents take both.
   */
  public final Provider provideFingerPrintObserverProvider2;

  public final MyListUseCase_Factory livePresenterImplProvider;

  public final Provider provideTvPresenterProvider;

  public final StbMyListViewModel_Factory mainFramePresenterImplProvider;

  public final Provider provideMainFramePresenterProvider;

  public final StbMyListViewModel_Factory liveEventsPresenterImplProvider;

  public final Provider provideLiveEventsPresenterProvider;

  public final MyListUseCase_Factory catchupPresenterImplProvider;

  public final Provider provideCatchupPresenterForUIProvider;

  public final Provider provideMerlinProvider;

  public final PipMainViewModel_Factory tvShowPresenterImplProvider;

  public final Provider provideTvShowPresenterProvider;

  public final PipMainViewModel_Factory moviesPresenterImplProvider;

  public final Provider provideMoviesPresenterProvider;

  /**
   * Left unwrapped with no cached Provider field of its own; the mobile settings view model reads
   * this factory directly.
   */
  public final MyListUseCase_Factory settingsPresenterImplProvider;

  public final Provider provideGlobalSearchPresenterProvider;

  public final Provider provideLoginPresenterProvider;

  // The shared factory classes choose what they build from the trailing index argument.
  @SuppressWarnings("unchecked")
  public DaggerApplicationComponentImpl$ApplicationComponentImplImpl(RepositoryModule repositoryModuleParam,
      PushModule systemModuleParam, Size$Companion errorObserverModuleParam, DbModule dbModuleParam,
      Size$Companion announcementObserverModuleParam, PushModule pushModuleParam,
      PushModule merlinModuleParam, Size$Companion fingerDataModuleParam,
      Size$Companion fingerPrintModuleParam, Size$Companion trueIdLoginModuleParam) {
    // Four parameters share the Size$Companion type and three share PushModule, so swapping two of
    // them at the call site still compiles but wires the wrong module into these providers.
    this.provideErrorObserverProvider = DoubleCheck.provider(new MapProviderFactory(errorObserverModuleParam, 2));
    this.provideAnnouncementObserverProvider = DoubleCheck.provider(new MapProviderFactory(announcementObserverModuleParam, 1));
    this.provideBaseCoreSystemProvider = DoubleCheck.provider(new SystemModule_ProvideSystemProviderFactory(systemModuleParam, 1));
    this.providePushProvider = DoubleCheck.provider(new MapProviderFactory(pushModuleParam, 4));
    this.provideFingerPrintObserverProvider = DoubleCheck.provider(new FingerPrintModule_ProvideFingerDataFactory(fingerDataModuleParam, 1));
    this.masterBrainProvider = SingleCheck.provider(MasterBrain_Factory.create());
    // Fields are read by simple name, so Java rejects any read of a blank final field before its
    // assignment; reordering these lines fails to compile instead of capturing null. The API
    // provider has to come before every net source built from it.
    this.provideApiProvider = DoubleCheck.provider(new RepositoryModule_ProvideApiFactory(repositoryModuleParam, 0));
    this.tvNetDataSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 6);
    // Indices 0 to 3 of DbModule_ProvideTvDaoFactory back the TV, catchup, DRM persistent license
    // and VOD DAO fields respectively.
    this.provideTvDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 0));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(new RepositoryModule_ProvideApiFactory(repositoryModuleParam, 1));
    // The TV database source combines the TV DAO and shared preferences, so both providers must be
    // assigned above this line.
    this.provideTvDbSourceProvider = DoubleCheck.provider(TvDbSourceImpl_Factory.create(provideTvDaoProvider, provideSharedPreferencesProvider));
    this.provideTvRepositoryProvider = DoubleCheck.provider(new MyListUseCase_Factory(tvNetDataSourceProvider, provideTvDbSourceProvider, 14));
    // The EPG net and shared-preference sources are held only in locals; after construction they
    // are reachable only through the EPG repository provider.
    StbMyListViewModel_Factory epgNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 22);
    StbMyListViewModel_Factory epgSharedPrefDataSourceProvider = new StbMyListViewModel_Factory(provideSharedPreferencesProvider, 21);
    this.provideEpgRepositoryProvider = DoubleCheck.provider(new MyListUseCase_Factory(epgNetDataSourceProvider, epgSharedPrefDataSourceProvider, 10));
    this.catchupNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 20);
    this.provideCatchupDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 1));
    this.provideCatchupDbSourceProvider = DoubleCheck.provider(CatchupDbSourceImpl_Factory.create(provideCatchupDaoProvider));
    // The catchup local source pairs shared preferences with the catchup database source; the
    // repository on the next line then joins it with the net source.
    MyListUseCase_Factory catchupLocalDataSourceProvider = new MyListUseCase_Factory(provideSharedPreferencesProvider, provideCatchupDbSourceProvider, 9);
    this.provideCatchupRepositoryProvider = DoubleCheck.provider(new MyListUseCase_Factory(catchupNetDataSourceProvider, catchupLocalDataSourceProvider, 8));
    StbMyListViewModel_Factory carouselsNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 19);
    // The cached carousels repository is reused by the TV composite, the VOD repository, the main
    // screen repository and the maintenance repository.
    this.carouselsRepositoryImplProvider = SingleCheck.provider(new MyListUseCase_Factory(carouselsNetSourceProvider, provideSharedPreferencesProvider, 7));
    StbMyListViewModel_Factory bundleNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 17);
    // The bundle repository wraps a net source that is built from the API provider just above.
    this.provideBundleRepositoryProvider = DoubleCheck.provider(new StbMyListViewModel_Factory(bundleNetSourceProvider, 18));
    this.tVRepositoryImplProvider = SingleCheck.provider(new TVRepositoryImpl_Factory(provideTvRepositoryProvider, provideEpgRepositoryProvider, provideCatchupRepositoryProvider, provideSharedPreferencesProvider, carouselsRepositoryImplProvider, provideBundleRepositoryProvider));
    this.provideAppRepositoryProvider = DoubleCheck.provider(tVRepositoryImplProvider);
    this.channelModelProvider = SingleCheck.provider(ChannelModel_Factory.create());
    // Same three inputs as the TV and catchup use cases, but passed here with the channel model
    // before the master brain provider.
    this.epgUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, channelModelProvider, masterBrainProvider, 3));
    PipMainViewModel_Factory settingsSharedPrefDataSourceProvider = new PipMainViewModel_Factory(provideSharedPreferencesProvider, 5);
    // Built before the login repository because the settings repository and the main frame
    // repository on the following lines also take this net source.
    this.loginNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 26);
    this.settingsRepositoryImplProvider = SingleCheck.provider(new MyListUseCase_Factory(settingsSharedPrefDataSourceProvider, loginNetDataSourceProvider, 13));
    StbMyListViewModel_Factory mainFrameNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 28);
    this.provideMainFrameRepositoryProvider = DoubleCheck.provider(new MediaDomain_Factory(provideSharedPreferencesProvider, mainFrameNetDataSourceProvider, loginNetDataSourceProvider, 5));
    this.provideTrueIdLoginProvider = DoubleCheck.provider(new MapProviderFactory(trueIdLoginModuleParam, 5));
    // The settings use case joins the settings repository, the base-core system provider, the
    // master brain provider, the main frame repository and the TrueId login provider.
    this.settingsUseCaseProvider = SingleCheck.provider(new SettingsUseCase_Factory(settingsRepositoryImplProvider, provideBaseCoreSystemProvider, masterBrainProvider, provideMainFrameRepositoryProvider, provideTrueIdLoginProvider, 0));
    this.tvUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, masterBrainProvider, channelModelProvider, 8));
    this.vodNetDataSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 7);
    this.provideVodDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 3));
    this.provideVodDbSourceProvider = DoubleCheck.provider(VodDbSourceImpl_Factory.create(provideVodDaoProvider));
    // The VOD repository takes the VOD net source, the VOD database source, shared preferences,
    // carousels and bundles; the DoubleCheck on the next line makes it one shared instance.
    this.vodRepositoryImplProvider = new SettingsUseCase_Factory(vodNetDataSourceProvider, provideVodDbSourceProvider, provideSharedPreferencesProvider, carouselsRepositoryImplProvider, provideBundleRepositoryProvider, 2);
    this.provideVodRepositoryProvider = DoubleCheck.provider(vodRepositoryImplProvider);
    // The movies and TV-show use cases have identical inputs and differ only in factory index, 18
    // against 19.
    this.moviesUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(provideVodRepositoryProvider, masterBrainProvider, 18));
    this.tvShowUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(provideVodRepositoryProvider, masterBrainProvider, 19));
    this.liveEventNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 24);
    this.liveEventRepositoryImplProvider = new StbMyListViewModel_Factory(liveEventNetSourceProvider, 25);
    this.provideLiveEventRepositoryProvider = DoubleCheck.provider(liveEventRepositoryImplProvider);
    // The my-list repository joins the app, VOD and live-event repositories, so all three must
    // already be assigned.
    this.myListRepositoryImplProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, provideVodRepositoryProvider, provideLiveEventRepositoryProvider, 6));
    this.provideMyListRepositoryProvider = DoubleCheck.provider(myListRepositoryImplProvider);
    this.myListUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(masterBrainProvider, provideMyListRepositoryProvider, 0));
    // Takes the same inputs in the same order as the TV use case; only the index, 1 against 8,
    // selects a different product.
    this.catchupUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, masterBrainProvider, channelModelProvider, 1));
    this.partnersContentNetSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 1);
    this.partnersContentRepositoryImpProvider = new PipMainViewModel_Factory(partnersContentNetSourceProvider, 2);
    this.providePartnersContentRepositoryProvider = DoubleCheck.provider(partnersContentRepositoryImpProvider);
    // The main screen repository aggregates seven repositories, the partners-content one included,
    // which is why it comes after all of them.
    this.mainScreenRepositoryImplProvider = new MainScreenRepositoryImpl_Factory(provideAppRepositoryProvider, provideVodRepositoryProvider, carouselsRepositoryImplProvider, provideMainFrameRepositoryProvider, provideLiveEventRepositoryProvider, provideBundleRepositoryProvider, providePartnersContentRepositoryProvider);
    this.provideMainScreenRepositoryProvider = DoubleCheck.provider(mainScreenRepositoryImplProvider);
    this.mainScreenUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideMainScreenRepositoryProvider, provideBaseCoreSystemProvider, masterBrainProvider, 4));
    this.provideDrmPersistentLicenseDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 2));
    // The media data source joins the DRM persistent license DAO with shared preferences; the
    // subcomponents consume it through the media repository provider.
    this.provideMediaDataSourceProvider = DoubleCheck.provider(MediaDataSourceImpl_Factory.create(provideDrmPersistentLicenseDaoProvider, provideSharedPreferencesProvider));
    this.mediaRepositoryImplProvider = new StbMyListViewModel_Factory(provideMediaDataSourceProvider, 29);
    this.provideMediaRepositoryProvider = DoubleCheck.provider(mediaRepositoryImplProvider);
    // The maintenance repository uses index 2 of ErrorUseCase_Factory; the error use case further
    // down uses index 0 of the same class with different inputs.
    this.maintenanceRepositoryImplProvider = new ErrorUseCase_Factory(provideAppRepositoryProvider, provideVodRepositoryProvider, provideMediaRepositoryProvider, carouselsRepositoryImplProvider, 2);
    this.provideMaintenceRepositoryProvider = DoubleCheck.provider(maintenanceRepositoryImplProvider);
    // The main frame use case depends on the maintenance repository, so that chain has to be built
    // first.
    this.mainFrameUseCaseProvider = SingleCheck.provider(MainFrameUseCase_Factory.create(provideMainFrameRepositoryProvider, provideMaintenceRepositoryProvider, provideAppRepositoryProvider, masterBrainProvider));
    this.loginSharedPrefDataSourceProvider = new StbMyListViewModel_Factory(provideSharedPreferencesProvider, 27);
    this.loginRepositoryImplProvider = new MyListUseCase_Factory(loginNetDataSourceProvider, loginSharedPrefDataSourceProvider, 12);
    this.provideLoginRepositoryProvider = DoubleCheck.provider(loginRepositoryImplProvider);
    // Index 0 of the same system module factory whose index 1 gives provideBaseCoreSystemProvider;
    // the login and error use cases take both.
    this.provideSystemProvider = DoubleCheck.provider(new SystemModule_ProvideSystemProviderFactory(systemModuleParam, 0));
    this.pushNetDataSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 4);
    this.pushRepositoryImplProvider = new PipMainViewModel_Factory(pushNetDataSourceProvider, 3);
    this.providePushRepositoryProvider = DoubleCheck.provider(pushRepositoryImplProvider);
    // The login use case takes eight providers, covering login, system, push, fingerprint and
    // TrueId login.
    this.loginUseCaseProvider = SingleCheck.provider(new LoginUseCase_Factory(provideLoginRepositoryProvider, provideSystemProvider, provideBaseCoreSystemProvider, providePushRepositoryProvider, providePushProvider, masterBrainProvider, provideFingerPrintObserverProvider, provideTrueIdLoginProvider));
    this.liveEventsUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(provideLiveEventRepositoryProvider, masterBrainProvider, 5));
    this.bundleUseCaseProvider = SingleCheck.provider(BundleUseCase_Factory.create(masterBrainProvider, provideBundleRepositoryProvider));
    this.globalSearchNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 23);
    this.globalSearchRepositoryImplProvider = new MyListUseCase_Factory(globalSearchNetSourceProvider, provideAppRepositoryProvider, 11);
    this.provideGlobalSearchRepositoryProvider = DoubleCheck.provider(globalSearchRepositoryImplProvider);
    this.globalSearchUseCaseProvider = SingleCheck.provider(GlobalSearchUseCase_Factory.create(masterBrainProvider, provideGlobalSearchRepositoryProvider));
    this.errorUseCaseProvider = SingleCheck.provider(new ErrorUseCase_Factory(provideLoginRepositoryProvider, provideSystemProvider, masterBrainProvider, provideBaseCoreSystemProvider, 0));
    this.provideFingerPrintObserverProvider2 = DoubleCheck.provider(new MapProviderFactory(fingerPrintModuleParam, 6));
    // The TV presenter takes the TV and catchup use cases, while the catchup presenter further
    // down takes the same two in reverse order. Changing either order changes which argument each
    // factory receives.
    this.livePresenterImplProvider = new MyListUseCase_Factory(tvUseCaseProvider, catchupUseCaseProvider, 17);
    // Presenters are cached by DoubleCheck so that every subcomponent built on this object shares
    // one presenter instance per kind.
    this.provideTvPresenterProvider = DoubleCheck.provider(livePresenterImplProvider);
    this.mainFramePresenterImplProvider = new StbMyListViewModel_Factory(mainFrameUseCaseProvider, 6);
    this.provideMainFramePresenterProvider = DoubleCheck.provider(mainFramePresenterImplProvider);
    this.liveEventsPresenterImplProvider = new StbMyListViewModel_Factory(liveEventsUseCaseProvider, 12);
    this.provideLiveEventsPresenterProvider = DoubleCheck.provider(liveEventsPresenterImplProvider);
    this.catchupPresenterImplProvider = new MyListUseCase_Factory(catchupUseCaseProvider, tvUseCaseProvider, 2);
    this.provideCatchupPresenterForUIProvider = DoubleCheck.provider(catchupPresenterImplProvider);
    this.provideMerlinProvider = DoubleCheck.provider(new MapProviderFactory(merlinModuleParam, 3));
    this.tvShowPresenterImplProvider = new PipMainViewModel_Factory(tvShowUseCaseProvider, 14);
    this.provideTvShowPresenterProvider = DoubleCheck.provider(tvShowPresenterImplProvider);
    this.moviesPresenterImplProvider = new PipMainViewModel_Factory(moviesUseCaseProvider, 13);
    this.provideMoviesPresenterProvider = DoubleCheck.provider(moviesPresenterImplProvider);
    this.settingsPresenterImplProvider = new MyListUseCase_Factory(settingsUseCaseProvider, provideErrorObserverProvider, 15);
    // The global search and login presenters exist only as cached providers, with no separate
    // factory field.
    this.provideGlobalSearchPresenterProvider = DoubleCheck.provider(new StbMyListViewModel_Factory(globalSearchUseCaseProvider, 3));
    this.provideLoginPresenterProvider = DoubleCheck.provider(new StbMyListViewModel_Factory(loginUseCaseProvider, 15));
    // Uses index 0 of the finger data factory, whose index 1 yields
    // provideFingerPrintObserverProvider above.
    this.provideFingerDataProvider = DoubleCheck.provider(new FingerPrintModule_ProvideFingerDataFactory(fingerDataModuleParam, 0));
  }
}
