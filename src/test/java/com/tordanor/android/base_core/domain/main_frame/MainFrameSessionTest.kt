/*
 * Builds MainFrameUseCase on MainFrameRepositoryImpl, with a MasterBrain holding the frame as CORE
 * and a recorder as LOGIN. It then sends StartAction and watches three outcomes: refresh times
 * written to the preferences, the frame's domainState, and events reaching LOGIN. frame()
 * reinstalls the global config on each call and forces the model into a signed-in HOME state
 * first. The waits pump the main looper without failing on timeout, so the checks after each wait
 * are what fail.
 */
package com.tordanor.android.base_core.domain.main_frame

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.main_frame.MainFrameRepositoryImpl
import com.tordanor.android.repository.main_frame.data_source.MainFrameNetSource
import com.tordanor.android.testing.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.signedInApi

/**
 * Session keep-alive of the main frame: on start a logged-in frame refreshes a session past its
 * validity at the server (MainFrameUseCase -> MainFrameRepositoryImpl -> ApiGetImpl -> stand-in)
 * and keeps a valid one without a call; a session the server no longer knows leads to re-login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainFrameSessionTest {
    private lateinit var server: StandInServer
    /**
     * Times passed to setLastSessionRefreshingTime. Every frame built in one test shares this
     * list, so the first test's single() also shows that the valid frame wrote none.
     */
    private val refreshedAt = mutableListOf<Long>()
    private val loginEvents = mutableListOf<Event>()

    @Before
    fun setUp() {
        server = StandInServer.shared()
        // Keeps a cookie set by an earlier test out of this one's requests.
        ApiProvider.clearCookie()
    }

    private fun frame(sessionValid: Boolean, loggedIn: Boolean): MainFrameUseCase = runBlocking {
        val config = mapOf("getSelectedAppTheme" to AppTheme.MOBILE_DARK_DEFAULT_THEME, "isSessionValid" to sessionValid, "checkConnection" to true)
        // Answers only the three names in config; the lambda gives null for any other getter.
        AppConfigProvider.initialize(answeringBy<AppConfig> { name, _ -> config[name] })
        // A user name when loggedIn, null otherwise. Both net sources below share this api.
        val api = signedInApi(if (loggedIn) "anna" else null)
        // Every preferences call answers null. Only refresh times are recorded, taken from the
        // call's first argument.
        val preferences = answeringBy<SharedPreferencesGet> { name, args ->
            if (name == "setLastSessionRefreshingTime") refreshedAt.add(args[0] as Long)
            null
        }
        val repository = MainFrameRepositoryImpl(preferences, MainFrameNetSource().also { it.api = api }, LoginNetDataSource().also { it.api = api })
        val brain = MasterBrain()
        val frame = MainFrameUseCase(repository, answering(), answering(), brain)
        val login = object : BaseUseCase {
            override fun onAction(action: Action) {}
            override suspend fun onBrainEvent(event: Event) { loginEvents.add(event) }
        }
        brain.initialize(mapOf(NavigationItems.CORE to frame, NavigationItems.LOGIN to login))
        // A fresh frame stands in LoginState, where StartAction only republishes the state: the
        // keep-alive runs when a signed-in frame (here on HOME) comes back to the foreground.
        frame.mainFrameModel.isLoginCompleted = true
        // Set before StartAction; the expired case then checks that HOME survives the refresh.
        frame.mainFrameModel.domainState = AppState.FeatureState(FeatureConfig(null, NavigationItems.HOME, getFeatureGlobalItem(NavigationItems.HOME)), true)
        frame
    }

    private fun runMainLooper(millis: Long = 10_000, until: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun expiredSessionIsRefreshedAndAValidOneKept() {
        val valid = frame(sessionValid = true, loggedIn = true)
        valid.onAction(MainFrameAction.StartAction)
        // A negative wait: it gives a valid session up to 1 second to make a refresh that must not
        // happen.
        runMainLooper(1_000) { refreshedAt.isNotEmpty() }
        assertTrue(refreshedAt.isEmpty())

        val expired = frame(sessionValid = false, loggedIn = true)
        val before = System.currentTimeMillis()
        // Kept by reference, so the wait below ends only when domainState is replaced by a new
        // object.
        val resumed = expired.mainFrameModel.domainState
        expired.onAction(MainFrameAction.StartAction)
        runMainLooper { expired.mainFrameModel.domainState !== resumed }
        assertTrue(expired.mainFrameModel.domainState is AppState.FeatureState)
        assertTrue(expired.mainFrameModel.domainState !== resumed)
        assertEquals(NavigationItems.HOME, expired.mainFrameModel.domainState.featureConfig?.currentNavigationDestination)
        // Exactly one refresh, stamped no earlier than just before StartAction.
        assertTrue(refreshedAt.single() >= before)
    }

    @Test
    fun sessionUnknownToTheServerLeadsToReLogin() {
        // Not logged in at the server, while the config reports the session invalid.
        val frame = frame(sessionValid = false, loggedIn = false)
        frame.onAction(MainFrameAction.StartAction)
        runMainLooper { loginEvents.isNotEmpty() }
        assertTrue(frame.mainFrameModel.domainState is AppState.ReLoginState)
        assertTrue(loginEvents.single() is BrainEvent.ReLoginEvent)
        // No refresh is recorded when the server does not know the session.
        assertTrue(refreshedAt.isEmpty())
    }
}
