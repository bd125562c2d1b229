/*
 * Serves as one javax.inject provider class whose classId picks which of eleven objects get
 * builds. Ids 0 to 9 each map to one type, and any other id builds a MediaPresenterImpl. The three
 * stored providers are positional inputs whose meaning changes per id, so the bindings for an id
 * must supply the types that case casts to. Every call to get pulls fresh values from the three
 * providers and constructs a new object, with no caching here.
 */
package com.tordanor.media_core;

import com.tordanor.android.base_core.domain.SystemProvider;
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager;
import com.tordanor.android.base_core.domain.main_frame.MasterBrain;
import com.tordanor.android.base_core.domain.tv_core.ChannelModel;
import com.tordanor.android.base_core.domain.tv_core.TVRepository;
import com.tordanor.android.base_core.domain.udp.UdpManager;
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenter;
import com.tordanor.android.base_ui.main_frame.MainFramePresenter;
import com.tordanor.android.catchup_core.CatchupUseCase;
import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel;
import com.tordanor.android.catchup_ui.presenter.CatchupPresenterUI;
import com.tordanor.android.epg_core.EpgUseCase;
import com.tordanor.android.live_events_core.LiveEventsRepository;
import com.tordanor.android.mainscreen_core.MainScreenRepository;
import com.tordanor.android.mainscreen_core.MainScreenUseCase;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;
import com.tordanor.android.repository.login.data_source.LoginNetDataSource;
import com.tordanor.android.repository.main_frame.MainFrameRepositoryImpl;
import com.tordanor.android.repository.main_frame.data_source.MainFrameNetSource;
import com.tordanor.android.repository.media.MediaRepositoryImpl;
import com.tordanor.android.repository.my_list.MyListRepositoryImpl;
import com.tordanor.android.settings_core.SettingsUseCase;
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel;
import com.tordanor.android.settings_ui.presenter.di.SettingsPresenter;
import com.tordanor.android.tv_core.TvUseCase;
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel;
import com.tordanor.android.vod_core.VodRepository;
import com.tordanor.media_ui.presenter.MediaPresenterImpl;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the raw Provider type, so get returns Object and the caller must cast to whatever its
 * classId builds.
 */
public final class MediaDomain_Factory implements Provider {
    // Selects which dependency this shared factory builds from its three providers
    public final int classId;
    /**
     * Field names fit only case 0; every other case reads these three slots as different types.
     */
    public final Provider repositoryProvider;
    public final Provider systemProvider;
    public final Provider marlinProvider;

    public MediaDomain_Factory(Provider repositoryProvider, Provider systemProvider, Provider marlinProvider, int classId) {
        this.classId = classId;
        this.repositoryProvider = repositoryProvider;
        this.systemProvider = systemProvider;
        this.marlinProvider = marlinProvider;
    }

