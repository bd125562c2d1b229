/*
 * Declares what the application object graph hands out: error and announcement processing, system,
 * push, fingerprint and UDP helpers, the main-frame brain and repository, and use cases for
 * features such as EPG, TV, movies, TV shows, login and search. Callers obtain each one through
 * its no-argument method. injectActivity fills a StartActivity instead of returning a value, and
 * buildPipSubComponent returns a child graph.
 */
package com.tordanor.android.di

import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.bundles.BundleUseCase
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.push.PushProvider
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.base_ui.ErrorProcessing
import com.tordanor.android.catchup_core.CatchupUseCase
import com.tordanor.android.epg_core.EpgUseCase
import com.tordanor.android.error_core.ErrorUseCase
import com.tordanor.android.live_events_core.LiveEventsUseCase
import com.tordanor.android.login_core.LoginUseCase
import com.tordanor.android.mainscreen_core.MainScreenUseCase
import com.tordanor.android.my_list_core.MyListUseCase
import com.tordanor.android.settings_core.SettingsUseCase
import com.tordanor.android.tv_core.TvUseCase
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.tv_show.TvShowUseCase

/**
 * The application graph as ApplicationTordanor and the activities use it.
 */
interface ApplicationComponentImpl {
    fun provideErrorProcessing(): ErrorProcessing
    fun provideAnnouncementsProcessing(): AnnouncementsProcessing
    fun provideSystemProvider(): SystemProvider
    fun providePushProvider(): PushProvider
    fun provideFingerPrintManager(): FingerPrintManager
    fun provideMasterBrain(): MasterBrain
    fun provideEpgUseCase(): EpgUseCase
    fun provideSettingsUseCase(): SettingsUseCase
    fun provideTvUseCase(): TvUseCase
    /**
     * This method and makeTvShowUseCase use a make prefix where the rest use provide, and callers
     * must use these names as declared.
     */
    fun makeMoviesUseCase(): MoviesUseCase
    fun makeTvShowUseCase(): TvShowUseCase
    fun provideMyListUseCase(): MyListUseCase
    fun provideCatchupUseCase(): CatchupUseCase
    fun provideMainScreenUseCase(): MainScreenUseCase
    fun provideMainFrameUseCase(): MainFrameUseCase
    fun provideLoginUseCase(): LoginUseCase
    fun provideLiveEventsUseCase(): LiveEventsUseCase
    fun provideMainFrameRepository(): MainFrameRepository
    fun provideBundleUseCase(): BundleUseCase
    fun provideGlobalSearchUseCase(): GlobalSearchUseCase
    fun provideErrorUseCase(): ErrorUseCase
    fun provideTrueIdLoginProvider(): TrueIdLoginProvider
    fun provideUdpManager(): UdpManager
    /**
     * Sets StartActivity's injected members from this graph. The activity must already exist,
     * since it is passed in rather than created.
     */
    fun injectActivity(activity: StartActivity)
    /**
     * Returns the concrete nested PipSubComponentImplImpl class, not an interface, so callers
     * compile against DaggerApplicationComponentImpl.
     */
    fun buildPipSubComponent(): DaggerApplicationComponentImpl.PipSubComponentImplImpl
}
