/*
 * Runs a network check as a small state machine over WaitNetworkScreenState and reports each
 * change to an optional listener. A check waits on LauncherUtils.delayWhileNoConnection on the IO
 * dispatcher, then rebuilds the API and probes the server with a session refresh. A failure ends
 * in CONNECT_ABSENT, and with no listener set it calls completeLambda(false). A success shows
 * CONNECT_SHOW_CHECK_SUCCESSFUL, then either hides at once for background checks or, after two
 * seconds, hides and calls completeLambda(null). Set the listener before starting a check, because
 * the failure path picks listener or lambda at that moment.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.LauncherUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.isConnectionError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionEngine(private val repository: MainFrameRepository, private val completeLambda: suspend (Boolean?) -> Unit) {
    /**
     * Goes up by one for each check started or each increaseConnectionTryingCount call, and goes
     * back to 0 after a successful probe or clearConnectionTryingCount.
     */
    var connectionTryingCount = 0
    /**
     * While true, a successful check hides straight away and isNetworkCheckingStateIsEnabled
     * reports false; every result path and cancel reset it.
     */
    var isCheckingConnectInBackground = false
    private val scope = DefaultDomainScope()
    private var connectionEventListener: ConnectionEventListener? = null
    /**
     * Read after the two-second success delay, so a cancel in that window stops the resume.
     */
    private var isCancelled: Boolean = false
    private var state: WaitNetworkScreenState = WaitNetworkScreenState.HIDED

    fun onConnectionDetailsContinueWorking() {
        resumeWorkWithRefreshDataIfNeeded()
    }

    private fun resumeWorkWithRefreshDataIfNeeded() {
        state = WaitNetworkScreenState.HIDED
        connectionEventListener?.onConnectionStateChanged(state)
        scope.launch {
            completeLambda.invoke(null)
        }
    }

    fun startCheckConnectionIfNeeded(isCheckingConnectInBackground: Boolean = false) {
        // Ignores a call while a check is running, so two checks never overlap; the background
        // flag is kept from the first call.
        if (state != WaitNetworkScreenState.CONNECT_CHECKING) {
            this.isCheckingConnectInBackground = isCheckingConnectInBackground
            startConnectionChecking()
        }
    }

    fun isNetworkCheckingStateIsEnabled() = isNetworkCheckingStateIsEnabled(state)

    /**
     * Example: CONNECT_ABSENT in a foreground check gives true, while any state during a
     * background check gives false.
     */
    private fun isNetworkCheckingStateIsEnabled(state: WaitNetworkScreenState): Boolean {
        return state != WaitNetworkScreenState.HIDED
                && state != WaitNetworkScreenState.RESUME_TO_WORK_WITH_REFRESH_DATA
                && !isCheckingConnectInBackground
    }

    private fun startConnectionChecking() {
        isCancelled = false
        connectionTryingCount++

        state = WaitNetworkScreenState.CONNECT_CHECKING

        scope.launch(Dispatchers.Main) {
            connectionEventListener?.onConnectionStateChanged(state)

            // The !! calls throw if the repository has no host or URL, which ends the job with an
            // error and runs the completion handler below.
            val noConnection = withContext(Dispatchers.IO) {
                val appConfig = AppConfigProvider.config
                LauncherUtils.delayWhileNoConnection(
                    appConfig.systemProvider,
                    repository.getCurrentServerHost()!!,
                    repository.getCurrentServerURL()!!
                )
            }

            if (!noConnection) {
                isCheckingConnectInBackground = false
                state = WaitNetworkScreenState.CONNECT_ABSENT
                if (connectionEventListener != null) {
                    connectionEventListener?.onConnectionStateChanged(state)
                } else {
                    // Without a listener the result goes straight to completeLambda
                    completeLambda.invoke(false)
                }
                return@launch
            } else {
                // Rebuilds the API before the probe request that follows.
                repository.recreateApiMechanism()
            }

            val connectSuccessful = checkNetworkConnectionByRequest()
            if (!connectSuccessful) {
                isCheckingConnectInBackground = false
                state = WaitNetworkScreenState.CONNECT_ABSENT
                if (connectionEventListener != null) {
                    connectionEventListener?.onConnectionStateChanged(state)
                } else {
                    // Without a listener the result goes straight to completeLambda
                    completeLambda.invoke(false)
                }
                return@launch
            }

            connectionTryingCount = 0
            state = WaitNetworkScreenState.CONNECT_SHOW_CHECK_SUCCESSFUL
            connectionEventListener?.onConnectionStateChanged(state)

            // A background check never shows the success pause; it reports HIDED and skips
            // completeLambda.
            if (isCheckingConnectInBackground) {
                state = WaitNetworkScreenState.HIDED
                connectionEventListener?.onConnectionStateChanged(state)
                isCheckingConnectInBackground = false
                return@launch
            }

            delay(2000)
            if (!isCancelled) {
                resumeWorkWithRefreshDataIfNeeded()
            }
        }.invokeOnCompletion {
            // A non-null cause means the job was cancelled or threw, and either way the state
            // falls back to CONNECT_ABSENT.
            if (it != null) cancelConnectionChecking()
        }
    }

    fun cancelConnectionChecking() {
        isCheckingConnectInBackground = false
        isCancelled = true
        // Only an active or just-succeeded check is cancelled and reported; other states only
        // clear the flags.
        if (state == WaitNetworkScreenState.CONNECT_CHECKING ||
            state == WaitNetworkScreenState.CONNECT_SHOW_CHECK_SUCCESSFUL
        ) {
            scope.coroutineContext.cancelChildren()
            state = WaitNetworkScreenState.CONNECT_ABSENT
            connectionEventListener?.onConnectionStateChanged(state)
        }
    }

    fun getState() = state

    fun clearConnectionTryingCount() {
        connectionTryingCount = 0
    }

    fun increaseConnectionTryingCount() {
        connectionTryingCount++
    }

    fun recreateApiMechanism() {
        repository.recreateApiMechanism()
    }

    suspend fun checkNetworkConnectionByRequest(): Boolean {
        val profileResult = repository.refreshSession()
        val profileRequestStatus = profileResult.requestStatus
        // Returns false only for an ERROR status whose internal error counts as a connection
        // error; any other error still counts as connected.
        return !(profileRequestStatus is RequestStatus.ERROR && isConnectionError(profileRequestStatus.internalError))
    }

    fun getServerHost() = repository.getCurrentServerHost()

    /**
     * Throws if the repository has no current URL, unlike getServerHost.
     */
    fun getServerUrl() = repository.getCurrentServerURL()!!

    fun getIsLauncher() = AppConfigProvider.config.systemProvider.isLauncher

    fun setEventListener(connectionEventListener: ConnectionEventListener) {
        this.connectionEventListener = connectionEventListener
    }
}
