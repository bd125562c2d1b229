/*
 * Builds one of four different objects on demand from five javax.inject providers and an integer
 * selector, both passed to the constructor. Each call to get() branches on the selector and calls
 * get() on all five providers. It casts each result to the type the chosen constructor expects and
 * returns the new object. The same five slots serve all four products, so which provider feeds
 * which argument depends on the selector, not on the field names.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.SystemProvider;
import com.tordanor.android.base_core.domain.TrueIdLoginProvider;
import com.tordanor.android.base_core.domain.bundles.BundleRepository;
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository;
import com.tordanor.android.base_core.domain.main_frame.MasterBrain;
import com.tordanor.android.catchup_core.CatchupUseCase;
import com.tordanor.android.catchup_ui.presenter.CatchupPresenterUI;
import com.tordanor.android.data_db.db.vod.VodDbSourceImpl;
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenter;
import com.tordanor.android.mainscreen_core.MainScreenUseCase;
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel;
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;
import com.tordanor.android.repository.settings.SettingsRepositoryImpl;
import com.tordanor.android.repository.vod.data_source.VodNetDataSource;
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl;
import com.tordanor.android.tv_core.TvUseCase;
import com.tordanor.android.tv_ui.presenter.LivePresenterUI;
import com.tordanor.android.ui_mobile.pip.MobilePipViewModel;
import com.tordanor.android.vod_core.movies.MoviesUseCase;
import com.tordanor.android.vod_core.tv_show.TvShowUseCase;
import com.tordanor.android.vod_ui.presenter.movies.MoviesPresenterUI;
import com.tordanor.android.vod_ui.presenter.tv_shows.TvShowPresenterUI;

import javax.inject.Provider;

public final class SettingsUseCase_Factory implements Provider {
    /**
     * Read only by get(): 0, 1 and 2 each pick one product, and any other value, including
     * negatives, falls through to the default branch.
     */
    public final int classId;
    /**
     * The field names fit only the case 0 product; for other selectors the same slots carry other
     * dependencies, e.g. masterBrainProvider supplies the third StbMainViewModel argument, cast to
     * CatchupUseCase.
     */
    public final Provider masterBrainProvider;
    public final Provider mainFrameRepositoryProvider;
    public final Provider repositoryProvider;
    public final Provider systemProvider;
    public final Provider trueIdLoginProvider;

    /**
     * Parameter order differs from field order. classId picks the product in get().
     */
    public SettingsUseCase_Factory(
            Provider repositoryProvider, Provider systemProvider, Provider masterBrainProvider,
            Provider mainFrameRepositoryProvider, Provider trueIdLoginProvider, int classId) {
        this.classId = classId;
        this.repositoryProvider = repositoryProvider;
        this.systemProvider = systemProvider;
        this.masterBrainProvider = masterBrainProvider;
        this.mainFrameRepositoryProvider = mainFrameRepositoryProvider;
        this.trueIdLoginProvider = trueIdLoginProvider;
    }

    @Override
    public final Object get() {
        // Fields are copied into locals before branching; every branch reads all five.
        int classId = this.classId;
        Provider trueIdLoginProvider = this.trueIdLoginProvider;
        Provider mainFrameRepositoryProvider = this.mainFrameRepositoryProvider;
        Provider masterBrainProvider = this.masterBrainProvider;
        Provider systemProvider = this.systemProvider;
        Provider repositoryProvider = this.repositoryProvider;
        // The casts in a branch must match what the providers really return for that selector, or
        // get() throws ClassCastException at call time rather than at construction.
        switch (classId) {
            case 0:
                // Each branch passes arguments in the same slot order: repositoryProvider,
                // systemProvider, masterBrainProvider, mainFrameRepositoryProvider,
                // trueIdLoginProvider.
                return new SettingsUseCase(
                        (SettingsRepositoryImpl) repositoryProvider.get(),
                        (SystemProvider) systemProvider.get(),
                        (MasterBrain) masterBrainProvider.get(),
                        (MainFrameRepository) mainFrameRepositoryProvider.get(),
                        (TrueIdLoginProvider) trueIdLoginProvider.get());
            case 1:
                return new StbMainViewModel(
                        (MainScreenUseCase) repositoryProvider.get(),
                        (TvUseCase) systemProvider.get(),
                        (CatchupUseCase) masterBrainProvider.get(),
                        (MoviesUseCase) mainFrameRepositoryProvider.get(),
                        (TvShowUseCase) trueIdLoginProvider.get());
            case 2:
                return new VodRepositoryImpl(
                        (VodNetDataSource) repositoryProvider.get(),
                        (VodDbSourceImpl) systemProvider.get(),
                        (SharedPreferencesGet) masterBrainProvider.get(),
                        (CarouselsRepositoryImpl) mainFrameRepositoryProvider.get(),
                        (BundleRepository) trueIdLoginProvider.get());
            // Reached for any classId other than 0, 1 or 2, for example 3 or -1.
            default:
                return new MobilePipViewModel(
                        (TvShowPresenterUI) repositoryProvider.get(),
                        (MoviesPresenterUI) systemProvider.get(),
                        (LivePresenterUI) masterBrainProvider.get(),
                        (CatchupPresenterUI) mainFrameRepositoryProvider.get(),
                        (LiveEventsPresenter) trueIdLoginProvider.get());
        }
    }
}
