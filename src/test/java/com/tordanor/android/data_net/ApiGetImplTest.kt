/*
 * Calls ApiGetImpl over HTTP against the shared StandInServer and checks each request's
 * RequestStatus and its InternalErrorResult mapping. The session lives as a cookie in the global
 * ApiProvider, so setUp clears it before each test. loginAs and signedInApi from the testing
 * package then sign in where a test needs it. The server is shared, so tests that change its state
 * put it back: the profile test deletes the profile it creates, and the favourites test
 * reactivates profile 1.
 */
package com.tordanor.android.data_net

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.testing.StandInServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import com.tordanor.android.base_core.domain.isContentAvailable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi
import com.tordanor.android.testing.loginAs

/** ApiGetImpl against the backend stand-in: each kind of request, the error mapping, and an unreachable server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiGetImplTest {

    /**
     * Set in setUp before each test.
     */
    private lateinit var server: StandInServer

    /**
     * Builds a client with no session on the given base URL, with stub certificate and system
     * providers.
     */
    private fun api(url: String) = ApiGetImpl(answering<AppCertificateProvider>(), url, AnnouncementsProcessing(), answering<SystemProvider>())

    @Before
    fun setUp() {
        server = StandInServer.shared()
        AppConfigProvider.initialize(answering<AppConfig>())
        // Without this, a session from an earlier test would carry over, and the no-session test
        // would see a session.
        ApiProvider.clearCookie()
    }

    @Test
    fun loginCarriesTheSessionToLaterCalls() = runBlocking<Unit> {
        val api = api(server.apiUrl)
        val login = api.loginAs("anna", "secret1")
        assertEquals(RequestStatus.SUCCESS, login.requestStatus)
        assertEquals("Anna", login.data!!.loginData.subscriberName)
        // The cookie is held by ApiProvider, and the profile request succeeding afterwards shows
        // the stored session is used.
        assertTrue(ApiProvider.getCookie().contains("MWSESSION="))
        assertEquals(RequestStatus.SUCCESS, api.getProfiles().requestStatus)
    }

    @Test
    fun wrongPasswordIsBadCredentialsAndLapsedSubscriptionIsExpired() = runBlocking<Unit> {
        val api = api(server.apiUrl)
        val wrong = api.loginAs("anna", "nope")
        // A wrong password maps to BAD_CREDENTIALS, while bert's correct password still yields
        // SUBSCRIPTION_HAS_BEEN_EXPIRED.
        assertEquals(InternalErrorResult.BAD_CREDENTIALS, (wrong.requestStatus as RequestStatus.ERROR).internalError)
        val lapsed = api.loginAs("bert", "secret2")
        assertEquals(InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED, (lapsed.requestStatus as RequestStatus.ERROR).internalError)
        // the session stays, but packaged content is refused
        val url = api.getMovieUrl(101)
        assertEquals(InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED, (url.requestStatus as RequestStatus.ERROR).internalError)
    }

    @Test
    fun packagedContentIsAvailableWhileTheSubscriptionIsCurrentOnly() = runBlocking<Unit> {
        // Reads the movie detail as the given account sees it, and lets isContentAvailable decide
        // from its free flag and purchaseInfo. The inner runBlocking is needed because this local
        // function is not suspending.
        fun available(api: ApiGetImpl, id: Int) = runBlocking { api.getSingleMovieById(id) }.data!!.let { isContentAvailable(it.free, it.purchaseInfo) }
        assertTrue(available(signedInApi(), 104)) // in anna's package, neither free nor bought
        assertFalse(available(signedInApi("bert", "secret2"), 101)) // in bert's package, his subscription lapsed
        val guest = api(server.apiUrl)
        // A login with no user name or password arguments, which the test treats as the guest
        // account.
        guest.login(null, "SN-1", null, null, null, null, "model", null, null, null, null, true, "android")
        assertFalse(available(guest, 104)) // not in the guest's package
    }

    @Test
    fun listIsFilteredAndPaged() = runBlocking<Unit> {
        val api = signedInApi()
        // With these arguments the server answers one page of two items. totalElements still
        // counts all four matching titles, so paging limits content but not the total.
        val page = api.getMoviePage("0", "2", "1", SearchData(null), onlyFavorites = false, onlyRecommended = false)
        assertEquals(RequestStatus.SUCCESS, page.requestStatus)
        val content = page.data!!
        assertEquals(2, content.content!!.size)
        assertEquals(4, content.totalElements)
        assertTrue(content.content!!.all { it.id in listOf(101, 104, 105, 106) })
    }

    @Test
    fun detailAndPlayUrlPointBackAtTheServer() = runBlocking<Unit> {
        val api = signedInApi()
        val movie = api.getSingleMovieById(101)
        assertEquals("The Long Harbour", movie.data!!.name)
        val url = api.getMovieUrl(101).data!!
        assertEquals(101, url.id)
        // Fetched with a plain OkHttpClient that sends no session cookie. The body must begin with
        // #EXTM3U, the header of an M3U playlist.
        val playlist = OkHttpClient().newCall(Request.Builder().url(url.playbackUrl!!).build()).execute().body!!.string()
        assertTrue(playlist.startsWith("#EXTM3U"))
    }

    @Test
    fun favouriteAndContinueWatchingAreKeptPerProfile() = runBlocking<Unit> {
        val api = signedInApi()
        assertEquals(RequestStatus.SUCCESS, api.addRemoveFavoritesWatchedStateMovie(103, true, null).requestStatus)
        assertEquals(RequestStatus.SUCCESS, api.addContinueWatchingMovie(104, 600).requestStatus)
        // With onlyFavorites set, only the movie just added (103) comes back.
        val favourites = api.getMoviePage("0", "36", "0", SearchData(null), onlyFavorites = true, onlyRecommended = false).data!!
        assertEquals(listOf(103), favourites.content!!.map { it.id })
        val watching = api.getVodContinueWatching(0, 10, "date", "desc").data!!
        assertEquals(1, watching.content!!.size)

        // the other profile has its own lists
        assertEquals(RequestStatus.SUCCESS, api.activateProfile("2").requestStatus)
        val otherFavourites = api.getMoviePage("0", "36", "0", SearchData(null), onlyFavorites = true, onlyRecommended = false).data!!
        assertTrue(otherFavourites.content!!.isEmpty())
        // Puts profile 1 back as the active profile on the shared server.
        api.activateProfile("1")
    }

    @Test
    fun profileIsCreatedRenamedAndDeleted() = runBlocking<Unit> {
        val api = signedInApi()
        val created = api.createProfile("Guests").data!!
        assertTrue(api.getProfiles().data!!.any { it.id == created.id && it.name == "Guests" })
        // updateProfile takes the existing profile and its new value with the same id.
        assertEquals(RequestStatus.SUCCESS, api.updateProfile(created, Profile(created.id, "Visitors")).requestStatus)
        assertTrue(api.getProfiles().data!!.any { it.name == "Visitors" })
        assertEquals(RequestStatus.SUCCESS, api.deleteProfile(created.id).requestStatus)
        assertTrue(api.getProfiles().data!!.none { it.id == created.id })
    }

    @Test
    fun searchFindsTitlesOfEachKind() = runBlocking<Unit> {
        val api = signedInApi()
        // A search for "harbour" finds movies 101 and 104 among the VOD results.
        val found = api.doGlobalSearAll("harbour").data!!
        assertEquals(setOf(101, 104), found.vods!!.content!!.map { it.id }.toSet())
    }

    @Test
    fun callWithoutSessionIsNoSession() = runBlocking<Unit> {
        val api = api(server.apiUrl)
        // No login before this call, so the server's refusal maps to NO_SESSION.
        val result = api.getMovieUrl(101)
        assertEquals(InternalErrorResult.NO_SESSION, (result.requestStatus as RequestStatus.ERROR).internalError)
    }

    @Test
    fun unreachableServerIsNetworkException() = runBlocking<Unit> {
        // The port of a socket that is closed at once, so nothing listens there and the connection
        // fails. That failure maps to NETWORK_EXCEPTION.
        val port = java.net.ServerSocket(0).use { it.localPort }
        val result = api("http://127.0.0.1:$port/wbs/").getMovieUrl(101)
        val error = result.requestStatus as RequestStatus.ERROR
        assertNotNull(error)
        assertEquals(InternalErrorResult.NETWORK_EXCEPTION, error.internalError)
    }
}
