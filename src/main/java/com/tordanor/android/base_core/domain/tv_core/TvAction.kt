/*
 * Defines the closed set of actions a TV screen can receive, as subtypes of BaseAction, so a when
 * over TvAction can be exhaustive. Singleton objects carry no data. Data classes carry the
 * category, channel, channel number, search text, navigation state or rewind time that the action
 * needs.
 */
package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems

sealed class TvAction : BaseAction() {
    object InitialAction : TvAction()

    object InitialPipAction : TvAction()

    object OnBackAction : TvAction()

    data class SelectCategoryAction(val tvCategory: TvCategory) : TvAction()

    data class SelectChannelAction(val channelItem: ChannelItem?) : TvAction()

    /**
     * Wraps a generic domain Action, written out fully qualified, as the setup step for catchup
     * playback.
     */
    data class SelectCatchupProgramAction(val preSetupAction: com.tordanor.android.base_core.domain.Action) : TvAction()

    data class UpdateModelAction(val state: TvModel.GlobalTvModelState,
                                 val category: TvCategory?,
                                 val channelItem: ChannelItem?,
                                 val search: String?,
                                 val backStateForStack: NavigationItems?,
                                 val isNeedNavigate: Boolean) : TvAction()


    /**
     * The number is an Int, while TVRepository.getChannelItemByNumber takes a String?, so it must
     * be converted before lookup.
     */
    data class RequestChannelByNumber(val number: Int,
                                      val isNeedDoOnlyInSelectedCategory: Boolean,
                                      val isRequestByExternalModule: Boolean) : TvAction()

    data object SelectSpecialChannel : TvAction()

    /**
     * The rewind time is a Long, matching loadTvUrl and getRewindTVUrl.
     */
    data class RequestChannelUrlForPip(val channelItem: ChannelItem?, val rewindTime: Long) : TvAction()

    data object SelectRecently : TvAction()

    object RequestSmartCatchup : TvAction()
}
