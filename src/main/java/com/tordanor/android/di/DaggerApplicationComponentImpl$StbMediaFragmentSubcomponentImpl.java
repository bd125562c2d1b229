/*
 * Wires just the STB media fragment. It builds the media domain and presenter chain from the
 * parent's media repository, system, Merlin and fingerprint providers, maps StbMediaViewModel to
 * its factory, and caches one view-model factory over that map.
 */
package com.tordanor.android.di;

import com.tordanor.android.my_list_ui.stb.StbMyListViewModel_Factory;
import com.tordanor.android.ui_mobile.pip.PipMainViewModel_Factory;
import com.tordanor.media_core.MediaDomain_Factory;
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel;

import dagger.internal.MapProviderFactory;
import dagger.internal.SingleCheck;

import java.util.LinkedHashMap;

import javax.inject.Provider;

import org.jsoup.parser.Token$EOF;

public final class DaggerApplicationComponentImpl$StbMediaFragmentSubcomponentImpl {
  public final PipMainViewModel_Factory stbMediaViewModelProvider;

  public final Provider bindViewModelFactory$base_ui_releaseProvider;

  @SuppressWarnings("unchecked")
  public DaggerApplicationComponentImpl$StbMediaFragmentSubcomponentImpl(
      DaggerApplicationComponentImpl$ApplicationComponentImplImpl applicationComponentImplImpl) {
    // This repeats the chain used by the STB main frame subcomponent; each instance of this class
    // gets its own copies of these factories.
    MediaDomain_Factory mediaDomainProvider = new MediaDomain_Factory(applicationComponentImplImpl.provideMediaRepositoryProvider, applicationComponentImplImpl.provideBaseCoreSystemProvider, applicationComponentImplImpl.provideMerlinProvider, 0);
    MediaDomain_Factory mediaPresenterProvider = new MediaDomain_Factory(mediaDomainProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider, applicationComponentImplImpl.provideFingerPrintObserverProvider2, 10);
    this.stbMediaViewModelProvider = new PipMainViewModel_Factory(mediaPresenterProvider, 15);
    // The builder has capacity 1 for the single STB media entry.
    Token$EOF viewModelMapBuilder = MapProviderFactory.builder(1);
    viewModelMapBuilder.put(StbMediaViewModel.class, stbMediaViewModelProvider);
    MapProviderFactory viewModelMapProvider = new MapProviderFactory((LinkedHashMap) viewModelMapBuilder.type);
    // Same final step as the other subcomponents: index 7 of StbMyListViewModel_Factory wraps the
    // class-keyed map and SingleCheck caches the result.
    this.bindViewModelFactory$base_ui_releaseProvider = SingleCheck.provider(new StbMyListViewModel_Factory(viewModelMapProvider, 7));
  }
}
