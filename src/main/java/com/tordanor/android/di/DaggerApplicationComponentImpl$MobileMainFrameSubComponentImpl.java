/*
 * Wires the mobile main frame screens. It takes the application component and builds one
 * view-model factory per mobile screen, drawing on the parent's cached use cases and presenters.
 * It then collects those factories in a map keyed by view-model class and wraps that map in the
 * single provider the screens use. The media chain is rebuilt here rather than taken from the
 * parent, so this subcomponent gets media domain and presenter factories of its own.
 */
package com.tordanor.android.di;

import com.tordanor.android.base_ui.bundles.mobile.MobileBundleViewModel;
import com.tordanor.android.base_ui.global_search.mobile.MobileGlobalSearchViewModel;
import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel;
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel;
import com.tordanor.android.error_core.ErrorUseCase_Factory;
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel;
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel;
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel;
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel;
import com.tordanor.android.my_list_core.MyListUseCase_Factory;
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel;
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel_Factory;
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel;
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel;
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel_Factory;
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel;
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel;
import com.tordanor.media_core.MediaDomain_Factory;
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel;
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel_Factory;

import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import java.util.LinkedHashMap;

import javax.inject.Provider;

import org.jsoup.parser.Token$EOF;

/**
 * Fields are filled once in the constructor; only bindViewModelFactory$base_ui_releaseProvider
 * adds caching, and the per-screen factories stay unwrapped.
 */
public final class DaggerApplicationComponentImpl$MobileMainFrameSubComponentImpl {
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
  public DaggerApplicationComponentImpl$MobileMainFrameSubComponentImpl(
      DaggerApplicationComponentImpl$ApplicationComponentImplImpl applicationComponentImplImpl) {
    // The main frame view model takes the parent's DoubleCheck presenter, so it shares one
    // presenter instance with the STB and PIP subcomponents.
    this.mobileMainFrameViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.provideMainFramePresenterProvider, 10);
    // The main screen view model takes the main-screen, TV, movies and TV-show use cases through
    // index 1 of ErrorUseCase_Factory.
    this.mainScreenViewModelProvider = new ErrorUseCase_Factory(applicationComponentImplImpl.mainScreenUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, applicationComponentImplImpl.moviesUseCaseProvider, applicationComponentImplImpl.tvShowUseCaseProvider, 1);
    this.mobileMyListViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.myListUseCaseProvider, 16);
    this.mobileLiveEventsViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.liveEventsUseCaseProvider, applicationComponentImplImpl.provideLiveEventsPresenterProvider, 6);
    this.mobileCatchupViewModelProvider = new MediaDomain_Factory(applicationComponentImplImpl.catchupUseCaseProvider, applicationComponentImplImpl.provideCatchupPresenterForUIProvider, applicationComponentImplImpl.tvUseCaseProvider, 2);
    // The media domain is rebuilt locally from the parent's media repository, base-core system and
    // Merlin providers; it is held only in a local, so it is never shared outside this
    // constructor.
    MediaDomain_Factory mediaDomainProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMediaRepositoryProvider, applicationComponentImplImpl.provideBaseCoreSystemProvider, applicationComponentImplImpl.provideMerlinProvider, 0);
    // The media presenter adds both fingerprint observer providers on top of the local media
    // domain; any change to this chain also has to be made in the STB main frame and STB media
    // fragment subcomponents.
    MediaDomain_Factory mediaPresenterProvider = new MediaDomain_Factory(mediaDomainProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider2, 10);
    this.mobileMediaViewModelProvider = new MobileMediaViewModel_Factory(mediaPresenterProvider);
    this.mobileTvViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.tvUseCaseProvider, applicationComponentImplImpl.provideTvPresenterProvider, 16);
    this.mobileTvShowViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.tvShowUseCaseProvider, applicationComponentImplImpl.provideTvShowPresenterProvider, 21);
    this.mobileMoviesViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.moviesUseCaseProvider, applicationComponentImplImpl.provideMoviesPresenterProvider, 20);
    // The settings view model reads the parent's unwrapped settings presenter factory together
    // with the cached settings use case and master brain provider.
    this.mobileSettingsViewModelProvider = new MediaDomain_Factory(applicationComponentImplImpl.settingsUseCaseProvider, applicationComponentImplImpl.settingsPresenterImplProvider, applicationComponentImplImpl.masterBrainProvider, 7);
    this.mobileLoginViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.loginUseCaseProvider, 13);
    // The error presenter is built from the cached error use case and kept only in a local, so it
    // is reached only through the error view model factory.
    StbMyListViewModel_Factory errorPresenterProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.errorUseCaseProvider, 10);
    this.mobileErrorViewModelProvider = new StbMyListViewModel_Factory(errorPresenterProvider, 8);
    this.mobileBundleViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.bundleUseCaseProvider, 1);
    this.mobileGlobalSearchViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.globalSearchUseCaseProvider, 4);
    this.mobileEpgViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.epgUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, 3);
    // Capacity 15 matches the fifteen put calls below, one per mobile view-model class.
    Token$EOF viewModelMapBuilder = MapProviderFactory.builder(15);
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
    // The cast works because the builder's type field holds a LinkedHashMap, which keeps entries
    // in insertion order.
    MapProviderFactory viewModelMapProvider = new MapProviderFactory((LinkedHashMap) viewModelMapBuilder.type);
    // This is the one value screens read; SingleCheck caches the view-model factory built from the
    // class-keyed map through index 7 of StbMyListViewModel_Factory.
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }
}
