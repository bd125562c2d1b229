/*
 * Resolves an offline DRM license for a stream and reports it as a ready-to-play MediaItem. Each
 * load method runs in a coroutine on the tracker's scope. It derives a key ID, first from the
 * format's DRM init data and then from the manifest. It looks up a stored license under that ID
 * and downloads a new one through OfflineLicenseHelper when none is stored or the stored one has
 * expired. Every outcome, including failures, becomes a DrmResult that ends up at the
 * DownloadListener on the main thread.
 */
package com.tordanor.media_ui.players.exo

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.XmlPullParserUtil
import com.google.common.base.Ascii
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.DrmEntity
import com.tordanor.android.base_core.domain.DrmPersistentLicense
import com.tordanor.android.base_core.qa.QADebugMediaEventListener
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.media_ui.players.DrmKeySetIdStorage
import com.tordanor.media_ui.players.DrmResult
import java.io.InputStream
import java.util.Base64
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Holds no per-request state: every load call carries its own arguments, so several requests can
 * run on the shared scope at once.
 */
class WidevineDownloadTracker(val httpDataSourceFactory: HttpDataSource.Factory, val downloadListener: DownloadListener?) {

    /**
     * Receives the outcome of a load; licenseResult is delivered on every path, with a null key
     * and an exception or none when the lookup failed.
     */
    interface DownloadListener {
        fun onDownLoaded(startPosition: Long?, mediaItem: MediaItem, licenseResult: DrmResult, mediaId: Int?)
    }

    /**
     * Coroutine scope that both load methods launch their work on.
     */
    val scope: DefaultDomainScope = DefaultDomainScope()

    /**
     * Shared factory; each manifest parse makes its own parser from it, so parses do not share
     * parser state.
     */
    val xmlParserFactory: XmlPullParserFactory = XmlPullParserFactory.newInstance()

    /**
     * Streams the DASH manifest through a pull parser and returns the first usable default_KID it
     * meets, or an empty string when none is found or any exception is raised while reading or
     * parsing.
     */
    public fun getKidFromDashManifest(url: String?, dataSource: HttpDataSource): String {
        try {
            val xmlParser = xmlParserFactory.newPullParser()
            // Input is attached, and the root checked, only when a url is given.
            if (url != null) {
                DataSpec.Builder().setUri(url).setFlags(DataSpec.FLAG_ALLOW_GZIP).build().also {
                    val inputStream: InputStream = DataSourceInputStream(dataSource, it)
                    xmlParser.setInput(inputStream, null)
                }
                val m = xmlParser.next()
                // The first event must open the MPD root; anything else throws, and that exception
                // ends up in the catch below as an empty result.
                if (m != XmlPullParser.START_TAG || "MPD" != xmlParser.name) {
                    // We didn't see the expected tag.
                    throw ParserException.createForMalformedManifest(
                        "inputStream does not contain a valid media presentation description", /* cause= */
                        null
                    )
                }
            }
            // Walks MPD children: only Period elements are entered and every other element is
            // skipped whole.
            do {
                xmlParser.next()
                if (XmlPullParserUtil.isStartTag(xmlParser, "Period")) {
                    do {
                        xmlParser.next()
                        if (XmlPullParserUtil.isStartTag(xmlParser, "AdaptationSet")) {
                            // Inside an AdaptationSet nothing is skipped, so a ContentProtection
                            // at any depth below it, such as inside a Representation, is examined.
                            do {
                                xmlParser.next()
                                if (XmlPullParserUtil.isStartTag(xmlParser, "ContentProtection")) {
                                    val schemeIdUri = xmlParser.getAttributeValue(null, "schemeIdUri")
                                    if (schemeIdUri != null) {
                                        // The scheme compare is case-insensitive; only the generic
                                        // mp4protection descriptor carries default_KID here.
                                        if (Ascii.toLowerCase(schemeIdUri) == "urn:mpeg:dash:mp4protection:2011") {
                                            // The attribute is matched with its namespace prefix
                                            // ignored, so a "cenc:default_KID" attribute is found.
                                            val kId = XmlPullParserUtil.getAttributeValueIgnorePrefix(xmlParser, "default_KID")
                                            // A blank or all-zero value is skipped and the scan
                                            // goes on to later ContentProtection elements.
                                            if (!TextUtils.isEmpty(kId) && "00000000-0000-0000-0000-000000000000" != kId && kId != null) {
                                                return kId
                                            }
                                        }
                                    }
                                }
                            } while (!XmlPullParserUtil.isEndTag(xmlParser, "AdaptationSet"))
                        } else {
                            DashManifestParser.maybeSkipTag(xmlParser)
                        }
                    } while (!XmlPullParserUtil.isEndTag(xmlParser, "Period"))
                } else {
                    DashManifestParser.maybeSkipTag(xmlParser)
                }
            } while (!XmlPullParserUtil.isEndTag(xmlParser, "MPD"))
        } catch (e: Exception) {
        }
        // Reached when the MPD end tag is hit without a match.
        return ""
    }

