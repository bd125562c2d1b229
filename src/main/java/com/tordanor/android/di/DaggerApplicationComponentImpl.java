/*
 * Wires the application's object graph by hand: a Builder turns a Context into the application
 * object and a set of modules, and ApplicationComponentImplImpl links those modules through
 * provider objects into repositories, use cases and presenters. Shared objects sit behind
 * DoubleCheck or SingleCheck wrappers, so each is built on its first get and then handed to every
 * consumer of that provider. The view-model subcomponents read the parent's provider fields
 * directly and put their view-model factories into a map keyed by view-model class, behind one
 * cached factory object per subcomponent. Provider fields are raw and assigned in the constructor
 * in dependency order, so product types are checked only by the casts in the getter methods.
 */
package com.tordanor.android.di;

import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import com.tordanor.android.ApplicationTordanor;
import com.tordanor.android.StartActivity;
import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.domain.SystemProvider;
import com.tordanor.android.base_core.domain.TrueIdLoginProvider;
import com.tordanor.android.base_core.domain.bundles.BundleUseCase;
import com.tordanor.android.base_core.domain.bundles.BundleUseCase_Factory;
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager;
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase;
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase_Factory;
import com.tordanor.android.base_ui.main_frame.MainFramePresenter;
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository;
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase;
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase_Factory;
import com.tordanor.android.base_core.domain.main_frame.MasterBrain;
import com.tordanor.android.base_core.domain.main_frame.MasterBrain_Factory;
import com.tordanor.android.base_core.domain.push.PushProvider;
import com.tordanor.android.base_core.domain.tv_core.ChannelModel_Factory;
import com.tordanor.android.base_core.domain.udp.UdpManager;
import com.tordanor.android.base_ui.AnnouncementsProcessing;
import com.tordanor.android.base_ui.ErrorProcessing;
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleViewModel;
import com.tordanor.android.base_ui.bundles.stb.StbBundleViewModel;
import com.tordanor.android.base_ui.global_search.mobile.MobileGlobalSearchViewModel;
import com.tordanor.android.base_ui.global_search.stb.StbGlobalSearchViewModel;
import com.tordanor.android.catchup_core.CatchupUseCase;
import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel;
import com.tordanor.android.catchup_ui.presentation.stb.StbCatchupViewModel;
import com.tordanor.android.data_db.db.catchup.CatchupDbSourceImpl_Factory;
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl_Factory;
import com.tordanor.android.data_db.db.tv.TvDbSourceImpl_Factory;
import com.tordanor.android.data_db.db.vod.VodDbSourceImpl_Factory;
import com.tordanor.android.epg_core.EpgUseCase;
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel;
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel;
import com.tordanor.android.error_core.ErrorUseCase;
import com.tordanor.android.error_core.ErrorUseCase_Factory;
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel;
import com.tordanor.android.error_feature.presentation.stb.StbErrorViewModel;
import com.tordanor.android.live_events_core.LiveEventsUseCase;
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel;
import com.tordanor.android.live_events_ui.presentation.stb.StbLiveEventsViewModel;
import com.tordanor.android.login_core.LoginUseCase;
import com.tordanor.android.login_core.LoginUseCase_Factory;
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel;
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel;
import com.tordanor.android.mainscreen_core.MainScreenUseCase;
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel;
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel;
import com.tordanor.android.my_list_core.MyListUseCase;
import com.tordanor.android.my_list_core.MyListUseCase_Factory;
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel;
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel;
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel_Factory;
import com.tordanor.android.repository.TVRepositoryImpl_Factory;
import com.tordanor.android.repository.gateways.net.ApiGet;
import com.tordanor.android.repository.main_screen.MainScreenRepositoryImpl_Factory;
import com.tordanor.android.settings_core.SettingsUseCase;
import com.tordanor.android.settings_core.SettingsUseCase_Factory;
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel;
import com.tordanor.android.settings_ui.presentation.stb.StbSettingsViewModel;
import com.tordanor.android.tv_core.TvUseCase;
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel;
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel;
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel;
import com.tordanor.android.ui_mobile.pip.MobilePipViewModel;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel_Factory;
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel;
import com.tordanor.android.vod_core.movies.MoviesUseCase;
import com.tordanor.android.vod_core.tv_show.TvShowUseCase;
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel;
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel;
import com.tordanor.android.vod_ui.presentation.stb.movies.StbMoviesViewModel;
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel;
import com.tordanor.media_core.MediaDomain_Factory;
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel;
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel_Factory;
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

/**
 * The application graph: the builder, the application component and its subcomponents.
 */
public final class DaggerApplicationComponentImpl {
  /**
   * The private constructor keeps the class from being instantiated; graphs start from builder().
   */
  private DaggerApplicationComponentImpl() {
  }

  /**
   * Each call returns a fresh Builder, and each build() makes an independent graph with its own
   * cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Unset until context() is called; build() then fails with a NullPointerException from
     * Preconditions.
     */
    private Context context;

    public Builder context(Context context) {
      // Rejects null at once, so a bad argument fails here rather than later in build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /** The modules are built from the application; the config must be set up before this. */
    public ApplicationComponentImpl build() {
      // Goes through getApplicationContext, so an Activity or Service context works too; the cast
      // throws ClassCastException unless the application object is an ApplicationTordanor.
      ApplicationTordanor app = (ApplicationTordanor) Preconditions.checkNotNull(context).getApplicationContext();
      // The instance URL is read from the config once, here, and the RepositoryModule keeps that
      // string, so a later config change does not reach this graph. Every module slot receives its
      // own new object: the three PushModule slots get three separate modules and the five
      // ObserverModule slots five.
      return new ApplicationComponentImplImpl(new RepositoryModule(app, AppConfigProvider.INSTANCE.getConfig().getInstanceUrl()),
          pushModule(app), new ObserverModule(), new DbModule(app), new ObserverModule(), pushModule(app), pushModule(app),
          new ObserverModule(), new ObserverModule(), new ObserverModule());
    }

    /**
     * PushModule is made with its no-argument constructor and given the application through its
     * appTordanor field, which is set before the module reaches the component.
     */
    private static PushModule pushModule(ApplicationTordanor app) {
      PushModule module = new PushModule();
      module.appTordanor = app;
      return module;
    }
  }

public static final class ApplicationComponentImplImpl implements ApplicationComponentImpl {
  public final ApplicationComponentImplImpl applicationComponentImplImpl = this;

