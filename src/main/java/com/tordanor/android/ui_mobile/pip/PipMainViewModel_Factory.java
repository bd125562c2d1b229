/*
 * Builds one of sixteen kinds of object on each get() call, chosen by the integer fixed at
 * construction: view models, presenters, network and preference data sources, and repositories.
 * Every branch pulls exactly one dependency from the single wrapped provider and casts it to the
 * type that branch expects. It then either passes the dependency to a constructor or assigns it to
 * the single field of a freshly made object. A new object is returned on every call and nothing is
 * cached, so callers wanting a shared instance must hold it themselves.
 */
package com.tordanor.android.ui_mobile.pip;

import com.tordanor.android.base_ui.main_frame.MainFramePresenter;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;
import com.tordanor.android.repository.gateways.net.ApiGet;
import com.tordanor.android.repository.parners_content.PartnersContentNetSource;
import com.tordanor.android.repository.parners_content.PartnersContentRepositoryImp;
import com.tordanor.android.repository.push.PushRepositoryImpl;
import com.tordanor.android.repository.push.data_source.PushNetDataSource;
import com.tordanor.android.repository.settings.data_source.SettingsSharedPrefDataSource;
import com.tordanor.android.repository.tv.data_source.TvNetDataSource;
import com.tordanor.android.repository.vod.data_source.VodNetDataSource;
import com.tordanor.android.settings_core.SettingsUseCase;
import com.tordanor.android.settings_ui.presentation.stb.StbSettingsViewModel;
import com.tordanor.android.tv_core.TvUseCase;
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel;
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel;
import com.tordanor.android.vod_core.movies.MoviesUseCase;
import com.tordanor.android.vod_core.tv_show.TvShowUseCase;
import com.tordanor.android.vod_ui.presentation.stb.movies.StbMoviesViewModel;
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel;
import com.tordanor.android.vod_ui.presenter.movies.MoviesPresenterImpl;
import com.tordanor.android.vod_ui.presenter.tv_shows.TvShowPresenterImpl;
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel;
import com.tordanor.media_ui.presenter.MediaPresenterImpl;

import javax.inject.Provider;

public final class PipMainViewModel_Factory implements Provider {
    // Selects which of the merged factories this instance acts as
    public final int classId;
    /**
     * Despite its name, this supplies whatever dependency the selected branch needs, such as an
     * ApiGet, a use case, a data source or a presenter. It must be paired with the matching
     * classId, or the cast in get() throws ClassCastException.
     */
    public final Provider mainFramePresenterProvider;

    public PipMainViewModel_Factory(Provider mainFramePresenterProvider, int classId) {
        this.classId = classId;
        this.mainFramePresenterProvider = mainFramePresenterProvider;
    }

    @Override
    public final Object get() {
        // Values 0 to 14 pick explicit branches. Any other value, including negatives, falls to
        // default and builds a StbMediaViewModel. Example: classId 4 with a provider of ApiGet
        // yields a new PushNetDataSource whose api field holds that ApiGet.
        switch (classId) {
            case 0: {
                MainFramePresenter presenter = (MainFramePresenter) mainFramePresenterProvider.get();
                return new PipMainViewModel(presenter);
            }
            case 1: {
                // Branches 1 and 3 to 7 use a no-argument constructor and then set one field, so
                // the dependency is in place before the object leaves get().
                ApiGet api = (ApiGet) mainFramePresenterProvider.get();
                PartnersContentNetSource netSource = new PartnersContentNetSource();
                netSource.api = api;
                return netSource;
            }
            case 2: {
                // Consumes the type that branch 1 produces, so a provider built from a classId 1
                // factory can feed this one.
                PartnersContentNetSource netSource = (PartnersContentNetSource) mainFramePresenterProvider.get();
                return new PartnersContentRepositoryImp(netSource);
            }
            case 3: {
                // Consumes the PushNetDataSource that branch 4 builds, wiring the data source into
                // the repository by field.
                PushNetDataSource dataSource = (PushNetDataSource) mainFramePresenterProvider.get();
                PushRepositoryImpl repository = new PushRepositoryImpl();
                repository.dataSource = dataSource;
                return repository;
            }
            case 4: {
                ApiGet api = (ApiGet) mainFramePresenterProvider.get();
                PushNetDataSource dataSource = new PushNetDataSource();
                dataSource.api = api;
                return dataSource;
            }
            case 5: {
                SharedPreferencesGet sharedPreferencesGet = (SharedPreferencesGet) mainFramePresenterProvider.get();
                SettingsSharedPrefDataSource dataSource = new SettingsSharedPrefDataSource();
                dataSource.sharedPreferencesGet = sharedPreferencesGet;
                return dataSource;
            }
            case 6: {
                ApiGet api = (ApiGet) mainFramePresenterProvider.get();
                TvNetDataSource dataSource = new TvNetDataSource();
                dataSource.api = api;
                return dataSource;
            }
            case 7: {
                ApiGet api = (ApiGet) mainFramePresenterProvider.get();
                VodNetDataSource dataSource = new VodNetDataSource();
                dataSource.api = api;
                return dataSource;
            }
            case 8: {
                SettingsUseCase settingsUseCase = (SettingsUseCase) mainFramePresenterProvider.get();
                return new StbSettingsViewModel(settingsUseCase);
            }
            case 9: {
                TvUseCase tvUseCase = (TvUseCase) mainFramePresenterProvider.get();
                return new StbTvViewModel(tvUseCase);
            }
            case 10: {
                // Takes the same MainFramePresenter as branch 0 but returns
                // MobileMainFrameViewModel instead of PipMainViewModel.
                MainFramePresenter presenter = (MainFramePresenter) mainFramePresenterProvider.get();
                return new MobileMainFrameViewModel(presenter);
            }
            case 11: {
                MoviesUseCase moviesUseCase = (MoviesUseCase) mainFramePresenterProvider.get();
                return new StbMoviesViewModel(moviesUseCase);
            }
            case 12: {
                TvShowUseCase tvShowUseCase = (TvShowUseCase) mainFramePresenterProvider.get();
                return new StbTvShowViewModel(tvShowUseCase);
            }
            case 13: {
                // Branches 11 and 13 both take MoviesUseCase, and 12 and 14 both take
                // TvShowUseCase, so one use-case provider can back a view model factory and a
                // presenter factory.
                MoviesUseCase moviesUseCase = (MoviesUseCase) mainFramePresenterProvider.get();
                return new MoviesPresenterImpl(moviesUseCase);
            }
            case 14: {
                TvShowUseCase tvShowUseCase = (TvShowUseCase) mainFramePresenterProvider.get();
                return new TvShowPresenterImpl(tvShowUseCase);
            }
            default: {
                // Reached for every classId outside 0 to 14, so a wrong id silently builds this
                // object or fails on the cast.
                MediaPresenterImpl mediaPresenter = (MediaPresenterImpl) mainFramePresenterProvider.get();
                return new StbMediaViewModel(mediaPresenter);
            }
        }
    }
}
