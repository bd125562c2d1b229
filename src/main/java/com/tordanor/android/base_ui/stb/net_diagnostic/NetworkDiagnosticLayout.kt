/*
 * Runs a two-step network check for a set-top-box diagnostic screen and shows the outcome on
 * indicator icons, texts and buttons. Each time the view becomes visible, or after a finished run
 * when refresh is clicked, a run is posted with a 1000 ms delay. The run pings the server host,
 * then sends a request through the connection engine, both on the IO dispatcher. resolvePingResult
 * marks the ping indicator and finishedDiagnostic picks the closing buttons.
 * setNetworkCheckingPresenter must supply the engine and scope before a run can do anything.
 */
package com.tordanor.android.base_ui.stb.net_diagnostic

import com.tordanor.android.base_ui.common.getColorFromAttr
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.base_ui.views_fabric.ViewsFabric.BaseStbViewPainter
import com.thundernettvgo.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkDiagnosticLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Delay in milliseconds between a trigger (becoming visible or a refresh click) and the start
     * of the check.
     */
    private val DELAY_BEFORE_DIAGNOSTIC_START = 1000L
    private val systemProvider: SystemProvider

    /**
     * Stays null until setNetworkCheckingPresenter is called; while null, a run returns at once
     * and leaves the screen unchanged.
     */
    private var connectionEngine: ConnectionEngine? = null
    private var scope: CoroutineScope? = null
    /**
     * When false, the API mechanism is recreated after a successful ping, and a clean result shows
     * the continue button instead of refresh.
     */
    var isSettingsMode: Boolean = true

    private val connectionImage: AppCompatImageView?
    private val connectionText: TextView?
    private val connectionDescription: TextView?

    private val pingImage: AppCompatImageView?
    private val pingText: TextView?
    private val pingDescription: TextView?
    private val reasonText: TextView?

    private val successfulText: TextView?
    private val successfulTextForSettingsMode: TextView?
    private val continueBtn: AppCompatButton?
    private val refreshButton: AppCompatButton?

    private val rotateAnimation: RotateAnimation
    /**
     * Kept as a field so removeCallbacks can find and cancel this exact instance.
     */
    private val startDiagnosticRunnable: Runnable

    /**
     * Ping first, then the request check; the first failure decides the result. For example, a
     * false ping gives PING_FAIL and the request step never runs.
     */
    private val actionAfterConnectionChecking = Runnable {
        val serverUrl = connectionEngine?.getServerUrl() ?: return@Runnable
        // A URL without a host sends an empty string to the ping.
        val serverHost = serverUrl.host ?: ""
        scope?.launch {
            // Only the network calls move to IO; the following view updates run on the scope's own
            // dispatcher, so that scope has to use the main thread.
            val connectingResult = withContext(Dispatchers.IO) {
                systemProvider?.pingConnectionForSure(serverHost, serverUrl) ?: false
            }
            if (!connectingResult) {
                resolvePingResult(PingRequestResult.PING_FAIL)
                return@launch
            }

            // The recreation happens only between a successful ping and the request check, and
            // never in settings mode.
            if (!isSettingsMode) connectionEngine?.recreateApiMechanism()

            // A missing engine counts as a failed request, which gives REQUEST_FAIL.
            val isCheckSuccessful =
                withContext(Dispatchers.IO) { connectionEngine?.checkNetworkConnectionByRequest() ?: false }

            if (!isCheckSuccessful)
                resolvePingResult(PingRequestResult.REQUEST_FAIL)
            else
                resolvePingResult(PingRequestResult.CONNECT_OK)
        }
    }

    var networkDiagnosticEventListener: NetworkDiagnosticEventListener?
        get() {
            return null
        }
        set(listener) {

        }

    init {
        inflate(context, R.layout.stb_network_diagnostic, this)
        // The application context must be AppTordanor, or this cast throws.
        systemProvider = (context.applicationContext as AppTordanor).systemProvider

        // The serial from the app config wins; the device serial is used only when that value is
        // null.
        findViewById<TextView>(R.id.stb_network_diagnostic_device_serial)?.text = systemProvider.deviceSerialFromAppConfig ?: systemProvider.serial
        findViewById<TextView>(R.id.stb_network_diagnostic_device_mac)?.text = systemProvider.macAddress
        findViewById<TextView>(R.id.stb_network_diagnostic_device_caption)?.text = systemProvider.deviceModel + " " + systemProvider.manufacturer

        connectionImage = findViewById(R.id.stb_network_diagnostic_connection_indicator_image)
        connectionText = findViewById(R.id.stb_network_diagnostic_connection_indicator_text_view)
        connectionDescription = findViewById(R.id.stb_network_diagnostic_connection_indicator_description)

        pingImage = findViewById(R.id.stb_network_diagnostic_ping_indicator_image)
        pingText = findViewById(R.id.stb_network_diagnostic_ping_indicator_text_view)
        pingDescription = findViewById(R.id.stb_network_diagnostic_ping_indicator_description)

        reasonText = findViewById(R.id.stb_network_diagnostic_reason_description)
        successfulText = findViewById(R.id.stb_network_diagnostic_successful_description)
        successfulTextForSettingsMode = findViewById(R.id.stb_network_diagnostic_successful_settings_description)
        continueBtn = findViewById(R.id.stb_settings_network_diagnostic_button_continue)

        val dr = ContextCompat.getDrawable(context, R.drawable.ic_icon_computer)
        if (dr != null) {
            // mutate gives this drawable its own state, so later changes to it do not reach other
            // users of the same resource.
            dr.mutate()
            findViewById<AppCompatImageView>(R.id.stb_network_diagnostic_device_icon)?.setImageDrawable(dr)
        }

        refreshButton = findViewById(R.id.stb_settings_network_diagnostic_button_refresh)
        // The click acts only while the button is selected, which finishedDiagnostic sets.
        // Clearing the flag here means more clicks during a run do not queue extra runs.
        val clickListener = OnClickListener {
            if (refreshButton?.isSelected == true) {
                dropStateToBegin()
                refreshButton.isSelected = false
                postDelayed(startDiagnosticRunnable, DELAY_BEFORE_DIAGNOSTIC_START)
            }
        }
        refreshButton?.setOnClickListener(clickListener)


        continueBtn?.setOnClickListener {
        }

        // One full turn around the centre every 1600 ms at even speed, repeating until
        // clearAnimation is called.
        rotateAnimation = RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
            duration = 1600
            interpolator = LinearInterpolator()
        }

        // Posts the check instead of calling it, so the check starts in a later pass of the main
        // loop.
        startDiagnosticRunnable = Runnable {
            post(actionAfterConnectionChecking)
        }
    }

    /**
     * Must be called before the first run; both values are only read when a run starts.
     */
    fun setNetworkCheckingPresenter(connectionEngine: ConnectionEngine?, scope: CoroutineScope) {
        this.connectionEngine = connectionEngine
        this.scope = scope
    }

    fun setPainter(painter: BaseStbViewPainter) {

    }

    /**
     * Every animated icon shares the single rotateAnimation; passing false stops whatever
     * animation the view has.
     */
    private fun changeIcon(view: AppCompatImageView?, @DrawableRes resId: Int, needToAnimate: Boolean) {
        view?.setImageDrawable(ContextCompat.getDrawable(context, resId))
        if (needToAnimate) {
            view?.startAnimation(rotateAnimation)
        } else {
            view?.clearAnimation()
        }
    }

    /**
     * Puts both indicators back to the neutral oval and secondary colour and hides all results.
     * This clears the failure descriptions that finishedDiagnostic checks.
     */
    private fun dropStateToBegin() {
        changeIcon(connectionImage, R.drawable.oval_shape, false)
        connectionText?.setTextColor(context.getColorFromAttr(R.attr.tv_theme_secondary_text_color))
        connectionDescription?.visibility = View.GONE
        changeIcon(pingImage, R.drawable.oval_shape, false)
        pingText?.setTextColor(context.getColorFromAttr(R.attr.tv_theme_secondary_text_color))
        pingDescription?.visibility = View.GONE
        reasonText?.visibility = View.VISIBLE
        refreshButton?.visibility = View.VISIBLE
        successfulText?.visibility = View.GONE
        successfulTextForSettingsMode?.visibility = View.GONE
        continueBtn?.visibility = View.GONE
    }

    /**
     * Marks the refresh button as selected so it can start a new run, even after a failure.
     */
    private fun finishedDiagnostic() {

        refreshButton?.isSelected = true
        reasonText?.visibility = View.GONE

        // Success state is shown only when no check has revealed a problem
        if (pingDescription?.visibility != View.VISIBLE && connectionDescription?.visibility != View.VISIBLE) {
            if (isSettingsMode) {
                successfulText?.visibility = View.INVISIBLE
                successfulTextForSettingsMode?.visibility = View.VISIBLE
                refreshButton?.visibility = View.VISIBLE
                continueBtn?.visibility = View.INVISIBLE
                // Focus moves only when this view itself is visible.
                if (visibility == View.VISIBLE)
                    refreshButton?.requestFocus()
            } else {
                successfulText?.visibility = View.VISIBLE
                successfulTextForSettingsMode?.visibility = View.INVISIBLE
                refreshButton?.visibility = View.INVISIBLE
                continueBtn?.visibility = View.VISIBLE
                if (visibility == View.VISIBLE)
                    continueBtn?.requestFocus()
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // The check reads this view's own visibility and the changed view's new visibility, so it
        // reacts to changes of any ancestor and starts a run only while both are VISIBLE.
        if (this.visibility == View.VISIBLE && visibility == View.VISIBLE) {
            // Removing both runnables before posting means repeated visibility events restart the
            // 1000 ms wait instead of stacking runs. A coroutine that has already been launched is
            // not cancelled here.
            removeCallbacks(startDiagnosticRunnable)
            removeCallbacks(actionAfterConnectionChecking)
            postDelayed(startDiagnosticRunnable, DELAY_BEFORE_DIAGNOSTIC_START)
        } else {
            removeCallbacks(startDiagnosticRunnable)
            removeCallbacks(actionAfterConnectionChecking)
            // Hiding resets the screen, so it never reappears showing the result of an old run.
            dropStateToBegin()
        }
    }


    fun setLeftFocus(leftFocus: Int) {
        refreshButton?.nextFocusLeftId = leftFocus
        // Up and down point back at the button, so vertical focus moves stay on it. The !! throws
        // if the layout has no refresh button.
        refreshButton?.nextFocusUpId = refreshButton?.id!!
        refreshButton?.nextFocusDownId = refreshButton?.id!!
    }

    /**
     * Only the ping indicator and its description change here; the connection indicator keeps its
     * reset look. Each result, success included, ends by calling finishedDiagnostic.
     */
    private fun resolvePingResult(result: PingRequestResult) {
        if (result == PingRequestResult.CONNECT_OK) {
            changeIcon(pingImage, R.drawable.stb_ic_check_secondary_text_24dp, false)
        } else {
            changeIcon(pingImage, R.drawable.stb_ic_close_warning_18dp, false)
            pingText?.setTextColor(context.getColorFromAttr(R.attr.tv_theme_warning_text_color))
            pingDescription?.visibility = View.VISIBLE

            if (result == PingRequestResult.PING_FAIL) {
                pingDescription?.setText(R.string.stb_network_diagnostic_ping_description_text)
            } else {
                pingDescription?.setText(R.string.stb_network_diagnostic_request_description_text)
            }
        }

        finishedDiagnostic()
    }

    /**
     * Outcome of one run: CONNECT_OK only when both steps succeed, PING_FAIL when the ping fails,
     * and REQUEST_FAIL when the ping succeeds but the request fails.
     */
    enum class PingRequestResult {
        CONNECT_OK,
        PING_FAIL,
        REQUEST_FAIL
    }

    interface NetworkDiagnosticEventListener
}
