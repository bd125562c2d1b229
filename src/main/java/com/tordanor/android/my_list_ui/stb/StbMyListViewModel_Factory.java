/*
 * Builds one of thirty object types on each get() call, chosen by classId, from the single
 * dependency that useCaseProvider returns. The types are view models, presenters, network and
 * shared-preference data sources, and repositories. Some outputs have exactly the types that other
 * ids cast their input to. Id 10's ErrorPresenterImpl is what id 8 reads, id 17's BundleNetSource
 * is what id 18 reads, and id 24's LiveEventNetSource is what id 25 reads. The caller must pair
 * each classId with a provider whose result has the type that branch casts to.
 */
package com.tordanor.android.my_list_ui.stb;

import com.tordanor.android.base_core.domain.bundles.BundleUseCase;
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase;
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase;
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleViewModel;
import com.tordanor.android.base_ui.bundles.stb.StbBundleViewModel;
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenter;
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenterImpl;
import com.tordanor.android.base_ui.global_search.mobile.MobileGlobalSearchViewModel;
import com.tordanor.android.base_ui.global_search.stb.StbGlobalSearchViewModel;
import com.tordanor.android.base_ui.main_frame.MainFramePresenterImpl;
import com.tordanor.android.base_ui.viewmodelfactory.ViewModelFactory;
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl;
import com.tordanor.android.error_core.ErrorUseCase;
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel;
import com.tordanor.android.error_feature.presentation.stb.StbErrorViewModel;
import com.tordanor.android.error_feature.presenter.ErrorPresenterImpl;
import com.tordanor.android.live_events_core.LiveEventsUseCase;
import com.tordanor.android.live_events_ui.presentation.stb.StbLiveEventsViewModel;
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenterImpl;
import com.tordanor.android.login_core.LoginUseCase;
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel;
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel;
import com.tordanor.android.login_ui.presenter.LoginPresenter;
import com.tordanor.android.login_ui.presenter.LoginPresenterImpl;
import com.tordanor.android.my_list_core.MyListUseCase;
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel;
import com.tordanor.android.repository.bundle.BundleNetSource;
import com.tordanor.android.repository.bundle.BundleRepositoryImpl;
import com.tordanor.android.repository.carousels.data_source.CarouselsNetDataSource;
import com.tordanor.android.repository.catchup.data_source.CatchupNetDataSource;
import com.tordanor.android.repository.epg.data_source.EpgInternalDataSource;
import com.tordanor.android.repository.epg.data_source.EpgNetDataSource;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;
import com.tordanor.android.repository.gateways.net.ApiGet;
import com.tordanor.android.repository.global_search.GlobalSearchNetSource;
import com.tordanor.android.repository.live_event.LiveEventNetSource;
import com.tordanor.android.repository.live_event.LiveEventRepositoryImpl;
import com.tordanor.android.repository.login.data_source.LoginNetDataSource;
import com.tordanor.android.repository.login.data_source.LoginSharedPrefDataSource;
import com.tordanor.android.repository.main_frame.data_source.MainFrameNetSource;
import com.tordanor.android.repository.media.MediaRepositoryImpl;

import java.util.Map;

import javax.inject.Provider;

public final class StbMyListViewModel_Factory implements Provider {
	// selects which of the merged factories this instance acts as
	public final int classId;
	/**
	 * The one raw provider a branch draws on. Its result type depends on classId: a use case,
	 * presenter, ApiGet, Map, SharedPreferencesGet, net source or MediaDataSourceImpl. For that
	 * reason each case casts the result itself.
	 */
	public final         Provider useCaseProvider;

	/**
	 * Nothing is checked here. A classId outside 0 to 28 is accepted and later falls to the
	 * default branch. A provider of the wrong type only fails when get() casts its result.
	 */
	public StbMyListViewModel_Factory(Provider useCaseProvider, int classId) {
		this.classId = classId;
		this.useCaseProvider = useCaseProvider;
	}