    companion object {

        /**
         * Scans the first drmInitDataSize scheme entries in order and returns the key ID text
         * extracted from the first entry that yields a non-empty one, or an empty string.
         */
        fun getKIDfromDRMInit(format: Format, drmInitDataSize: Int): String {
            var derived_key_id = ""
            val schemeDatas: MutableMap<UUID, String> = LinkedHashMap<UUID, String>()

            for (x in 0 until drmInitDataSize) {
                val drmSchemaData = format.drmInitData?.get(x)?.data
                val uuid = format.drmInitData?.get(x)?.uuid

                if (drmSchemaData != null && uuid != null) {
                    // The raw scheme bytes are decoded as text so that key ID markers can be
                    // located by string search.
                    val sd = String(drmSchemaData)
                    val schemeData = try {
                        when (uuid) {
                            // Common PSSH entries give nothing here, so the loop moves on to the
                            // next entry.
                            C.COMMON_PSSH_UUID -> ""
                            C.WIDEVINE_UUID -> {
                                val kidTagIndex = sd.indexOf("\"kid\":\"")
                                // Adds 7, the length of the "kid":" marker, so the substring
                                // starts at the first character of the value.
                                val startDrm = kidTagIndex + 7
                                // The value ends at the next quote-comma; a missing marker or
                                // terminator makes substring throw, which the catch turns into an
                                // empty result.
                                val endDrm = sd.indexOf("\",", kidTagIndex + 1)
                                sd.substring(startDrm, endDrm)
                            }
                            C.PLAYREADY_UUID -> {
                                // PlayReady headers are UTF-16 text; dropping the NUL characters
                                // makes the ASCII <KID> tags contiguous so indexOf can find them.
                                val filtered = sd.filter { it != Char(0) }
                                val kid_tag_start = "<KID>"
                                val kid_tag_end = "</KID>"
                                val startDrm = filtered.indexOf(kid_tag_start) + kid_tag_start.length
                                val endDrm = filtered.indexOf(kid_tag_end)
                                filtered.substring(startDrm, endDrm)
                            }
                            else -> ""
                        }
                    } catch (e: Exception) {
                        ""
                    }

                    derived_key_id = schemeData
                    SPlog.d("DH", " schemeData ${schemeDatas[uuid]} $schemeData")

                    // Stops at the first entry that produced a key ID; entries with empty results
                    // let the search continue.
                    if (derived_key_id.isNotEmpty()) {
                        break
                    }
                }
            }
            return derived_key_id
        }

        /**
         * True when the stored license is still valid: expirationTime is in seconds, so it is
         * scaled to milliseconds before comparing with the clock.
         */
        fun checkExpiration(persistentDRMLicense: DrmPersistentLicense): Boolean {
            // Long.MAX_VALUE times 1000 wraps to -1000, so the first test fails for an unlimited
            // license; the explicit MAX_VALUE check accepts it.
            return persistentDRMLicense.expirationTime * 1000 > System.currentTimeMillis() || persistentDRMLicense.expirationTime == Long.MAX_VALUE
        }
    }

