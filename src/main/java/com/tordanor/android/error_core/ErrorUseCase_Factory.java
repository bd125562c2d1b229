/*
 * A javax.inject Provider that builds one of three objects, picked by classId, from four injected
 * providers. Each get() call asks each of the four providers for one value, casts each value to
 * the matching constructor parameter type for the chosen case, and returns a new instance. Each
 * provider field keeps the same constructor position in every case, so the field names fit only
 * case 0. In case 1 and the default case, the same four slots carry the use cases or repositories
 * those constructors take.
 */
package com.tordanor.android.error_core;

import com.tordanor.android.base_core.domain.SystemProvider;
import com.tordanor.android.base_core.domain.main_frame.MasterBrain;
import com.tordanor.android.base_core.domain.tv_core.TVRepository;
import com.tordanor.android.login_core.LoginSystemProvider;
import com.tordanor.android.mainscreen_core.MainScreenUseCase;
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel;
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl;
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl;
import com.tordanor.android.repository.main_frame.MaintenanceRepositoryImpl;
import com.tordanor.android.repository.media.MediaRepositoryImpl;
import com.tordanor.android.tv_core.TvUseCase;
import com.tordanor.android.vod_core.VodRepository;
import com.tordanor.android.vod_core.movies.MoviesUseCase;
import com.tordanor.android.vod_core.tv_show.TvShowUseCase;

import javax.inject.Provider;

public final class ErrorUseCase_Factory implements Provider {
    // Selects which object get() builds from the four providers.
    public final int classId;
    public final Provider loginSystemProvider;
    public final Provider masterBrainProvider;
    public final Provider repositoryProvider;
    public final Provider systemProvider;

    public ErrorUseCase_Factory(Provider repositoryProvider, Provider loginSystemProvider, Provider masterBrainProvider, Provider systemProvider, int classId) {
        this.classId = classId;
        this.repositoryProvider = repositoryProvider;
        this.loginSystemProvider = loginSystemProvider;
        this.masterBrainProvider = masterBrainProvider;
        this.systemProvider = systemProvider;
    }

    @Override
    public final Object get() {
        int id = this.classId;
        Provider systemProvider = this.systemProvider;
        Provider masterBrainProvider = this.masterBrainProvider;
        Provider loginSystemProvider = this.loginSystemProvider;
        Provider repositoryProvider = this.repositoryProvider;
        // Only 0 and 1 are matched. Any other value, including a negative one, falls through to
        // the default and builds a MaintenanceRepositoryImpl.
        switch (id) {
            case 0:
                // Each cast throws ClassCastException if a provider yields another type, so
                // callers must wire the providers in this constructor's parameter order for the
                // classId they pass.
                return new ErrorUseCase((LoginRepositoryImpl) repositoryProvider.get(), (LoginSystemProvider) loginSystemProvider.get(), (MasterBrain) masterBrainProvider.get(), (SystemProvider) systemProvider.get());
            case 1:
                return new MainScreenViewModel((MainScreenUseCase) repositoryProvider.get(), (TvUseCase) loginSystemProvider.get(), (MoviesUseCase) masterBrainProvider.get(), (TvShowUseCase) systemProvider.get());
            default:
                return new MaintenanceRepositoryImpl((TVRepository) repositoryProvider.get(), (VodRepository) loginSystemProvider.get(), (MediaRepositoryImpl) masterBrainProvider.get(), (CarouselsRepositoryImpl) systemProvider.get());
        }
    }
}