	/**
	 * Calls useCaseProvider.get() exactly once per call and constructs a new object each time.
	 * This class stores nothing between calls, so any sharing of the dependency is up to the
	 * provider. For example, classId 18 with a provider yielding a BundleNetSource returns a fresh
	 * BundleRepositoryImpl wrapping that source.
	 */
	@Override
	public final Object get() {
		switch (classId) {
			case 0:
				return new StbMyListViewModel((MyListUseCase) useCaseProvider.get());
			case 1:
				return new MobileBundleViewModel((BundleUseCase) useCaseProvider.get());
			case 2:
				return new StbBundleViewModel((BundleUseCase) useCaseProvider.get());
			case 3:
				return new GlobalSearchPresenterImpl((GlobalSearchUseCase) useCaseProvider.get());
			case 4:
				return new MobileGlobalSearchViewModel((GlobalSearchUseCase) useCaseProvider.get());
			// The view model is created with no arguments, and its presenter field is assigned
			// only afterwards. The login presenter, every ApiGet-backed source and the media
			// repository below follow the same construct-then-assign order.
			case 5: {
				GlobalSearchPresenter presenter = (GlobalSearchPresenter) useCaseProvider.get();
				StbGlobalSearchViewModel viewModel = new StbGlobalSearchViewModel();
				viewModel.presenter = presenter;
				return viewModel;
			}
			case 6:
				return new MainFramePresenterImpl((MainFrameUseCase) useCaseProvider.get());
			case 7:
				// The provider here yields a raw Map, which is passed to ViewModelFactory without
				// any check of its key or value types.
				return new ViewModelFactory((Map) useCaseProvider.get());
			case 8:
				return new MobileErrorViewModel((ErrorPresenterImpl) useCaseProvider.get());
			case 9:
				return new StbErrorViewModel((ErrorUseCase) useCaseProvider.get());
			case 10:
				return new ErrorPresenterImpl((ErrorUseCase) useCaseProvider.get());
			case 11:
				return new StbLiveEventsViewModel((LiveEventsUseCase) useCaseProvider.get());
			case 12:
				return new LiveEventsPresenterImpl((LiveEventsUseCase) useCaseProvider.get());
			case 13:
				return new MobileLoginViewModel((LoginUseCase) useCaseProvider.get());
			case 14:
				return new StbLoginViewModel((LoginPresenter) useCaseProvider.get());
			case 15: {
				LoginUseCase useCase = (LoginUseCase) useCaseProvider.get();
				LoginPresenterImpl presenter = new LoginPresenterImpl();
				presenter.useCase = useCase;
				return presenter;
			}
			case 16:
				return new MobileMyListViewModel((MyListUseCase) useCaseProvider.get());
			// Cases 17, 19, 20, 22, 23, 24, 26 and 28 differ only in the source class. Each one
			// takes an ApiGet and stores it in the new object's api field.
			case 17: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				BundleNetSource netSource = new BundleNetSource();
				netSource.api = api;
				return netSource;
			}
			case 18:
				return new BundleRepositoryImpl((BundleNetSource) useCaseProvider.get());
			case 19: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				CarouselsNetDataSource dataSource = new CarouselsNetDataSource();
				dataSource.api = api;
				return dataSource;
			}
			case 20: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				CatchupNetDataSource dataSource = new CatchupNetDataSource();
				dataSource.api = api;
				return dataSource;
			}
			case 21:
				useCaseProvider.get();
				return new EpgInternalDataSource();
			case 22: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				EpgNetDataSource dataSource = new EpgNetDataSource();
				dataSource.api = api;
				return dataSource;
			}
			case 23: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				GlobalSearchNetSource netSource = new GlobalSearchNetSource();
				netSource.api = api;
				return netSource;
			}
			case 24: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				LiveEventNetSource netSource = new LiveEventNetSource();
				netSource.api = api;
				return netSource;
			}
			case 25:
				return new LiveEventRepositoryImpl((LiveEventNetSource) useCaseProvider.get());
			case 26: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				LoginNetDataSource dataSource = new LoginNetDataSource();
				dataSource.api = api;
				return dataSource;
			}
			case 27:
				return new LoginSharedPrefDataSource((SharedPreferencesGet) useCaseProvider.get());
			case 28: {
				ApiGet api = (ApiGet) useCaseProvider.get();
				MainFrameNetSource netSource = new MainFrameNetSource();
				netSource.api = api;
				return netSource;
			}
			// Any classId not matched above ends up here, including negative values and values
			// above 28. It yields a MediaRepositoryImpl whose dataSource field is set from the
			// provider's MediaDataSourceImpl.
			default: {
				MediaDataSourceImpl dataSource = (MediaDataSourceImpl) useCaseProvider.get();
				MediaRepositoryImpl repository = new MediaRepositoryImpl();
				repository.dataSource = dataSource;
				return repository;
			}
		}
	}

}
