package com.tordanor.android.testing

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.paging.PagingRequestEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.RequestOptions
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.media.MediaRepositoryImpl
import com.tordanor.media_core.MarlinProvider
import com.tordanor.media_core.MediaDomain
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import com.tordanor.media_ui.service.BackGroundServiceManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking

// The player tests' shared setup: the backend stand-in's play URL, the media presenter and its view-model factory.

/** An interface whose named methods give the given values and every other one its type's zero. */
inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T {
    val map = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (map.containsKey(method.name)) map[method.name] else when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            String::class.java -> ""
            else -> null
        }
    } as T
}

/** The settings (with [settings]) and the media config of the phone player that is released with its screen (and tells the media service). */
fun installPlayerConfig(vararg settings: Pair<String, Any?>) {
    installTestConfig("getInstanceUrl" to "", *settings)
    val service = BackGroundServiceManager(ApplicationProvider.getApplicationContext())
    MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>("isNeedReleaseMobilePlayer" to true, "getMediaService" to service))
}

/** The API signed in to the backend stand-in as anna, after the settings and media config (with [settings]). */
fun standInApi(vararg settings: Pair<String, Any?>): ApiGetImpl {
    installPlayerConfig(*settings)
    ApiProvider.clearCookie()
    val api = ApiGetImpl(answering<AppCertificateProvider>(), StandInServer.shared().apiUrl, AnnouncementsProcessing(), answering<SystemProvider>())
    runBlocking { api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android") }
    return api
}

/** Channel 1's play URL, as the signed-in API gives it. */
fun standInChannelUrl(vararg settings: Pair<String, Any?>): TVUrl {
    val result = runBlocking { standInApi(*settings).loadTvUrl(1, 0L, false, true) }
    return result.data ?: throw AssertionError("no play URL: ${result.requestStatus}")
}

/** The player's presenter over the real media domain and repository. */
fun mediaPresenter(context: Context = ApplicationProvider.getApplicationContext()): MediaPresenterImpl {
    val repository = MediaRepositoryImpl()
    repository.dataSource = MediaDataSourceImpl(answering<DrmPersistentLicenseDao>(), answering<SharedPreferencesGet>())
    return MediaPresenterImpl(MediaDomain(repository, answering<SystemProvider>(), MarlinProvider(context)), FingerPrintManager(), UdpManager())
}

/** The factory that the player screens get: a MobileMediaViewModel over [presenter]. */
fun mediaViewModelFactory(presenter: MediaPresenterImpl) = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MobileMediaViewModel(presenter) as T
}

/** The view-model owner that the TV box's player screens get theirs from: a StbMediaViewModel over [presenter]. */
fun stbPlayerOwner(presenter: MediaPresenterImpl): ViewModelStoreOwner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    override val viewModelStore = ViewModelStore()
    override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = StbMediaViewModel(presenter) as T
    }
}

fun clickables(node: SemanticsNode): List<SemanticsNode> =
    listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

fun click(node: SemanticsNode) { node.config[SemanticsActions.OnClick].action!!.invoke() }

/** A paging source that holds [items], all loaded. */
fun loaded(items: List<BaseIdEntity>) = PagingSourceImpl(object : PagingRequestEngine<BaseIdEntity>(object : RequestOptions {
    override val threads = 1
    override val pagingRequestType = PagingRequestType.Default
    override val identityKey = "loaded"
}) {
    override val sourceDataType: SourceDataType? = null
    override val specialId: Int? = null
    override suspend fun invokeRequest(page: Int, pageSize: Int, listOfDeletedIds: List<Int>): PagingWrapper<BaseIdEntity> = error("all loaded")
}, DefaultPagingOptions(isWithPlaceHolders = false), BaseIdEntity::class.java, 0, null).also { it.initByDataList(items) }
