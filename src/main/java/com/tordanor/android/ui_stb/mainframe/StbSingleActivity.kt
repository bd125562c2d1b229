/*
 * Runs the set-top-box main frame as a single Compose activity. onCreate builds the view model
 * from the application's dependency components and renders StbMainFrameView. It lays a fingerprint
 * watermark view over the frame and starts collecting main frame events. Lifecycle callbacks plan
 * and cancel the screensaver and start and stop analytics sessions. Remote-control keys flow from
 * onKeyDown and onKeyUp into a LocalKeyEventsManager that the Compose content reads through a
 * CompositionLocal. Intents with a udpMessage extra become external actions, both at creation and
 * through onNewIntent.
 */
package com.tordanor.android.ui_stb.mainframe

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.main_frame.AppState
import com.tordanor.android.base_core.domain.udp.UdpDirectionKt.createUdpDirection
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.finger_print.FingerPrint
import com.tordanor.android.base_core.domain.finger_print.FingerPrintListener
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.main_frame.MainFrameEvent
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.base_ui.compose.common.BaseComposeActivity
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManager
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManagerProvider
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenter
import com.tordanor.android.base_ui.stb.custom_views.FingerPrintView
import com.tordanor.android.base_ui.FingerPrintCommonEngine
import com.tordanor.android.base_ui.main_frame.MainFramePresenter
import com.tordanor.android.base_ui.main_frame.MainFramePresenterImpl
import com.tordanor.android.di.DaggerApplicationComponentImpl.ApplicationComponentImplImpl
import com.tordanor.android.di.DaggerApplicationComponentImpl.PipSubComponentImplImpl
import com.tordanor.android.di.DaggerApplicationComponentImpl.StbMainFrameSubComponentImpl
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverManager
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverTimeCheckingService
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * Implements ScreenSaverView so the ScreenSaverManager built at the end of onCreate can take this
 * activity as its view.
 */
class StbSingleActivity : BaseComposeActivity<StbMainFrameViewModel>(), ScreenSaverView {

