/*
 * A single class that takes on one of many unrelated roles: Compose animation specs and snapping,
 * a text-editing key mapping, a Coil image target, a Glide Bitmap-to-bytes transcoder, and media
 * player command handling. Each constructor stores a mode tag in numEvents and a payload in
 * result. Every interface method then branches on numEvents and casts result to the type that mode
 * expects. So an object only answers the interface that matches the constructor used to build it;
 * any other pairing fails with a ClassCastException or does nothing. No method changes either
 * field after construction.
 */
package com.facebook.appevents

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.view.KeyEvent
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.snapping.AnimationResult
import androidx.compose.foundation.gestures.snapping.animateDecay
import androidx.compose.foundation.gestures.snapping.animateWithTarget
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.KeyMapping
import androidx.compose.foundation.text.MappedKeys
import androidx.compose.ui.input.key.Key
import coil.compose.AsyncImagePainter
import coil.target.Target
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.file.FileResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo
import com.tordanor.android.base_core.domain.main_frame.StatisticEngine
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.media_core.MediaAction
import com.tordanor.media_ui.players.MediaView
import com.tordanor.media_ui.presentation.stb.StbMediaFragment
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import com.tordanor.media_ui.service.TordanorMediaService
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.sign

/**
 * Each overridden method treats numEvents and result as a pair: the tag picks the branch and the
 * branch picks the cast. An instance built for one role should be handed only to the matching API.
 */
class FlushStatistics : Animations, KeyMapping, Target, ResourceTranscoder<Bitmap, ByteArray>, MediaPresenterImpl.MediaDataGiver, MediaPresenterImpl.DoPlayerAction {
    /**
     * Mode tag read by every branching method. In transcode it is used directly as the compression
     * quality, so for that role it must be in 0..100.
     */
    @JvmField
    var numEvents: Int = 0

    /**
     * Payload whose runtime type is set by the mode: an animation spec, a spec list, a key
     * predicate, a fallback KeyMapping, an image painter, a callback, a media service, a fragment
     * or a compress format.
     */
    @JvmField
    var result: Any? = null

    /**
     * Generic entry that stores the payload and tag as given, with no check. The caller alone
     * guarantees the value has the type that tag's branches cast to.
     */
    constructor(value: Any?, kind: Int) {
        initWith(value, kind)
    }

    constructor(
        nbDampingRatio: Float,
        nbStiffness: Float,
    ) {
        // Mode 2 makes get return this one spring for every dimension index.
        numEvents = 2
        // The third argument is the visibility threshold, so all dimensions settle once within
        // 0.01 of the target.
        result = FloatSpringSpec(nbDampingRatio, nbStiffness, 0.01f)
    }

    /**
     * Both branches start a fresh AnimationState at value 0 with the fling velocity. Mode 0
     * animates toward a target using result as an AnimationSpec. Any other mode runs a decay using
     * result as a DecayAnimationSpec. onAnimationStep receives each frame's value.
     */
    suspend fun approachAnimation(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        return when (numEvents) {
            0 -> {
                val animationState = AnimationState(0f, velocity)
                // The target takes its magnitude from offset and its direction from velocity. For
                // example, offset -40 and velocity 1200 give a target of 40. A velocity of exactly
                // 0 gives sign 0, so the target is 0.
                scope.animateWithTarget(
                    sign(velocity) * abs(offset),
                    offset,
                    animationState,
                    result as AnimationSpec<Float>,
                    onAnimationStep
                )
            }

            else -> scope.animateDecay(
                offset,
                AnimationState(0f, velocity),
                result as DecayAnimationSpec<Float>,
                onAnimationStep
            )
        }
    }

