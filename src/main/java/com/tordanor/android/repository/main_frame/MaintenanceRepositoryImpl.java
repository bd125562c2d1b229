/*
 * Performs maintenance for the MaintenanceRepository contract by delegating to the TV, VOD, media
 * and carousel repositories it is given. Several methods cast the VodRepository to
 * VodRepositoryImpl and reach into its database source or shared preferences, so they only work
 * with that implementation. The suspend-style methods either pass the caller's continuation
 * straight on, or finish at once and return a value or Unit without suspending. Both timestamps
 * written here come from System.currentTimeMillis.
 */
package com.tordanor.android.repository.main_frame;

import com.tordanor.android.base_core.domain.DataResult;
import com.tordanor.android.base_core.domain.RequestStatus;
import com.tordanor.android.base_core.domain.maintenance.MaintenanceRepository;
import com.tordanor.android.base_core.domain.tv_core.TVRepository;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl;
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl;
import com.tordanor.android.repository.media.MediaRepositoryImpl;
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl;
import com.tordanor.android.vod_core.VodRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MaintenanceRepositoryImpl implements MaintenanceRepository {

    public final TVRepository tVRepository;
    public final VodRepository vodRepository;
    public final MediaRepositoryImpl mediaRepository;
    public final CarouselsRepositoryImpl carouselsRepositoryImpl;

    public MaintenanceRepositoryImpl(TVRepository tVRepository, VodRepository vodRepository, MediaRepositoryImpl mediaRepository, CarouselsRepositoryImpl carouselsRepositoryImpl) {
        this.tVRepository = tVRepository;
        this.vodRepository = vodRepository;
        this.mediaRepository = mediaRepository;
        this.carouselsRepositoryImpl = carouselsRepositoryImpl;
    }

    @Override
    public void clearDb() {
        tVRepository.clearAll();
        ((VodRepositoryImpl) vodRepository).getDbDataSource().clearAll();
        mediaRepository.dataSource.clearAll();
    }

    @Override
    public void clearRepositoryCache() {
        tVRepository.clearCache();
    }

    @Override
    public Object updateMoviesContent(final Continuation continuation) {
        return ((VodRepositoryImpl) vodRepository).updateMoviesContent(continuation);
    }

    @Override
    public Object updateTvshowContent(final Continuation continuation) {
        VodRepositoryImpl vodRepository = (VodRepositoryImpl) this.vodRepository;
        vodRepository.clearTvShowsStorage();
        long currentTimeMillis = System.currentTimeMillis();
        vodRepository.getSharedPreferences().saveLastDbTvshowUpdateTime(currentTimeMillis);
        return new DataResult<>(RequestStatus.SUCCESS.INSTANCE, Unit.INSTANCE);
    }

    @Override
    public Object updateTvContent(final Continuation continuation) {
        return tVRepository.updateTvContent(continuation);
    }

    @Override
    public long getLastTVUpdateDbTime() {
        return tVRepository.getLastUpdateTvContentDBTime();
    }

    @Override
    public long getLastMoviesUpdateDbTime() {
        return ((VodRepositoryImpl) vodRepository).getSharedPreferences().getLastDbMoviesUpdateTime();
    }

    @Override
    public long getLastTvshowUpdateDbTime() {
        return ((VodRepositoryImpl) vodRepository).getSharedPreferences().getLastDbTvshowUpdateTime();
    }

    @Override
    public Long getLastDrmLicensesClearTime() {
        return mediaRepository.dataSource.getLastDrmClearTime();
    }

    @Override
    public Object deleteDrmLicensesKeyId(final String drmLicensePsshKid, final Continuation continuation) {
        mediaRepository.dataSource.deleteDrmLicensesKeyId(drmLicensePsshKid);
        return Unit.INSTANCE;
    }

    @Override
    public Object clearOldDrmLicensesKeyId(final Continuation continuation) {
        SPlog.INSTANCE.d("DRM", "clearOldDrmLicenses");
        // A single timestamp is both passed to clearOldDrmLicensesKeyId and saved as the clear
        // time, so the recorded time matches the value the clearing used.
        long currentTimeMillis = System.currentTimeMillis();
        MediaDataSourceImpl dataSource = mediaRepository.dataSource;
        dataSource.clearOldDrmLicensesKeyId(currentTimeMillis);
        dataSource.saveLatDrmLicenseClearTime(currentTimeMillis);
        return Unit.INSTANCE;
    }

    @Override
    public Object getBanners(final String action, final Continuation continuation) {
        Object banners = carouselsRepositoryImpl.getBanners(continuation);
        if (banners == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return banners;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object updateFeatureCarousels(final Continuation continuation) {
        // true is passed as the first argument on every call; suspension and the result come
        // straight from the carousels repository.
        return carouselsRepositoryImpl.getAllFeaturedCarouselsWithCashing(true, continuation);
    }

    @Override
    public long getLastFeaturedCarouselTime() {
        return carouselsRepositoryImpl.getDateUpdate();
    }

}
