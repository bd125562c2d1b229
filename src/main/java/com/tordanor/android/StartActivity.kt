/*
 * Shows a full-screen splash image while startup work runs, then hands off to the TV-box or mobile
 * main activity. onCreate injects dependencies, fixes the orientation on non-TV devices, clears
 * the Glide caches and the ImageRequestManager collections on a coroutine, sets up Firebase
 * Analytics, the push channel and Youbora, and starts a Remote Config fetch. openAfterDelay runs
 * only once that fetch completes, whether it succeeded or not. It waits three seconds, rebuilds
 * the API client from the configured instance URL, and starts the next activity with the incoming
 * content extras forwarded. The Remote Config update listener stays registered until onDestroy
 * removes it.
 */
package com.tordanor.android

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.tordanor.android.utils.DrawableUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tordanor.android.base_controls.StartBaseActivityFromAppCompat
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.utils.firebase.FirebaseAnalyticsManager
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.base_ui.compose.coil.ImageRequestManager
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.di.ApplicationComponentImpl
import com.tordanor.android.repository.gateways.net.ApiGet
import com.tordanor.android.udp_service.UDPPingService
import com.tordanor.android.ui_mobile.MobileSingleActivity
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import com.tordanor.android.utils.ServiceRepository
import com.thundernettvgo.android.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartActivity : StartBaseActivityFromAppCompat() {

    /**
     * Resolved on first access from the Application, which must be an ApplicationTordanor or the
     * cast throws; NONE skips locking because it is only read in onCreate.
     */
    private val appComponent: ApplicationComponentImpl by lazy(LazyThreadSafetyMode.NONE) {
        (application as ApplicationTordanor).applicationComponent
    }

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Held so onDestroy can remove the Remote Config listener; it is null before onCreate
     * registers the listener and after onDestroy.
     */
    private var configUpdateRegistration: ConfigUpdateListenerRegistration? = null
    /**
     * Filled by appComponent.injectActivity in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiGet: ApiGet

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so apiGet is ready before anything below uses it.
        appComponent.injectActivity(this)

        // TV boxes keep their default orientation. Other devices lock to portrait when the
        // is_phone_less_then_600dp resource is true and to landscape otherwise, still following
        // the sensor within that axis.
        if (!DrawableUtils.isDeviseTVBox(this)) {
            requestedOrientation = if (resources.getBoolean(R.bool.is_phone_less_then_600dp))
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            else
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // Installed before super.onCreate, the order the AndroidX splash screen library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Glide requires clearDiskCache off the main thread and clearMemory on it, hence the IO
        // dispatcher with a switch to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val glide = Glide.get(applicationContext)
            glide.clearDiskCache()

            withContext(Dispatchers.Main) {
                val glide = Glide.get(applicationContext)
                glide.clearMemory()
            }
            // Any exception from clearing these collections is caught here, so it does not cancel
            // the coroutine.
            try {
                ImageRequestManager.loadedUrls.clear()
                ImageRequestManager.requestsOrder.clear()
                ImageRequestManager.requestsInProgress.clear()
            } catch (e: Exception) { }
        }
        setContent {
            PreviewCostumModalProgress()
        }

        // The same Analytics instance is handed to FirebaseAnalyticsManager for use elsewhere.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        FirebaseAnalyticsManager.INSTANCE.setFirebaseInstance(firebaseAnalytics)

        firebaseAnalytics.setAnalyticsCollectionEnabled(true)

        val manager: NotificationManager = this
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0. The lookup skips creation when a
        // channel with this id already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("PUSH_NOTIFIACATION") == null) {
            val channel = NotificationChannel(
                "PUSH_NOTIFIACATION",
                "Push Notification",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "My channel description"
                enableLights(true)
                lightColor = Color.BLUE
                enableVibration(true)
            }
            // Register the channel with the system
            manager.createNotificationChannel(channel)
        }

        YouboraConfigManager.setCurrentActivity(this)

        val remoteConfig = Firebase.remoteConfig

        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // Cached values are reused for 3600 seconds (60 × 60, one hour) before
            // fetchAndActivate contacts the server again.
            minimumFetchIntervalInSeconds = 60L * 60
        })

        // On your main thread
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    Log.d("Remote Config", "Config params updated: $updated")
                } else {
                    Log.e("Remote Config", "Fetch failed")
                }
                // Navigation starts from both branches, so a failed fetch still leaves the splash
                // after the delay, using whatever config is active.
                lifecycleScope.launch {
                    openAfterDelay()
                }
            }

        // Real-time updates arrive while the activity lives, and each one activates the new values
        // at once.
        configUpdateRegistration = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                SPlog.d("Remote Config", "Updated keys: " + configUpdate.updatedKeys)

                remoteConfig.activate()
                // When NPAW is enabled, each update toggles the Youbora session. It starts one if
                // none is running and ends the running one otherwise.
                if (AppConfigProvider.config.isNPAWEnable()) {
                    if (!YouboraConfigManager.isSessionStarted) {
                        YouboraConfigManager.startSession("tordanor")
                    } else YouboraConfigManager.endSession()
                }
            }
            override fun onError(error: FirebaseRemoteConfigException) {
                SPlog.d("Remote Config", "Config update error with code: " + error.code)
            }
        })
    }

    /**
     * Removing the registration stops update callbacks from reaching this destroyed activity.
     */
    override fun onDestroy() {
        configUpdateRegistration?.remove()
        configUpdateRegistration = null
        super.onDestroy()
    }

    private suspend fun openAfterDelay() {
        // A fixed 3000 ms pause after the fetch completes keeps the splash image on screen.
        delay(3000)
        val urlStartPage = AppConfigProvider.config.getInstanceUrl()
        // With an empty instance URL, apiGet stays as injected and ServiceRepository is left
        // untouched. Otherwise the rebuilt client is also published through ServiceRepository.
        if (urlStartPage.isNotEmpty()) {
            apiGet.reCreateApiMechanism(urlStartPage)
            ServiceRepository.apiGet = apiGet
        }
        if (DrawableUtils.isDeviseTVBox(applicationContext)) {
            actionBar?.hide()
            val serviceIntent = Intent(this, UDPPingService::class.java)
            // From Android 8.0 the ping service is started as a foreground service; earlier
            // versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
            val stbIntent = intent.resendExtra(StbSingleActivity::class.java)
            startActivity(stbIntent)
        } else {
            // The TrueID SDK is set up only in builds where TRUE_VISION is true, through the
            // Application cast to AppTordanor.
            if (BuildConfig.TRUE_VISION) {
                with(applicationContext as AppTordanor) {
                    trueIdLoginProvider.setupTrueIdSdk(this@StartActivity)
                }
            }
            requestedOrientation = if (resources.getBoolean(R.bool.is_phone_less_then_600dp))
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            else
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            val mobileIntent = intent.resendExtra(MobileSingleActivity::class.java)
            // null as? String gives a typed null, so the String overload of putExtra is chosen for
            // TRUE_ID_TOKEN.
            mobileIntent.putExtra("TRUE_ID_TOKEN", null as? String)
            startActivity(mobileIntent)
        }
    }


    /**
     * Builds an intent for aClass that carries over only the contentType and contentId string
     * extras of the receiver intent; absent extras are put as null. Inside, this is the incoming
     * intent and this@StartActivity is the context.
     */
    fun Intent.resendExtra(aClass: Class<out Activity>): Intent {
        val contentType = this.getStringExtra("contentType")
        val tv_channel_id = this.getStringExtra("contentId")
        SPlog.d("Extra", " startactivity content $contentType tv_channel_id $tv_channel_id")

        return Intent(this@StartActivity, aClass).apply {
            putExtra("contentType", contentType)
            putExtra("contentId", tv_channel_id)
        }
    }

    /**
     * Splash content set in onCreate: splash_back fills the screen, cropped to keep its aspect
     * ratio, with no content description because it is decorative. The Preview size of 850 by 500
     * dp applies only to the IDE preview.
     */
    @Preview(widthDp = 850, heightDp = 500)
    @Composable
    private fun PreviewCostumModalProgress() {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.splash_back),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
    }

}
