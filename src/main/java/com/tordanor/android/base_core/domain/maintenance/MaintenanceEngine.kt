/*
 * Decides when to refresh cached TV, movie, TV show and featured carousel content and when to
 * clear old DRM licenses, based on the screen being left or entered and on how long ago each part
 * was last updated. initData must run first, because maintenanceOperation launches its work in the
 * scope stored there and reports to the listener stored there. maintenanceOperation checks the
 * screen and the timestamps and sets the shared maintenanceState to IN_PROGRESS. It then starts
 * the parts in parallel on the IO dispatcher and awaits them all. handleMaintenanceResult then
 * maps the tv, vod and tvshow statuses to onFinished or onFailed and sets the state back to DONE.
 */
package com.tordanor.android.base_core.domain.maintenance

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.LOGIN_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.qa.QAUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * When maintenanceRepository is null, every stored timestamp reads as 0L, so each time check in
 * maintenanceOperation counts as stale.
 */
class MaintenanceEngine(private val mainFrameRepository: MainFrameRepository, private val maintenanceRepository: MaintenanceRepository?) {

    /**
     * Serves as a guard against overlapping runs: maintenanceOperation sets it to IN_PROGRESS
     * before launching, and only the matching branches of handleMaintenanceResult set it back to
     * DONE.
     */
    var maintenanceState = MaintenanceState.DONE
        private set

    /**
     * Compared in isMaintenanceNeeded against elapsed wall-clock milliseconds.
     */
    private val maintenanceInterval = ConfigValues.MAINTENANCE_INTERVAL

    private var scopeViewModel: CoroutineScope? = null
    private var maintenanceListener: MaintenanceListener? = null

    /**
     * Stays true until initData supplies the real value.
     */
    private var isTvBox: Boolean = true

    enum class MaintenanceState {
        IN_PROGRESS, DONE
    }

    /**
     * A null item matches none of the listed screens, so it returns false.
     */
    private fun isFeatureMainScreen(navigationItem: NavigationItems?): Boolean {
        return navigationItem == NavigationItems.MOVIE_MAIN
                || navigationItem == NavigationItems.TV_MAIN_SCREEN
                || navigationItem == NavigationItems.CATCH_UP
                || navigationItem == NavigationItems.TV_SHOW
                || navigationItem == NavigationItems.EPG
                || navigationItem == NavigationItems.HOME
                || navigationItem == NavigationItems.SETTINGS
    }

    /**
     * The comparison is strict, so an elapsed time exactly equal to the interval is not yet stale;
     * a stored time of 0L makes the elapsed time equal to the current epoch milliseconds.
     */
    private fun isMaintenanceNeeded(time: Long): Boolean {
        return (System.currentTimeMillis() - time) > maintenanceInterval
    }

    /**
     * Maintenance is allowed when staying on a main screen with no next item, when moving to a
     * main screen, or on the first run after login, and ERROR on either side blocks all three
     * cases; for example current HOME and next null gives true, while a login-group current with
     * next ERROR gives false.
     */
    private fun isMaintenancePossibleForScreen(currentNavigationItem: NavigationItems?, nextNavigationItem: NavigationItems?, isFirstMaintenanceAfterLogin: Boolean): Boolean {
        return (((isFeatureMainScreen(currentNavigationItem) && nextNavigationItem == null) ||
                isFeatureMainScreen(nextNavigationItem))
                || (isFeatureMainScreen(nextNavigationItem) && isTvBox)
                || isFirstMaintenanceAfterLogin)
                && currentNavigationItem != NavigationItems.ERROR
                && nextNavigationItem != NavigationItems.ERROR
    }

