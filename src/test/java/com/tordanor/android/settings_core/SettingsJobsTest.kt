/*
 * Wires SettingsUseCase the way the DI joins it. That means a settings repository over shared
 * preferences and the login net source, a main frame repository, a MasterBrain with recording
 * receivers for CORE and LOGIN, and an api pointed at a server started once for this class. setUp
 * also starts a collector that copies every use-case event into events, so next() can send an
 * action and wait for its event. The tests cover profiles, stored choices, password and username
 * changes, logout, back navigation, both view models, time format and language, the network check,
 * the account portal link and QR login from phone to TV box. The password and username tests set
 * their value back at the end.
 */
package com.tordanor.android.settings_core

import android.app.Application
import android.os.Looper
import android.content.Intent
import androidmads.library.qrgenearator.QRGEncoder
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.tordanor.android.base_ui.compose.mobile.components.LocalMobileLocalColors
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import com.tordanor.android.camera.CameraStandIn
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileSettingsScreen
import com.tordanor.android.testing.resetComposeMainDispatcher
import androidx.compose.runtime.mutableIntStateOf
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.TimeFormatState
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.repository.main_frame.MainFrameRepositoryImpl
import com.tordanor.android.repository.main_frame.data_source.MainFrameNetSource
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsUiState
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.QrLoginState
import com.tordanor.android.settings_ui.presentation.mobile.compose.openAccountPortal
import com.tordanor.android.settings_ui.presentation.stb.compose.CheckResults
import com.tordanor.android.settings_ui.presentation.stb.compose.StbAccountQrCodeLoader
import com.tordanor.android.settings_ui.presentation.stb.compose.diagnoseServerConnection
import com.tordanor.android.settings_ui.presenter.di.SettingsPresenterImpl
import com.tordanor.android.utils.ServiceRepository
import com.tordanor.android.utils.SystemProviderImpl
import kotlin.jvm.internal.Ref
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
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.data_net.ApiGetImpl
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.signedInApi

