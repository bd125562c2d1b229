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
import android.os.Looper
import androidx.room.Room
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.data_db.db.AppDataBase
import com.tordanor.android.data_db.db.tv.TvDbSourceImpl
import com.tordanor.android.data_db.db.vod.VodDbSourceImpl
import com.tordanor.android.repository.TVRepositoryImpl
import com.tordanor.android.repository.bundle.BundleNetSource
import com.tordanor.android.repository.bundle.BundleRepositoryImpl
import com.tordanor.android.repository.carousels.data_source.CarouselsNetDataSource
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl
import com.tordanor.android.repository.catchup.data_source.CatchupInternalDataSource
import com.tordanor.android.repository.catchup.data_source.CatchupNetDataSource
import com.tordanor.android.repository.epg.data_source.EpgInternalDataSource
import com.tordanor.android.repository.epg.data_source.EpgNetDataSource
import com.tordanor.android.repository.epg.repository.EpgRepositoryImpl
import com.tordanor.android.repository.tv.data_source.TvNetDataSource
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import com.tordanor.android.repository.vod.data_source.VodNetDataSource
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.PagingInitListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import java.nio.ByteBuffer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

// The tests' shared setup: interfaces that answer, the API signed in to the backend stand-in and the repositories over it,
// waiting for events; the players' play URL, the media presenter and its view-model factory.

/** An interface whose methods answer through [answer] (name, arguments), where it gives null their type's zero (a dictionary string: its key). */
inline fun <reified T> answeringBy(crossinline answer: (String, List<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        val a = args?.toList().orEmpty()
        answer(method.name, a) ?: when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            String::class.java -> if (method.name == "getStringFromRes") a[0] else ""
            else -> null
        }
    } as T

/** An interface whose named methods give the given values and every other one its type's zero. */
inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T = answers.toMap().let { map -> answeringBy { name, _ -> map[name] } }

/** The device's audio decoders, as a real box has them: MP3 and AAC (a player reads an HLS stream's "mp4a.40.34", MP3, as AAC); they give 16-bit
 *  silence, 1152 samples a channel for each frame. The player keeps the decoders it found (across tests too): its list is cleared here, and
 *  by a test that installs them when it ends. */
fun installAudioDecoders() {
    MediaCodecUtil.clearDecoderInfoCache()
    for ((name, mime) in listOf("c2.android.mp3.decoder" to MediaFormat.MIMETYPE_AUDIO_MPEG, "c2.android.aac.decoder" to MediaFormat.MIMETYPE_AUDIO_AAC)) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }).setProfileLevels(arrayOf<MediaCodecInfo.CodecProfileLevel>()).build()).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(8192, 1152 * 2 * 8, object : ShadowMediaCodec.CodecConfig.Codec {
            var channels = 2
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) { channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) }
            override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(ByteArray(1152 * 2 * channels)) }
        }))
    }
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
    return signedInApi()
}

suspend fun ApiGetImpl.loginAs(user: String, password: String) =
    login("00:11:22:33:44:55", "SN-1", null, user, password, null, "model", null, null, null, null, false, "android")

/** An API on the backend stand-in, its session cookie cleared, signed in as [user] (null: not signed in). */
fun signedInApi(user: String? = "anna", password: String = "secret1", system: SystemProvider = answering(), url: String = StandInServer.shared().apiUrl): ApiGetImpl {
    ApiProvider.clearCookie()
    val api = ApiGetImpl(answering<AppCertificateProvider>(), url, AnnouncementsProcessing(), system)
    if (user != null) runBlocking { api.loginAs(user, password) }
    return api
}

fun inMemoryDb() = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase::class.java).allowMainThreadQueries().build()

/** The TV repository over [api], its channels and categories kept in a Room database in memory. */
fun tvRepository(api: ApiGetImpl, prefs: SharedPreferencesGet = answering()) = TVRepositoryImpl(
    LiveRepositoryImpl(TvNetDataSource().apply { this.api = api }, TvDbSourceImpl(inMemoryDb().tvDao, prefs)),
    EpgRepositoryImpl(EpgNetDataSource().apply { this.api = api }, EpgInternalDataSource()),
    CatchupRepositoryImpl(CatchupNetDataSource().apply { this.api = api }, CatchupInternalDataSource()),
    prefs,
    CarouselsRepositoryImpl(CarouselsNetDataSource().apply { this.api = api }, prefs),
    answering<BundleRepository>(),
)