  /**
   * The cached error observer; provideErrorProcessing hands it out and
   * settingsPresenterImplProvider is built on this same provider.
   */
  public final Provider provideErrorObserverProvider;

  public final Provider provideAnnouncementObserverProvider;

  /**
   * Built by the system module with index 1; the getter method named provideSystemProvider returns
   * this object, not the field of that name.
   */
  public final Provider provideBaseCoreSystemProvider;

  public final Provider providePushProvider;

  public final Provider provideFingerDataProvider;

  public final Provider provideFingerPrintObserverProvider;

  /**
   * Each of the fourteen use-case provider fields below is built on this one provider.
   */
  public final Provider masterBrainProvider;

  /**
   * Every net data source in the constructor is built on this cached Api, and injectActivity hands
   * the same object to StartActivity.
   */
  public final Provider provideApiProvider;

  /**
   * Typed as the concrete factory with no cache wrapper; whatever sharing applies comes from the
   * cached provider that consumes it, here the DoubleCheck around the TV repository.
   */
  public final PipMainViewModel_Factory tvNetDataSourceProvider;

  public final Provider provideTvDaoProvider;

  /**
   * Comes from the same factory class and module as the Api, with index 1; ten providers below are
   * built on this one cached object.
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

  /**
   * Read only through provideAppRepositoryProvider, which wraps it in DoubleCheck.
   */
  public final Provider tVRepositoryImplProvider;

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
   * Kept unwrapped as a field; only its DoubleCheck form, provideVodRepositoryProvider, is passed
   * on.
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

  /**
   * Built by the system module with index 0, so it caches a different object from
   * provideBaseCoreSystemProvider; the login and error use cases receive both.
   */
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
   * Cached from the fingerprint module with index 6; provideUdpManager returns it, and every media
   * presenter chain in the subcomponents receives it.
   */
  public final Provider provideFingerPrintObserverProvider2;

  public final MyListUseCase_Factory livePresenterImplProvider;

  public final Provider provideTvPresenterProvider;

  public final StbMyListViewModel_Factory mainFramePresenterImplProvider;

  public final Provider provideMainFramePresenterProvider;

  public final StbMyListViewModel_Factory liveEventsPresenterImplProvider;

  public final Provider provideLiveEventsPresenterProvider;

  /**
   * The unwrapped catch-up presenter factory; the mobile catch-up and PiP view models read its
   * cached form, provideCatchupPresenterForUIProvider.
   */
  public final MyListUseCase_Factory catchupPresenterImplProvider;

  public final Provider provideCatchupPresenterForUIProvider;

  public final Provider provideMerlinProvider;

  public final PipMainViewModel_Factory tvShowPresenterImplProvider;

  public final Provider provideTvShowPresenterProvider;

  public final PipMainViewModel_Factory moviesPresenterImplProvider;

  public final Provider provideMoviesPresenterProvider;

  /**
   * Left without a cache wrapper; the mobile settings view model factory reads this raw factory
   * rather than a cached presenter.
   */
  public final MyListUseCase_Factory settingsPresenterImplProvider;

  public final Provider provideGlobalSearchPresenterProvider;

  public final Provider provideLoginPresenterProvider;

