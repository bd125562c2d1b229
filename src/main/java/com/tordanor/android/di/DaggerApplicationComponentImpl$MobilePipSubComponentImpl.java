/*
 * Wires the mobile picture-in-picture screen. Two view-model factories are built from presenters
 * the parent caches, placed in a map keyed by view-model class, and exposed through one cached
 * view-model factory provider.
 */
package com.tordanor.android.di;

import com.tordanor.android.my_list_ui.stb.StbMyListViewModel_Factory;
import com.tordanor.android.settings_core.SettingsUseCase_Factory;
import com.tordanor.android.ui_mobile.pip.MobilePipViewModel;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel_Factory;

import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import java.util.LinkedHashMap;

import javax.inject.Provider;

import org.jsoup.parser.Token$EOF;

public final class DaggerApplicationComponentImpl$MobilePipSubComponentImpl {
  public final PipMainViewModel_Factory pipMainViewModelProvider;

  public final SettingsUseCase_Factory mobilePipViewModelProvider;

  public final Provider bindViewModelFactory$base_ui_releaseProvider;

  @SuppressWarnings("unchecked")
  public DaggerApplicationComponentImpl$MobilePipSubComponentImpl(
      DaggerApplicationComponentImpl$ApplicationComponentImplImpl applicationComponentImplImpl) {
    this.pipMainViewModelProvider = new PipMainViewModel_Factory(applicationComponentImplImpl.provideMainFramePresenterProvider, 0);
    // The PIP view model takes five cached presenters (TV show, movies, TV, catchup and live
    // events), so it sees the same instances as the full screens.
    this.mobilePipViewModelProvider = new SettingsUseCase_Factory(applicationComponentImplImpl.provideTvShowPresenterProvider, applicationComponentImplImpl.provideMoviesPresenterProvider, applicationComponentImplImpl.provideTvPresenterProvider, applicationComponentImplImpl.provideCatchupPresenterForUIProvider, applicationComponentImplImpl.provideLiveEventsPresenterProvider, 3);
    // Capacity 2 matches the two entries put below.
    Token$EOF viewModelMapBuilder = MapProviderFactory.builder(2);
    viewModelMapBuilder.put(PipMainViewModel.class, pipMainViewModelProvider);
    viewModelMapBuilder.put(MobilePipViewModel.class, mobilePipViewModelProvider);
    MapProviderFactory viewModelMapProvider = new MapProviderFactory((LinkedHashMap) viewModelMapBuilder.type);
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }
}
