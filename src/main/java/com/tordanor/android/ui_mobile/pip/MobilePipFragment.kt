package com.tordanor.android.ui_mobile.pip

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.udp.PlayerType
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.di.DaggerApplicationComponentImpl
import com.tordanor.android.ui_mobile.MobilePipActivity
import com.tordanor.media_ui.presentation.mobile.MobileBasePipPlayerFragment

/**
 * The phone's picture-in-picture player (MobilePipActivity's screen): it plays the item that the phone player left
 * ([MobilePipActivity.playerItem] from its position) under the control drawer, and then each item that
 * MobilePipViewModel sends (startObserve).
 */
class MobilePipFragment : MobileBasePipPlayerFragment<MobilePipViewModel>() {
    var mediaTitle: TextView? = null
    var mediaType: MediaStatisticsType? = null

    override val playerType: PlayerType
        get() = when (mediaType) {
            MediaStatisticsType.TV -> PlayerType.TV
            MediaStatisticsType.CATCHUP -> PlayerType.CATCHUP
            MediaStatisticsType.TvSHOW -> PlayerType.TV_SHOW
            MediaStatisticsType.LIVE_EVENT -> PlayerType.LIVE_EVENT
            else -> PlayerType.MOVIE
        }

    override fun injectComponents() {
        val app = (requireContext().applicationContext as AppTordanor).getSubComponents().applicationComponent
        val component = DaggerApplicationComponentImpl.MobilePipSubComponentImpl(app as DaggerApplicationComponentImpl.ApplicationComponentImplImpl)
        viewModelFactory = component.`bindViewModelFactory$base_ui_releaseProvider`.get() as ViewModelProvider.Factory
    }

    override fun provideViewModel(): MobilePipViewModel = ViewModelProvider(this, viewModelFactory)[MobilePipViewModel::class.java]

    override fun provideLayoutId(): Int = R.layout.mobile_pip_fragment

    override fun provideOutSideEventManager() {
        outSideEventManager = MobilePipOutSideEventManager(this)
    }

    override fun provideMediaViews(view: View) {
        fullScreenMediaContainer = view.findViewById(R.id.pip_media_container)
    }

    override fun provideDescriptionViews(view: View) {
        mediaTitle = view.findViewById(R.id.pip_media_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObserve()
        MobilePipActivity.playerItem?.let {
            mediaFragment?.saveLatestPosition(MobilePipActivity.position?.toInt())
            urlHandler(it)
            // The view model then follows the feature that the item came from (startObserve plays what it sends)
            (viewModel as MobilePipViewModel).fillPipParams(it.mediaStatisticsType, MobilePipActivity.position)
        }
    }

    /** Plays [item] in the player fragment and shows its title. */
    fun urlHandler(item: PlayerItem) {
        playerItem = item
        mediaType = item.mediaStatisticsType
        mediaTitle?.text = item.contentTitle
        mediaFragment?.playItem(item)
    }

    override fun isSelectItemExist(): Boolean = playerItem != null

    override fun getMediaTitle() {
        mediaTitle?.text = playerItem?.contentTitle
    }

    override fun getItemId() = Unit

    override fun getSelectItemLogoUrl() = Unit

    override fun requestUrl() {
        playerItem?.let(::urlHandler)
    }

    // The PiP window plays one item: there is no next or previous one (isNextItemEnable/isPrevItemEnable are false).
    override fun moveToNext() = Unit

    override fun moveToPrevious() = Unit

    override fun updatePlayingPositionEvent() {
        mediaFragment?.saveLatestPosition(mediaFragment?.tordanorVideo?.getCurrentPosition()?.toInt())
    }

    // The PiP window is always full screen.
    override fun onFullScreen() = Unit

    override fun onSmallScreen() = Unit
}