    /**
     * Fetches the DASH license in the background, then hands the result to handleDrmResult, which
     * builds the MediaItem and notifies the listener.
     */
    fun loadDashLicense(
        qaDebugMediaEventListener: QADebugMediaEventListener?,
        streamUri: String?,
        drmKeySetIdStorage: DrmKeySetIdStorage,
        licenseUri: Uri?,
        startPosition: Long?,
        mediaId: Int?,
        drmEntity: DrmEntity?,
        scheme: UUID?
    ) {
        scope.launch {
            // Waits 500 ms before the first network request is made.
            delay(500)
            val cyan = Color.CYAN
            var licenseResult: DrmResult = DrmResult(null, null, 0, true, null)
            qaDebugMediaEventListener?.onDebugMediaEvent("WidevineDashOfflineLicenseFetchTask start ", cyan)
            val dataSource = httpDataSourceFactory.createDataSource()
            try {
                // Only the first period's format is used to find DRM init data and to request the
                // license.
                val manifest = DashUtil.loadManifest(dataSource, Uri.parse(streamUri))
                val firstPeriod = manifest.getPeriod(0)
                val format = DashUtil.loadFormatWithDrmInitData(dataSource, firstPeriod)
                qaDebugMediaEventListener?.onDebugMediaEvent(
                    "load dash manifest $manifest loadFormatWithDrmInitData $format ",
                    cyan
                )
                // A format with no scheme data takes the else branch and yields an error result
                // without any license request.
                val drmInitDataSize = format?.drmInitData?.schemeDataCount
                if (format != null && drmInitDataSize != null && drmInitDataSize > 0) {
                    // Key ID order: init data first, then a second manifest read for default_KID;
                    // an empty ID is still used for the storage lookup.
                    var derived_key_id = getKIDfromDRMInit(format, drmInitDataSize)
                    if (derived_key_id.isEmpty()) {

                        derived_key_id = getKidFromDashManifest(streamUri, dataSource)
                    }
                    var drmPersistentLicense: DrmPersistentLicense? = null
                    drmPersistentLicense =
                        drmKeySetIdStorage.getDrmLicense(
                            derived_key_id
                        )
                    qaDebugMediaEventListener?.onDebugMediaEvent(
                        " get license from DB ${
                            QAUtils.shuffleQaString(
                                drmPersistentLicense.toString()
                            )
                        } expirationTime: ${DateFormatUtils.formSimpleDate(1000 * (drmPersistentLicense?.expirationTime ?: 0))} ",
                        cyan
                    )

                    SPlog.d(
                        "Lic",
                        " drmPersistentLicense.expirationTime ${DateFormatUtils.formSimpleDate(
                            drmPersistentLicense?.expirationTime ?: 0
                        )} kid ${QAUtils.shuffleQaString(derived_key_id)} expiration time: ${drmPersistentLicense?.expirationTime}"
                    )

                    // A stored, unexpired license is reused; otherwise a fresh one is downloaded.
                    if (drmPersistentLicense == null || !checkExpiration(drmPersistentLicense)) {
                        val eventDispatcher = DrmSessionEventListener.EventDispatcher()
                        // The helper is built per download and released in the finally block,
                        // whether the download succeeds or throws.
                        val offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(
                            licenseUri.toString(), httpDataSourceFactory, eventDispatcher
                        )
                        try {
                            val schemeData = format.drmInitData?.schemeType
                            SPlog.d("DRM", " downloadLicense $schemeData")
                            // Returns the key set ID; remaining license duration in seconds is
                            // read back from that ID.
                            val licenseKeySetID = offlineLicenseHelper.downloadLicense(format)
                            val licenseDurationRemainingSec =
                                offlineLicenseHelper.getLicenseDurationRemainingSec(licenseKeySetID)
                            val kid = derived_key_id
                            qaDebugMediaEventListener?.onDebugMediaEvent(
                                " downloadLicense keySetId ${QAUtils.shuffleQaString(licenseKeySetID.toString())} ${licenseDurationRemainingSec.first} ${licenseDurationRemainingSec.second} ",
                                cyan
                            )
                            SPlog.d(
                                "DRM",
                                " end downloadLicense ${licenseDurationRemainingSec.first} ${licenseDurationRemainingSec.second} "
                            )

                            // Only logs; java.util.Base64 needs API level 26.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val encodeToString =
                                    Base64.getEncoder().encodeToString(licenseKeySetID)
                                SPlog.d("DRM", " src_kid $encodeToString ")
                            }
                            // Turns the remaining seconds into an absolute epoch-seconds expiry,
                            // matching what checkExpiration expects; for example 3600 remaining at
                            // epoch second 1,000,000 gives 1,003,600, while the unlimited marker
                            // is kept as it is.
                            var l: Long = licenseDurationRemainingSec.first
                            l = if (l == Long.MAX_VALUE || l == Long.MIN_VALUE) {
                                abs(l)
                            } else {
                                System.currentTimeMillis() / 1000 + l
                            }
                            licenseResult = DrmResult(kid, licenseKeySetID, l, false, null)
                            SPlog.d(
                                "DRM",
                                " doInBackground $licenseKeySetID "
                            )
                        } catch (e: DrmSession.DrmSessionException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            qaDebugMediaEventListener?.onDebugMediaEvent(
                                " DrmSessionException $e ",
                                Color.RED
                            )
                            SPlog.d(
                                "DRM",
                                "  error downloadLicense $e "
                            )
                            // A failed download yields a result with no key and the exception
                            // attached; other exception types pass to the outer catch after the
                            // helper is released.
                            licenseResult = DrmResult(null, null, 0, true, e)
                        } finally {
                            offlineLicenseHelper.release()
                        }
                    } else {
                        SPlog.d("DRM", " Get DRM License From DB $format")
                        // Reuses the stored key set ID and its stored expiry.
                        licenseResult = DrmResult(
                            derived_key_id,
                            drmPersistentLicense.keyId,
                            drmPersistentLicense.expirationTime,
                            false,
                            null
                        )
                    }
                } else {
                    // Formats without DRM schemes produce an error result with no exception
                    // attached.
                    SPlog.e(
                        "DRM",
                        " Format not contains any DRM Schemas $format"
                    )
                    licenseResult = DrmResult(null, null, 0, true, null)
                }
            } catch (e: java.lang.Exception) {
                // Any failure while loading the manifest or format lands here as an error result,
                // so the listener is still called.
                FirebaseCrashlytics.getInstance().recordException(e)
                qaDebugMediaEventListener?.onDebugMediaEvent(
                    " DrmSessionException $e ",
                    Color.RED
                )
                licenseResult = DrmResult(null, null, 0, true, e)
            }
            // Runs after every branch, so the listener hears about successes and failures alike.
            handleDrmResult(
                licenseResult,
                qaDebugMediaEventListener,
                streamUri,
                licenseUri,
                startPosition,
                mediaId,
                drmEntity,
                scheme
            )
        }
    }

    // Builds the media item for the license result and hands it to the listener on the main thread.
    private suspend fun handleDrmResult(
        licenseResult: DrmResult,
        qaDebugMediaEventListener: QADebugMediaEventListener?,
        streamUri: String?,
        licenseUri: Uri?,
        startPosition: Long?,
        mediaId: Int?,
        drmEntity: DrmEntity?,
        scheme: UUID?
    ) {
        SPlog.d("DH", " onPostExecute " + licenseResult.keyId + " ");
        qaDebugMediaEventListener?.onDebugMediaEvent(
            " WidevineDashOfflineLicenseFetchTask result ${QAUtils.shuffleQaString(licenseResult.toString())} ",
            Color.CYAN
        )
        // The stream URI and media ID are set first; DRM settings are added only when both a
        // scheme and a DRM entity are given.
        val builder = MediaItem.Builder().setUri(streamUri).setMediaId(mediaId.toString())
        if (scheme != null && drmEntity != null) {
            val headers = drmEntity.headers
            // Headers missing from the entity become an empty map, so no extra license request
            // headers are sent.
            val requestHeaders = headers?.toMap() ?: mapOf()

            // Attaches the key set ID from the result, which is null on the error paths.
            builder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(scheme)
                    .setKeySetId(licenseResult.keyId)
                    .setLicenseUri(licenseUri)
                    .setMultiSession(true)
                    .setLicenseRequestHeaders(requestHeaders)
                    .build()
            )
            SPlog.d("SETKEYROTATION", "true")

            builder.setMediaId(mediaId.toString())
        }
        val mediaItem: MediaItem = builder.build()
        qaDebugMediaEventListener?.onDebugMediaEvent(
            " startPosition $startPosition licenseResult ${
                QAUtils.shuffleQaString(
                    licenseResult.toString()
                )
            } mediaId ${QAUtils.shuffleQaString(mediaItem.mediaId)} ",
            Color.CYAN
        )
        // Switches to the main thread before calling the listener.
        withContext(Dispatchers.Main) {
            downloadListener?.let {
                it.onDownLoaded(
                    startPosition,
                    mediaItem,
                    licenseResult,
                    mediaId
                )
            }
        }
    }


    /**
     * Same lookup as loadDashLicense, but the format and HLS manifest are already loaded by the
     * caller, and the KID fallback reads HLS tags instead of an MPD.
     */
    fun loadNonDashLicense(
        qaDebugMediaEventListener: QADebugMediaEventListener?,
        format: Format,
        drmKeySetIdStorage: DrmKeySetIdStorage?,
        licenseUri: Uri?,
        manifest: HlsManifest?,
        streamUri: String?,
        startPosition: Long?,
        mediaId: Int?,
        drmEntity: DrmEntity?,
        scheme: UUID?,
        mediaItem: MediaItem,
    ) {
        scope.launch {
            val cyan = Color.CYAN
            qaDebugMediaEventListener?.onDebugMediaEvent("WidevineNonDashOfflineLicenseFetchTask start ", cyan)
            var licenseResult: DrmResult = DrmResult(null, null, 0, true, null)
            val eventDispatcher = DrmSessionEventListener.EventDispatcher();

            // No network work happens before this check, so a format without schemes fails at
            // once.
            val drmInitDataSize = format.drmInitData?.schemeDataCount
            if (drmInitDataSize != null && drmInitDataSize > 0) {

                var kid = getKIDfromDRMInit(format, drmInitDataSize)

                // Falls back to a KEYID attribute in the HLS playlists, or an empty string when
                // there is no manifest or no match.
                if (kid.isEmpty()) {
                    kid = findKidInManifest(manifest) ?: ""
                }

                var drmPersistentLicense: DrmPersistentLicense? = null
                // With no storage given the lookup is skipped, the license counts as missing and
                // is always downloaded.
                drmPersistentLicense =
                    drmKeySetIdStorage?.getDrmLicense(kid)
                qaDebugMediaEventListener?.onDebugMediaEvent(" get mediaItem" +
                        " " +
                        "from " +
                        "DB " +
                        "licenseResult ${QAUtils.shuffleQaString(kid)} " +
                        "${QAUtils.shuffleQaString(drmPersistentLicense?.drmPsshKid)} ", cyan)

                // Reuse or download is decided exactly as in loadDashLicense.
                if (drmPersistentLicense == null || !checkExpiration(drmPersistentLicense)) {
                    val offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(licenseUri.toString(), httpDataSourceFactory, eventDispatcher)
                    try {
                        qaDebugMediaEventListener?.onDebugMediaEvent("  start downloadLicense ", cyan)
                        SPlog.d("DRM", "  start downloadLicense ")
                        // Blocks on the license server call; a DrmSessionException is caught below
                        // and the helper is always released.
                        val licenseKeySetID = offlineLicenseHelper.downloadLicense(format)
                        val licenseDurationRemainingSec =
                            offlineLicenseHelper.getLicenseDurationRemainingSec(licenseKeySetID)
                        var l: Long = licenseDurationRemainingSec.first


                        drmPersistentLicense = drmKeySetIdStorage?.getDrmLicense(kid)

                        if (drmPersistentLicense != null) {
                            drmKeySetIdStorage?.insertDrmLicense(drmPersistentLicense)
                        }

                        licenseResult = DrmResult(kid, licenseKeySetID, l, false, null)
                        qaDebugMediaEventListener?.onDebugMediaEvent("  end downloadLicense keySetId ${QAUtils.shuffleQaString(licenseKeySetID.toString())} result ${QAUtils.shuffleQaString(licenseResult.toString())} ", cyan)
                        SPlog.d("DRM", "  end downloadLicense keySetId ${QAUtils.shuffleQaString(licenseKeySetID.toString())} result ${QAUtils.shuffleQaString(licenseResult.toString())} ")
                        SPlog.d("DH", " doInBackground $licenseKeySetID ")
                    } catch (e: DrmSession.DrmSessionException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        SPlog.d("DRM", "  error downloadLicense $e ")
                        qaDebugMediaEventListener?.onDebugMediaEvent("  error downloadLicense $e", Color.RED)
                        licenseResult = DrmResult(null, null, 0, true, e)
                    } finally {
                        offlineLicenseHelper.release()
                    }
                } else {
                    qaDebugMediaEventListener?.onDebugMediaEvent("  licenseResult ${
                        QAUtils.shuffleQaString(
                            drmPersistentLicense.drmPsshKid
                        )
                    } ", cyan)
                    SPlog.d("DRM", " Get DRM License From DB $format")
                    // Reuses the stored key set ID and expiry under the derived KID.
                    licenseResult = DrmResult(kid, drmPersistentLicense.keyId, drmPersistentLicense.expirationTime, false, null)
                }

            } else {
                SPlog.e("DRM", " Format not contains any DRM Schemas $format")
                // Formats without DRM schemes produce an error result with no exception attached.
                licenseResult = DrmResult(null, null, 0, true, null)
            }

            SPlog.d("DH", " onPostExecute " + licenseResult.keyId + " ");
            // Both the handleDrmResult call and the listener call here run on the main thread.
            withContext(Dispatchers.Main) {
                handleDrmResult(
                    licenseResult,
                    qaDebugMediaEventListener,
                    streamUri,
                    licenseUri,
                    startPosition,
                    mediaId,
                    drmEntity,
                    scheme
                )
                downloadListener?.let {
                    it.onDownLoaded(
                        startPosition,
                        mediaItem,
                        licenseResult,
                        mediaId
                    )
                }
            }
        }
    }

    /**
     * Returns the text after the first "KEYID=" match, preferring the multivariant playlist over
     * the media playlist, or null when neither has one or no manifest is given.
     */
    private fun findKidInManifest(extras: HlsManifest?): String? {
        if (extras != null) {
            var keyIdFirst: String? = null
            // Captures up to the next comma; for a tag containing "KEYID=0x1234,URI=..." the match
            // is "KEYID=0x1234".
            val pattern2: String = "KEYID=([^,]+)"
            val compile1 = Regex(pattern2)
            val keyMasterManifest = mutableListOf<String>()

            // Only the first KEYID match in each tag is kept.
            extras.multivariantPlaylist.tags.forEach {
                val matchKeyMaster = compile1.find(it)
                if (matchKeyMaster != null) {
                    keyMasterManifest.add(matchKeyMaster.value)
                }
            }

            val keyMediaManifest = mutableListOf<String>()
            extras.mediaPlaylist.tags.forEach {
                val matchKeyMaster = compile1.find(it)
                if (matchKeyMaster != null) {
                    keyMediaManifest.add(matchKeyMaster.value)
                }
            }

            // removePrefix never returns null, so this takes the first match's value, or null only
            // when the list is empty.
            val masterGroups = keyMasterManifest.firstNotNullOfOrNull { it.removePrefix("KEYID=") }
            keyIdFirst = masterGroups
            // The media playlist is consulted only when the multivariant playlist had no match.
            if (keyIdFirst == null) {
                val mediaGroups = keyMediaManifest.firstNotNullOfOrNull { it.removePrefix("KEYID=") }
                keyIdFirst = mediaGroups
            }

            return keyIdFirst
        } else {
            return null
        }
    }
}
