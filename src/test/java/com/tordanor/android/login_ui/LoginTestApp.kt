/*
 * Joins the login and error use cases on one MasterBrain for tests, with the repository on
 * ApiGetImpl and TordanorSharedPreferences, all against a StandInServer it starts and closes
 * itself. Every platform and config interface is a reflective proxy from answering: a method gets
 * its value from a map by name, or an empty default. Construction sets the global
 * AppConfigProvider and AppStateHandlerProvider, so the last app built decides them. Tests then
 * push work through the use cases and poll for results with await. await idles Robolectric's main
 * looper, where results are delivered, and awaitCore watches the events that reached the CORE
 * receiver.
 */
package com.tordanor.android.login_ui

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppOrigin
import com.tordanor.android.base_core.domain.AppStateHandler
import com.tordanor.android.base_core.domain.AppStateHandlerProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.login.entity.LoginGetFromSystemDTO
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.push.PushProvider
import com.tordanor.android.base_core.domain.push.PushRepository
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.error_core.ErrorUseCase
import com.tordanor.android.login_core.LoginSystemProvider
import com.tordanor.android.login_core.LoginUseCase
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.login.data_source.LoginSharedPrefDataSource
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.trueid.TrueIdSsoStandIn
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in and error parts joined as ApplicationTordanor joins them (LoginUseCase and ErrorUseCase on one MasterBrain,
 * the repository on ApiGetImpl and the preferences), against a stand-in server of its own. The device and the build
 * settings are plain answers (the given ones over phone defaults); CORE hands errors to the error screen as the main
 * frame does, and every event that reaches it is kept in [coreEvents].
 */
class LoginTestApp(val context: Application, settings: Map<String, Any?> = emptyMap(), device: Map<String, Any?> = emptyMap()) : AutoCloseable {
    /**
     * Each app starts its own server, and close shuts it down.
     */
    val server: StandInServer = StandInServer.start()
    /**
     * A copy-on-write list, because events are appended from the brain's side while await reads
     * the list from the test thread.
     */
    val coreEvents = CopyOnWriteArrayList<Event>()
    val masterBrain = MasterBrain()
    /**
     * In DEVICE + device the right-hand map wins on a duplicate key, so a test's answers replace
     * the defaults.
     */
    private val system: SystemProvider = answering(SystemProvider::class.java, DEVICE + device)
    val loginUseCase: LoginUseCase
    val errorUseCase: ErrorUseCase

    init {
        // AppConfigProvider is global, so this setting call affects every reader of the config in
        // the process.
        AppConfigProvider.initialize(answering(AppConfig::class.java, SETTINGS + settings))
        AppStateHandlerProvider.INSTANCE.initialize(answering(AppStateHandler::class.java, emptyMap()))
        val repository = LoginRepositoryImpl().apply {
            netDataSource = LoginNetDataSource().apply {
                // ApiGetImpl is pointed at the server's URL, with an empty certificate provider.
                api = ApiGetImpl(answering(AppCertificateProvider::class.java, emptyMap()), server.apiUrl, AnnouncementsProcessing(), system)
            }
            loginSharedPrefDataSource = LoginSharedPrefDataSource(TordanorSharedPreferences(context))
        }
        // isNoraGo follows the device map and is false when the device map does not set it.
        val loginSystem = answering(LoginSystemProvider::class.java, mapOf(
            "isNoraGo" to (device["isNoraGo"] ?: false), "getDeviceModel" to "robolectric",
            "getLoginSystemData" to LoginGetFromSystemDTO("02:00:00:00:00:01", "SERIAL-1", "mac", "serial", "1.0")))
        loginUseCase = LoginUseCase(repository, loginSystem, system, answering(PushRepository::class.java, emptyMap()),
            answering(PushProvider::class.java, emptyMap()), masterBrain, FingerPrintManager(), TrueIdSsoStandIn())
        errorUseCase = ErrorUseCase(repository, loginSystem, masterBrain, system)
        // CORE forwards each ErrorEvent to the error use case, as a pre-navigation setup towards
        // ERROR, and then records the event, so tests can read both the error screen and the raw
        // event.
        val core = object : BaseUseCase {
            override fun onAction(action: com.tordanor.android.base_core.domain.Action) {}
            @Suppress("UNCHECKED_CAST")
            override suspend fun onBrainEvent(event: Event) {
                if (event is BrainEvent.ErrorEvent) {
                    masterBrain.onAction(BrainAction.PreNavigationSetupAction(CommonAction.ProvideErrorData(event.dataResult as DataResult<Any>), NavigationItems.ERROR))
                }
                coreEvents += event
            }
        }
        // Only CORE, LOGIN and ERROR are registered; actions aimed at other receivers have no
        // receiver here.
        masterBrain.initialize(mapOf(NavigationItems.CORE to core, NavigationItems.LOGIN to loginUseCase, NavigationItems.ERROR to errorUseCase))
    }