    /**
     * Set in onCreate. The key handlers use safe calls, so a key arriving earlier is dropped.
     */
    private var keyEventsManager: LocalKeyEventsManager? = null
    /**
     * Kept so onDestroy can stop the watermark's animation and cancel its engine timer.
     */
    private var fingerPrintView: FingerPrintView? = null
    var screenSaverManager: ScreenSaverManager? = null
    /**
     * Finishes every activity in the task, then ends the process with status 0. It is handed to
     * the Compose frame.
     */
    private val exit: () -> Unit = {
        this.finishAffinity()
        exitProcess(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bundle is dropped, so recreate() after an UpdateLangEvent rebuilds the frame from
        // scratch instead of from saved state.
        super.onCreate(null) //remove saved instance

        // Bound to lifecycleScope, so its coroutines end when the activity is destroyed.
        val keyEventsManager =
            LocalKeyEventsManager(lifecycleScope)
        this.keyEventsManager = keyEventsManager

        // The holder comes from the application object, so a subcomponent stored there outlives
        // recreate() and is built only once.
        val activityComponent = (applicationContext as AppTordanor).getSubComponents()
        // Main frame subcomponent is created lazily and kept in the holder
        if (activityComponent.mainFrameSubComponent == null) {
            activityComponent.mainFrameSubComponent = PipSubComponentImplImpl(
                (activityComponent.applicationComponent as ApplicationComponentImplImpl).applicationComponentImplImpl
            )
        }
        // Cannot be null here, because the block above assigns it when missing.
        val applicationComponent = activityComponent.mainFrameSubComponent!!.applicationComponentImplImpl
        // A new frame subcomponent is built on every onCreate, unlike the shared one in the
        // holder.
        val mainFrameComponent = StbMainFrameSubComponentImpl(applicationComponent)
        // Built directly from the application component's providers. The factory taken from the
        // frame component is stored separately in viewModelFactory.
        viewModel = StbMainFrameViewModel(
            applicationComponent.provideMainFramePresenterProvider.get() as MainFramePresenter,
            applicationComponent.provideFingerPrintObserverProvider.get() as FingerPrintManager,
            applicationComponent.provideGlobalSearchPresenterProvider.get() as GlobalSearchPresenter
        )
        viewModelFactory =
            mainFrameComponent.`bindViewModelFactory$base_ui_releaseProvider`.get() as ViewModelProvider.Factory
        // The frame's view model follows the activity: its onStart sends PreStartAction.
        lifecycle.addObserver(viewModel)

        // When the config asks for it, a screen-off broadcast clears the intent's extras, finishes
        // all activities in the task and starts this one again with the same intent.
        if (AppConfigProvider.config.isNeedSimulateCleanStartAfterSleepMode) {
            val screenStatusCallback: () -> Unit = {
                intent.replaceExtras(Bundle())
                finishAffinity()
                startActivity(intent)
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
            intentFilter.priority = 100
            val receiver = ScreenOnOffReceiver()
            receiver.actionForScreenOffEvent = screenStatusCallback
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(receiver, intentFilter)
        }

        // Given to the frame and called on user activity to restart the screensaver countdown. It
        // does nothing while no manager exists or screensavers are disabled in config.
        val anyEvent: () -> Unit = {
            val screenSaverManager = screenSaverManager
            if (screenSaverManager != null && AppConfigProvider.config.isScreensaverEnable) {
                // The cast expects the manager's view to be an Activity, which holds when it is
                // this one.
                val activityInstance = screenSaverManager.screenSaverView as Activity
                SPlog.d("ScreenSaverManager", "anyEvent() BaseActivity instance " + activityInstance.localClassName)
                val anyEventListener = screenSaverManager.anyEventListener
                // A running time-checking service gets the time in memory. Otherwise the time is
                // saved through the application's systemProvider.
                if (anyEventListener != null) {
                    (anyEventListener as ScreenSaverTimeCheckingService).latestActionTime = System.currentTimeMillis()
                } else {
                    val systemProvider = (activityInstance.application as AppTordanor).systemProvider
                    systemProvider.saveLatestActionTime(activityInstance)
                }
            }
        }

        setContent {
            // Composables read key events from this manager, and onKeyDown and onKeyUp push each
            // event into it.
            CompositionLocalProvider(LocalKeyEventsManagerProvider provides keyEventsManager) {
                StbMainFrameView(
                    viewModel, exit, anyEvent
                )
            }
        }
        // The watermark stands over the frame; the manager's NATS messages show and hide it, with the options they carry.
        val fingerPrintView = FingerPrintView(this, null).apply { visibility = View.INVISIBLE }
        // The engine holds the watermark's fingerprint id and the timer that onDestroy cancels.
        fingerPrintView.setFingerData(applicationComponent.provideFingerDataProvider.get() as FingerPrintCommonEngine)
        this.fingerPrintView = fingerPrintView
        // Added after setContent and at full size, so the watermark draws over the whole Compose
        // frame.
        addContentView(fingerPrintView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Callbacks may come off the main thread, so both are moved onto the UI thread before
        // touching the view.
        viewModel!!.fingerPrintManager.initData(object : FingerPrintListener {
            override fun onShow(fingerPrint: FingerPrint) = runOnUiThread {
                val appearance = fingerPrint.payload.appearance
                // Ends any animation of the previous watermark before the new id and appearance
                // are applied.
                fingerPrintView.stopAnimation()
                fingerPrintView.fingerPrintId = fingerPrint.id
                // The id goes to both the view and its engine, so the engine's timing works on the
                // new watermark.
                fingerPrintView.fingerPrintCommonEngine?.fingerPrintId = fingerPrint.id
                fingerPrintView.isFpActive = true
                fingerPrintView.fpMessageId = fingerPrint.payload.id
                fingerPrintView.setFont(appearance?.font?.type)
                fingerPrintView.setFontSize(appearance?.font?.size)
                fingerPrintView.setDisplayMac(appearance?.displayMac)
                fingerPrintView.setDisplayDeviceId(appearance?.displayDeviceId)
                fingerPrintView.setText(appearance?.message)
                fingerPrintView.setTextColor(appearance?.font?.color)
                fingerPrintView.setBGColor(appearance?.background?.color)
                fingerPrintView.setViewCornerRadius(appearance?.background?.borderRadius)
                // Each appearance value may be null and is passed to its setter unchanged.
                fingerPrintView.setupOpacity(appearance?.background?.opacity)
                fingerPrintView.setFPType(appearance?.type, appearance?.position?.horizontal, appearance?.position?.vertical, appearance?.direction)
                fingerPrintView.setupFPBlinking(fingerPrint.payload.timing)
                // Without blinking the text shows at once; with it, the engine's phases show and hide it.
                if (fingerPrint.payload.timing?.blinking == null) fingerPrintView.parentView?.visibility = View.VISIBLE
            }

            // A hide with id "-1" hides any watermark, otherwise only the message shown.
            override fun onHide(fingerPrint: FingerPrint) = runOnUiThread {
                // For example, with fpMessageId "A", a hide whose payload id is "A" clears the
                // view, while one with "B" leaves it.
                if (fingerPrint.id == "-1" || fingerPrintView.fpMessageId == fingerPrint.payload.id) {
                    fingerPrintView.clearFP()
                    fingerPrintView.stopAnimation()
                }
            }
        })

        (application as AppTordanor).getAnnouncements().isAnnouncementsComesLiveData.observe(this) { isNeedToShow ->
            if (isNeedToShow) viewModel?.mainFramePresenter?.showScreenWarning()
        }
        // Collection starts at each STARTED and is cancelled on stop. collectLatest cancels work
        // on an event when a newer one arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                (viewModel.mainFramePresenter as MainFramePresenterImpl)
                    .mainFrameUseCase.mainFrameEvent.collectLatest {
                        SPlog.d(
                            "MAINFRAME_UI_activity",
                            "mainframe event ${it?.event.toString()}"
                        )
                        SPlog.d(
                            "MAINFRAME_UI_activity",
                            "mainframe event ${it?.event.toString()}"
                        )
                        // A null event falls into the else branch. LoginFinished plans the
                        // screensaver, and UpdateLangEvent recreates the activity so the new
                        // language loads.
                        when (it?.event) {
                            is MainFrameEvent.LoginFinished -> {
                                screenSaverManager?.planScreenSaver()
                            }

                            is MainFrameEvent.UpdateLangEvent -> {
                                recreate()
                            }

                            else -> {
                                /*NoOp*/
                            }
                        }
                    }
            }
        }

        // Built last. onStart, which runs after onCreate, then plans the screensaver.
        screenSaverManager = ScreenSaverManager(this)
        // Handles a udpMessage carried by the launch intent.
        performUdpIntent(intent)
    }

    /**
     * Runs when a new intent reaches this activity while it is already running.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        performUdpIntent(intent)
    }

    // A phone's "play" (UDPPingService's udpMessage extra) opens its content once signed in, as a push does on the phone.
    private fun performUdpIntent(intent: Intent) {
        // Returns without action when the extra is missing, its udpObject is null or no direction
        // is made from it.
        @Suppress("DEPRECATION")
        val direction = intent.getParcelableExtra<UdpMessage>("udpMessage")?.udpObject?.let { createUdpDirection(it) } ?: return
        val model = (viewModel.mainFramePresenter as MainFramePresenterImpl).mainFrameUseCase.mainFrameModel
        // Before login completes, or while the app is in an error state, the message is dropped
        // rather than queued.
        if (model.isLoginCompleted && model.domainState !is AppState.ErrorState) viewModel.onAction(CommonAction.ExternalAction(direction, null))
    }

    override fun onDestroy() {
        // The watermark's position timer, scroll animator and blinking phases end with the frame.
        fingerPrintView?.stopAnimation()
        // Without this the engine's timer could keep firing after the view is gone.
        fingerPrintView?.fingerPrintCommonEngine?.timer?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        // Ends the analytics session, and the video analytics session when enabled. onResume
        // starts the latter again.
        AnalyticsEngineProvider.analyticsEngine?.onEvent(AnalyticsEvent.SessionStop)
        if (AppConfigProvider.config.isNPAWEnable) YouboraConfigManager.endSession()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On this device model, an external service is started by package and action. onStart does
        // the same, so it runs on both start and resume.
        if (MagicDevicesUtils.isTordanorAmpere()) {
            val `in` = Intent()
            `in`.setPackage("com.yip.tms2")
            `in`.action = "com.yip.tms2.TMS2Service"
            startService(`in` as Intent?)
        }
        if (AppConfigProvider.config.isNPAWEnable) YouboraConfigManager.startSession("tordanor")
    }

    override fun onStart() {
        super.onStart()
        if (MagicDevicesUtils.isTordanorAmpere()) {
            val `in` = Intent()
            `in`.setPackage("com.yip.tms2")
            `in`.action = "com.yip.tms2.TMS2Service"
            startService(`in` as Intent?)
        }
        AnalyticsEngineProvider.analyticsEngine?.onEvent(AnalyticsEvent.SessionStart)
        screenSaverManager?.planScreenSaver()
    }

    override fun onStop() {
        // Resets the pin-code lock values whenever the frame stops.
        PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
        super.onStop()
        // The screensaver is cancelled while the frame is not visible. onStart plans it again.
        screenSaverManager?.cancelScreenSaver()
    }

    /**
     * Every key-down goes to the manager. Keys other than back are consumed, so the system's
     * default handling is skipped. Back reaches super and keeps its normal behaviour.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        event?.let { keyEvent -> keyEventsManager?.let { it.updateKeyEvent(keyEvent) } }
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event)
        } else {
            true
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Key-ups follow the same rule: forwarded, then consumed unless the key is back.
        event?.let { keyEvent -> keyEventsManager?.let { it.updateKeyEvent(keyEvent) } }
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyUp(keyCode, event)
        } else {
            true
        }
    }
}