/** SettingsUseCase and the settings view models, joined to ApiGetImpl and the backend stand-in as the DI joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsJobsTest {

    /**
     * Started once before all tests and closed after them, so account changes on the server carry
     * over from one test to the next.
     */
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
    private lateinit var api: ApiGetImpl
    private lateinit var brain: MasterBrain
    /**
     * Read by the system provider's lambda on each isDeviceTVBox call, so a test can switch the
     * device kind partway through.
     */
    private var tvBox = false
    /**
     * Copy-on-write lists, because the use case's coroutines add to them from other threads while
     * the test thread reads and clears them.
     */
    private val brainEvents = CopyOnWriteArrayList<Pair<NavigationItems, Event>>()
    private val events = CopyOnWriteArrayList<SettingEvent>()

    /**
     * A feature that ignores actions and records each brain event it receives, paired with its
     * navigation item, so tests can check which feature heard what and in which order.
     */
    private fun receiver(item: NavigationItems) = object : BaseUseCase {
        override fun onAction(action: Action) {}
        override suspend fun onBrainEvent(event: Event) {
            brainEvents.add(item to event)
        }
    }

    @Before
    fun setUp() = runBlocking {
        AppConfigProvider.initialize(answering<AppConfig>())
        AppStateHandlerProvider.INSTANCE.initialize(AppStateHandlerImpl())
        // Only isDeviceTVBox is answered, from the tvBox field; the lambda returns null for every
        // other call.
        val systemProvider = answeringBy<SystemProvider> { name, _ -> if (name == "isDeviceTVBox") tvBox else null }
        // The api uses this class's server url.
        api = signedInApi(system = systemProvider, url = server.apiUrl)
        // Real preferences on the Robolectric application context, so values the use case writes
        // can be read back directly.
        prefs = TordanorSharedPreferences(ApplicationProvider.getApplicationContext())
        val repository = SettingsRepositoryImpl(
            SettingsSharedPrefDataSource().apply { sharedPreferencesGet = prefs },
            LoginNetDataSource().also { it.api = api },
        )
        // Registers the two recording receivers, so anything the use case sends to CORE or LOGIN
        // through the brain lands in brainEvents.
        brain = MasterBrain().apply { initialize(listOf(NavigationItems.CORE, NavigationItems.LOGIN).associateWith { receiver(it) }) }
        // The main frame repository reuses the settings repository's login net data source, so
        // both go through one LoginNetDataSource.
        val mainFrameRepository = MainFrameRepositoryImpl(prefs, MainFrameNetSource().also { it.api = api }, repository.dataLoginNetDataSource)
        useCase = SettingsUseCase(repository, systemProvider, brain, mainFrameRepository, answering<TrueIdLoginProvider>())
        // Under Dispatchers.Unconfined the collector starts at once on this thread and is
        // subscribed before setUp returns. It is the first of the two subscribers the view-model
        // tests wait for. Every event is cast to SettingEvent, so an event of another type would
        // throw inside the collector.
        CoroutineScope(Dispatchers.Unconfined).launch { useCase.eventFlow.collect { events.add(it.event as SettingEvent) } }
        // The trailing Unit makes runBlocking, and so setUp, return Unit instead of the Job from
        // launch; JUnit 4 rejects a @Before method that is not void.
        Unit
    }

    /** Lets the use case's coroutines and the main looper run until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // Waits at most 10 s. idle() runs main-looper work, and the 10 ms sleep lets background
        // coroutines move on between checks.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checked once more after the loop, so a timeout fails here with this message rather than
        // later.
        assertTrue("condition not reached", condition())
    }

    private inline fun <reified E : SettingEvent> next(action: Action): E {
        // Cleared first, so an event of the same type left from an earlier action cannot end the
        // wait.
        events.clear()
        useCase.onAction(action)
        until { events.any { it is E } }
        // Returns the newest match when the action caused several events of type E.
        return events.filterIsInstance<E>().last()
    }

    @Test
    fun profilesAreCreatedRenamedActivatedAndDeleted() {
        // The new profile is found by name, and single() requires exactly one profile named
        // Guests.
        val created = next<SettingEvent.ProfileChangesEvent>(SettingsAction.OnCreateProfile("Guests"))
        val guests = created.profilesDataDTO.profiles.single { it.name == "Guests" }

        // The match on the same id shows the existing profile was renamed rather than a new one
        // added.
        val renamed = next<SettingEvent.ProfileChangesEvent>(SettingsAction.OnUpdateProfile(guests, guests.copy(name = "Visitors")))
        assertTrue(renamed.profilesDataDTO.profiles.any { it.id == guests.id && it.name == "Visitors" })

        // Activation is checked through the preferences and the model: the wait ends when the
        // stored default profile id becomes the renamed profile's id.
        useCase.onAction(SettingsAction.OnActivateProfile(guests.copy(name = "Visitors"), null))
        until { prefs.getDefaultProfileId() == guests.id }
        assertEquals(guests.id, useCase.model.defaultProfile?.id)

        // The Kids profile is taken from the server's list in the rename answer.
        val kids = renamed.profilesDataDTO.profiles.single { it.name == "Kids" }
        val deleted = next<SettingEvent.ProfileChangesEvent>(SettingsAction.OnDeleteProfile(kids.id))
        assertFalse(deleted.profilesDataDTO.profiles.any { it.id == kids.id })
    }

    @Test
    fun choicesAreKeptInThePreferences() {
        // Setting the audio language must both write the preference and move the state to the
        // global audio screen.
        val audio = next<SettingEvent.StateChangeEvent>(SettingsAction.OnSetDefaultAudioLang("de"))
        assertEquals(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio), audio.state)
        assertEquals("de", prefs.getDefaultAudioLang())
        next<SettingEvent.StateChangeEvent>(SettingsAction.OnSetDefaultSubsTrack("fr"))
        assertEquals("fr", prefs.getDefaultSubsTrack())

        // With the device's default player switched on, turning background playing on must switch
        // it off again, as the last assertion checks.
        prefs.changeDevicePrefPlayerOption(true)
        assertTrue(prefs.isDeviceDefaultPlayerUsedAndSetFirstValueIfNeeded())
        next<SettingEvent.PlayerTypeChangedEvent>(SettingsAction.OnPlayingInBgModeChanged(true))
        assertTrue(prefs.getPlayingInBgModeOption())
        assertFalse(prefs.isDeviceDefaultPlayerUsedAndSetFirstValueIfNeeded())
    }

    @Test
    fun passwordChangeReportsTheServersAnswer() {
        // A wrong current password gives an answer whose second value is non-null; the right one
        // gives null there.
        val wrong = next<SettingEvent.PasswordChangedEvent>(SettingsAction.OnChangePassword(ChangePasswordDto("nope", "secret9", false)))
        assertNotNull(wrong.data.second)
        val right = next<SettingEvent.PasswordChangedEvent>(SettingsAction.OnChangePassword(ChangePasswordDto("secret1", "secret9", false)))
        assertNull(right.data.second)
        // Changes the password back, so the account ends with the password it started with.
        next<SettingEvent.PasswordChangedEvent>(SettingsAction.OnChangePassword(ChangePasswordDto("secret9", "secret1", false)))
    }

    @Test
    fun logoutClearsTheLoginAndTellsEveryFeature() {
        // Stores a default profile id before logging out.
        prefs.saveDefaultProfileId("1")
        useCase.onAction(SettingsAction.LogOutAction)
        // The last recorded event must be CORE's logout, so it comes after the clear sent to
        // LOGIN.
        until { brainEvents.any { it.second == BrainEvent.LogoutEvent } }
        assertEquals(NavigationItems.CORE to BrainEvent.LogoutEvent, brainEvents.last())
        assertTrue(brainEvents.contains(NavigationItems.LOGIN to BrainEvent.ClearEvent))
    }

    @Test
    fun backOnATvBoxLeavesAnInnerPageForItsScreenThenTheMainScreen() {
        // On a TV box, back from an inner profile page first goes to the profile screen's top,
        // then to the main screen, and detailState keeps the profile screen.
        tvBox = true
        useCase.model.setState(SettingsDomainState.ProfileScreen(InternalProfileStates.CreateProfile))
        next<SettingEvent.StateChangeEvent>(SettingsAction.OnBackAction).let {
            assertEquals(SettingsDomainState.ProfileScreen(), it.state)
        }
        next<SettingEvent.StateChangeEvent>(SettingsAction.OnBackAction).let {
            assertEquals(SettingsDomainState.MainScreen, it.state)
            assertEquals(SettingsDomainState.ProfileScreen(), useCase.model.detailState)
        }
        // With tvBox false, one back from the same inner page goes straight to the main screen.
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
        // Each UpdateModelAction moves the use case to a state, and the view model turns it into
        // the matching UI state.
        viewModel.onAction(SettingsAction.UpdateModelAction(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio)))
        until { viewModel.uiState.value == StbSettingsUiState.AudioLanguage }
        viewModel.onAction(SettingsAction.UpdateModelAction(SettingsDomainState.ProfileScreen()))
        until { viewModel.uiState.value is StbSettingsUiState.ProfilesMain }
        val shown = viewModel.uiState.value as StbSettingsUiState.ProfilesMain
        // The first profile must be the one the server lists first for this account.
        assertEquals("Anna", shown.profilesDataDTO!!.profiles.first().name)
    }

    @Test
    fun theTvBoxProfileRenameRefusesAnEmptyName() {
        val sent = mutableListOf<SettingsAction.OnUpdateProfile>()
        val error = mutableStateOf<String?>(null)
        val accepted = mutableStateOf(true)
        val field = mutableStateOf(TextFieldValue("Kids"))
        val rename = StbPlayerDefaultProfileNameLambda("Enter profile name", error, mutableStateOf(false), accepted, { sent += it }, Profile("7", "Kids"), field)
        // A name that is blank after trimming is refused. Nothing is sent, accepted goes false,
        // the error shows the given hint text and the field is emptied.
        rename("   ")
        assertTrue(sent.isEmpty())
        assertFalse(accepted.value)
        assertEquals("Enter profile name", error.value)
        assertEquals("", field.value.text)
        // A valid name sends one update holding the old profile and a copy under the new name,
        // sets accepted and clears the error.
        rename("Children")
        assertEquals(listOf(SettingsAction.OnUpdateProfile(Profile("7", "Kids"), Profile("7", "Children"))), sent)
        assertTrue(accepted.value)
        assertNull(error.value)
    }

    /** The screen's view model as the phone's DI builds it, listening to the use case. */
    private fun phoneViewModel(): MobileSettingsViewModel {
        // The media config is initialized before the view model is built.
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>())
        val viewModel = MobileSettingsViewModel(useCase, SettingsPresenterImpl().also { it.useCase = useCase }, brain)
        viewModel.onCreateLogic()
        // Waits for the view model's collector to join setUp's, so events sent from here on reach
        // the view model.
        until { useCase.eventFlow.subscriptionCount.value == 2 }
        return viewModel
    }

    @Test
    fun theTimeFormatAndTheLanguageAreKeptAcrossARestartAndApplied() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // setTimeFormat stores the format's ordinal. A new TordanorSharedPreferences reads it
        // back, and DateFormatUtils follows it both ways.
        StbSettingsViewModel(useCase).setTimeFormat(TimeFormatState.DATE_FORMAT_12.ordinal)
        // the preferences read anew, as after a restart, and the clock's format follows them
        assertEquals(TimeFormatState.DATE_FORMAT_12.ordinal, TordanorSharedPreferences(context).getTimeFormat())
        assertFalse(DateFormatUtils.is24TimeFormat(context))
        StbSettingsViewModel(useCase).setTimeFormat(TimeFormatState.DATE_FORMAT_24.ordinal)
        assertTrue(DateFormatUtils.is24TimeFormat(context))
        // the language goes to the main frame, which keeps it and rebuilds the screens in it
        useCase.onAction(SettingsAction.OnLanguageChanged("de"))
        // The language change must reach CORE as a LocaleChangeEvent with the code "de", and the
        // use case's root state ends on the main screen.
        until { brainEvents.contains(NavigationItems.CORE to BrainEvent.LocaleChangeEvent("de")) }
        assertEquals(SettingsDomainState.MainScreen, useCase.model.rootState)
    }

    @Test
    @Config(application = ApplicationTordanor::class)
    fun networkDetailsReachTheApiHostAndAboutShowsTheDeviceAndTheTerms() {
        // This test runs with ApplicationTordanor as its application, and SystemProviderImpl is
        // built on it.
        val app = ApplicationProvider.getApplicationContext<ApplicationTordanor>()
        // Only getSystemProvider is answered; the lambda returns null for every other call.
        AppConfigProvider.initialize(answeringBy<AppConfig> { name, _ -> if (name == "getSystemProvider") SystemProviderImpl(app) else null })
        val viewModel = StbSettingsViewModel(useCase)
        viewModel.onCreateLogic()
        until { useCase.eventFlow.subscriptionCount.value == 2 }
        viewModel.onAction(SettingsAction.UpdateModelAction(SettingsDomainState.GlobalScreen(InternalGlobalStates.NetworkDetails)))
        until { viewModel.uiState.value is StbSettingsUiState.NetworkDetails }
        val engine = (viewModel.uiState.value as StbSettingsUiState.NetworkDetails).connectionEngine
        // The host is the loopback address because the api's url points at the local server.
        assertEquals("127.0.0.1", engine.getServerHost())
        val results = mutableListOf<CheckResults>()
        runBlocking { diagnoseServerConnection(true, { result, _ -> results += result }, engine.getServerHost()!!, engine.getServerUrl(), engine) }
        // The network check must report exactly two results, the internet check first and the
        // server check second.
        assertEquals(listOf(CheckResults.INTERNET_ON, CheckResults.SERVER_OK), results)

        viewModel.onAction(SettingsAction.UpdateModelAction(SettingsDomainState.About(InternalAboutState.DeviceInfo)))
        until { viewModel.uiState.value is StbSettingsUiState.DeviceInfo }
        viewModel.onAction(SettingsAction.UpdateModelAction(SettingsDomainState.About(InternalAboutState.Toa)))
        until { viewModel.uiState.value is StbSettingsUiState.Toa }
        // The terms page's state must carry its text.
        assertNotNull((viewModel.uiState.value as StbSettingsUiState.Toa).toa)
    }

    @Test
    fun theUsernameChangesWhenTheServerTakesItAndATakenOneIsRefused() {
        // A name the server already has is refused with a non-null error. A free one is accepted
        // and shows as subscriberName, and the last call changes it back.
        val taken = next<SettingEvent.UsernameChangedEvent>(SettingsAction.OnChangeUsername(ChangeUsernameDto("bert")))
        assertNotNull(taken.data.second)
        val changed = next<SettingEvent.UsernameChangedEvent>(SettingsAction.OnChangeUsername(ChangeUsernameDto("anna2")))
        assertNull(changed.data.second)
        assertEquals("anna2", changed.settingsDataDTO?.subscriberName)
        next<SettingEvent.UsernameChangedEvent>(SettingsAction.OnChangeUsername(ChangeUsernameDto("anna")))
    }

    @Test
    fun theAccountPortalOpensWithATokenInThePhonesBrowserAndAsAQrCodeOnTheTvBox() = runBlocking {
        // Tokens are fetched through this api, and the config fetches a new one each time
        // getShoppingCartToken is called.
        ServiceRepository.apiGet = api
        AppConfigProvider.initialize(answeringBy<AppConfig> { name, _ -> if (name == "getShoppingCartToken") runBlocking { ServiceRepository.getShoppingCartToken() } else null })
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val token = mutableStateOf<String?>(null)
        val shown = mutableStateOf(false)
        // openAccountPortal puts a token into token, sets shown and starts an ACTION_VIEW intent.
        // The started intent is read before the activity is destroyed.
        openAccountPortal("https://portal.test/account", screen.get(), token, mutableStateOf(null), shown)
        val opened = shadowOf(screen.get()).nextStartedActivity
        screen.destroy()
        assertTrue(shown.value)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The portal address must open with the token appended as its token query parameter.
        assertEquals("https://portal.test/account?token=${token.value}", opened.dataString)

        val bitmap = mutableStateOf<android.graphics.Bitmap?>(null)
        val link = mutableStateOf<String?>(null)
        // The TV-box loader sets link to the portal address with a token and draws that link as a
        // QR bitmap.
        StbAccountQrCodeLoader("https://portal.test/account", Ref.ObjectRef(), 400f, mutableIntStateOf(0), mutableStateOf(null), link,
            mutableStateOf(AppCountDownTimer()), bitmap).load()
        // Only the link's start is checked, since the token in it is not known beforehand.
        assertTrue(link.value!!.startsWith("https://portal.test/account?token="))
        // Decoding the drawn code must give back exactly the link the loader set.
        assertEquals(link.value, read(bitmap.value!!))
    }

    private fun read(qr: android.graphics.Bitmap): String {
        // getPixels copies the ARGB pixels row by row into an array of width × height values, for
        // example 400 × 400 = 160000, which RGBLuminanceSource turns into grey levels. decode
        // throws when it finds no readable code.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true)).text // a drawn code, no photo
    }

    @Test
    fun thePhoneLogsInTheTvBoxWhoseQrCodeItScans() {
        // The TV side asks the server for a login QR code; its qrCode text is shown to the phone's
        // camera and its qrIdentifier is used for the TV's wait.
        val tvCode = runBlocking { api.generateQrCode("stb", "SN-TV", "box", "model", "stb", 400, 400) }.data!!
        val viewModel = phoneViewModel()
        // The phone's view model moves to the scanner screen before the screen is composed.
        viewModel.changeScreen(SettingsDomainState.QRScannerScreen)
        until { viewModel.uiState.value is MobileSettingsUiState.QRScannerScreen }
        // the phone's camera (the stand-in) sees the TV's QR code; the QR screen's BarcodeAnalyser reads it
        CameraStandIn.picture = QRGEncoder(tvCode.qrCode, 400).encodeAsBitmap()
        resetComposeMainDispatcher()
        val phone = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        phone.get().setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(phone.get()))) { MobileSettingsScreen(viewModel) {} }
        }
        // Composing the settings screen runs the scan; the wait ends when the phone reports QR
        // login success.
        until { viewModel.uiState.value.model.qrLoginState == QrLoginState.SUCCESS }
        phone.destroy()
        // Cleared after the activity is destroyed, so no later test gets this picture from
        // CameraStandIn.
        CameraStandIn.picture = null
        // the TV's wait for the scan ends with its login
        assertEquals(RequestStatus.SUCCESS, runBlocking { api.startQRScanningAwaiting("stb", tvCode.qrIdentifier!!) }.requestStatus)
    }

}