    @Override
    public final Object get() {
        Provider marlinProvider = this.marlinProvider;
        Provider systemProvider = this.systemProvider;
        Provider repositoryProvider = this.repositoryProvider;
        // Any classId outside 0 to 9, including negative values, falls to the default case.
        switch (classId) {
            case 0: {
                // A provider bound to the wrong slot surfaces as a ClassCastException when get
                // runs, not when the factory is created.
                MediaRepositoryImpl repository = (MediaRepositoryImpl) repositoryProvider.get();
                SystemProvider system = (SystemProvider) systemProvider.get();
                MarlinProvider marlin = (MarlinProvider) marlinProvider.get();
                return new MediaDomain(repository, system, marlin);
            }
            case 1: {
                // The system slot supplies the MasterBrain and the marlin slot the ChannelModel,
                // reordered into the constructor's brain, model, repository order.
                TVRepository repository = (TVRepository) repositoryProvider.get();
                MasterBrain brain = (MasterBrain) systemProvider.get();
                ChannelModel model = (ChannelModel) marlinProvider.get();
                return new CatchupUseCase(brain, model, repository);
            }
            case 2: {
                CatchupUseCase catchupUseCase = (CatchupUseCase) repositoryProvider.get();
                CatchupPresenterUI presenter = (CatchupPresenterUI) systemProvider.get();
                TvUseCase tvUseCase = (TvUseCase) marlinProvider.get();
                return new MobileCatchupViewModel(catchupUseCase, presenter, tvUseCase);
            }
            case 3: {
                // Case 3 reverses cases 1 and 8: here the system slot is the ChannelModel and the
                // marlin slot the MasterBrain.
                TVRepository repository = (TVRepository) repositoryProvider.get();
                ChannelModel model = (ChannelModel) systemProvider.get();
                MasterBrain brain = (MasterBrain) marlinProvider.get();
                return new EpgUseCase(brain, model, repository);
            }
            case 4: {
                MainScreenRepository repository = (MainScreenRepository) repositoryProvider.get();
                SystemProvider system = (SystemProvider) systemProvider.get();
                MasterBrain brain = (MasterBrain) marlinProvider.get();
                return new MainScreenUseCase(repository, system, brain);
            }
            case 5: {
                SharedPreferencesGet preferences = (SharedPreferencesGet) repositoryProvider.get();
                MainFrameNetSource netSource = (MainFrameNetSource) systemProvider.get();
                LoginNetDataSource loginSource = (LoginNetDataSource) marlinProvider.get();
                return new MainFrameRepositoryImpl(preferences, netSource, loginSource);
            }
            case 6: {
                TVRepository tvRepository = (TVRepository) repositoryProvider.get();
                VodRepository vodRepository = (VodRepository) systemProvider.get();
                LiveEventsRepository liveEventsRepository = (LiveEventsRepository) marlinProvider.get();
                // Null checks run before the repository is built, so a null provider result throws
                // instead of leaving a field unset.
                Intrinsics.checkNotNullParameter(tvRepository, "tvRepository");
                Intrinsics.checkNotNullParameter(vodRepository, "vodRepository");
                Intrinsics.checkNotNullParameter(liveEventsRepository, "liveEventsRepository");
                // Built with the no-argument constructor and wired through public fields, unlike
                // every other case, which passes dependencies to a constructor.
                MyListRepositoryImpl myListRepository = new MyListRepositoryImpl();
                myListRepository.tvRepository = tvRepository;
                myListRepository.vodRepository = vodRepository;
                myListRepository.liveEventsRepository = liveEventsRepository;
                return myListRepository;
            }
            case 7: {
                SettingsUseCase settingsUseCase = (SettingsUseCase) repositoryProvider.get();
                SettingsPresenter presenter = (SettingsPresenter) systemProvider.get();
                MasterBrain brain = (MasterBrain) marlinProvider.get();
                return new MobileSettingsViewModel(settingsUseCase, presenter, brain);
            }
            case 8: {
                TVRepository repository = (TVRepository) repositoryProvider.get();
                MasterBrain brain = (MasterBrain) systemProvider.get();
                ChannelModel model = (ChannelModel) marlinProvider.get();
                return new TvUseCase(brain, model, repository);
            }
            case 9: {
                MainFramePresenter presenter = (MainFramePresenter) repositoryProvider.get();
                FingerPrintManager fingerPrintManager = (FingerPrintManager) systemProvider.get();
                GlobalSearchPresenter globalSearchPresenter = (GlobalSearchPresenter) marlinProvider.get();
                return new StbMainFrameViewModel(presenter, fingerPrintManager, globalSearchPresenter);
            }
            default: {
                // The first slot must yield a MediaDomain, such as the one classId 0 builds.
                MediaDomain domain = (MediaDomain) repositoryProvider.get();
                FingerPrintManager fingerPrintManager = (FingerPrintManager) systemProvider.get();
                UdpManager udpManager = (UdpManager) marlinProvider.get();
                return new MediaPresenterImpl(domain, fingerPrintManager, udpManager);
            }
        }
    }
}