    /**
     * This is the per-dimension lookup used by vector animations. Mode 0 returns the same wrapped
     * spec for every index. Mode 1 indexes the list built by the AnimationVector constructor, so
     * an index past its size throws. Other modes return the single spring.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return when (numEvents) {
            0 -> {
                result as FloatAnimationSpec
            }

            1 -> {
                (result as List<*>).get(index) as FloatSpringSpec
            }

            else -> {
                result as FloatSpringSpec
            }
        }
    }

    /**
     * In mode 0, result is a predicate on the event that acts as the shortcut-modifier test. In
     * other modes, result is another KeyMapping used as a fallback after this mapping's own word
     * and paragraph rules. A null return means the key has no command.
     */
    override fun map_ZmokQxo(event: KeyEvent): KeyCommand? {
        return when (numEvents) {
            0 -> {
                // This test runs before the plain predicate test on purpose. Without it, Shift+Z
                // would hit the UNDO entry below instead of REDO. Any other key with the predicate
                // and Shift returns null here rather than falling through.
                if ((result as (KeyEvent) -> Boolean).invoke(event) && event.isShiftPressed) {
                    if (Key(event.keyCode) == MappedKeys.Z) return KeyCommand.REDO else return null
                }
                if ((result as (KeyEvent) -> Boolean).invoke(event)) {
                    return when (Key(event.keyCode)) {
                        MappedKeys.C -> KeyCommand.COPY
                        // Insert copies when the predicate holds, but Shift+Insert without it
                        // pastes (see the shift table below).
                        MappedKeys.Insert -> KeyCommand.COPY
                        MappedKeys.V -> KeyCommand.PASTE
                        MappedKeys.X -> KeyCommand.CUT
                        MappedKeys.A -> KeyCommand.SELECT_ALL
                        MappedKeys.Y -> KeyCommand.REDO
                        MappedKeys.Z -> KeyCommand.UNDO
                        else -> null
                    }
                } else {
                    // Ctrl held while the predicate is false produces no command, so none of the
                    // plain navigation keys below fire with Ctrl.
                    return if (event.isCtrlPressed) {
                        null
                    } else if (event.isShiftPressed) {
                        when (Key(event.keyCode)) {
                            MappedKeys.DirectionLeft -> KeyCommand.SELECT_LEFT_CHAR
                            MappedKeys.DirectionRight -> KeyCommand.SELECT_RIGHT_CHAR
                            MappedKeys.DirectionUp -> KeyCommand.SELECT_UP
                            MappedKeys.DirectionDown -> KeyCommand.SELECT_DOWN
                            MappedKeys.PageUp -> KeyCommand.SELECT_PAGE_UP
                            MappedKeys.PageDown -> KeyCommand.SELECT_PAGE_DOWN
                            MappedKeys.MoveHome -> KeyCommand.SELECT_LINE_START
                            MappedKeys.MoveEnd -> KeyCommand.SELECT_LINE_END
                            MappedKeys.Insert -> KeyCommand.PASTE
                            else -> null
                        }
                    } else {
                        when (Key(event.keyCode)) {
                            MappedKeys.DirectionLeft -> KeyCommand.LEFT_CHAR
                            MappedKeys.DirectionRight -> KeyCommand.RIGHT_CHAR
                            MappedKeys.DirectionUp -> KeyCommand.UP
                            MappedKeys.DirectionDown -> KeyCommand.DOWN
                            MappedKeys.PageUp -> KeyCommand.PAGE_UP
                            MappedKeys.PageDown -> KeyCommand.PAGE_DOWN
                            MappedKeys.MoveHome -> KeyCommand.LINE_START
                            MappedKeys.MoveEnd -> KeyCommand.LINE_END
                            MappedKeys.Enter -> KeyCommand.NEW_LINE
                            MappedKeys.Backspace -> KeyCommand.DELETE_PREV_CHAR
                            MappedKeys.Delete -> KeyCommand.DELETE_NEXT_CHAR
                            MappedKeys.Paste -> KeyCommand.PASTE
                            MappedKeys.Cut -> KeyCommand.CUT
                            MappedKeys.Copy -> KeyCommand.COPY
                            MappedKeys.Tab -> KeyCommand.TAB
                            else -> null
                        }
                    }
                }
            }

            else -> {
                // Checks run from most to fewest modifiers. Ctrl+Shift+Left gives SELECT_LEFT_WORD
                // rather than LEFT_WORD. Shift+Alt+Backspace matches the Shift arm first, finds no
                // entry, and yields null. Because of that, the Alt arm is reached only when
                // neither Shift nor Ctrl is down.
                when {
                    event.isShiftPressed && event.isCtrlPressed -> when(Key(event.keyCode)) {
                        MappedKeys.DirectionLeft -> KeyCommand.SELECT_LEFT_WORD
                        MappedKeys.DirectionRight -> KeyCommand.SELECT_RIGHT_WORD
                        MappedKeys.DirectionUp -> KeyCommand.SELECT_PREV_PARAGRAPH
                        MappedKeys.DirectionDown -> KeyCommand.SELECT_NEXT_PARAGRAPH
                        else -> null
                    }
                    event.isCtrlPressed -> when(Key(event.keyCode)) {
                        MappedKeys.DirectionLeft -> KeyCommand.LEFT_WORD
                        MappedKeys.DirectionRight -> KeyCommand.RIGHT_WORD
                        MappedKeys.DirectionUp -> KeyCommand.PREV_PARAGRAPH
                        MappedKeys.DirectionDown -> KeyCommand.NEXT_PARAGRAPH
                        // Ctrl+H acts like Backspace, deleting one character rather than a word.
                        MappedKeys.H -> KeyCommand.DELETE_PREV_CHAR
                        MappedKeys.Delete -> KeyCommand.DELETE_NEXT_WORD
                        MappedKeys.Backspace -> KeyCommand.DELETE_PREV_WORD
                        MappedKeys.Backslash -> KeyCommand.DESELECT
                        else -> null
                    }
                    event.isShiftPressed -> when(Key(event.keyCode)) {
                        MappedKeys.MoveHome -> KeyCommand.SELECT_LINE_LEFT
                        MappedKeys.MoveEnd -> KeyCommand.SELECT_LINE_RIGHT
                        else -> null
                    }
                    event.isAltPressed -> when(Key(event.keyCode)) {
                        MappedKeys.Backspace -> KeyCommand.DELETE_FROM_LINE_START
                        MappedKeys.Delete -> KeyCommand.DELETE_TO_LINE_END
                        else -> null
                    }
                    else -> null
                } ?: with(result as KeyMapping) { map_ZmokQxo(event) }
            }
        }
    }