  // The shared factory classes choose what they build from the trailing index argument.
  @SuppressWarnings("unchecked")
  public ApplicationComponentImplImpl(RepositoryModule repositoryModuleParam,
      PushModule systemModuleParam, ObserverModule errorObserverModuleParam, DbModule dbModuleParam,
      ObserverModule announcementObserverModuleParam, PushModule pushModuleParam,
      PushModule merlinModuleParam, ObserverModule fingerDataModuleParam,
      ObserverModule fingerPrintModuleParam, ObserverModule trueIdLoginModuleParam) {
    // Several parameters share a type (PushModule, ObserverModule), so swapping two at the call
    // site still compiles but wires the wrong module into every provider below. The trailing index
    // behaves the same way: a wrong number compiles and builds a different object.
    // DoubleCheck.provider caches the first instance under a lock, so every consumer in this graph
    // shares that one object.
    this.provideErrorObserverProvider = DoubleCheck.provider(new ObserverModule_ProvideFactory(errorObserverModuleParam, 2));
    // The announcement observer comes from its own ObserverModule through the same factory class
    // as the error observer, told apart only by the index.
    this.provideAnnouncementObserverProvider = DoubleCheck.provider(new ObserverModule_ProvideFactory(announcementObserverModuleParam, 1));
    // systemModuleParam is a PushModule; the same module object feeds provideSystemProvider
    // further down with index 0.
    this.provideBaseCoreSystemProvider = DoubleCheck.provider(new SystemModule_ProvideSystemProviderFactory(systemModuleParam, 1));
    this.providePushProvider = DoubleCheck.provider(new ObserverModule_ProvideFactory(pushModuleParam, 4));
    // The finger-data module with index 1; provideFingerDataProvider, assigned last, reads the
    // same module with index 0 and caches a separate object.
    this.provideFingerPrintObserverProvider = DoubleCheck.provider(new FingerPrintModule_ProvideFingerDataFactory(fingerDataModuleParam, 1));
    // SingleCheck caches without a lock: two threads making the first call at once can each build
    // a MasterBrain, and the one stored last is kept.
    this.masterBrainProvider = SingleCheck.provider(MasterBrain_Factory.create());
    this.provideApiProvider = DoubleCheck.provider(new RepositoryModule_ProvideApiFactory(repositoryModuleParam, 0));
    this.tvNetDataSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 6);
    // The four DAO providers share one DbModule and one factory class and differ only by index, so
    // each DAO is cached separately.
    this.provideTvDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 0));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(new RepositoryModule_ProvideApiFactory(repositoryModuleParam, 1));
    // The DAO and preferences providers are assigned just above; reading a field before its
    // assignment in this constructor would pass null into the factory.
    this.provideTvDbSourceProvider = DoubleCheck.provider(TvDbSourceImpl_Factory.create(provideTvDaoProvider, provideSharedPreferencesProvider));
    this.provideTvRepositoryProvider = DoubleCheck.provider(new MyListUseCase_Factory(tvNetDataSourceProvider, provideTvDbSourceProvider, 14));
    // Kept as locals: only the EPG repository holds these two sources, and nothing outside the
    // constructor can reach them.
    StbMyListViewModel_Factory epgNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 22);
    StbMyListViewModel_Factory epgSharedPrefDataSourceProvider = new StbMyListViewModel_Factory(provideSharedPreferencesProvider, 21);
    this.provideEpgRepositoryProvider = DoubleCheck.provider(new MyListUseCase_Factory(epgNetDataSourceProvider, epgSharedPrefDataSourceProvider, 10));
    this.catchupNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 20);
    this.provideCatchupDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 1));
    this.provideCatchupDbSourceProvider = DoubleCheck.provider(CatchupDbSourceImpl_Factory.create(provideCatchupDaoProvider));
    // The catch-up local source joins the shared preferences with the catch-up database source;
    // the repository below pairs it with the net source.
    MyListUseCase_Factory catchupLocalDataSourceProvider = new MyListUseCase_Factory(provideSharedPreferencesProvider, provideCatchupDbSourceProvider, 9);
    this.provideCatchupRepositoryProvider = DoubleCheck.provider(new MyListUseCase_Factory(catchupNetDataSourceProvider, catchupLocalDataSourceProvider, 8));
    StbMyListViewModel_Factory carouselsNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 19);
    // Cached with SingleCheck rather than DoubleCheck; the TV, VOD, main-screen and maintenance
    // repositories all take this same provider.
    this.carouselsRepositoryImplProvider = SingleCheck.provider(new MyListUseCase_Factory(carouselsNetSourceProvider, provideSharedPreferencesProvider, 7));
    StbMyListViewModel_Factory bundleNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 17);
    // The cached bundle repository is also read by the TV, VOD and main-screen repositories and by
    // the bundle use case.
    this.provideBundleRepositoryProvider = DoubleCheck.provider(new StbMyListViewModel_Factory(bundleNetSourceProvider, 18));
    // Takes six providers, all assigned above; moving any of those assignments below this line
    // would hand the factory a null.
    this.tVRepositoryImplProvider = SingleCheck.provider(new TVRepositoryImpl_Factory(provideTvRepositoryProvider, provideEpgRepositoryProvider, provideCatchupRepositoryProvider, provideSharedPreferencesProvider, carouselsRepositoryImplProvider, provideBundleRepositoryProvider));
    // A DoubleCheck over the SingleCheck above: from the first get on, every consumer of this
    // provider receives the object that first call stored.
    this.provideAppRepositoryProvider = DoubleCheck.provider(tVRepositoryImplProvider);
    this.channelModelProvider = SingleCheck.provider(ChannelModel_Factory.create());
    // Passes the channel model before the master brain, while the TV and catch-up use cases pass
    // them the other way round; the argument order must match what the index builds.
    this.epgUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, channelModelProvider, masterBrainProvider, 3));
    PipMainViewModel_Factory settingsSharedPrefDataSourceProvider = new PipMainViewModel_Factory(provideSharedPreferencesProvider, 5);
    this.loginNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 26);
    // loginNetDataSourceProvider is one factory object passed, with no cache wrapper of its own,
    // to the settings, main-frame and login repositories.
    this.settingsRepositoryImplProvider = SingleCheck.provider(new MyListUseCase_Factory(settingsSharedPrefDataSourceProvider, loginNetDataSourceProvider, 13));
    StbMyListViewModel_Factory mainFrameNetDataSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 28);
    // The cached main-frame repository is read by the settings use case, the main-screen
    // repository and the main-frame use case, and returned by provideMainFrameRepository.
    this.provideMainFrameRepositoryProvider = DoubleCheck.provider(new MediaDomain_Factory(provideSharedPreferencesProvider, mainFrameNetDataSourceProvider, loginNetDataSourceProvider, 5));
    this.provideTrueIdLoginProvider = DoubleCheck.provider(new ObserverModule_ProvideFactory(trueIdLoginModuleParam, 5));
    // Takes five providers in a fixed order; the trueIdLogin provider it needs is assigned on the
    // line above.
    this.settingsUseCaseProvider = SingleCheck.provider(new SettingsUseCase_Factory(settingsRepositoryImplProvider, provideBaseCoreSystemProvider, masterBrainProvider, provideMainFrameRepositoryProvider, provideTrueIdLoginProvider, 0));
    // Same factory class and the same three providers in the same order as catchupUseCaseProvider;
    // only the index, 8 here and 1 there, tells them apart.
    this.tvUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, masterBrainProvider, channelModelProvider, 8));
    this.vodNetDataSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 7);
    this.provideVodDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 3));
    this.provideVodDbSourceProvider = DoubleCheck.provider(VodDbSourceImpl_Factory.create(provideVodDaoProvider));
    // The VOD repository is built on the VOD net and database sources, the shared preferences, and
    // the cached carousels and bundle repositories.
    this.vodRepositoryImplProvider = new SettingsUseCase_Factory(vodNetDataSourceProvider, provideVodDbSourceProvider, provideSharedPreferencesProvider, carouselsRepositoryImplProvider, provideBundleRepositoryProvider, 2);
    this.provideVodRepositoryProvider = DoubleCheck.provider(vodRepositoryImplProvider);
    // The movies and TV-show use cases share both providers and differ only by index, 18 against
    // 19.
    this.moviesUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(provideVodRepositoryProvider, masterBrainProvider, 18));
    this.tvShowUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(provideVodRepositoryProvider, masterBrainProvider, 19));
    this.liveEventNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 24);
    this.liveEventRepositoryImplProvider = new StbMyListViewModel_Factory(liveEventNetSourceProvider, 25);
    this.provideLiveEventRepositoryProvider = DoubleCheck.provider(liveEventRepositoryImplProvider);
    // The my-list repository combines three cached repositories: app, VOD and live events.
    this.myListRepositoryImplProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, provideVodRepositoryProvider, provideLiveEventRepositoryProvider, 6));
    this.provideMyListRepositoryProvider = DoubleCheck.provider(myListRepositoryImplProvider);
    // Master brain comes first here but second in the movies, TV-show and live-events use cases
    // built with the same factory class.
    this.myListUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(masterBrainProvider, provideMyListRepositoryProvider, 0));
    this.catchupUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideAppRepositoryProvider, masterBrainProvider, channelModelProvider, 1));
    this.partnersContentNetSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 1);
    // Only the cached form of the partners repository reaches the main-screen repository.
    this.partnersContentRepositoryImpProvider = new PipMainViewModel_Factory(partnersContentNetSourceProvider, 2);
    this.providePartnersContentRepositoryProvider = DoubleCheck.provider(partnersContentRepositoryImpProvider);
    // Takes seven cached providers, so the main-screen repository shares its app, VOD, carousels,
    // main-frame, live-event, bundle and partners objects with the rest of the graph.
    this.mainScreenRepositoryImplProvider = new MainScreenRepositoryImpl_Factory(provideAppRepositoryProvider, provideVodRepositoryProvider, carouselsRepositoryImplProvider, provideMainFrameRepositoryProvider, provideLiveEventRepositoryProvider, provideBundleRepositoryProvider, providePartnersContentRepositoryProvider);
    this.provideMainScreenRepositoryProvider = DoubleCheck.provider(mainScreenRepositoryImplProvider);
    this.mainScreenUseCaseProvider = SingleCheck.provider(new MediaDomain_Factory(provideMainScreenRepositoryProvider, provideBaseCoreSystemProvider, masterBrainProvider, 4));
    this.provideDrmPersistentLicenseDaoProvider = DoubleCheck.provider(new DbModule_ProvideTvDaoFactory(dbModuleParam, 2));
    // Joins the DRM licence DAO with the shared preferences; the media repository below and every
    // media chain in the subcomponents build on it.
    this.provideMediaDataSourceProvider = DoubleCheck.provider(MediaDataSourceImpl_Factory.create(provideDrmPersistentLicenseDaoProvider, provideSharedPreferencesProvider));
    this.mediaRepositoryImplProvider = new StbMyListViewModel_Factory(provideMediaDataSourceProvider, 29);
    this.provideMediaRepositoryProvider = DoubleCheck.provider(mediaRepositoryImplProvider);
    // The maintenance repository draws on the app, VOD, media and carousels repositories; the
    // main-frame use case reads its cached form.
    this.maintenanceRepositoryImplProvider = new ErrorUseCase_Factory(provideAppRepositoryProvider, provideVodRepositoryProvider, provideMediaRepositoryProvider, carouselsRepositoryImplProvider, 2);
    this.provideMaintenceRepositoryProvider = DoubleCheck.provider(maintenanceRepositoryImplProvider);
    this.mainFrameUseCaseProvider = SingleCheck.provider(MainFrameUseCase_Factory.create(provideMainFrameRepositoryProvider, provideMaintenceRepositoryProvider, provideAppRepositoryProvider, masterBrainProvider));
    this.loginSharedPrefDataSourceProvider = new StbMyListViewModel_Factory(provideSharedPreferencesProvider, 27);
    this.loginRepositoryImplProvider = new MyListUseCase_Factory(loginNetDataSourceProvider, loginSharedPrefDataSourceProvider, 12);
    this.provideLoginRepositoryProvider = DoubleCheck.provider(loginRepositoryImplProvider);
    // Same system module as provideBaseCoreSystemProvider but index 0, so the two providers cache
    // distinct objects.
    this.provideSystemProvider = DoubleCheck.provider(new SystemModule_ProvideSystemProviderFactory(systemModuleParam, 0));
    this.pushNetDataSourceProvider = new PipMainViewModel_Factory(provideApiProvider, 4);
    this.pushRepositoryImplProvider = new PipMainViewModel_Factory(pushNetDataSourceProvider, 3);
    this.providePushRepositoryProvider = DoubleCheck.provider(pushRepositoryImplProvider);
    // Takes eight providers, among them both system providers, the push repository and push
    // provider, the fingerprint manager and the trueIdLogin provider.
    this.loginUseCaseProvider = SingleCheck.provider(new LoginUseCase_Factory(provideLoginRepositoryProvider, provideSystemProvider, provideBaseCoreSystemProvider, providePushRepositoryProvider, providePushProvider, masterBrainProvider, provideFingerPrintObserverProvider, provideTrueIdLoginProvider));
    this.liveEventsUseCaseProvider = SingleCheck.provider(new MyListUseCase_Factory(provideLiveEventRepositoryProvider, masterBrainProvider, 5));
    this.bundleUseCaseProvider = SingleCheck.provider(BundleUseCase_Factory.create(masterBrainProvider, provideBundleRepositoryProvider));
    this.globalSearchNetSourceProvider = new StbMyListViewModel_Factory(provideApiProvider, 23);
    // Global search reads the app repository besides its own net source.
    this.globalSearchRepositoryImplProvider = new MyListUseCase_Factory(globalSearchNetSourceProvider, provideAppRepositoryProvider, 11);
    this.provideGlobalSearchRepositoryProvider = DoubleCheck.provider(globalSearchRepositoryImplProvider);
    this.globalSearchUseCaseProvider = SingleCheck.provider(GlobalSearchUseCase_Factory.create(masterBrainProvider, provideGlobalSearchRepositoryProvider));
    this.errorUseCaseProvider = SingleCheck.provider(new ErrorUseCase_Factory(provideLoginRepositoryProvider, provideSystemProvider, masterBrainProvider, provideBaseCoreSystemProvider, 0));
    // Comes from the fingerprint module, not the finger-data module behind
    // provideFingerPrintObserverProvider; the two are separate cached objects.
    this.provideFingerPrintObserverProvider2 = DoubleCheck.provider(new ObserverModule_ProvideFactory(fingerPrintModuleParam, 6));
    // The TV presenter gets the TV use case first and the catch-up use case second; the catch-up
    // presenter below gets the same two reversed with another index.
    this.livePresenterImplProvider = new MyListUseCase_Factory(tvUseCaseProvider, catchupUseCaseProvider, 17);
    this.provideTvPresenterProvider = DoubleCheck.provider(livePresenterImplProvider);
    // The cached main-frame presenter is shared by getMainFramePresenter and the mobile
    // main-frame, STB main-frame and PiP main view models.
    this.mainFramePresenterImplProvider = new StbMyListViewModel_Factory(mainFrameUseCaseProvider, 6);
    this.provideMainFramePresenterProvider = DoubleCheck.provider(mainFramePresenterImplProvider);
    this.liveEventsPresenterImplProvider = new StbMyListViewModel_Factory(liveEventsUseCaseProvider, 12);
    this.provideLiveEventsPresenterProvider = DoubleCheck.provider(liveEventsPresenterImplProvider);
    this.catchupPresenterImplProvider = new MyListUseCase_Factory(catchupUseCaseProvider, tvUseCaseProvider, 2);
    this.provideCatchupPresenterForUIProvider = DoubleCheck.provider(catchupPresenterImplProvider);
    // The merlin provider is a PushModule run through the ObserverModule factory class; each media
    // domain chain in the subcomponents reads it.
    this.provideMerlinProvider = DoubleCheck.provider(new ObserverModule_ProvideFactory(merlinModuleParam, 3));
    this.tvShowPresenterImplProvider = new PipMainViewModel_Factory(tvShowUseCaseProvider, 14);
    this.provideTvShowPresenterProvider = DoubleCheck.provider(tvShowPresenterImplProvider);
    this.moviesPresenterImplProvider = new PipMainViewModel_Factory(moviesUseCaseProvider, 13);
    this.provideMoviesPresenterProvider = DoubleCheck.provider(moviesPresenterImplProvider);
    this.settingsPresenterImplProvider = new MyListUseCase_Factory(settingsUseCaseProvider, provideErrorObserverProvider, 15);
    // Both cached presenters are read by the STB view-model subcomponent, the global search one
    // also by the STB main-frame view model.
    this.provideGlobalSearchPresenterProvider = DoubleCheck.provider(new StbMyListViewModel_Factory(globalSearchUseCaseProvider, 3));
    this.provideLoginPresenterProvider = DoubleCheck.provider(new StbMyListViewModel_Factory(loginUseCaseProvider, 15));
    // Assigned last; no provider built above reads it, so its place in the order has no effect on
    // the others.
    this.provideFingerDataProvider = DoubleCheck.provider(new FingerPrintModule_ProvideFingerDataFactory(fingerDataModuleParam, 0));
  }

  @Override
  public ErrorProcessing provideErrorProcessing() {
    return (ErrorProcessing) provideErrorObserverProvider.get();
  }

  @Override
  public AnnouncementsProcessing provideAnnouncementsProcessing() {
    return (AnnouncementsProcessing) provideAnnouncementObserverProvider.get();
  }

  @Override
  public SystemProvider provideSystemProvider() {
    return (SystemProvider) provideBaseCoreSystemProvider.get();
  }

  @Override
  public PushProvider providePushProvider() {
    return (PushProvider) providePushProvider.get();
  }

  @Override
  public FingerPrintManager provideFingerPrintManager() {
    return (FingerPrintManager) provideFingerPrintObserverProvider.get();
  }

  @Override
  public MasterBrain provideMasterBrain() {
    return (MasterBrain) masterBrainProvider.get();
  }

  @Override
  public EpgUseCase provideEpgUseCase() {
    return (EpgUseCase) epgUseCaseProvider.get();
  }

  @Override
  public SettingsUseCase provideSettingsUseCase() {
    return (SettingsUseCase) settingsUseCaseProvider.get();
  }

  @Override
  public TvUseCase provideTvUseCase() {
    return (TvUseCase) tvUseCaseProvider.get();
  }

  @Override
  public MoviesUseCase makeMoviesUseCase() {
    return (MoviesUseCase) moviesUseCaseProvider.get();
  }

  @Override
  public TvShowUseCase makeTvShowUseCase() {
    return (TvShowUseCase) tvShowUseCaseProvider.get();
  }

  @Override
  public MyListUseCase provideMyListUseCase() {
    return (MyListUseCase) myListUseCaseProvider.get();
  }

  @Override
  public CatchupUseCase provideCatchupUseCase() {
    return (CatchupUseCase) catchupUseCaseProvider.get();
  }

  @Override
  public MainScreenUseCase provideMainScreenUseCase() {
    return (MainScreenUseCase) mainScreenUseCaseProvider.get();
  }

  @Override
  public MainFrameUseCase provideMainFrameUseCase() {
    return (MainFrameUseCase) mainFrameUseCaseProvider.get();
  }

  @Override
  public LoginUseCase provideLoginUseCase() {
    return (LoginUseCase) loginUseCaseProvider.get();
  }

  @Override
  public LiveEventsUseCase provideLiveEventsUseCase() {
    return (LiveEventsUseCase) liveEventsUseCaseProvider.get();
  }

  @Override
  public MainFrameRepository provideMainFrameRepository() {
    return (MainFrameRepository) provideMainFrameRepositoryProvider.get();
  }

  @Override
  public BundleUseCase provideBundleUseCase() {
    return (BundleUseCase) bundleUseCaseProvider.get();
  }

  @Override
  public GlobalSearchUseCase provideGlobalSearchUseCase() {
    return (GlobalSearchUseCase) globalSearchUseCaseProvider.get();
  }

  @Override
  public ErrorUseCase provideErrorUseCase() {
    return (ErrorUseCase) errorUseCaseProvider.get();
  }

  @Override
  public TrueIdLoginProvider provideTrueIdLoginProvider() {
    return (TrueIdLoginProvider) provideTrueIdLoginProvider.get();
  }

  @Override
  public UdpManager provideUdpManager() {
    return (UdpManager) provideFingerPrintObserverProvider2.get();
  }

  @Override
  public void injectActivity(StartActivity activity) {
    activity.apiGet = (ApiGet) provideApiProvider.get();
  }

  @Override
  public PipSubComponentImplImpl buildPipSubComponent() {
    return new PipSubComponentImplImpl(this);
  }
}

