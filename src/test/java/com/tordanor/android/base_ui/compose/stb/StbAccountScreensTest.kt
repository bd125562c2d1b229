package com.tordanor.android.base_ui.compose.stb

import android.app.Application
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyRow
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_ui.compose.stb.KeyboardControllerKt.LocalStbKeyboardController
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType
import com.tordanor.android.base_ui.compose.stb.profiles.StbProfilesRowContent
import com.tordanor.android.login_ui.presentation.stb.compose.StbLoginChangePasswordScreen
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.stb.compose.StbInnerSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale
import com.tordanor.android.testing.showOnTvBox
import com.tordanor.android.testing.press
import com.tordanor.android.testing.settle

/** The TV box's password change with its spam timer, the inner settings list and the profiles row, driven by the remote. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbAccountScreensTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val loginActions = mutableListOf<LoginAction>()

    fun onAction(action: LoginAction) {
        loginActions += action
    }

    @Test
    fun changePasswordWaitsForTheSpamTimerThenSendsTheTypedPassword() {
        installTestConfig()
        val keyboard = StbKeyboardController()
        val spam = LoginStateErrorBlock("spam", "Too many tries", isSpamBlocked = true, spamBlockTime = 5)
        activity.showOnTvBox { CompositionLocalProvider(LocalStbKeyboardController provides keyboard) { StbLoginChangePasswordScreen(this::onAction, spam) } }
        fun typeBoth() {
            keyboard.setupAndShowKeyboard(KeyboardType.FULL, KeyboardFieldType.Password, 0, 0)
            activity.settle()
            keyboard.updateFieldData("secret1", KeyboardFieldType.Password)
            keyboard.updateFieldData("secret1", KeyboardFieldType.ConfirmPassword)
            keyboard.updateKeyboardVisibility()
            activity.settle()
        }
        typeBoth()
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(emptyList<LoginAction>(), loginActions) // the form is locked while the timer runs
        // the countdown's delay runs on the real clock: type and submit until the form is back
        repeat(150) {
            if (loginActions.isEmpty()) {
                Thread.sleep(100)
                typeBoth()
                activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            }
        }
        assertEquals(listOf(LoginAction.ForgotPasswordAction(ForgotPassword.UpdatePasswordAction("secret1"))), loginActions)
    }

    @Test
    fun innerSettingsListOpensTheFocusedItem() {
        installTestConfig("getDefaultAudioLang" to "en", "getDefaultSubsLang" to "off", "getSelectedLanguageLocale" to Locale.ENGLISH)
        val opened = mutableListOf<SettingsDomainState>()
        activity.showOnTvBox { StbInnerSettings(InternalGlobalStates.Main, { opened += it }, {}) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio), SettingsDomainState.GlobalScreen(InternalGlobalStates.Language)), opened)
    }

    @Test
    fun profilesRowChoosesTheFocusedProfile() {
        installTestConfig()
        val profiles = listOf(Profile(id = "1", name = "Ann"), Profile(id = "2", name = "Bob"))
        val chosen = mutableListOf<String>()
        activity.showOnTvBox {
            TvLazyRow(content = StbProfilesRowContent(profiles.toMutableStateList(), {}, {}, false, null, {}, {}, mutableStateOf(null),
                mutableStateOf(0), {}, { chosen += it.name }, mutableStateOf<FocusRequester?>(null)))
        }
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("Bob"), chosen)
    }
}
