/*
 * Hosts the mobile Compose UI and keeps the window's full-screen state, system bars and screen
 * orientation in step with the player and the system auto-rotate setting. onCreate restores the
 * full-screen flag, builds the frame view model from the main-frame subcomponent (creating that
 * subcomponent if it is missing), routes the launch intent and, when cast is on, sets up the
 * shared cast objects before setting the content. The forced, full-screen, player and auto-rotate
 * flags are shared by setupFullScreen, setupFullScreenDisable,
 * setupDisplayStateParamAndAwaitTarget and setAutoRotateActive, and each of them derives
 * requestedOrientation from those flags. onResume registers the cast listener and an observer on
 * the accelerometer-rotation setting, and onPause removes both. Configuration changes are stored
 * in configDto, which the Compose tree reads through a lambda.
 */
package com.tordanor.android.ui_mobile

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.OrientationEventListener
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.main_frame.AppState
import com.tordanor.android.base_core.domain.push.PushDirectionKt.createPushDirection
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.base_ui.compose.common.BaseComposeActivity
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.base_ui.main_frame.MainFramePresenterImpl
import com.tordanor.media_ui.cast.CastManager
import com.tordanor.media_ui.cast.CastViewModel
import androidx.mediarouter.media.MediaRouter
import com.thundernettvgo.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.system.exitProcess

class MobileSingleActivity : BaseComposeActivity<MobileMainFrameViewModel>(), FullScreenController {