    override fun onError() {
    }

    /**
     * In mode 0, result is the AsyncImagePainter that owns this target. Starting a request moves
     * it to Loading, with the placeholder converted through that painter's toPainter. A null
     * placeholder gives Loading(null). Other modes ignore the start.
     */
    override fun onStart(placeholder: Drawable?) {
        when (numEvents) {
            0 -> {
                val painter = result as AsyncImagePainter
                painter.updateState(AsyncImagePainter.State.Loading(
                    placeholder?.let { with(painter) { it.toPainter() } }
                ))
            }

            else -> {

            }
        }
    }

    /**
     * The parameter shadows the field, hence this.result below. Outside mode 0, the stored
     * callback receives the loaded drawable. Mode 0 takes no action on success.
     */
    override fun onSuccess(result: Drawable) {
        when (numEvents) {
            0 -> {
            }

            else -> {
                (this.result as (Drawable) -> Unit).invoke(result)
            }
        }
    }

    /**
     * Mode 0 drives the media service held in result directly. Any other mode drives the
     * StbMediaFragment held in result. Ordinals with no branch are ignored in both.
     */
    override fun sendPlayerAction(mediaAction: MediaAction) {
        // Branches are keyed by the ordinal of the player command
        when (numEvents) {
            0 -> {
                when (mediaAction.playerAction.ordinal) {
                    2 -> {
                        // Playback resumes only on API 26 or later, and only when the service's
                        // focus request asked for AUDIOFOCUS_GAIN. Below 26, or with no request,
                        // ordinal 2 does nothing in this mode.
                        if (Build.VERSION.SDK_INT >= 26) {
                            if ((result as TordanorMediaService).audioFocusRequest?.focusGain == AudioManager.AUDIOFOCUS_GAIN) {
                                (result as TordanorMediaService).exo2Player?.player?.play()
                            }
                        }
                    }

                    3 -> {
                        (result as TordanorMediaService).exo2Player?.player?.pause()
                    }

                    // Ordinal 7 mutes by volume 0 and ordinal 8 restores volume 1. Each then
                    // refreshes the notification and foreground state from the last model so they
                    // reflect the change.
                    7 -> {
                        (result as TordanorMediaService).exo2Player?.player?.setVolume(0.0f)
                        (result as TordanorMediaService).refreshNotificationAndForegroundStatusByLastModel()
                    }

                    8 -> {
                        (result as TordanorMediaService).exo2Player?.player?.setVolume(1.0f)
                        (result as TordanorMediaService).refreshNotificationAndForegroundStatusByLastModel()
                    }

                    else -> {}
                }

            }

            else -> {
                when (mediaAction.playerAction.ordinal) {
            // Mute and unmute also tell the controls listener the new state: false after unmute,
            // true after mute.
            8 -> {
                (result as StbMediaFragment).let {
                    (it.tordanorVideo?.mediaView as MediaView?)?.unMute()
                    it.mediaPlayerControlsListener?.muteOptionChanged(false)
                }
            }
            7 -> {
                (result as StbMediaFragment).let {
                    (it.tordanorVideo?.mediaView as MediaView?)?.mute()
                    it.mediaPlayerControlsListener?.muteOptionChanged(true)
                }
            }
            5 -> {
                (result as StbMediaFragment).let {
                    // Branches 5, 2, 3, 1 and 4 first clear videoReStarter's callbacks. The mute,
                    // track, debug and restart branches do not.
                    it.videoReStarter.removeCallBacks()
                    SPlog.d("PlayerB", " MediaAction.PlayerCommand.STOP ")
                    it.tordanorVideo?.stopVideo(mediaAction.analyticsInfo, true)
                }
            }
            // The last saved audio and subtitle indexes for the action's mediaId are read and
            // handed to the media view before playback starts.
            2 -> {
                (result as StbMediaFragment).let {
                    it.videoReStarter.removeCallBacks()
                    SPlog.d("NewURL", " MediaAction.PlayerCommand.CONTINUE_OLD_URL ")
                    val defaultSubtitlesLang = (it.viewModel as StbMediaViewModel).mediaPresenter.mediaDomain.repository.dataSource.getLastSelectedSubIndex(
                        mediaAction.mediaId.toString()
                    )
                    val defaultAudioLang = (it.viewModel as StbMediaViewModel).mediaPresenter.mediaDomain.repository.dataSource.getLastSelectedAudioIndex(
                        mediaAction.mediaId.toString()
                    )
                    SPlog.d(
                        "Subt",
                        " Media getLastSelectedSubIndex  " + defaultSubtitlesLang + " "
                    )
                    (it.tordanorVideo?.mediaView as MediaView?)?.saveLastSelectedTracksData(
                        defaultAudioLang,
                        defaultSubtitlesLang
                    )
                    // The current video is continued only when it already has a URL equal to the
                    // action's. A null current URL always leads to playUrl, even if the action's
                    // URL is also null.
                    if (it.tordanorVideo?.url != null && it.tordanorVideo?.url == mediaAction.url) {
                        it.tordanorVideo?.let { video ->
                            SPlog.d("PlayerB", " continueVideo ")
                            (video.mediaView as MediaView?)?.continueVideo()
                            // Continuing reports a media start to the statistics engine. The
                            // playUrl path below does not call it here.
                            StatisticEngine.statGatherImpl.onMediaStart()
                        }
                    } else {
                        // Audio and subtitle languages come from the presenter's defaults, not
                        // from the saved indexes read above.
                        it.tordanorVideo?.playUrl(
                            mediaAction.url,
                            mediaAction.seekToPosition,
                            mediaAction.mediaId,
                            mediaAction.mediaStatisticsType,
                            mediaAction.drm,
                            mediaAction.playWReady,
                            (it.viewModel as StbMediaViewModel).mediaPresenter.defaultAudioLang,
                            (it.viewModel as StbMediaViewModel).mediaPresenter.defaultSubtitlesLang,
                            mediaAction.playerItem,
                            mediaAction.analyticsInfo
                        )
                    }
                }
            }
            // Pausing passes the action's analytics info to the view and reports a pause to the
            // statistics engine. With no current video, neither happens.
            3 -> {
                (result as StbMediaFragment).let {
                    it.videoReStarter.removeCallBacks()
                    it.tordanorVideo?.let { video ->
                        val startStatistics: PlayerAnalyticsInfo? = mediaAction.analyticsInfo
                        SPlog.d("PlayerB", " pauseVideo ")
                        (video.mediaView as MediaView?)?.pauseVideo(startStatistics)
                        StatisticEngine.statGatherImpl.onMediaPause()
                    }
                }
            }
            // Unlike ordinal 2, this never tries to continue the current video. It restores the
            // saved track indexes and always calls playUrl with the action's URL and options.
            1 -> {
                (result as StbMediaFragment).let {
                    it.videoReStarter.removeCallBacks()
                    SPlog.d("NewURL", " MediaAction.PlayerCommand.START_NEW_URL ")
                    val defaultSubtitlesLang = (it.viewModel as StbMediaViewModel).mediaPresenter.mediaDomain.repository.dataSource.getLastSelectedSubIndex(
                        mediaAction.mediaId.toString()
                    )
                    val defaultAudioLang = (it.viewModel as StbMediaViewModel).mediaPresenter.mediaDomain.repository.dataSource.getLastSelectedAudioIndex(
                        mediaAction.mediaId.toString()
                    )
                    SPlog.d(
                        "Subt",
                        " Media getLastSelectedSubIndex  " + defaultSubtitlesLang + " "
                    )
                    (it.tordanorVideo?.mediaView as MediaView?)?.saveLastSelectedTracksData(
                        defaultAudioLang,
                        defaultSubtitlesLang
                    )
                    it.tordanorVideo?.playUrl(
                        mediaAction.url,
                        mediaAction.seekToPosition,
                        mediaAction.mediaId,
                        mediaAction.mediaStatisticsType,
                        mediaAction.drm,
                        mediaAction.playWReady,
                        (it.viewModel as StbMediaViewModel).mediaPresenter.defaultAudioLang,
                        (it.viewModel as StbMediaViewModel).mediaPresenter.defaultSubtitlesLang,
                        mediaAction.playerItem,
                        mediaAction.analyticsInfo
                    )
                }
            }
            6 -> {
                (result as StbMediaFragment).let {
                    // The whole action goes to videoReStarter, which is also the object the other
                    // branches clear.
                    it.videoReStarter.restartVideo(mediaAction)
                }
            }
            4 -> {
                (result as StbMediaFragment).let {
                    it.videoReStarter.removeCallBacks()
                    val position = mediaAction.seekToPosition
                    // -1 means no seek, so such an action clears the restarter and does nothing
                    // else.
                    if (position != -1) {
                        (it.tordanorVideo?.mediaView as MediaView?)?.seekToPosition(position)
                    }
                }
            }
            // A non-null track is selected on the view. A null one clears the audio selection.
            // Either way the track's uniqueIndex, or null after clearing, is saved under the
            // playing video's mediaId rather than the action's.
            11 -> {
                val trackAudio = mediaAction.trackAudio
                if (trackAudio != null) {
                    ((result as StbMediaFragment).tordanorVideo?.mediaView as MediaView?)?.selectTrack(trackAudio)
                } else {
                    (result as StbMediaFragment).tordanorVideo?.clearTrackSelection(
                        TrackType.AUDIO
                    )
                }
                (result as StbMediaFragment).let {
                    (it.viewModel as StbMediaViewModel).mediaPresenter.mediaDomain.repository.dataSource.saveLastSelectedAudioIndex(
                        it.tordanorVideo?.mediaId,
                        mediaAction.trackAudio?.uniqueIndex
                    )
                }
            }
            // Same pattern as the audio branch, for subtitles with TrackType.TEXT. A null track
            // saves a null index, so no subtitle is recorded for that media.
            9 -> {
                val trackSubtitles = mediaAction.trackSubtitles
                if (trackSubtitles != null) {
                    ((result as StbMediaFragment).tordanorVideo?.mediaView as MediaView?)?.selectTrack(
                        trackSubtitles
                    )
                } else {
                    (result as StbMediaFragment).tordanorVideo?.clearTrackSelection(
                        TrackType.TEXT
                    )
                }
                (result as StbMediaFragment).let {
                    val mediaId = it.tordanorVideo?.mediaId
                    SPlog.d(
                        "Subt",
                        " Media saveLastSelectedSubIndex " + mediaAction.trackSubtitles?.uniqueIndex + " "
                    )
                    (it.viewModel as StbMediaViewModel).mediaPresenter.mediaDomain.repository.dataSource.saveLastSelectedSubIndex(
                        mediaId, mediaAction.trackSubtitles?.uniqueIndex
                    )
                }
            }
            // Ordinals 12 and 13 show and hide the media view's debug overlay.
            12 -> {
                (result as StbMediaFragment).let {
                    (it.tordanorVideo?.mediaView as MediaView?)?.showDebugView(true)
                }
            }
            13 -> {
                (result as StbMediaFragment).let {
                    (it.tordanorVideo?.mediaView as MediaView?)?.showDebugView(false)
                }
            }

            else -> {

            }
        }
            }
        }
    }