/**
 * Holds only the parent and builds the mobile main-frame view-model component from it on request.
 */
public static final class PipSubComponentImplImpl {
  public final ApplicationComponentImplImpl applicationComponentImplImpl;

  public PipSubComponentImplImpl(
      ApplicationComponentImplImpl applicationComponentImplImpl) {
    this.applicationComponentImplImpl = applicationComponentImplImpl;
  }

  /**
   * Every call builds a fresh MobileMainFrameSubComponentImpl with its own view-model factory; the
   * use cases and presenters beneath come from the parent's caches.
   */
  public MobileMainFrameSubComponentImpl buildViewModelComponent() {
    return new MobileMainFrameSubComponentImpl(applicationComponentImplImpl);
  }
}

/**
 * Puts the mobile view-model factories into one map and exposes a cached ViewModelProvider.Factory
 * built from it, plus the shared main-frame presenter.
 */
public static final class MobileMainFrameSubComponentImpl {
  public final ApplicationComponentImplImpl applicationComponentImplImpl;

  public final PipMainViewModel_Factory mobileMainFrameViewModelProvider;

  public final ErrorUseCase_Factory mainScreenViewModelProvider;

  public final StbMyListViewModel_Factory mobileMyListViewModelProvider;

  public final MyListUseCase_Factory mobileLiveEventsViewModelProvider;

