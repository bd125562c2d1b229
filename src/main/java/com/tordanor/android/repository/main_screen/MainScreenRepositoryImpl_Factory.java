/*
 * Builds `MainScreenRepositoryImpl` instances for dependency injection: it pulls seven
 * repositories from `javax.inject` Providers and assigns them to the new object's fields. The
 * constructor only stores the providers, and nothing is resolved until `get()` runs. Each call to
 * `get()` resolves every provider again and returns a fresh repository, since this class keeps no
 * cached instance.
 */
package com.tordanor.android.repository.main_screen;

import com.tordanor.android.base_core.domain.bundles.BundleRepository;
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository;
import com.tordanor.android.base_core.domain.partners_product.PartnersContentRepository;
import com.tordanor.android.base_core.domain.tv_core.TVRepository;
import com.tordanor.android.live_events_core.LiveEventsRepository;
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl;
import com.tordanor.android.vod_core.VodRepository;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenRepositoryImpl_Factory implements Provider<MainScreenRepositoryImpl> {
  /**
   * Providers are held instead of resolved values, so each dependency is looked up at build time
   * in `get()`, not when the factory is created.
   */
  public final Provider<TVRepository> tvRepositoryProvider;

  public final Provider<VodRepository> vodRepositoryProvider;

  public final Provider<CarouselsRepositoryImpl> carouselsRepositoryImplProvider;

  public final Provider<MainFrameRepository> mainFrameRepositoryProvider;

  public final Provider<LiveEventsRepository> liveEventsRepositoryProvider;

  public final Provider<BundleRepository> bundleRepositoryProvider;

  public final Provider<PartnersContentRepository> partnersContentRepositoryProvider;

  public MainScreenRepositoryImpl_Factory(Provider<TVRepository> tvRepositoryProvider,
      Provider<VodRepository> vodRepositoryProvider,
      Provider<CarouselsRepositoryImpl> carouselsRepositoryImplProvider,
      Provider<MainFrameRepository> mainFrameRepositoryProvider,
      Provider<LiveEventsRepository> liveEventsRepositoryProvider,
      Provider<BundleRepository> bundleRepositoryProvider,
      Provider<PartnersContentRepository> partnersContentRepositoryProvider) {
    this.tvRepositoryProvider = tvRepositoryProvider;
    this.vodRepositoryProvider = vodRepositoryProvider;
    this.carouselsRepositoryImplProvider = carouselsRepositoryImplProvider;
    this.mainFrameRepositoryProvider = mainFrameRepositoryProvider;
    this.liveEventsRepositoryProvider = liveEventsRepositoryProvider;
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.partnersContentRepositoryProvider = partnersContentRepositoryProvider;
  }

  @Override
  public final MainScreenRepositoryImpl get() {
    // All seven providers are resolved first, in field order, and only then null-checked. A
    // provider that throws stops the build before any check runs. A provider that yields null
    // makes its matching check throw before the repository object exists.
    TVRepository tvRepository = tvRepositoryProvider.get();
    VodRepository vodRepository = vodRepositoryProvider.get();
    CarouselsRepositoryImpl carouselsRepositoryImpl = carouselsRepositoryImplProvider.get();
    MainFrameRepository mainFrameRepository = mainFrameRepositoryProvider.get();
    LiveEventsRepository liveEventsRepository = liveEventsRepositoryProvider.get();
    BundleRepository bundleRepository = bundleRepositoryProvider.get();
    PartnersContentRepository partnersContentRepository = partnersContentRepositoryProvider.get();
    Intrinsics.checkNotNullParameter(tvRepository, "tvRepository");
    Intrinsics.checkNotNullParameter(vodRepository, "vodRepository");
    Intrinsics.checkNotNullParameter(carouselsRepositoryImpl, "carouselsRepositoryImpl");
    Intrinsics.checkNotNullParameter(mainFrameRepository, "mainFrameRepository");
    Intrinsics.checkNotNullParameter(liveEventsRepository, "liveEventsRepository");
    Intrinsics.checkNotNullParameter(bundleRepository, "bundleRepository");
    Intrinsics.checkNotNullParameter(partnersContentRepository, "partnersContentRepository");
    // The repository is made with its no-argument constructor and then filled by direct field
    // assignment. Its fields stay unset between construction and these assignments, but nothing
    // outside this method sees the object until it is returned.
    MainScreenRepositoryImpl instance = new MainScreenRepositoryImpl();
    instance.tvRepository = tvRepository;
    instance.vodRepository = vodRepository;
    instance.carouselsRepositoryImpl = carouselsRepositoryImpl;
    instance.mainFrameRepository = mainFrameRepository;
    instance.liveEventsRepository = liveEventsRepository;
    instance.bundleRepository = bundleRepository;
    instance.partnersContentRepository = partnersContentRepository;
    return instance;
  }
}