/** The movies' and TV shows' repository over [api], kept in [db]. */
fun vodRepository(api: ApiGetImpl, db: AppDataBase, prefs: SharedPreferencesGet = answering()) = VodRepositoryImpl(
    VodNetDataSource().also { it.api = api }, VodDbSourceImpl(db.vodDao), prefs,
    CarouselsRepositoryImpl(CarouselsNetDataSource().also { it.api = api }, prefs), BundleRepositoryImpl(BundleNetSource().also { it.api = api }),
)

/** Runs [action] and waits for the first item of [flow] that [predicate] accepts; use cases hand their events on on the main looper. */
fun <T> awaitEvent(flow: Flow<T>, predicate: (T) -> Boolean, action: () -> Unit): T {
    val received = CopyOnWriteArrayList<T>()
    val scope = CoroutineScope(Dispatchers.Default)
    scope.launch { flow.collect { if (predicate(it)) received += it } }
    Thread.sleep(100)
    action()
    awaitValue(10) { received.firstOrNull() }
    scope.cancel()
    return received.first()
}

/** Idles the main looper until [value] gives one, for [seconds] at the most; [askAgain] once a third of them have passed. */
fun <T : Any> awaitValue(seconds: Int = 15, askAgain: () -> Unit = {}, value: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    var askedAgain = false
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
        if (!askedAgain && deadline - System.currentTimeMillis() < seconds * 667L) { askedAgain = true; askAgain() }
    }
    throw AssertionError("nothing came")
}

/** Channel 1's play URL, as the signed-in API gives it. */
fun standInChannelUrl(vararg settings: Pair<String, Any?>): TVUrl {
    val result = runBlocking { standInApi(*settings).loadTvUrl(1, 0L, false, true) }
    return result.data ?: throw AssertionError("no play URL: ${result.requestStatus}")
}

/** The player's presenter over the real media domain and repository. */
fun mediaPresenter(
    context: Context = ApplicationProvider.getApplicationContext(), prefs: SharedPreferencesGet = answering(), system: SystemProvider = answering(),
): MediaPresenterImpl {
    val repository = MediaRepositoryImpl()
    repository.dataSource = MediaDataSourceImpl(answering<DrmPersistentLicenseDao>(), prefs)
    return MediaPresenterImpl(MediaDomain(repository, system, MarlinProvider(context)), FingerPrintManager(), UdpManager())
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

/** A paging source that holds [items] (of [type]), all loaded. */
fun <T : BaseIdEntity> loaded(items: List<T>, type: Class<T>) = PagingSourceImpl(object : PagingRequestEngine<T>(object : RequestOptions {
    override val threads = 1
    override val pagingRequestType = PagingRequestType.Default
    override val identityKey = "loaded-${type.simpleName}"
}) {
    override val sourceDataType: SourceDataType? = null
    override val specialId: Int? = null
    override suspend fun invokeRequest(page: Int, pageSize: Int, listOfDeletedIds: List<Int>): PagingWrapper<T> = error("all loaded")
}, DefaultPagingOptions(isWithPlaceHolders = false), type, 0, null).also { it.initByDataList(items) }

fun loaded(items: List<BaseIdEntity>) = loaded(items, BaseIdEntity::class.java)

/** A paged list whose whole list is a state flow, as the paging engine hands it to the grids. */
class ListSource<T : BaseIdEntity>(first: List<T>, private val type: Class<T>) : PagingSource<T> {
    val list = MutableStateFlow(first)
    override fun stopAndClear() {}
    override fun setInitListener(pagingInitListener: PagingInitListener<T>?) {}
    override fun initByDataList(list: List<T>) {}
    override fun getDataList(): List<T> = list.value
    override fun getPageSize() = 10
    override fun isEmpty() = list.value.isEmpty()
    override fun isLastPageLoaded() = true
    override fun setPagingEventListener(pagingEventListener: PagingSourceImpl.PagingEventListener<T>?) {}
    override fun loadPageIfNeed(position: Int) {}
    override fun linkListFlow(): StateFlow<*> = list
    override fun linkPageFlow(): StateFlow<*> = list
    override fun doInit() {}
    override fun retrieveClass(): Class<*> = type
    override fun getIdentityKey() = "items"
    override fun getDataType(): SourceDataType? = null
    override fun specialId(): Int? = null
    override fun getAdditionalKeys(): Map<String, String> = emptyMap()
}