  public final MediaDomain_Factory mobileCatchupViewModelProvider;

  public final MobileMediaViewModel_Factory mobileMediaViewModelProvider;

  public final MyListUseCase_Factory mobileTvViewModelProvider;

  public final MyListUseCase_Factory mobileTvShowViewModelProvider;

  public final MyListUseCase_Factory mobileMoviesViewModelProvider;

  public final MediaDomain_Factory mobileSettingsViewModelProvider;

  public final StbMyListViewModel_Factory mobileLoginViewModelProvider;

  public final StbMyListViewModel_Factory mobileErrorViewModelProvider;

  public final StbMyListViewModel_Factory mobileBundleViewModelProvider;

  public final StbMyListViewModel_Factory mobileGlobalSearchViewModelProvider;

  public final MyListUseCase_Factory mobileEpgViewModelProvider;

  public final Provider bindViewModelFactory$base_ui_releaseProvider;

  @SuppressWarnings("unchecked")
  public MobileMainFrameSubComponentImpl(
      ApplicationComponentImplImpl applicationComponentImplImpl) {
    this.applicationComponentImplImpl = applicationComponentImplImpl;
    // None of these view-model factories gets a cache wrapper here; each is a plain factory over
    // the parent's cached providers.
    this.mobileMainFrameViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.provideMainFramePresenterProvider, 10);
    this.mainScreenViewModelProvider = new ErrorUseCase_Factory(applicationComponentImplImpl.mainScreenUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, applicationComponentImplImpl.moviesUseCaseProvider, applicationComponentImplImpl.tvShowUseCaseProvider, 1);
    this.mobileMyListViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.myListUseCaseProvider, 16);
    this.mobileLiveEventsViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.liveEventsUseCaseProvider, applicationComponentImplImpl.provideLiveEventsPresenterProvider, 6);
    // The mobile catch-up view model gets the catch-up use case, the cached catch-up presenter and
    // the TV use case.
    this.mobileCatchupViewModelProvider = new MediaDomain_Factory(applicationComponentImplImpl.catchupUseCaseProvider, applicationComponentImplImpl.provideCatchupPresenterForUIProvider, applicationComponentImplImpl.tvUseCaseProvider, 2);
    // The media chain is built as locals: a domain factory over the media repository, base system
    // provider and merlin provider, then a presenter factory over that domain plus both
    // fingerprint providers. Both STB subcomponents build the same chain again.
    MediaDomain_Factory mediaDomainProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMediaRepositoryProvider, applicationComponentImplImpl.provideBaseCoreSystemProvider, applicationComponentImplImpl.provideMerlinProvider, 0);
    MediaDomain_Factory mediaPresenterProvider = new MediaDomain_Factory(mediaDomainProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider2, 10);
    this.mobileMediaViewModelProvider = new MobileMediaViewModel_Factory(mediaPresenterProvider);
    this.mobileTvViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.tvUseCaseProvider, applicationComponentImplImpl.provideTvPresenterProvider, 16);
    this.mobileTvShowViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.tvShowUseCaseProvider, applicationComponentImplImpl.provideTvShowPresenterProvider, 21);
    this.mobileMoviesViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.moviesUseCaseProvider, applicationComponentImplImpl.provideMoviesPresenterProvider, 20);
    // Takes the raw settings presenter factory and the master brain along with the settings use
    // case.
    this.mobileSettingsViewModelProvider = new MediaDomain_Factory(applicationComponentImplImpl.settingsUseCaseProvider, applicationComponentImplImpl.settingsPresenterImplProvider, applicationComponentImplImpl.masterBrainProvider, 7);
    this.mobileLoginViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.loginUseCaseProvider, 13);
    // The error presenter factory is a local wrapped by the error view-model factory; the STB
    // error view model takes the error use case directly instead.
    StbMyListViewModel_Factory errorPresenterProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.errorUseCaseProvider, 10);
    this.mobileErrorViewModelProvider = new StbMyListViewModel_Factory(errorPresenterProvider, 8);
    this.mobileBundleViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.bundleUseCaseProvider, 1);
    this.mobileGlobalSearchViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.globalSearchUseCaseProvider, 4);
    this.mobileEpgViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.epgUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, 3);
    // The size hint 15 matches the fifteen entries put below; each view-model class key maps to
    // the factory that builds it.
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(15);
    viewModelMapBuilder.put(MobileMainFrameViewModel.class, mobileMainFrameViewModelProvider);
    viewModelMapBuilder.put(MainScreenViewModel.class, mainScreenViewModelProvider);
    viewModelMapBuilder.put(MobileMyListViewModel.class, mobileMyListViewModelProvider);
    viewModelMapBuilder.put(MobileLiveEventsViewModel.class, mobileLiveEventsViewModelProvider);
    viewModelMapBuilder.put(MobileCatchupViewModel.class, mobileCatchupViewModelProvider);
    viewModelMapBuilder.put(MobileMediaViewModel.class, mobileMediaViewModelProvider);
    viewModelMapBuilder.put(MobileTvViewModel.class, mobileTvViewModelProvider);
    viewModelMapBuilder.put(MobileTvShowViewModel.class, mobileTvShowViewModelProvider);
    viewModelMapBuilder.put(MobileMoviesViewModel.class, mobileMoviesViewModelProvider);
    viewModelMapBuilder.put(MobileSettingsViewModel.class, mobileSettingsViewModelProvider);
    viewModelMapBuilder.put(MobileLoginViewModel.class, mobileLoginViewModelProvider);
    viewModelMapBuilder.put(MobileErrorViewModel.class, mobileErrorViewModelProvider);
    viewModelMapBuilder.put(MobileBundleViewModel.class, mobileBundleViewModelProvider);
    viewModelMapBuilder.put(MobileGlobalSearchViewModel.class, mobileGlobalSearchViewModelProvider);
    viewModelMapBuilder.put(MobileEpgViewModel.class, mobileEpgViewModelProvider);
    MapProviderFactory viewModelMapProvider = viewModelMapBuilder.build();
    // SingleCheck caches the factory built over the map, once per subcomponent instance.
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }

  public MainFramePresenter getMainFramePresenter() {
    // Returns the parent's cached main-frame presenter, the same object every subcomponent sees.
    return (MainFramePresenter) applicationComponentImplImpl.provideMainFramePresenterProvider.get();
  }

  public ViewModelProvider.Factory getViewModelFactory() {
    // Casts the cached map-backed factory; a view model requested through it is built by the map
    // entry for its class.
    return (ViewModelProvider.Factory) bindViewModelFactory$base_ui_releaseProvider.get();
  }
}

