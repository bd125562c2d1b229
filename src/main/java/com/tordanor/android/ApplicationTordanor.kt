/*
 * Sets up the process-wide state the app runs on, before any screen opens. attachBaseContext
 * applies a stored language to the base context. onCreate then fills the global config, state and
 * dictionary providers, builds two Coil image loaders and takes the shared services and use cases
 * from a lazily built Dagger component. It hands the use cases to masterBrain, keyed by navigation
 * item, and routes SSE events into masterBrain. It tags crash reports with device identifiers,
 * binds the media service unless the default player is used, and starts UDP on devices that are
 * not TV boxes.
 */
package com.tordanor.android

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import coil.disk.DiskCache
import coil.imageLoader
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.tordanor.android.utils.DrawableUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.AppStateHandlerProvider
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.bundles.BundleUseCase
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.data_net.analytics.AnalyticApiImpl
import com.tordanor.android.base_core.domain.main_frame.StatisticEngine
import com.tordanor.android.base_core.domain.push.PushProvider
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.base_ui.ErrorProcessing
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.coil.ImageRequestManager
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.catchup_core.CatchupUseCase
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.di.ApplicationComponentImpl
import com.tordanor.android.di.DaggerApplicationComponentImpl
import com.tordanor.android.epg_core.EpgUseCase
import com.tordanor.android.error_core.ErrorUseCase
import com.tordanor.android.live_events_core.LiveEventsUseCase
import com.tordanor.android.login_core.LoginUseCase
import com.tordanor.android.mainscreen_core.MainScreenUseCase
import com.tordanor.android.my_list_core.MyListUseCase
import com.tordanor.android.settings_core.SettingsUseCase
import com.tordanor.android.tv_core.TvUseCase
import com.tordanor.android.ui_mobile.AppPurchaseSettings
import com.tordanor.android.utils.DictionaryTordanor
import com.tordanor.android.utils.SystemProviderImpl
import com.tordanor.android.utils.device.getAndroidId
import com.tordanor.android.utils.device.getHardwareInfo
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.tv_show.TvShowUseCase
import com.tordanor.media_ui.compose.PlayerProvider
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.service.BackGroundServiceManager
import com.tordanor.media_ui.service.TordanorMediaService
import com.thundernettvgo.android.R

import java.io.InputStream
import java.util.Locale

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers

class ApplicationTordanor : Application(), AppTordanor, AppCertificateProvider,
    PlayerProvider {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads;
     * in this class it is first read in onCreate. It relies on applicationContext, which exists
     * only after attachBaseContext has run.
     */
    val applicationComponent: ApplicationComponentImpl by lazy(LazyThreadSafetyMode.NONE) {
        DaggerApplicationComponentImpl.builder()
            .context(applicationContext)
            .build()
    }

    var player: Exo2Player? = null
    /**
     * These lateinit fields are set only in onCreate. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pushProvider: PushProvider
    override lateinit var systemProvider: SystemProvider
    lateinit var announcementsProcessing: AnnouncementsProcessing
    lateinit var backGroundServiceManager: BackGroundServiceManager
    lateinit var epgUseCase: EpgUseCase
    lateinit var tvUseCase: TvUseCase
    lateinit var settingsUseCase: SettingsUseCase
    lateinit var movieUseCase: MoviesUseCase
    lateinit var tvShowUseCase: TvShowUseCase
    lateinit var myListUseCase: MyListUseCase
    lateinit var catchupUsecase: CatchupUseCase
    lateinit var mainScreenUseCase: MainScreenUseCase
    lateinit var mainFrameUseCase: MainFrameUseCase
    lateinit var loginUseCase: LoginUseCase
    lateinit var liveEventsUseCase: LiveEventsUseCase
    lateinit var bundleUseCase: BundleUseCase
    lateinit var globalSearchUseCase: GlobalSearchUseCase
    lateinit var errorUseCase: ErrorUseCase
    lateinit var masterBrain: MasterBrain
    lateinit var mainFrameRepository: MainFrameRepository
    lateinit var appComponentsHolder: ApplicationComponentsHolder
    /**
     * Created when the Application object is constructed, which is before attachBaseContext and
     * onCreate run.
     */
    val appPurchaseSettings = AppPurchaseSettings()
    override lateinit var trueIdLoginProvider: TrueIdLoginProvider

    /**
     * Returns the holder built in onCreate, so calling this before onCreate throws.
     */
    override fun getSubComponents(): ApplicationComponentsHolder {
        return appComponentsHolder
    }

    /**
     * Computed on every read, so it follows the current theme selection. It needs
     * AppConfigProvider to have been initialized in onCreate.
     */
    override val appTheme: AppTheme
        get() = AppConfigProvider.config.getSelectedAppTheme()

    override fun getAnnouncements(): AnnouncementsProcessing = announcementsProcessing

    /**
     * These memory and lifecycle callbacks only write to the crash logger and SPlog; they release
     * no caches or components.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        QAUtils.CrashLoggerUtils.log(" -->  onLowMemory() ")
        SPlog.d("ApplicationTordanor", "onLowMemory  $this")
    }

    /**
     * The raw trim level goes into the crash log, so the log shows how severe the memory pressure
     * was.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        QAUtils.CrashLoggerUtils.log(" -->  onTrimMemory($level)")
        SPlog.d("ApplicationTordanor", "onTrimMemory  \n$this")
    }

    override fun onTerminate() {
        super.onTerminate()
        QAUtils.CrashLoggerUtils.log(" -->  onTerminate() ")
        SPlog.d("ApplicationTordanor", "onTerminate() $this")
    }

    /**
     * The application context does not exist yet here, so preferences are read through the base
     * context. A stored code such as "de" becomes the process default locale and is set on a copy
     * of the configuration, so resources resolve from the matching qualifier. A null or empty
     * value leaves base unchanged.
     */
    override fun attachBaseContext(base: Context) {
        val prefs = TordanorSharedPreferences(base)
        val lang = prefs.getStoredLanguage()
        val context = if (!lang.isNullOrEmpty()) {
            val locale = Locale(lang)
            val newConfig = Configuration(base.resources.configuration)
            Locale.setDefault(locale)
            newConfig.setLocale(locale)
            base.createConfigurationContext(newConfig)
        } else base
        super.attachBaseContext(context)
    }

    override fun onCreate() {
        super.onCreate()
        SPlog.d("ApplicationTordanor", "onCreate()  \n$this")
        val sysProvider = SystemProviderImpl(this)
        val prefs = TordanorSharedPreferences(this)
        // The config has to be registered first: appTheme and the player check further down read
        // it through AppConfigProvider.
        val config = AppConfigImpl(sysProvider, prefs)
        AppConfigProvider.initialize(config)
        AppStateHandlerProvider.INSTANCE.initialize(AppStateHandlerImpl())
        AppDictionaryProvider.initialize(DictionaryTordanor(this))

        ImageRequestManager.init(this.applicationContext)

        // newBuilder copies the default loader's setup. Each limitedParallelism(1) call makes its
        // own one-slot view of Dispatchers.IO, so fetching, decoding and interceptors each run one
        // at a time for this loader.
        val loader = this.imageLoader.newBuilder()

        loader.fetcherDispatcher(Dispatchers.IO.limitedParallelism(1))
            .bitmapFactoryMaxParallelism(1)
            .interceptorDispatcher(Dispatchers.IO.limitedParallelism(1))
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCache { MemoryCache.Builder(this).build() }
            .diskCache { DiskCache.Builder().directory(cacheDir.resolve("image_cache")).build() }

        CoilLoader.loader = loader.build()

        // The logo loader has the same one-at-a-time limits but no disk or memory cache, so every
        // logo request loads the image again.
        val logoLoader = this.imageLoader.newBuilder()
        logoLoader.fetcherDispatcher(Dispatchers.IO.limitedParallelism(1))
            .bitmapFactoryMaxParallelism(1)
            .interceptorDispatcher(Dispatchers.IO.limitedParallelism(1))
            .diskCachePolicy(CachePolicy.DISABLED)
            .memoryCachePolicy(CachePolicy.DISABLED)

        CoilLoader.appLogoLoader = logoLoader.build()

        // Resolved here only so that the observers are created at startup
        val errorProcessing: ErrorProcessing = applicationComponent.provideErrorProcessing()
        // Each provider call here goes through the one lazily built component, so they share
        // whatever scoped bindings it holds.
        announcementsProcessing = applicationComponent.provideAnnouncementsProcessing()
        systemProvider = applicationComponent.provideSystemProvider()
        pushProvider = applicationComponent.providePushProvider()

        val fingerPrintManager = applicationComponent.provideFingerPrintManager()

        masterBrain = applicationComponent.provideMasterBrain()
        epgUseCase = applicationComponent.provideEpgUseCase()
        settingsUseCase = applicationComponent.provideSettingsUseCase()
        tvUseCase = applicationComponent.provideTvUseCase()
        movieUseCase = applicationComponent.makeMoviesUseCase()
        tvShowUseCase = applicationComponent.makeTvShowUseCase()
        myListUseCase = applicationComponent.provideMyListUseCase()
        catchupUsecase = applicationComponent.provideCatchupUseCase()
        mainScreenUseCase = applicationComponent.provideMainScreenUseCase()
        mainFrameUseCase = applicationComponent.provideMainFrameUseCase()
        loginUseCase = applicationComponent.provideLoginUseCase()
        liveEventsUseCase = applicationComponent.provideLiveEventsUseCase()
        mainFrameRepository = applicationComponent.provideMainFrameRepository()
        bundleUseCase = applicationComponent.provideBundleUseCase()
        globalSearchUseCase = applicationComponent.provideGlobalSearchUseCase()
        errorUseCase = applicationComponent.provideErrorUseCase()

        trueIdLoginProvider = applicationComponent.provideTrueIdLoginProvider()

        udpManager = applicationComponent.provideUdpManager()

        // The holder gets the same component instance, so subcomponents reached through
        // getSubComponents share its bindings.
        appComponentsHolder = ApplicationComponentsHolder()
        appComponentsHolder.applicationComponent = applicationComponent

        // StatisticEngine gets its repository before masterBrain is initialized and before SSE
        // events can arrive.
        StatisticEngine.setRepository(mainFrameRepository)

        // One use case per navigation item; masterBrain receives all 14. A new screen's use case
        // must be added here or masterBrain will not have it. mapOf keeps only the last value for
        // a repeated key, so each key must appear once.
        val mapOfUseCases = mapOf(
            Pair(NavigationItems.EPG, epgUseCase),
            Pair(NavigationItems.CORE, mainFrameUseCase),
            Pair(NavigationItems.LOGIN, loginUseCase),
            Pair(NavigationItems.HOME, mainScreenUseCase),
            Pair(NavigationItems.MOVIE_MAIN, movieUseCase),
            Pair(NavigationItems.CATCH_UP, catchupUsecase),
            Pair(NavigationItems.TV_MAIN_SCREEN, tvUseCase),
            Pair(NavigationItems.TV_SHOW, tvShowUseCase),
            Pair(NavigationItems.SETTINGS, settingsUseCase),
            Pair(NavigationItems.MY_LIST_MAIN, myListUseCase),
            Pair(NavigationItems.LIVE_EVENTS_MAIN, liveEventsUseCase),
            Pair(NavigationItems.BUNDLE_LIST, bundleUseCase),
            Pair(NavigationItems.GLOBAL_SEARCH, globalSearchUseCase),
            Pair(NavigationItems.ERROR, errorUseCase),
        )

        masterBrain.initialize(mapOfUseCases)

        // Incoming SSE events are handed to masterBrain.onAction, which is why
        // masterBrain.initialize has to run before this line.
        SseEngineProvider.INSTANCE.initialize(SseEngineImpl(masterBrain::onAction))
        // The app's own analytics (sessions, searches …) go to the analytics URL of the settings.
        AnalyticsEngineProvider.initialize(AnalyticsEngineImpl(AnalyticApiImpl()))

        // Queried once. The result is used for the QA hardware data and the DRM log line below.
        val engines = systemProvider.getDrmInfo(this)

        // The safe cast gives login data only when the Dagger-provided systemProvider is a
        // SystemProviderImpl. Any other implementation gives null, and the whole hardware and
        // Crashlytics tagging block is skipped.
        val serverDataDTO = (systemProvider as? SystemProviderImpl)?.getLoginSystemData()

        if (serverDataDTO != null) {
            val hwData = getHardwareInfo(
                androidId = getAndroidId(this),
                mac = serverDataDTO.macAddress,
            )
            // Combines the hardware info with the navigation method, the TV-box flag and the
            // server's MAC and serial number fields, together with their type values and the DRM
            // engines.
            QAUtils.addHWDataToKey(
                hwData,
                DrawableUtils.getNavigationMethodConfiguration(this),
                DrawableUtils.isDeviseTVBox(this),
                "3",
                serverDataDTO.macAddress,
                serverDataDTO.serialNumber,
                serverDataDTO.macAddressType,
                serverDataDTO.serialNumberType,
                serverDataDTO.versionSerialNumberType,
                engines
            )
            // Crash reports carry the MAC address and serial number as custom keys, and the serial
            // number is also set as the Crashlytics user id.
            FirebaseCrashlytics.getInstance().setCustomKey("mac_address", serverDataDTO.macAddress)
            FirebaseCrashlytics.getInstance()
                .setCustomKey("serieal_number", serverDataDTO.serialNumber)
            FirebaseCrashlytics.getInstance().setUserId(serverDataDTO.serialNumber)
        }

        // The EPG day ranges come from integer resources, so they can differ by resource
        // qualifier. They are copied into the global ConfigValues fields.
        ConfigValues.EPG_RANGE_BEFORE_DAYS = applicationContext.resources.getInteger(R.integer.EPG_RANGE_BEFORE_IN_DAYS)
        ConfigValues.EPG_RANGE_AFTER_DAYS = applicationContext.resources.getInteger(R.integer.EPG_RANGE_AFTER_IN_DAYS)

        // Login is marked as needed on every process start, whatever state was stored before.
        systemProvider.setNeedLogin(true)
        SPlog.d("ApplicationTordanor", "onCreate()  " + systemProvider.isNeedLogin() + " \n" + this)
        SPlog.d("DRM", " Available DRM engines: $engines")

        backGroundServiceManager = BackGroundServiceManager(this)
        // run makes the application context the receiver, so this inside the block is a Context
        // for building the intent.
        backGroundServiceManager.app.applicationContext.run {
            val intent = Intent(this, TordanorMediaService::class.java).setAction(
                "com.tordanor.service.MEDIA_SERVICE_INTENT_ACTION_INIT",
            )

            // The media service is bound only when the default player is not in use.
            // BIND_AUTO_CREATE starts the service if it is not running, and serviceConnection
            // receives the connect and disconnect callbacks.
            if (!AppConfigProvider.getConfig().isDefaultPlayerUsed()) {
                backGroundServiceManager.app.bindService(
                    intent,
                    backGroundServiceManager.serviceConnection,
                    BIND_AUTO_CREATE,
                )
            }
        }

        // UDP starts only on devices that are not TV boxes. It uses the udpManager assigned
        // earlier in onCreate.
        if (!systemProvider.isDeviceTVBox()) {
            udpManager.initUdpService(applicationContext)
        }

        // The media config is registered last and wraps the manager whose service binding was just
        // requested.
        MediaConfigProvider.INSTANCE.initialize(MediaConfigImpl(backGroundServiceManager))
    }

    /**
     * Each call opens a new stream on the bundled raw certificate resource, and the caller must
     * close it.
     */
    override fun getCertificate(): InputStream = applicationContext.resources.openRawResource(R.raw.lets_encrypt_x3_cross_signed)

    /**
     * Declared after the methods, but as lateinit it is still assigned in onCreate before
     * initUdpService reads it.
     */
    lateinit var udpManager: UdpManager
}