    private companion object {
        /**
         * One single-thread executor is shared by every instance of the activity, and the cast
         * context is obtained on it.
         */
        private val castExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Compose state, so UI that reads config() recomposes when onConfigurationChanged stores a new
     * ConfigDto.
     */
    private val configDto: MutableState<ConfigDto?> = mutableStateOf(null)

    private val tracker: MobileSingleActivityTracker = MobileSingleActivityTracker()
    /**
     * Its handler is on the main looper, so rotation-setting changes reach setAutoRotateActive on
     * the main thread.
     */
    private val rotationObserver = ChangeObserver(this, Handler(Looper.getMainLooper()))

    private var facebookCallbackManager: CallbackManagerImpl? = null
    /**
     * finishAffinity closes this task's activities, then exitProcess(0) ends the whole process.
     */
    private val exit: () -> Unit = { finishAffinity(); exitProcess(0) }
    internal val startPipMode: () -> Unit = { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startPip() }
    /**
     * Clears both pip flags in the use case, then sends a local broadcast with action
     * BG_SHOW_BROADCAST and extra FINISH_PIP. Only receivers registered with LocalBroadcastManager
     * for that action get it.
     */
    private val exitPipMode: () -> Unit = {
        (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.setPipActivityIsRunning(false)
        (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.setOutsidePip(false)

        val intent = Intent("BG_SHOW_BROADCAST").apply {
            putExtra("PIP_BROADCAST", "FINISH_PIP")
        }
        LocalBroadcastManager.getInstance(this@MobileSingleActivity).sendBroadcast(intent)
    }
    /**
     * Saved under is_full_screen_blocked_param in onSaveInstanceState and read back in onCreate.
     */
    internal var isFullScreenActive: Boolean = false
    internal var isFullScreenForced: Boolean = false
    internal var isSmallScreenForced: Boolean = false
    internal var isPlayerScreen: Boolean = false
    /**
     * One-shot flag: when set, the next setupFullScreenDisable leaves full screen and the bars as
     * they are, and it clears the flag.
     */
    internal var isNeedSkipDisableOneTime: Boolean = false
    /**
     * Mirrors the system ACCELEROMETER_ROTATION setting (1 means on) and is kept current by
     * rotationObserver while the activity is resumed.
     */
    internal var isAutoRotateActive: Boolean = false
    internal var orientationEventListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class gets null, so only the full-screen flag is restored from the saved
        // bundle.
        super.onCreate(null)
        isFullScreenActive = savedInstanceState?.getBoolean("is_full_screen_blocked_param") ?: false
        WindowCompat.setDecorFitsSystemWindows(window, false)
        facebookCallbackManager = CallbackManagerImpl()
        if (isFullScreenActive) {
            setupFullScreen(true)
        } else {
            setupFullScreenDisable()
        }
        // The setting defaults to 0 when absent, which counts as auto-rotate off.
        setAutoRotateActive(Settings.System.getInt(this.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1)

        val subComponents = (applicationContext as AppTordanor).getSubComponents()
        // The subcomponent is stored back on the application, so later calls reuse it instead of
        // building another.
        if (subComponents.mainFrameSubComponent == null) {
            subComponents.mainFrameSubComponent = subComponents.applicationComponent.buildPipSubComponent()
        }
        val viewModelComponent = subComponents.mainFrameSubComponent!!.buildViewModelComponent()
        viewModel = MobileMainFrameViewModel(viewModelComponent.getMainFramePresenter())
        viewModelFactory = viewModelComponent.getViewModelFactory()
        // The frame's view model follows the activity: its onStart sends PreStartAction.
        lifecycle.addObserver(viewModel)

        val intent = intent
        // Push extras are handled at launch here and in onNewIntent for intents that arrive later.
        performIntent(intent)

        if ((applicationContext as AppTordanor).systemProvider.isChromeCastOn()) {
            CastContext.getSharedInstance(applicationContext, castExecutor)
                .addOnSuccessListener { castContext ->
                    CastManager.mSessionManager = castContext.sessionManager
                    CastManager.castSession = castContext.sessionManager.currentCastSession
                    CastManager.castViewModel?.release()
                    CastManager.castViewModel = CastViewModel(castContext, MediaRouter.getInstance(applicationContext))
                }
                .addOnFailureListener { it.printStackTrace() }
        }

        setContent {
            // The palette is the mobile one of the configured flavour (LocalMobileLocalColors).
            run {
                Surface(color = getMobileAppColors().dynamicColors.background, modifier = Modifier.systemBarsPadding().fillMaxSize()) {
                    Main_Mobile_Compose(
                        applicationContext = applicationContext,
                        mainFrameUseCase = (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase,
                        config = { configDto.value },
                        tracker = tracker,
                        fullScreenController = this@MobileSingleActivity,
                        exit = exit,
                        startPipMode = startPipMode,
                        exitPipMode = { exitPipMode() },
                    )
                }
            }
        }
        (application as ApplicationTordanor).announcementsProcessing.isAnnouncementsComesLiveData.observe(this) {
            viewModel.onAnnouncementsCome()
        }
        lifecycleScope.launch {
            MainFrameScheduler.start()
        }
        // A language change recreates the activity (collectMainFrameEvents).
        lifecycleScope.launch { collectMainFrameEvents() }
    }

    /** Hands the player to MobilePipActivity, which shows it picture-in-picture. */
    private fun startPip() {
        startActivity(Intent(this, MobilePipActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        performIntent(intent)
    }

    /**
     * Turns contentType and contentId extras into a push direction. A missing id becomes -1, and a
     * non-numeric id makes toInt throw. Nothing happens unless a direction exists, login is
     * complete and the state is not an error. Then the action is dispatched only when TV is
     * enabled and the channel repository has items. Otherwise a toast explains which of those two
     * failed.
     */
    fun performIntent(intent: Intent) {
        val contentType: String? = intent.getStringExtra("contentType")
        val contentId: String? = intent.getStringExtra("contentId")
        SPlog.d("Extra", " mobileactivity content $contentType tv_channel_id $contentId")
        val direction = createPushDirection(contentType, contentId?.toInt() ?: -1)
        val domainState: AppState = (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.mainFrameModel.domainState

        if (direction != null && (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.mainFrameModel.isLoginCompleted
            && domainState !is AppState.ErrorState
        ) {
            if (AppConfigProvider.config.isTvEnable && (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.isTvChannelRepositoryEmpty().not()) {
                viewModel.onAction(CommonAction.ExternalAction(null, direction))
            } else {
                val message: String? = if (AppConfigProvider.config.isTvEnable.not()) {
                    getString(R.string.tv_toast_error_message_no_tv_module)
                } else if ((viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.isTvChannelRepositoryEmpty()) {
                    getString(R.string.no_items_in_category)
                } else {
                    null
                }
                if (message != null) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
            // Clearing the intent happens only after it was handled, so an intent that arrived
            // before login completed stays on the activity.
            setIntent(null)
        }
    }

    @Suppress("MagicNumber")
    override fun onStart() {
        super.onStart()
        // Paired with SessionStop, which onPause sends.
        AnalyticsEngineProvider.analyticsEngine?.onEvent(AnalyticsEvent.SessionStart)
    }

    @Suppress("MagicNumber", "LongMethod")
    override fun onResume() {
        super.onResume()
        CastManager.let {
            if ((applicationContext as AppTordanor).systemProvider.isChromeCastOn()) {
                // Picks up any session that started while paused, then listens for changes until
                // onPause removes the listener.
                it.castSession = it.mSessionManager?.currentCastSession
                it.mSessionManager?.addSessionManagerListener(it.sessionListener, CastSession::class.java)
            }
        }

        // notifyForDescendants is false, so only that exact setting URI triggers the observer.
        contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver)
        lifecycleScope.launch { applyOrientationAfterDelay() }

        // The purchase check runs on IO only after the scheduler's resume job has completed. The
        // safe cast skips it if the application is not ApplicationTordanor.
        lifecycleScope.launch(Dispatchers.IO) {
            MainFrameScheduler.resume().join()
            val settings: AppPurchaseSettings? = (application as? ApplicationTordanor)?.appPurchaseSettings
            if (settings != null && settings.needFetchInAppPurchaseInfo) {
                settings.checkPurchaseInfo()
            }
        }

        if (AppConfigProvider.config.isNPAWEnable) {
            YouboraConfigManager.startSession("examplevendor")
        }
        SseEngineProvider.INSTANCE.getSseEngine()?.crutchForRestore()
    }

    @Suppress("MagicNumber")
    override fun onPause() {
        CastManager.let {
            if ((applicationContext as AppTordanor).systemProvider.isChromeCastOn()) {
                // Undoes the registration made in onResume, so the shared session manager does not
                // keep this listener while paused.
                it.mSessionManager?.removeSessionManagerListener(it.sessionListener, CastSession::class.java)
                it.castSession = null
            }
        }
        contentResolver.unregisterContentObserver(rotationObserver)

        AnalyticsEngineProvider.analyticsEngine?.onEvent(AnalyticsEvent.SessionStop)
        if (AppConfigProvider.config.isNPAWEnable) YouboraConfigManager.endSession()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key must match the one read in onCreate.
        outState.putBoolean("is_full_screen_blocked_param", isFullScreenActive)
        super.onSaveInstanceState(outState)
    }

    @Suppress("MagicNumber")
    override fun setupDisplayStateParamAndAwaitTarget(targetOrientation: Int, isAutoRotationTarget: Boolean) {
        // The value is assigned only when it differs, so an unchanged target leaves
        // requestedOrientation untouched.
        if (targetOrientation != requestedOrientation) {
            requestedOrientation = targetOrientation
        }

        // Both branches mark full screen active. An auto-rotation target hides the bars and is
        // recorded as forced full screen, and any other target shows the bars and is recorded as
        // forced small screen.
        if (isAutoRotationTarget) {
            isSmallScreenForced = false
            isFullScreenForced = true
            isFullScreenActive = true
            hideSystemUI()
        } else {
            isFullScreenActive = true
            isFullScreenForced = false
            isSmallScreenForced = true
            showSystemUI()
        }
    }

    @Suppress("MagicNumber", "DEPRECATION")
    fun setupFullScreen(isRotate: Boolean) {
        hideSystemUI()
        // Example: already full screen, isRotate false and requestedOrientation 0 means nothing
        // beyond hiding the bars. With orientation 1 or 9, or isRotate true, the flag is set and
        // the phone check runs.
        if (isFullScreenActive.not() || isRotate || requestedOrientation == 1 || requestedOrientation == 9) {
            isFullScreenActive = true
            // Only a phone with auto-rotate on and an orientation other than 10 is switched to 13.
            if (isPhone() && requestedOrientation != 10 && isAutoRotateActive) {
                requestedOrientation = 13
            }
        }
    }

    /**
     * Always clears the forced and player flags. If isNeedSkipDisableOneTime was set, full screen
     * stays active and the bars stay hidden, and the flag resets so the following call does the
     * full exit.
     */
    fun setupFullScreenDisable() {
        isFullScreenForced = false
        isSmallScreenForced = false
        isPlayerScreen = false
        val temp = isNeedSkipDisableOneTime
        isNeedSkipDisableOneTime = false

        if (temp.not()) {
            isFullScreenActive = false
            showSystemUI()
            if (isPhone()) {
                // On a phone, leaving full screen fixes the orientation at 1. Other devices keep
                // their current request.
                requestedOrientation = 1
            }
        }
    }

    @Suppress("MagicNumber", "DEPRECATION")
    fun hideSystemUI() {
        val inset = WindowInsetsControllerCompat(window, window.decorView)
        inset.hide(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars())
        // Hidden bars come back for a moment on a swipe and then hide again.
        inset.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @Suppress("MagicNumber", "DEPRECATION")
    fun showSystemUI() {
        val inset = WindowInsetsControllerCompat(window, window.decorView)
        inset.show(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars())
    }

    /**
     * Called from onCreate and from rotationObserver. The orientation listener is enabled only if
     * it can detect orientation and auto-rotate is on, and otherwise it is disabled.
     */
    fun setAutoRotateActive(isAutoRotateActive: Boolean) {
        this@MobileSingleActivity.isAutoRotateActive = isAutoRotateActive
        orientationEventListener?.let { listener ->
            if (listener.canDetectOrientation() && isAutoRotateActive) {
                listener.enable()
            } else listener.disable()
        }
        // Example: a phone with auto-rotate on, not in full screen and not on the player gets
        // portrait. The same phone in full screen gets full sensor. With auto-rotate off, every
        // device gets nosensor.
        requestedOrientation = if (isAutoRotateActive.not()) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            if (isFullScreenActive || isPlayerScreen || isPhone().not()) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    @Suppress("DEPRECATION", "MagicNumber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback manager sees every result before the base class handles it.
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("MagicNumber")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configDto.value = ConfigDto(newConfig)
    }

    @Suppress("DEPRECATION", "MagicNumber")
    private inner class ChangeObserver(
        context: Context?,
        handler: Handler
    ) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // Re-reads the setting rather than trusting the URI, and applies it through the same
            // path as onCreate.
            setAutoRotateActive(Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
            super.onChange(selfChange, uri)
        }
    }

    // A display with a diagonal of up to 7 inches is treated as a phone
    internal fun isPhone(): Boolean {
        val app: AppTordanor = (applicationContext as AppTordanor)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val widthInches = metrics.widthPixels / metrics.xdpi
        val heightInches = metrics.heightPixels / metrics.ydpi
        // Example: 1080×2400 pixels at 400 dpi on both axes gives 2.7 by 6.0 inches, a diagonal of
        // about 6.58, so it counts as a phone.
        val diagonalInches = sqrt(heightInches.toDouble().pow(2.0) + widthInches.toDouble().pow(2.0))
        return diagonalInches <= 7
    }
}