/**
 * Builds the STB view-model map; unlike the mobile component it keeps no reference to the parent
 * and reads it only during construction.
 */
public static final class StbMainFrameSubComponentImpl {
  public final StbMyListViewModel_Factory stbErrorViewModelProvider;

  public final StbMyListViewModel_Factory stbBundleViewModelProvider;

  public final StbMyListViewModel_Factory stbGlobalSearchViewModelProvider;

  public final MediaDomain_Factory stbMainFrameViewModelProvider;

  public final SettingsUseCase_Factory stbMainViewModelProvider;

  public final StbMyListViewModel_Factory stbLoginViewModelProvider;

  public final PipMainViewModel_Factory stbSettingsViewModelProvider;

  public final PipMainViewModel_Factory stbMoviesViewModelProvider;

  public final PipMainViewModel_Factory stbTvShowViewModelProvider;

  public final PipMainViewModel_Factory stbTvViewModelProvider;

  public final PipMainViewModel_Factory stbMediaViewModelProvider;

  public final MyListUseCase_Factory stbCatchupViewModelProvider;

  public final StbMyListViewModel_Factory stbLiveEventsViewModelProvider;

  public final StbMyListViewModel_Factory stbMyListViewModelProvider;

  public final MyListUseCase_Factory stbEpgViewModelProvider;

