/*
 * Builds the player stack in onCreateView: an Exo2Player configured from the view model, an
 * StbPlayerStateHandler around it, and a TordanorVideo returned as the fragment's view. Items
 * reach the handler through a shared flow that replays one item, so the handler, started in
 * onViewCreated, still gets an item emitted before it subscribed. onCreate must run first because
 * the view model is needed to build the view. onDestroyView disposes the handler and drops the
 * view's references, while the view model outlives them.
 */
package com.tordanor.media_ui.presentation.stb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.di.DaggerApplicationComponentImpl
import com.tordanor.media_core.MediaPlayerStateListener
import com.tordanor.media_ui.compose.PlayerActionHandler
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.players.TordanorVideo
import com.tordanor.media_ui.players.VideoRestarter
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.MediaPlayerControlsListener
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The player fragment over a TordanorVideo: its StbMediaViewModel's presenter drives the video (PlayerActionHandler),
 * an StbPlayerStateHandler starts each item handed to [playItem], and every state the presenter reports goes on to
 * [mediaPlayerStateStateListener].
 */
class StbMediaFragment : Fragment() {
    var mediaPlayerStateStateListener: MediaPlayerStateListener? = null
    var mediaPlayerControlsListener: MediaPlayerControlsListener? = null

    lateinit var viewModel: StbMediaViewModel
    var tordanorVideo: TordanorVideo? = null
    private var handler: StbPlayerStateHandler? = null
    /**
     * Replaying one keeps the latest item for a collector that subscribes later; each new item
     * replaces it.
     */
    private val playerItems = MutableSharedFlow<PlayerItem>(replay = 1)
    /**
     * Null until saveLatestPosition is called. Once set, it applies to every later item until it
     * is set back to null.
     */
    private var latestPosition: Int? = null

    val controller: MediaPresenterImpl get() = viewModel.mediaPresenter

    fun provideViewModel(): StbMediaViewModel = viewModel

    private fun linkPlayerItems(): SharedFlow<PlayerItem> = playerItems

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The casts require the application and its component to be these concrete types;
        // otherwise a ClassCastException is thrown here.
        val app = (requireContext().applicationContext as AppTordanor).getSubComponents().applicationComponent
        val component = DaggerApplicationComponentImpl.StbMediaFragmentSubcomponentImpl(app as DaggerApplicationComponentImpl.ApplicationComponentImplImpl)
        val factory = component.`bindViewModelFactory$base_ui_releaseProvider`.get() as ViewModelProvider.Factory
        viewModel = ViewModelProvider(this, factory)[StbMediaViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A new player is made for each view and is configured and initialised before the handler
        // and video use it.
        val exo2Player = Exo2Player(context, false, false, viewModel.isNPAWEnable).apply {
            setDrmSchemes(viewModel.drmSchemesSetForUsage)
            setDefaultAudioAndSubtitlesLang(viewModel.defaultAudioLang, viewModel.defaultSubtitleLang)
            initPlayer()
        }
        // The scope's SupervisorJob is a child of the lifecycle scope's job. A failing coroutine
        // does not cancel its siblings, but ending the lifecycle still cancels them all.
        val stateHandler = StbPlayerStateHandler(
            { _, _, _, _ -> }, controller, {}, CoroutineScope(lifecycleScope.coroutineContext + SupervisorJob(lifecycleScope.coroutineContext[Job])), null,
            viewModel, exo2Player, ::linkPlayerItems, {}, {},
        )
        // Player states reported by the video go to the handler's media listener.
        val video = TordanorVideo(context).apply { setViewModel(viewModel); setupPlayer(exo2Player); setMediaListener(stateHandler.mediaListener) }
        // The restarter points at this same video, so restart actions from the presenter act on
        // this view.
        viewModel.setDoPlayerActionListener(PlayerActionHandler(VideoRestarter().apply { tordanorVideo = video }, video, stateHandler))
        viewModel.setMediaDataGiver(stateHandler.mediaDataGiver)
        handler = stateHandler
        tordanorVideo = video
        return video
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // Observed with the view's lifecycle, so updates stop when the view is destroyed. While no
        // listener is set, updates are dropped.
        controller.mediaModelLiveData.observe(viewLifecycleOwner) { mediaPlayerStateStateListener?.onMediaPlayerStateChange(it) }
        // Started once the view exists; an item emitted earlier still arrives thanks to the
        // replay.
        handler?.start()
    }

    /** Plays [item] from the last saved position (its own start position when none is saved). */
    fun playItem(item: PlayerItem) {
        // Example: with 30000 saved, the item is copied with startPosition 30000L. With nothing
        // saved, the item is sent unchanged.
        playerItems.tryEmit(latestPosition?.let { item.copy(startPosition = it.toLong()) } ?: item)
    }

    fun saveLatestPosition(position: Int?) {
        latestPosition = position
    }

    override fun onDestroyView() {
        handler?.dispose()
        handler = null
        // The view model outlives the view, so its action listener is cleared to stop it from
        // reaching the disposed handler and video.
        viewModel.setDoPlayerActionListener(null)
        tordanorVideo = null
        super.onDestroyView()
    }
}
