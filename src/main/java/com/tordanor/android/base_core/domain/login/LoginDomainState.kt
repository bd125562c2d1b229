/*
 * Models each step of the login flow as one closed set of states, so a `when` over
 * LoginDomainState can cover every case without an else branch. Every state hands the base class
 * an optional info message and a navigation target, and all but three target
 * NavigationItems.LOGIN. Some states carry the state they came from, so states can be nested and
 * walked back.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.InfoMessageType
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement

/**
 * infoMessage is open so that subclasses can expose it as their own constructor property. States
 * that do not override it pass null. navItem has a default of LOGIN, but every subclass passes its
 * target explicitly.
 */
sealed class LoginDomainState(open val infoMessage: InfoMessage<InfoMessageType>?, val navItem: NavigationItems? = NavigationItems.LOGIN) {

    data object BEGIN : LoginDomainState(null, NavigationItems.LOGIN)
    /**
     * Wraps the state being left. REQUEST and ChangeLanguage hold a previous state the same way,
     * and only ChangeLanguage allows it to be null.
     */
    data class REDIRECTING(val previousState: LoginDomainState) : LoginDomainState(null, NavigationItems.LOGIN)
    data object Default : LoginDomainState(null, NavigationItems.LOGIN)

    data object ThemeSelect : LoginDomainState(null, NavigationItems.LOGIN)
    data object Logout : LoginDomainState(null, NavigationItems.LOGIN)
    data object ProfileSelect : LoginDomainState(null, NavigationItems.LOGIN)
    data object SUCCESS : LoginDomainState(null, NavigationItems.LOGIN)
    /**
     * Several states keep the error block and back-button flags as var. Data class equality and
     * hashCode read these properties, so changing one after the state is stored changes how it
     * compares.
     */
    data class LoginByQR(val qrData: QRCodeDataDTO?, var loginStateErrorBlock: LoginStateErrorBlock?) : LoginDomainState(null, NavigationItems.LOGIN)
    data class PROVIDER(var loginStateErrorBlock: LoginStateErrorBlock?, var showBackButton: Boolean) : LoginDomainState(null, NavigationItems.LOGIN)

    data class CredentialUsPsw(
        var loginStateErrorBlock: LoginStateErrorBlock?, var isResetPasswordAvailable: Boolean,
        var showBackButton: Boolean, val isInAppEnable: Boolean = false, val socialLoginDto: SocialLoginDto?
        , val credentialUsPswSubState: CredentialUsPswSubState? = null,
        val isSignUpButtonEnable: Boolean = true
    ) : LoginDomainState(null, NavigationItems.LOGIN)

    data class CredentialLink(var loginStateErrorBlock: LoginStateErrorBlock?, val isBackButtonEnable: Boolean) : LoginDomainState(null, NavigationItems.LOGIN)
    data class CredentialsTypeSelection(val qrData: QRCodeDataDTO? = null, var loginStateErrorBlock: LoginStateErrorBlock? = null, var showBackButton: Boolean, val isInAppEnable: Boolean = false, val socialLoginDto: SocialLoginDto, override val infoMessage: InfoMessage<InfoMessageType>?) : LoginDomainState(infoMessage, NavigationItems.LOGIN)
    /**
     * The state field is non-null, so a VerifySmsCode always nests another state. The id and
     * timing fields may be null.
     */
    data class VerifySmsCode(
        val phoneNumber: String,
        val id: String?,
        val codeTimeRetrieve: Long?,
        val spamTimeStart: Long?,
        var loginStateErrorBlock: LoginStateErrorBlock?,
        override val infoMessage: InfoMessage<InfoMessageType>?,
        val state: LoginDomainState
    ) : LoginDomainState(infoMessage, NavigationItems.LOGIN)

    data class ForgotPassword(var loginStateErrorBlock: LoginStateErrorBlock?, var passwordState: ForgotPasswordState, override val infoMessage: InfoMessage<InfoMessageType>?) : LoginDomainState(infoMessage, NavigationItems.LOGIN)
    data class SecurityCode(var loginStateErrorBlock: LoginStateErrorBlock?, var pid: String? = null, var psw: String? = null, var userName: String? = null, var lincCode: String? = null, val externalIp: String? = null, val accessToken: String? = null) : LoginDomainState(null, NavigationItems.LOGIN)
    /**
     * ChooseProfile, CreateProfile and ChangeLanguage are the only states that point navigation
     * away from LOGIN, each to its own item.
     */
    data class ChooseProfile(val profiles: List<Profile>) : LoginDomainState(null, NavigationItems.LOGIN_CHOOSE_PROFILE)
    data object CreateProfile : LoginDomainState(null, NavigationItems.LOGIN_CREATE_PROFILE)
    data class ChangeLanguage(val previousState: LoginDomainState?) : LoginDomainState(null, NavigationItems.LOGIN_CHANGE_LANGUAGE)
    data class REQUEST(val previousState: LoginDomainState) : LoginDomainState(null, NavigationItems.LOGIN)
    data class InAppRegistrationState(
        val inAppState: InAppState,
        var loginStateErrorBlock: LoginStateErrorBlock?,
        var subscriber: Subscriber?,
        override val infoMessage: InfoMessage<InfoMessageType>?,
        val inAppRegistrationSubState: InAppRegistrationSubState?,
    ) : LoginDomainState(infoMessage, NavigationItems.LOGIN)

    /**
     * As with every data class here, equals compares only this class's own constructor properties.
     * navItem and the inherited null infoMessage play no part, so two ERROR values with the same
     * error block and announcement are equal.
     */
    data class ERROR(var loginStateErrorBlock: LoginStateErrorBlock?, var announcement: AnnouncementList? = null) : LoginDomainState(null, NavigationItems.LOGIN)
    data class TOA(val toaAnnouncement: LoginAnnouncement?) : LoginDomainState(null, NavigationItems.LOGIN)
}