    private suspend fun handleMaintenanceResult(tvResult: DataResult<Any?>?,
                                                vodResult: DataResult<Any?>?,
                                                tvshowResult: DataResult<Any?>?,
                                                featuredResult: DataResult<Any?>?,
                                                drmResult: Any?,
                                                isChangeFeatureStateByDefaultAfterValidation: Boolean) {
        QAUtils.onMaintenanceAction("handleMaintenanceResult -> start")
        // The when has no else: if no branch matches, for instance when no result is ERROR but not
        // all three are SUCCESS, no listener is called and the state is left as it was.
        when {
            (tvResult?.requestStatus == RequestStatus.SUCCESS && vodResult?.requestStatus == RequestStatus.SUCCESS && tvshowResult?.requestStatus == RequestStatus.SUCCESS) -> {
                QAUtils.onMaintenanceAction("handleMaintenanceResult -> Maintenance for all success.")
                maintenanceState = MaintenanceState.DONE
                maintenanceListener?.onFinished(isChangeFeatureStateByDefaultAfterValidation)
            }
            ((tvshowResult != null) && tvshowResult.requestStatus is RequestStatus.ERROR) -> {
                // The is check above means this safe cast always yields a non-null value here.
                val error = (tvshowResult.requestStatus as? RequestStatus.ERROR)
                QAUtils.onMaintenanceAction("handleMaintenanceResult -> Maintenance for tvShow not success.Reason ${error?.message}")
                maintenanceState = MaintenanceState.DONE
                maintenanceListener?.onFailed(tvshowResult)
            }
            ((tvResult != null) && tvResult.requestStatus is RequestStatus.ERROR) -> {
                val error = (tvResult.requestStatus as? RequestStatus.ERROR)
                QAUtils.onMaintenanceAction("handleMaintenanceResult -> Maintenance for tv not success.Reason ${error?.message}")
                maintenanceState = MaintenanceState.DONE
                maintenanceListener?.onFailed(tvResult)
            }
            ((vodResult != null) && vodResult.requestStatus is RequestStatus.ERROR) -> {
                val error = (vodResult.requestStatus as? RequestStatus.ERROR)
                QAUtils.onMaintenanceAction("handleMaintenanceResult -> Maintenance for vod not success.Reason ${error?.message}")
                maintenanceState = MaintenanceState.DONE
                maintenanceListener?.onFailed(vodResult)
            }
        }
        QAUtils.onMaintenanceAction("handleMaintenanceResult ->  finish")
    }