  public final Provider bindViewModelFactory$base_ui_releaseProvider;

  @SuppressWarnings("unchecked")
  public StbMainFrameSubComponentImpl(
      ApplicationComponentImplImpl applicationComponentImplImpl) {
    // The STB error view model takes the error use case straight, with a different index from the
    // mobile error presenter factory.
    this.stbErrorViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.errorUseCaseProvider, 9);
    this.stbBundleViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.bundleUseCaseProvider, 2);
    // The STB global search and login view models read cached presenters, where their mobile
    // counterparts read the use cases.
    this.stbGlobalSearchViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.provideGlobalSearchPresenterProvider, 5);
    // The STB main-frame view model gets the main-frame presenter, the fingerprint manager and the
    // global search presenter.
    this.stbMainFrameViewModelProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMainFramePresenterProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideGlobalSearchPresenterProvider, 9);
    // Takes five use cases, catch-up included; the mobile main-screen view model takes four of
    // them, without catch-up.
    this.stbMainViewModelProvider = new SettingsUseCase_Factory(applicationComponentImplImpl.mainScreenUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, applicationComponentImplImpl.catchupUseCaseProvider, applicationComponentImplImpl.moviesUseCaseProvider, applicationComponentImplImpl.tvShowUseCaseProvider, 1);
    this.stbLoginViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.provideLoginPresenterProvider, 14);
    this.stbSettingsViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.settingsUseCaseProvider, 8);
    this.stbMoviesViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.moviesUseCaseProvider, 11);
    this.stbTvShowViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.tvShowUseCaseProvider, 12);
    this.stbTvViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.tvUseCaseProvider, 9);
    // Rebuilds the media chain as in the mobile component; the factory objects are new, the cached
    // providers beneath them are shared.
    MediaDomain_Factory mediaDomainProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMediaRepositoryProvider, applicationComponentImplImpl.provideBaseCoreSystemProvider, applicationComponentImplImpl.provideMerlinProvider, 0);
    MediaDomain_Factory mediaPresenterProvider = new MediaDomain_Factory(mediaDomainProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider2, 10);
    this.stbMediaViewModelProvider = new PipMainViewModel_Factory(mediaPresenterProvider, 15);
    // Takes the catch-up and TV use cases; unlike its mobile counterpart it gets no catch-up
    // presenter.
    this.stbCatchupViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.catchupUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, 1);
    this.stbLiveEventsViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.liveEventsUseCaseProvider, 11);
    this.stbMyListViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.myListUseCaseProvider, 0);
    this.stbEpgViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.epgUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, 4);
    // Fifteen entries again, one per STB view-model class.
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(15);
    viewModelMapBuilder.put(StbErrorViewModel.class, stbErrorViewModelProvider);
    viewModelMapBuilder.put(StbBundleViewModel.class, stbBundleViewModelProvider);
    viewModelMapBuilder.put(StbGlobalSearchViewModel.class, stbGlobalSearchViewModelProvider);
    viewModelMapBuilder.put(StbMainFrameViewModel.class, stbMainFrameViewModelProvider);
    viewModelMapBuilder.put(StbMainViewModel.class, stbMainViewModelProvider);
    viewModelMapBuilder.put(StbLoginViewModel.class, stbLoginViewModelProvider);
    viewModelMapBuilder.put(StbSettingsViewModel.class, stbSettingsViewModelProvider);
    viewModelMapBuilder.put(StbMoviesViewModel.class, stbMoviesViewModelProvider);
    viewModelMapBuilder.put(StbTvShowViewModel.class, stbTvShowViewModelProvider);
    viewModelMapBuilder.put(StbTvViewModel.class, stbTvViewModelProvider);
    viewModelMapBuilder.put(StbMediaViewModel.class, stbMediaViewModelProvider);
    viewModelMapBuilder.put(StbCatchupViewModel.class, stbCatchupViewModelProvider);
    viewModelMapBuilder.put(StbLiveEventsViewModel.class, stbLiveEventsViewModelProvider);
    viewModelMapBuilder.put(StbMyListViewModel.class, stbMyListViewModelProvider);
    viewModelMapBuilder.put(StbEpgViewModel.class, stbEpgViewModelProvider);
    MapProviderFactory viewModelMapProvider = viewModelMapBuilder.build();
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }
}

