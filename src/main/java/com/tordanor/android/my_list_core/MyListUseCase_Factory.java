/*
 * A single javax.inject Provider class, reused for many object kinds. Each get() call reads one
 * value from each of its two providers, casts both to the types the chosen target needs, and
 * builds a new instance. The field names fit only case 0; in the other cases the same two slots
 * carry unrelated dependency types. Pairing a classId with providers of the wrong types therefore
 * fails with a ClassCastException inside get(), not at construction.
 */
package com.tordanor.android.my_list_core;

import com.tordanor.android.base_core.domain.main_frame.MasterBrain;
import com.tordanor.android.base_core.domain.tv_core.TVRepository;
import com.tordanor.android.base_ui.ErrorProcessing;
import com.tordanor.android.catchup_core.CatchupUseCase;
import com.tordanor.android.catchup_ui.presentation.stb.StbCatchupViewModel;
import com.tordanor.android.catchup_ui.presenter.CatchupPresenterImpl;
import com.tordanor.android.epg_core.EpgUseCase;
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel;
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel;
import com.tordanor.android.live_events_core.LiveEventsRepository;
import com.tordanor.android.live_events_core.LiveEventsUseCase;
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel;
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenter;
import com.tordanor.android.repository.carousels.data_source.CarouselsNetDataSource;
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl;
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl;
import com.tordanor.android.repository.catchup.data_source.CatchupDbSource;
import com.tordanor.android.repository.catchup.data_source.CatchupInternalDataSource;
import com.tordanor.android.repository.catchup.data_source.CatchupNetDataSource;
import com.tordanor.android.repository.epg.data_source.EpgInternalDataSource;
import com.tordanor.android.repository.epg.data_source.EpgNetDataSource;
import com.tordanor.android.repository.epg.repository.EpgRepositoryImpl;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;
import com.tordanor.android.repository.global_search.GlobalSearchNetSource;
import com.tordanor.android.repository.global_search.GlobalSearchRepositoryImpl;
import com.tordanor.android.repository.login.data_source.LoginNetDataSource;
import com.tordanor.android.repository.login.data_source.LoginSharedPrefDataSource;
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl;
import com.tordanor.android.repository.settings.SettingsRepositoryImpl;
import com.tordanor.android.repository.settings.data_source.SettingsSharedPrefDataSource;
import com.tordanor.android.repository.tv.data_source.TvDbSource;
import com.tordanor.android.repository.tv.data_source.TvNetDataSource;
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl;
import com.tordanor.android.settings_core.SettingsUseCase;
import com.tordanor.android.settings_ui.presenter.di.SettingsPresenterImpl;
import com.tordanor.android.tv_core.TvUseCase;
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel;
import com.tordanor.android.tv_ui.presenter.LivePresenterImpl;
import com.tordanor.android.tv_ui.presenter.LivePresenterUI;
import com.tordanor.android.vod_core.VodRepository;
import com.tordanor.android.vod_core.movies.MoviesUseCase;
import com.tordanor.android.vod_core.tv_show.TvShowUseCase;
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel;
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel;
import com.tordanor.android.vod_ui.presenter.movies.MoviesPresenterUI;
import com.tordanor.android.vod_ui.presenter.tv_shows.TvShowPresenterUI;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class MyListUseCase_Factory implements Provider {
    // Shared two-provider factory; classId selects which object get() builds.
    public final int classId;
    /**
     * First dependency slot. Its actual type depends on classId: it is MasterBrain only in case 0,
     * and elsewhere it is a use case, repository or data source.
     */
    public final Provider masterBrainProvider;
    /**
     * Second dependency slot. Like the first, its meaning changes with classId; for example, it
     * supplies the MasterBrain in cases 5, 18 and 19.
     */
    public final Provider repositoryProvider;

    /**
     * Only stores the three values, so no provider is touched until get() is called.
     */
    public MyListUseCase_Factory(Provider masterBrainProvider, Provider repositoryProvider, int classId) {
        this.classId = classId;
        this.masterBrainProvider = masterBrainProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        Provider repositoryProvider = this.repositoryProvider;
        Provider masterBrainProvider = this.masterBrainProvider;
        switch (this.classId) {
            case 0: {
                // The one case where the slots match their names: the MasterBrain comes from the
                // first provider and the MyListRepository from the second.
                MasterBrain masterBrain = (MasterBrain) masterBrainProvider.get();
                MyListRepository myListRepository = (MyListRepository) repositoryProvider.get();
                return new MyListUseCase(masterBrain, myListRepository);
            }
            case 1: {
                // Cases 1 to 4 share one shape: a feature use case from the first provider and a
                // TvUseCase from the second, passed to the constructor in that order.
                CatchupUseCase catchupUseCase = (CatchupUseCase) masterBrainProvider.get();
                TvUseCase tvUseCase = (TvUseCase) repositoryProvider.get();
                return new StbCatchupViewModel(catchupUseCase, tvUseCase);
            }
            case 2: {
                CatchupUseCase catchupUseCase = (CatchupUseCase) masterBrainProvider.get();
                TvUseCase tvUseCase = (TvUseCase) repositoryProvider.get();
                return new CatchupPresenterImpl(catchupUseCase, tvUseCase);
            }
            case 3: {
                EpgUseCase epgUseCase = (EpgUseCase) masterBrainProvider.get();
                TvUseCase tvUseCase = (TvUseCase) repositoryProvider.get();
                return new MobileEpgViewModel(epgUseCase, tvUseCase);
            }
            case 4: {
                EpgUseCase epgUseCase = (EpgUseCase) masterBrainProvider.get();
                TvUseCase tvUseCase = (TvUseCase) repositoryProvider.get();
                return new StbEpgViewModel(epgUseCase, tvUseCase);
            }
            case 5: {
                // The roles are reversed relative to case 0: the repository comes from the first
                // provider and the MasterBrain from the second.
                LiveEventsRepository liveEventsRepository = (LiveEventsRepository) masterBrainProvider.get();
                MasterBrain masterBrain = (MasterBrain) repositoryProvider.get();
                return new LiveEventsUseCase(liveEventsRepository, masterBrain);
            }
            case 6: {
                // Builds the mobile live-events view model from a use case in the first slot and a
                // presenter in the second.
                LiveEventsUseCase liveEventsUseCase = (LiveEventsUseCase) masterBrainProvider.get();
                LiveEventsPresenter liveEventsPresenter = (LiveEventsPresenter) repositoryProvider.get();
                return new MobileLiveEventsViewModel(liveEventsUseCase, liveEventsPresenter);
            }
            case 7: {
                // Cases 7, 8, 10, 11, 13 and 14 build repository implementations, taking data
                // sources in slot order as constructor arguments.
                CarouselsNetDataSource carouselsNetDataSource = (CarouselsNetDataSource) masterBrainProvider.get();
                SharedPreferencesGet sharedPreferencesGet = (SharedPreferencesGet) repositoryProvider.get();
                return new CarouselsRepositoryImpl(carouselsNetDataSource, sharedPreferencesGet);
            }
            case 8: {
                CatchupNetDataSource catchupNetDataSource = (CatchupNetDataSource) masterBrainProvider.get();
                CatchupInternalDataSource catchupInternalDataSource = (CatchupInternalDataSource) repositoryProvider.get();
                return new CatchupRepositoryImpl(catchupNetDataSource, catchupInternalDataSource);
            }
            case 9: {
                SharedPreferencesGet sharedPreferencesGet = (SharedPreferencesGet) masterBrainProvider.get();
                CatchupDbSource catchupDbSource = (CatchupDbSource) repositoryProvider.get();
                // Both provider values are checked first, so a null from either throws before the
                // data source is created.
                Intrinsics.checkNotNullParameter(sharedPreferencesGet, "sharedPreferencesGet");
                Intrinsics.checkNotNullParameter(catchupDbSource, "dbSource");
                // Created with its no-argument constructor, then its dbSource field is assigned
                // directly; the object is not fully set until that assignment runs.
                CatchupInternalDataSource catchupInternalDataSource = new CatchupInternalDataSource();
                catchupInternalDataSource.dbSource = catchupDbSource;
                return catchupInternalDataSource;
            }
            case 10: {
                EpgNetDataSource epgNetDataSource = (EpgNetDataSource) masterBrainProvider.get();
                EpgInternalDataSource epgInternalDataSource = (EpgInternalDataSource) repositoryProvider.get();
                return new EpgRepositoryImpl(epgNetDataSource, epgInternalDataSource);
            }
            case 11: {
                GlobalSearchNetSource globalSearchNetSource = (GlobalSearchNetSource) masterBrainProvider.get();
                TVRepository tvRepository = (TVRepository) repositoryProvider.get();
                return new GlobalSearchRepositoryImpl(globalSearchNetSource, tvRepository);
            }
            case 12: {
                LoginNetDataSource loginNetDataSource = (LoginNetDataSource) masterBrainProvider.get();
                LoginSharedPrefDataSource loginSharedPrefDataSource = (LoginSharedPrefDataSource) repositoryProvider.get();
                // Same construct-then-assign pattern as case 9. Both collaborators are
                // null-checked, then both fields are set on the new repository before it is
                // returned.
                Intrinsics.checkNotNullParameter(loginNetDataSource, "netDataSource");
                Intrinsics.checkNotNullParameter(loginSharedPrefDataSource, "loginSharedPrefDataSource");
                LoginRepositoryImpl loginRepository = new LoginRepositoryImpl();
                loginRepository.netDataSource = loginNetDataSource;
                loginRepository.loginSharedPrefDataSource = loginSharedPrefDataSource;
                return loginRepository;
            }
            case 13: {
                SettingsSharedPrefDataSource settingsSharedPrefDataSource = (SettingsSharedPrefDataSource) masterBrainProvider.get();
                LoginNetDataSource loginNetDataSource = (LoginNetDataSource) repositoryProvider.get();
                return new SettingsRepositoryImpl(settingsSharedPrefDataSource, loginNetDataSource);
            }
            case 14: {
                TvNetDataSource tvNetDataSource = (TvNetDataSource) masterBrainProvider.get();
                TvDbSource tvDbSource = (TvDbSource) repositoryProvider.get();
                return new LiveRepositoryImpl(tvNetDataSource, tvDbSource);
            }
            case 15: {
                SettingsUseCase settingsUseCase = (SettingsUseCase) masterBrainProvider.get();
                ErrorProcessing errorProcessing = (ErrorProcessing) repositoryProvider.get();
                // Both values are null-checked before the presenter is built with its no-argument
                // constructor. Only the useCase field is then assigned on it.
                Intrinsics.checkNotNullParameter(settingsUseCase, "useCase");
                Intrinsics.checkNotNullParameter(errorProcessing, "errorProcessing");
                SettingsPresenterImpl settingsPresenter = new SettingsPresenterImpl();
                settingsPresenter.useCase = settingsUseCase;
                return settingsPresenter;
            }
            case 16: {
                // Builds the mobile TV view model with the TvUseCase from the first slot and the
                // presenter UI from the second.
                TvUseCase tvUseCase = (TvUseCase) masterBrainProvider.get();
                LivePresenterUI livePresenterUI = (LivePresenterUI) repositoryProvider.get();
                return new MobileTvViewModel(tvUseCase, livePresenterUI);
            }
            case 17: {
                TvUseCase tvUseCase = (TvUseCase) masterBrainProvider.get();
                CatchupUseCase catchupUseCase = (CatchupUseCase) repositoryProvider.get();
                // Slot order and argument order differ here: the TvUseCase comes from the first
                // provider but is passed second to LivePresenterImpl.
                return new LivePresenterImpl(catchupUseCase, tvUseCase);
            }
            case 18: {
                VodRepository vodRepository = (VodRepository) masterBrainProvider.get();
                MasterBrain masterBrain = (MasterBrain) repositoryProvider.get();
                // Cases 18 and 19 read the same provider shape, a VodRepository then a
                // MasterBrain, and differ only in which use case they construct.
                return new MoviesUseCase(vodRepository, masterBrain);
            }
            case 19: {
                VodRepository vodRepository = (VodRepository) masterBrainProvider.get();
                MasterBrain masterBrain = (MasterBrain) repositoryProvider.get();
                return new TvShowUseCase(vodRepository, masterBrain);
            }
            case 20: {
                // Builds the mobile movies view model from the movies use case in the first slot
                // and its presenter UI in the second.
                MoviesUseCase moviesUseCase = (MoviesUseCase) masterBrainProvider.get();
                MoviesPresenterUI moviesPresenterUI = (MoviesPresenterUI) repositoryProvider.get();
                return new MobileMoviesViewModel(moviesUseCase, moviesPresenterUI);
            }
            default: {
                // Reached for 21 and for any value outside 0 to 20, including negatives. An
                // unexpected classId therefore builds a MobileTvShowViewModel, provided the casts
                // succeed, rather than raising an error.
                TvShowUseCase tvShowUseCase = (TvShowUseCase) masterBrainProvider.get();
                TvShowPresenterUI tvShowPresenterUI = (TvShowPresenterUI) repositoryProvider.get();
                return new MobileTvShowViewModel(tvShowUseCase, tvShowPresenterUI);
            }
        }
    }
}