    /**
     * Returns the payload as stored, whatever the mode.
     */
    override fun getValue(): Any? {
        return result
    }

    /**
     * Here result must be a Bitmap.CompressFormat and numEvents the quality. For example,
     * constructor(4) gives JPEG at quality 100. The source resource is recycled after compression,
     * so its bitmap must not be used afterward.
     */
    override fun transcode(
        toTranscode: Resource<Bitmap>,
        options: Options
    ): Resource<ByteArray> {
        val stream = ByteArrayOutputStream()
        toTranscode.get().compress(
            (result as Bitmap.CompressFormat),
            numEvents,
            stream
        )
        // Recycling happens only after compress has written every byte into the stream, so the
        // returned array does not depend on the bitmap.
        toTranscode.recycle()
        return BytesResource(stream.toByteArray())
    }

    /**
     * Mode 1 builds one spring per vector dimension, each using that dimension's value as its
     * threshold. For example, a two-dimensional threshold of (0.5, 1.0) gives two specs, and
     * get(1) returns the one with threshold 1.0.
     */
    constructor(nbDampingRatio: Float, nbStiffness: Float, visibilityThreshold: AnimationVector) {
        numEvents = 1
        result = (0 until visibilityThreshold.size).map {
            FloatSpringSpec(
                nbDampingRatio,
                nbStiffness,
                visibilityThreshold.get(it)
            )
        }
    }

    /**
     * Mode 0 wraps one spec, shared by get for every index and used as the target animation in
     * approachAnimation.
     */
    constructor(mapSrc: FloatAnimationSpec) {
        numEvents = 0
        result = mapSrc
    }

    /**
     * The integer selects a preset through initForKind rather than becoming the mode tag directly.
     */
    constructor(mapSrc: Int) {
        initForKind(mapSrc)
    }

    /**
     * Leaves numEvents at 0 and result null.
     */
    constructor()


    /**
     * Kind 3 throws UnsupportedOperationException. Kind 4 sets up JPEG at quality 100 for
     * transcode. Any other kind, for example 7, stores FlushResult.SUCCESS and leaves numEvents at
     * 0.
     */
    private fun initForKind(kind: Int) {
        when (kind) {
            3 -> {
                throw UnsupportedOperationException()
            }

            4 -> {
                return initWith(Bitmap.CompressFormat.JPEG, 100)
            }

            else -> {
                result = FlushResult.SUCCESS
            }
        }
    }

    /**
     * Apart from the constructors that assign the fields directly, this is the only writer of the
     * mode tag and payload.
     */
    private fun initWith(value: Any?, kind: Int) {
        numEvents = kind
        result = value
    }
}
