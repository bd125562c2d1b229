/*
 * Tracks a playback offset behind live across a parent media object and its timed child segments,
 * and publishes the matching segment as a MediaInfoState through a state flow. Callers post
 * MediaInfoEvents, which one collectLatest loop handles; setup, rewinds, resets and environment
 * updates end in updateRewindState, which picks the segment covering now plus offset and sets
 * Shifted or Default state while calling the listener. A periodic ticker rechecks that the
 * published segment is still current, but only while mediaInfoState has subscribers. A second
 * ticker polls the listener with parts of a continue URL.
 */
package com.tordanor.android.base_core.domain.media_info

import android.text.TextUtils

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.media_info.BaseMediaObjectKt.getRealTime
import com.tordanor.android.base_core.domain.media_info.RewindEngineHelperKt.getCurrentMediaCondition

import java.util.Arrays
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BaseMediaInfoEngine(
    private val isRuntimeChangingEnabled: Boolean = false,
    private val listener: BaseMediaInfoEngineListener
) {

    val scope = DefaultDomainScope()

    /**
     * onRewindChange snaps any offset at or above this back to live, so an offset of -3000 ms
     * becomes 0.
     */
    private val minRewindOffsetValue = -5_000L

    /**
     * Periods in milliseconds handed to launchPeriodicAsync for the runtime ticker and the
     * continue ticker.
     */
    private val baseTickerDelay = 30_000L
    private val baseContinueTickerDelay = 20_000L

    var continueUrl: String? = null
    internal var continueTicker: Job? = null

    internal var ticker: Job? = null
    /**
     * Milliseconds relative to the current time: 0 means live, and a negative value means shifted
     * back. getMediaObject and getRewindPosition add it to System.currentTimeMillis().
     */
    internal var offsetValue: Long = 0L
    private var isRewindUrlActive = false

    /**
     * Handled by a single collectLatest, so a new event cancels handling still suspended, for
     * example during the 30 ms delay of UpdateRewindEnvironments.
     */
    private val _mediaInfoEventFlow = MutableSharedFlow<MediaInfoEvent>()
    private var mediaInfoEvent = _mediaInfoEventFlow
    internal var isNeedContinueLogic = false

    /**
     * Stays true until mediaInfoState gains a subscriber; runRuntimeChanging starts nothing while
     * it is set.
     */
    internal var isRuntimeBlocked = true
    private val _mediaInfoState = MutableStateFlow<MediaInfoState>(MediaInfoState.Disable)
    val mediaInfoState = _mediaInfoState

    private var parentRewindObject: BaseMediaObject? = null
    internal var childRewindObjects: List<BaseMediaObject>? = null

    init {
        // When the subscriber count drops to zero, both tickers stop. When subscribers return, the
        // ticker restarts only if children exist, the state is not Disable and no ticker is
        // active.
        scope.launch {
            mediaInfoState.subscriptionCount.collect {
                when (it) {
                    0 -> {
                        isRuntimeBlocked = true
                        ticker?.cancel()
                        continueTicker?.cancel()
                    }
                    else -> {
                        isRuntimeBlocked = false
                        if (!childRewindObjects.isNullOrEmpty() && mediaInfoState.value !is MediaInfoState.Disable) {
                            val isTickerNotActive = ticker?.isActive != true
                            if (isTickerNotActive) {
                                runRuntimeChanging()
                            }
                        }
                    }
                }
            }
        }

        scope.launch {
            mediaInfoEvent.collectLatest {
                when (it) {
                    is MediaInfoEvent.UpdateRewindEnvironments -> {
                        continueUrl = it.continueUrl
                        isNeedContinueLogic =
                            if (AppConfigProvider.config.isUseOldRewindLogic) it.isNeedContinueLogic else false
                        // setRewindUrlActive reads isNeedContinueLogic, so it must come after the
                        // assignment above.
                        setRewindUrlActive(it.isRewindUrlActive)
                        updateRewindState(false, null, false)
                        // A newer event arriving during this pause cancels the handler, and
                        // crutchLambda is then never called.
                        delay(30)
                        it.crutchLambda()
                    }
                    is MediaInfoEvent.Setup -> {
                        setupObjects(it.subItems, it.parent)
                    }
                    is MediaInfoEvent.Rewind -> {
                        if (mediaInfoState.value.rewindObject.isRewindAvailable) {
                            // With isNeedAdditionalCounts, it.value is treated as a target offset
                            // from the segment start, turned into a delta. For a segment that
                            // started 600000 ms ago, it.value 300000 and offsetValue -100000, the
                            // delta is 300000 - 600000 + 100000 = -200000, which makes the offset
                            // -300000.
                            val rewindValue =
                                if (it.isNeedAdditionalCounts) {
                                    val duration =
                                        System.currentTimeMillis() - getRealTime(mediaInfoState.value.rewindObject.startTime)
                                    (it.value - duration) - offsetValue
                                } else {
                                    it.value
                                }

                            onRewindChange(rewindValue, isNeedContinueLogic.not())
                        }
                    }
                    is MediaInfoEvent.Reset -> {
                        // Only the continue ticker is cancelled here; the runtime ticker keeps
                        // running.
                        continueTicker?.cancel()

                        continueUrl = null
                        offsetValue = 0
                        updateRewindState(
                            isUserAction = false,
                            isObjectChanged = false,
                            isNeedChangeStateToLive = it.isNeedChangeOutsideStateToLive
                        )
                    }
                    MediaInfoEvent.Clear -> {
                        clear()
                    }
                    MediaInfoEvent.RewindToStart -> {
                        val condition = getCurrentMediaCondition(mediaInfoState.value)
                        // With rewindDuration 3600000 and a condition offsetValue of -600000, the
                        // delta is -3000000, and +1000 gives -2999000; onRewindChange still clamps
                        // the result.
                        val delta = -((condition?.rewindDuration ?: 0L) + (condition?.offsetValue ?: 0L))
                        onRewindChange(delta + 1000, isNeedContinueLogic.not())
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Resets the offset, tickers and continue URL but keeps the objects and the published state;
     * setupObjects uses it when the parent changes.
     */
    private fun baseClear() {
        offsetValue = 0L

        ticker?.cancel()
        continueTicker?.cancel()

        continueUrl = null
    }

    internal fun clear() {
        baseClear()

        parentRewindObject = null
        childRewindObjects = null

        mediaInfoState.value = MediaInfoState.Disable
    }

    /**
     * Joins every part except the last with the delimiter and appends "/", so ["a","b","c"]
     * becomes "a/b/" and ["a","b"] becomes "a/".
     */
    private fun getBaseUrl(delimiter: String, spiltUrls: Array<String>): String {
        val length = spiltUrls.size
        val baseUrl = (if (length == 2) {
            spiltUrls[0]
        } else {
            val cs = Arrays.copyOf(spiltUrls, spiltUrls.size - 1)
            TextUtils.join(delimiter, cs)
        }) + "/"

        return baseUrl
    }

    /**
     * Picks the first child whose start..end window, both ends inclusive, contains now plus
     * offset. It falls back to the parent when no child matches or there are no children.
     */
    private fun getMediaObject(): BaseMediaObject? {
        var mediaObject: BaseMediaObject? = null

        if (!childRewindObjects.isNullOrEmpty())
            mediaObject = childRewindObjects?.firstOrNull {
                val isDataUpToDate =
                    !(getRealTime(it.startTime) > System.currentTimeMillis() + offsetValue || getRealTime(it.endTime) < System.currentTimeMillis() + offsetValue)

                return@firstOrNull isDataUpToDate
            }

        return mediaObject ?: parentRewindObject
    }

    private fun getRewindPosition(): Long {
        val position: Long =
            TimeUnit.MILLISECONDS.toSeconds(DateFormatUtils.resetTimeZoneOffset(System.currentTimeMillis() + offsetValue))

        return position
    }

    /**
     * Adds the delta, then clamps it. With duration 3600000, an offset of -3500000 and a value of
     * -200000, the total -3700000 becomes -3600000. With no current condition the duration is 0,
     * so every result ends at 0 (live).
     */
    internal suspend fun onRewindChange(value: Long, isUserAction: Boolean = false) {
        val state = getCurrentMediaCondition(mediaInfoState.value)
        val duration = state?.rewindDuration ?: 0L

        offsetValue += value

        if (offsetValue >= minRewindOffsetValue) {
            offsetValue = 0
        } else if (abs(offsetValue) > duration) {
            offsetValue = duration * -1
        }

        updateRewindState(isUserAction, value, false)
    }

    /**
     * Needs at least two "/" parts. The last part becomes the id and the rest the base URL. The
     * ticker stops as soon as the listener returns anything other than true, null included.
     */
    private fun runContinueLogic() {
        val continueUrl = continueUrl ?: return
        val splitUrl = TextUtils.split(continueUrl, "/")
        if (splitUrl.size < 2) return
        val rewindId = splitUrl[splitUrl.size - 1]
        val baseUrl = getBaseUrl("/", splitUrl)
        if (baseUrl.isNotEmpty()) {
            continueTicker?.cancel()
            continueTicker = scope.launchPeriodicAsync(
                baseContinueTickerDelay,
                {
                    val isNeedStopUpdater = listener.onContinueUrlLogic(baseUrl, rewindId) != true

                    if (isNeedStopUpdater) {
                        continueTicker?.cancel()
                    }
                },
                0L)
        }
    }

    /**
     * Always cancels the old ticker, even when blocked. Each tick refreshes the state when
     * getMediaObject is null or its id differs from the published object.
     */
    internal fun runRuntimeChanging() {
        ticker?.cancel()

        if (!isRuntimeBlocked) {
            ticker = scope.launchPeriodicAsync(baseTickerDelay, {
                val isInActualState =
                    getMediaObject()?.let { mediaObject -> mediaInfoState.value.rewindObject.id == mediaObject.id } == true
                if (!isInActualState)
                    updateRewindState(false)
            }, baseTickerDelay)
        }
    }

    /**
     * The same parent id keeps the current offset and tickers, so replacing only the children
     * re-evaluates the segment. A null parent publishes Disable without calling the listener.
     */
    internal suspend fun setupObjects(
        subItems: List<BaseMediaObject>? = null,
        parent: BaseMediaObject?
    ) {
        if (parent?.id != this@BaseMediaInfoEngine.parentRewindObject?.id) {
            baseClear()
        }

        this@BaseMediaInfoEngine.parentRewindObject = parent
        childRewindObjects = subItems

        if (parent == null) {
            mediaInfoState.value = MediaInfoState.Disable
            return
        }

        updateRewindState(false, null, true)
    }

    private suspend fun setupRewindState(
        mediaObject: BaseMediaObject,
        isUserAction: Boolean,
        value: Long? = null,
        isObjectChanged: Boolean,
        isNeedChangeStateToLive: Boolean,
    ) {
        // A negative offset publishes Shifted; a zero offset publishes Default.
        if (offsetValue < 0L) {
            mediaInfoState.value =
                MediaInfoState.Shifted(
                    mediaObject,
                    offsetValue,
                    isObjectChanged,
                    isUserAction && isNeedContinueLogic.not(),
                    value ?: 0L,
                    isNeedContinueLogic.not()
                )

            // Equivalent to skipping the listener when the rewind URL is active, unless continue
            // logic is on and a rewind delta was given.
            if (isRewindUrlActive && !(isRewindUrlActive && isNeedContinueLogic && value != null)) return

            listener.onSetupMediaEnvironment(
                parentRewindObject?.id ?: 0,
                getRewindPosition(),
                true,
                parentRewindObject?.name ?: "",
                parentRewindObject?.isLocked == true,
                isNeedChangeStateToLive,
                parentRewindObject?.isBlocked == true,
                parentRewindObject?.isPaidItem == true
            )
        } else {
            mediaInfoState.value = MediaInfoState.Default(mediaObject, isObjectChanged)

            // An active rewind URL gets position 0 and a false flag. Otherwise the listener hears
            // onChangeStateToLive only when asked.
            if (isRewindUrlActive) {
                listener.onSetupMediaEnvironment(
                    parentRewindObject?.id ?: 0,
                    0L,
                    false,
                    parentRewindObject?.name ?: "",
                    parentRewindObject?.isLocked == true,
                    isNeedChangeStateToLive,
                    parentRewindObject?.isBlocked == true,
                    parentRewindObject?.isPaidItem == true
                )
            } else if (isNeedChangeStateToLive) {
                listener.onChangeStateToLive()
            }

            if (isRuntimeChangingEnabled) {
                val isTickerNotActive = ticker?.isActive != true
                if (isTickerNotActive) {
                    runRuntimeChanging()
                }
            }
        }
    }

    /**
     * Marks the object as changed when the chosen segment's id differs from the published one, or
     * when the caller forces it. A null segment publishes Disable.
     */
    private suspend fun updateRewindState(
        isUserAction: Boolean = false,
        value: Long? = null,
        isObjectChanged: Boolean = false,
        isNeedChangeStateToLive: Boolean = true,
    ) {
        val mediaObject = getMediaObject()
        val isChangeObject = mediaObject == null || mediaInfoState.value.rewindObject.id != mediaObject.id

        if (mediaObject != null) {
            val isNeedToSeveDefaultState = isChangeObject || isObjectChanged
            setupRewindState(
                mediaObject,
                isUserAction,
                value,
                isNeedToSeveDefaultState,
                isNeedChangeStateToLive
            )
        } else {
            mediaInfoState.value = MediaInfoState.Disable
        }
    }

    fun getActiveItemId(): Int? {
        return parentRewindObject?.id
    }

    /**
     * Returns the Shifted offset only while the engine is behind live and the state's
     * isInitialSeekEnable is set; otherwise it returns null.
     */
    fun getLatestPosition(): Long? {
        return if (offsetValue < 0L && mediaInfoState.value is MediaInfoState.Shifted && (mediaInfoState.value as MediaInfoState.Shifted).isInitialSeekEnable) {
            (mediaInfoState.value as MediaInfoState.Shifted).offsetValue
        } else {
            null
        }
    }

    fun getMediaObjectFromState(): BaseMediaObject {
        return (mediaInfoState.value).rewindObject
    }

    fun getOffsetValue(): Long? {
        return (mediaInfoState.value as? MediaInfoState.Shifted)?.offsetValue
    }

    /**
     * Returns at once; the emit runs later in scope.
     */
    fun postMediaEvent(event: MediaInfoEvent) {
        scope.launch {
            mediaInfoEvent.emit(event)
        }
    }

    /**
     * The continue ticker starts only when turning the URL on with continue logic needed, before
     * the flag is stored.
     */
    fun setRewindUrlActive(value: Boolean) {
        if (value && isNeedContinueLogic)
            runContinueLogic()

        this.isRewindUrlActive = value
    }

    /**
     * True whenever a continue URL is set, including one set by UpdateRewindEnvironments.
     */
    fun isOldRewindType(): Boolean {
        return continueUrl != null
    }

    fun isRewindUrlActive(): Boolean {
        return isRewindUrlActive
    }

}
