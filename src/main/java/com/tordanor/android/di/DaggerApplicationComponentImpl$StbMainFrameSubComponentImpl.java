/*
 * Wires the STB main frame screens. It takes the application component and builds one view-model
 * factory per STB screen, reusing the parent's cached use cases and presenters. It collects these
 * factories in a map keyed by view-model class and caches a single view-model factory built from
 * that map. Several view models reuse the same use cases as their mobile counterparts, but the
 * factory indices differ, so each index picks the STB variant.
 */
package com.tordanor.android.di;

import com.tordanor.android.base_ui.bundles.stb.StbBundleViewModel;
import com.tordanor.android.base_ui.global_search.stb.StbGlobalSearchViewModel;
import com.tordanor.android.catchup_ui.presentation.stb.StbCatchupViewModel;
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel;
import com.tordanor.android.error_feature.presentation.stb.StbErrorViewModel;
import com.tordanor.android.live_events_ui.presentation.stb.StbLiveEventsViewModel;
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel;
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel;
import com.tordanor.android.my_list_core.MyListUseCase_Factory;
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel;
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel_Factory;
import com.tordanor.android.settings_core.SettingsUseCase_Factory;
import com.tordanor.android.settings_ui.presentation.stb.StbSettingsViewModel;
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel_Factory;
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel;
import com.tordanor.android.vod_ui.presentation.stb.movies.StbMoviesViewModel;
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel;
import com.tordanor.media_core.MediaDomain_Factory;
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel;

import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import java.util.LinkedHashMap;

import javax.inject.Provider;

import org.jsoup.parser.Token$EOF;

/**
 * All fields are set in the constructor; only bindViewModelFactory$base_ui_releaseProvider is
 * wrapped for caching.
 */
public final class DaggerApplicationComponentImpl$StbMainFrameSubComponentImpl {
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
  public DaggerApplicationComponentImpl$StbMainFrameSubComponentImpl(
      DaggerApplicationComponentImpl$ApplicationComponentImplImpl applicationComponentImplImpl) {
    this.stbErrorViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.errorUseCaseProvider, 9);
    this.stbBundleViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.bundleUseCaseProvider, 2);
    // Unlike the mobile one, the STB global search view model takes the parent's cached global
    // search presenter instead of the use case.
    this.stbGlobalSearchViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.provideGlobalSearchPresenterProvider, 5);
    // The main frame view model joins the main frame presenter, the fingerprint observer and the
    // global search presenter, all cached by the parent.
    this.stbMainFrameViewModelProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMainFramePresenterProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideGlobalSearchPresenterProvider, 9);
    // The main view model takes five use cases through index 1 of SettingsUseCase_Factory; the
    // mobile main screen takes four of them through another class.
    this.stbMainViewModelProvider = new SettingsUseCase_Factory(applicationComponentImplImpl.mainScreenUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, applicationComponentImplImpl.catchupUseCaseProvider, applicationComponentImplImpl.moviesUseCaseProvider, applicationComponentImplImpl.tvShowUseCaseProvider, 1);
    // The STB login view model reads the parent's cached login presenter, while the mobile one
    // reads the login use case.
    this.stbLoginViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.provideLoginPresenterProvider, 14);
    this.stbSettingsViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.settingsUseCaseProvider, 8);
    this.stbMoviesViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.moviesUseCaseProvider, 11);
    this.stbTvShowViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.tvShowUseCaseProvider, 12);
    this.stbTvViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.tvUseCaseProvider, 9);
    // The same media domain and presenter chain as the mobile subcomponent is rebuilt here as
    // locals, so STB media gets its own unwrapped factories.
    MediaDomain_Factory mediaDomainProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMediaRepositoryProvider, applicationComponentImplImpl.provideBaseCoreSystemProvider, applicationComponentImplImpl.provideMerlinProvider, 0);
    MediaDomain_Factory mediaPresenterProvider = new MediaDomain_Factory(mediaDomainProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider2, 10);
    this.stbMediaViewModelProvider = new PipMainViewModel_Factory(mediaPresenterProvider, 15);
    this.stbCatchupViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.catchupUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, 1);
    this.stbLiveEventsViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.liveEventsUseCaseProvider, 11);
    this.stbMyListViewModelProvider = new StbMyListViewModel_Factory(applicationComponentImplImpl.myListUseCaseProvider, 0);
    this.stbEpgViewModelProvider = new MyListUseCase_Factory(applicationComponentImplImpl.epgUseCaseProvider, applicationComponentImplImpl.tvUseCaseProvider, 4);
    // Capacity 15 matches the fifteen STB view-model classes put below.
    Token$EOF viewModelMapBuilder = MapProviderFactory.builder(15);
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
    MapProviderFactory viewModelMapProvider = new MapProviderFactory((LinkedHashMap) viewModelMapBuilder.type);
    // SingleCheck caches the factory that screens use; the map inside it keeps the insertion order
    // of the puts above.
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }
}