/**
 * Maps the PiP main view model, built on the main-frame presenter, and the mobile PiP view model,
 * built on five cached presenters.
 */
public static final class MobilePipSubComponentImpl {
  public final PipMainViewModel_Factory pipMainViewModelProvider;

  public final SettingsUseCase_Factory mobilePipViewModelProvider;

  public final Provider bindViewModelFactory$base_ui_releaseProvider;

  @SuppressWarnings("unchecked")
  public MobilePipSubComponentImpl(
      ApplicationComponentImplImpl applicationComponentImplImpl) {
    this.pipMainViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.provideMainFramePresenterProvider, 0);
    // Takes the TV-show, movies, TV, catch-up and live-events presenters in that order, all cached
    // in the parent.
    this.mobilePipViewModelProvider = new SettingsUseCase_Factory(applicationComponentImplImpl.provideTvShowPresenterProvider, applicationComponentImplImpl.provideMoviesPresenterProvider, applicationComponentImplImpl.provideTvPresenterProvider, applicationComponentImplImpl.provideCatchupPresenterForUIProvider, applicationComponentImplImpl.provideLiveEventsPresenterProvider, 3);
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(2);
    viewModelMapBuilder.put(PipMainViewModel.class, pipMainViewModelProvider);
    viewModelMapBuilder.put(MobilePipViewModel.class, mobilePipViewModelProvider);
    MapProviderFactory viewModelMapProvider = viewModelMapBuilder.build();
    // Each component caches its own map-backed factory; none is shared between components.
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }
}

/**
 * A one-entry map for the STB media view model, with its own copy of the media chain.
 */
public static final class StbMediaFragmentSubcomponentImpl {
  public final PipMainViewModel_Factory stbMediaViewModelProvider;

  public final Provider bindViewModelFactory$base_ui_releaseProvider;

  @SuppressWarnings("unchecked")
  public StbMediaFragmentSubcomponentImpl(
      ApplicationComponentImplImpl applicationComponentImplImpl) {
    MediaDomain_Factory mediaDomainProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMediaRepositoryProvider, applicationComponentImplImpl.provideBaseCoreSystemProvider, applicationComponentImplImpl.provideMerlinProvider, 0);
    MediaDomain_Factory mediaPresenterProvider = new MediaDomain_Factory(mediaDomainProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider2, 10);
    this.stbMediaViewModelProvider = new PipMainViewModel_Factory(mediaPresenterProvider, 15);
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(1);
    viewModelMapBuilder.put(StbMediaViewModel.class, stbMediaViewModelProvider);
    MapProviderFactory viewModelMapProvider = viewModelMapBuilder.build();
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }
}

}
