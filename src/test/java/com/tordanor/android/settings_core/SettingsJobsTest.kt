package com.tordanor.android.settings_core

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.AppStateHandlerImpl
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppStateHandlerProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.settings.SettingsRepositoryImpl
import com.tordanor.android.repository.settings.data_source.SettingsSharedPrefDataSource
import com.tordanor.android.settings_core.entity.SettingEvent
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_ui.presentation.stb.StbSettingsViewModel
import com.tordanor.android.settings_ui.presentation.stb.compose.StbSettingsUiState
import com.tordanor.android.testing.StandInServer
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerDefaultProfileNameLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** SettingsUseCase and the settings view models, joined to ApiGetImpl and the backend stand-in as the DI joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsJobsTest {

    companion object {
        /** A server of its own: these tests change the account's profiles and password. */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    private lateinit var prefs: TordanorSharedPreferences
    private lateinit var useCase: SettingsUseCase
    private var tvBox = false
    private val brainEvents = CopyOnWriteArrayList<Pair<NavigationItems, Event>>()
    private val events = CopyOnWriteArrayList<SettingEvent>()

    private inline fun <reified T> blank(vararg answers: Pair<String, () -> Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            map[method.name]?.invoke() ?: when (method.returnType) {
                String::class.java -> ""
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as T
    }

    private fun receiver(item: NavigationItems) = object : BaseUseCase {
        override fun onAction(action: Action) {}
        override suspend fun onBrainEvent(event: Event) {
            brainEvents.add(item to event)
        }
    }

    @Before
    fun setUp() = runBlocking {
        ApiProvider.clearCookie()
        AppConfigProvider.initialize(blank<AppConfig>())
        AppStateHandlerProvider.INSTANCE.initialize(AppStateHandlerImpl())
        val systemProvider = blank<SystemProvider>("isDeviceTVBox" to { tvBox })
        val api = ApiGetImpl(blank<AppCertificateProvider>(), server.apiUrl, AnnouncementsProcessing(), systemProvider)
        api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android")
        prefs = TordanorSharedPreferences(ApplicationProvider.getApplicationContext())
        val repository = SettingsRepositoryImpl(
            SettingsSharedPrefDataSource().apply { sharedPreferencesGet = prefs },
            LoginNetDataSource().apply { this.api = api },
        )
        val brain = MasterBrain().apply { initialize(listOf(NavigationItems.CORE, NavigationItems.LOGIN).associateWith { receiver(it) }) }
        useCase = SettingsUseCase(repository, systemProvider, brain, blank<MainFrameRepository>(), blank<TrueIdLoginProvider>())
        CoroutineScope(Dispatchers.Unconfined).launch { useCase.eventFlow.collect { events.add(it.event as SettingEvent) } }
        Unit
    }

    /** Lets the use case's coroutines and the main looper run until the condition holds. */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("condition not reached", condition())
    }

    private inline fun <reified E : SettingEvent> next(action: Action): E {
        events.clear()
        useCase.onAction(action)
        until { events.any { it is E } }
        return events.filterIsInstance<E>().last()
    }

    @Test
    fun profilesAreCreatedRenamedActivatedAndDeleted() {
        val created = next<SettingEvent.ProfileChangesEvent>(SettingsAction.OnCreateProfile("Guests"))
        val guests = created.profilesDataDTO.profiles.single { it.name == "Guests" }

        val renamed = next<SettingEvent.ProfileChangesEvent>(SettingsAction.OnUpdateProfile(guests, guests.copy(name = "Visitors")))
        assertTrue(renamed.profilesDataDTO.profiles.any { it.id == guests.id && it.name == "Visitors" })

        useCase.onAction(SettingsAction.OnActivateProfile(guests.copy(name = "Visitors"), null))
        until { prefs.getDefaultProfileId() == guests.id }
        assertEquals(guests.id, useCase.model.defaultProfile?.id)

        val kids = renamed.profilesDataDTO.profiles.single { it.name == "Kids" }
        val deleted = next<SettingEvent.ProfileChangesEvent>(SettingsAction.OnDeleteProfile(kids.id))
        assertFalse(deleted.profilesDataDTO.profiles.any { it.id == kids.id })
    }

    @Test
    fun choicesAreKeptInThePreferences() {
        val audio = next<SettingEvent.StateChangeEvent>(SettingsAction.OnSetDefaultAudioLang("de"))
        assertEquals(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio), audio.state)
        assertEquals("de", prefs.getDefaultAudioLang())
        next<SettingEvent.StateChangeEvent>(SettingsAction.OnSetDefaultSubsTrack("fr"))
        assertEquals("fr", prefs.getDefaultSubsTrack())

        prefs.changeDevicePrefPlayerOption(true)
        next<SettingEvent.PlayerTypeChangedEvent>(SettingsAction.OnPlayingInBgModeChanged(true))
        assertTrue(prefs.getPlayingInBgModeOption())
        assertFalse(prefs.isDeviceDefaultPlayerUsedAndSetFirstValueIfNeeded())
    }

    @Test
    fun passwordChangeReportsTheServersAnswer() {
        val wrong = next<SettingEvent.PasswordChangedEvent>(SettingsAction.OnChangePassword(ChangePasswordDto("nope", "secret9", false)))
        assertNotNull(wrong.data.second)
        val right = next<SettingEvent.PasswordChangedEvent>(SettingsAction.OnChangePassword(ChangePasswordDto("secret1", "secret9", false)))
        assertNull(right.data.second)
        next<SettingEvent.PasswordChangedEvent>(SettingsAction.OnChangePassword(ChangePasswordDto("secret9", "secret1", false)))
    }

    @Test
    fun logoutClearsTheLoginAndTellsEveryFeature() {
        prefs.saveDefaultProfileId("1")
        useCase.onAction(SettingsAction.LogOutAction)
        until { brainEvents.any { it.second == BrainEvent.LogoutEvent } }
        assertEquals(NavigationItems.CORE to BrainEvent.LogoutEvent, brainEvents.last())
        assertTrue(brainEvents.contains(NavigationItems.LOGIN to BrainEvent.ClearEvent))
    }

    @Test
    fun backOnATvBoxLeavesAnInnerPageForItsScreenThenTheMainScreen() {
        tvBox = true
        useCase.model.setState(SettingsDomainState.ProfileScreen(InternalProfileStates.CreateProfile))
        next<SettingEvent.StateChangeEvent>(SettingsAction.OnBackAction).let {
            assertEquals(SettingsDomainState.ProfileScreen(), it.state)
        }
        next<SettingEvent.StateChangeEvent>(SettingsAction.OnBackAction).let {
            assertEquals(SettingsDomainState.MainScreen, it.state)
            assertEquals(SettingsDomainState.ProfileScreen(), useCase.model.detailState)
        }
        tvBox = false
        useCase.model.setState(SettingsDomainState.ProfileScreen(InternalProfileStates.CreateProfile))
        assertEquals(SettingsDomainState.MainScreen, next<SettingEvent.StateChangeEvent>(SettingsAction.OnBackAction).state)
    }

    @Test
    fun theTvBoxViewModelShowsTheScreenTheUseCaseMovesTo() {
        val viewModel = StbSettingsViewModel(useCase)
        viewModel.onCreateLogic()
        // The start event may go out before the view model's collector listens (eventFlow replays nothing): ask again once it does.
        until { useCase.eventFlow.subscriptionCount.value == 2 }
        viewModel.onAction(SettingsAction.InitialAction)
        until { viewModel.uiState.value is StbSettingsUiState.MainScreen }
        viewModel.onAction(SettingsAction.UpdateModelAction(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio)))
        until { viewModel.uiState.value == StbSettingsUiState.AudioLanguage }
        viewModel.onAction(SettingsAction.UpdateModelAction(SettingsDomainState.ProfileScreen()))
        until { viewModel.uiState.value is StbSettingsUiState.ProfilesMain }
        val shown = viewModel.uiState.value as StbSettingsUiState.ProfilesMain
        assertEquals("Anna", shown.profilesDataDTO!!.profiles.first().name)
    }

    @Test
    fun theTvBoxProfileRenameRefusesAnEmptyName() {
        val sent = mutableListOf<SettingsAction.OnUpdateProfile>()
        val error = mutableStateOf<String?>(null)
        val accepted = mutableStateOf(true)
        val field = mutableStateOf(TextFieldValue("Kids"))
        val rename = StbPlayerDefaultProfileNameLambda("Enter profile name", error, mutableStateOf(false), accepted, { sent += it }, Profile("7", "Kids"), field)
        rename("   ")
        assertTrue(sent.isEmpty())
        assertFalse(accepted.value)
        assertEquals("Enter profile name", error.value)
        assertEquals("", field.value.text)
        rename("Children")
        assertEquals(listOf(SettingsAction.OnUpdateProfile(Profile("7", "Kids"), Profile("7", "Children"))), sent)
        assertTrue(accepted.value)
        assertNull(error.value)
    }
}