    /**
     * Both the screen rule and the timestamps must pass before any work is launched; every path
     * that doesn't launch work and isn't blocked by a run in progress reports onFinished straight
     * away.
     */
    internal suspend fun maintenanceOperation(nextNavigationItem: NavigationItems?, currentNavigationItem: NavigationItems?, isChangeFeatureStateByDefaultAfterValidation: Boolean) {
        // The label depends only on whether nextNavigationItem is null and is used only in the QA
        // log.
        val maintenanceCaller = if (nextNavigationItem == null) "onReloginFinished" else "moveToNavigationItem"
        QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance called by $maintenanceCaller")
        QAUtils.onMaintenanceAction("Maintenance operation -> Check maintenance possibility for current screen $currentNavigationItem and next screen $nextNavigationItem")
        // Coming from a login screen forces the update regardless of the last update time
        val isFirstMaintenanceAfterLogin = currentNavigationItem?.let { LOGIN_GROUP.contains(it) } ?: false
        // While a run is IN_PROGRESS this branch is skipped, and the else-if below doesn't match
        // either, so a call made during a run gets no callback of its own.
        if (!(maintenanceState == MaintenanceState.IN_PROGRESS) && isMaintenancePossibleForScreen(currentNavigationItem, nextNavigationItem, isFirstMaintenanceAfterLogin)) {
            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance possibly for current screen $currentNavigationItem and next screen $nextNavigationItem.Check time possible.")
            // Each part is needed when its timestamp is stale or this is the first run after
            // login, and only when its feature is enabled; for example, a disabled TV show feature
            // gives false even right after login.
            val isTvshowMaintenanceNeeded = if (((isMaintenanceNeeded(maintenanceRepository?.lastTvshowUpdateDbTime ?: 0L) || isFirstMaintenanceAfterLogin) && mainFrameRepository.isTvshowEnable())) true else false
            val isMoviesMaintenanceNeeded = if (((isMaintenanceNeeded(maintenanceRepository?.lastMoviesUpdateDbTime ?: 0L) || isFirstMaintenanceAfterLogin) && mainFrameRepository.isMoviesEnable())) true else false
            val isTVMaintenanceNeeded = if (((isMaintenanceNeeded(maintenanceRepository?.lastTVUpdateDbTime ?: 0L) || isFirstMaintenanceAfterLogin) && mainFrameRepository.isTvEnable())) true else false
            // The featured carousel and DRM parts can't start a run on their own; they are checked
            // only once one of these three flags has launched the work.
            if (isTvshowMaintenanceNeeded || isMoviesMaintenanceNeeded || isTVMaintenanceNeeded) {
                QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance started. Is maintenance possibly for tv part $isTVMaintenanceNeeded and for VOD $isMoviesMaintenanceNeeded..")
                // The state is set and onStart is called before launch, so a second call that
                // arrives before the coroutine starts is already rejected.
                maintenanceState = MaintenanceState.IN_PROGRESS
                maintenanceListener?.onStart()

                // The parent coroutine runs on Main, while each part runs in its own async block
                // on IO, so all five parts run at the same time.
                scopeViewModel?.launch(Dispatchers.Main) {
                    val isChannelFeaturesEnable = mainFrameRepository.isCatchupEnable() || mainFrameRepository.isEpgEnable() || mainFrameRepository.isTvEnable()
                    val tvPart = async(Dispatchers.IO) {
                        if (isChannelFeaturesEnable && isTVMaintenanceNeeded) {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for tv started.")
                            maintenanceRepository?.updateTvContent()
                        } else {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for TV not needed and set state success.")
                            // A skipped part returns a synthetic SUCCESS, so that
                            // handleMaintenanceResult treats it the same as a completed update.
                            DataResult<Any?>(RequestStatus.SUCCESS, null)
                        }
                    }
                    val tvshowPart = async(Dispatchers.IO) {
                        if (mainFrameRepository.isTvshowEnable() && isTvshowMaintenanceNeeded) {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for TvShow started.")
                            maintenanceRepository?.updateTvshowContent()
                        } else {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for TvShow not needed and set state success.")
                            DataResult<Any?>(RequestStatus.SUCCESS, null)
                        }
                    }
                    val vodPart = async(Dispatchers.IO) {
                        if (mainFrameRepository.isMoviesEnable() && isMoviesMaintenanceNeeded) {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for VOD started.")
                            maintenanceRepository?.updateMoviesContent()
                        } else {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for VOD not needed and set state success.")
                            DataResult<Any?>(RequestStatus.SUCCESS, null)
                        }
                    }
                    val featurePart = async(Dispatchers.IO) {
                        // The featured carousel part uses its own timestamp and the login flag
                        // instead of the outer flags.
                        if (mainFrameRepository.isFeaturedEnabled() && (isFirstMaintenanceAfterLogin || isMaintenanceNeeded(maintenanceRepository?.lastFeaturedCarouselTime ?: 0L))) {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for VOD started.")
                            maintenanceRepository?.updateFeatureCarousels()
                        } else {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for VOD not needed and set state success.")
                            DataResult<Any?>(RequestStatus.SUCCESS, null)
                        }
                    }

                    // The DRM clear depends only on its own timestamp and ignores both the login
                    // flag and the feature switches.
                    val isDrmClearNeeded = isMaintenanceNeeded(maintenanceRepository?.lastDrmLicensesClearTime ?: 0L)
                    val drmLicencesClear = async(Dispatchers.IO) {
                        if (isDrmClearNeeded) {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for DRM started.")
                            maintenanceRepository?.clearOldDrmLicensesKeyId()
                        } else {
                            QAUtils.onMaintenanceAction("Maintenance operation -> Maintenance for DRM not needed and set state success.")
                            DataResult<Any?>(RequestStatus.SUCCESS, null)
                        }
                    }

                    // The awaits are in a fixed order, but since all parts are already running,
                    // the total wait is that of the slowest part.
                    val tvResult = tvPart.await()
                    val vodResult = vodPart.await()
                    val tvshowResult = tvshowPart.await()
                    val featuredResult = featurePart.await()
                    val drmResult = drmLicencesClear.await()
                    // State and listener updates happen inside handleMaintenanceResult, after
                    // every part has completed.
                    handleMaintenanceResult(tvResult, vodResult, tvshowResult, featuredResult, drmResult, isChangeFeatureStateByDefaultAfterValidation)
                    QAUtils.onMaintenanceAction("Maintenance operation ->  finish")
                }
            } else {
                // The state was never set to IN_PROGRESS on this path, so only the listener needs
                // notifying.
                maintenanceListener?.onFinished(isChangeFeatureStateByDefaultAfterValidation)
            }
        } else if (maintenanceState == MaintenanceState.DONE) {
            // Reached when the screen rule rejects maintenance while no run is active.
            maintenanceListener?.onFinished(isChangeFeatureStateByDefaultAfterValidation)
        }
    }

    /**
     * Must be called before maintenanceOperation; a later call replaces the scope, the listener
     * and the device flag for all later runs.
     */
    fun initData(viewModeScope: CoroutineScope, maintenanceListener: MaintenanceListener?, isTvBox: Boolean) {
        this.scopeViewModel = viewModeScope
        this.maintenanceListener = maintenanceListener
        this.isTvBox = isTvBox
    }
}