    /** Runs the main looper until [value] gives non-null (at most 15 s) and returns it. */
    fun <T : Any> await(value: () -> T?): T {
        // The 15 s limit is checked against the wall clock; each round idles the looper, polls,
        // and then sleeps 20 ms.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            // Idling runs the tasks posted to the main looper, where the use cases deliver their
            // results, before each poll.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        // On timeout the message shows the login state and, for errors, their request status, so a
        // failed wait shows how far the flow got.
        fail("not reached in 15 s; login state ${loginUseCase.loginModel.loginDomainState}, core events ${coreEvents.map { (it as? BrainEvent.ErrorEvent)?.dataResult?.requestStatus ?: it }}")
        // fail always throws, but Kotlin sees it as returning Unit, so this throw gives the
        // function an end that never returns.
        throw AssertionError()
    }

    /**
     * Returns the first recorded event that matches, waiting until one exists.
     */
    fun awaitCore(match: (Event) -> Boolean): Event = await { coreEvents.firstOrNull(match) }

    /** Hands [action] to the master brain off the main thread (its receivers switch to the main looper) and waits until it is handled. */
    fun brain(action: BrainAction) {
        // The job runs on the IO dispatcher so that await, on the test thread, can keep idling the
        // main looper that the receivers switch to.
        val job = CoroutineScope(Dispatchers.IO).launch { masterBrain.onAction(action) }
        await { if (job.isCompleted) true else null }
    }

    fun admin(path: String, json: String?): String = server.admin(path, json)

    /** A code that the stand-in sent (by SMS or mail) under [key], as its admin state shows it. */
    fun code(key: String): String = org.json.JSONObject(admin("state", null)).getJSONObject("codes").getString(key)

    /** Another box signs in to [userName]'s account straight at the stand-in, taking one of its device slots. */
    fun otherDeviceLogsIn(userName: String, password: String, serial: String) {
        // The request goes straight to the server, past ApiGetImpl, so the app's own session and
        // state are untouched.
        val connection = java.net.URL(server.apiUrl + "android/auth").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"userName":"$userName","password":"$password","serialNumber":"$serial"}""".toByteArray()) }
        // Any status other than 200 stops the test with an IllegalStateException.
        check(connection.responseCode == 200) { "the other box was refused: " + connection.responseCode }
    }

    override fun close() = server.close()

    companion object {
        // Phone defaults; a test's device map overrides them key by key.
        val DEVICE: Map<String, Any?> = mapOf("getSerial" to "SERIAL-1", "isSignUpButtonEnable" to true, "getAppVersionName" to "1.0",
            "getApplicationID" to "com.tordanor.android", "getDeviceModel" to "robolectric", "getAppVersion" to "1.0")
        // Build defaults: phone sign-in is switched on, and the support phones and instance URL
        // are empty.
        val SETTINGS: Map<String, Any?> = mapOf("getPlatform" to "android", "getSerial" to "SERIAL-1", "getMacAddress" to "02:00:00:00:00:01",
            "getAppId" to "com.norago.android", "getAppOrigin" to AppOrigin.GOOGLE, "getSupportPhones" to emptyList<String>(),
            "isLoginByPhoneEnabled" to true, "getIsLoginByPhoneEnabled" to true, "getInstanceUrl" to "")

        /** An interface answered from [answers] by method name, else with an empty value of its return type. */
        @Suppress("UNCHECKED_CAST")
        fun <T> answering(type: Class<T>, answers: Map<String, Any?>): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when {
                    // A given answer wins over everything, even equals, hashCode and toString.
                    answers.containsKey(method.name) -> answers[method.name]
                    // equals is by identity and hashCode is the identity hash, so a proxy equals
                    // only itself.
                    method.name == "equals" -> proxy === args?.get(0)
                    method.name == "hashCode" -> System.identityHashCode(proxy)
                    method.name == "toString" -> type.simpleName
                    else -> when (method.returnType) {
                        // Primitive return types get false, 0 or 0L, because a proxy that answers
                        // null for a primitive throws NullPointerException.
                        java.lang.Boolean.TYPE -> false
                        Integer.TYPE -> 0
                        java.lang.Long.TYPE -> 0L
                        // Strings and lists get empty values; every other return type gets null.
                        String::class.java -> ""
                        List::class.java -> emptyList<Any>()
                        else -> null
                    }
                }
            } as T
    }
}
