/*
 * Routes each UI or system action sent to the TV use case to the matching repository call, model
 * change, media event or navigation request. The use case's shared model holds the selected
 * category, the selected channel, the search string and the global TV state, and most branches
 * read it before they change it. Results go back to the UI through refreshEvent. Cross-feature
 * effects go out through masterBrain, mediaInfoEngine, analytics, notifications and the SSE
 * engine. Some branches depend on order: the category switch resets state before it builds its
 * paging key, and the payment check blocks user interaction before its repository updates and
 * unblocks it after them.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.TV_GROUP
import com.tordanor.android.base_core.domain.bundleTvCategory
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.analytics.AnalyticsEventKt.formAddRemoveFavoriteEvent
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.TvPlayerAction
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseEngineProvider

import kotlinx.coroutines.delay

/**
 * Suspend extension on TvUseCase, so every branch runs in the caller's coroutine and shares the
 * use case's model and engines. The when is a statement with no else branch, so an action type
 * that is not listed here is ignored.
 */
internal suspend fun TvUseCase.onActionCoroutine(action: Action) {
    when (action) {
        is TvAction.InitialAction -> {
            formStartEvent()
        }

        is TvAction.InitialPipAction -> {
            // Loads channels for the current category with no search string. The result may be
            // null, and it is passed to StartPipEvent unchanged.
            val result = tVRepository.getTvChannels(
                category = model.selectedCategory,
                search = null, sourceDataType = SourceDataType.DefaultType,
            )?.data
            refreshEvent(TvEvent.StartPipEvent(result))
        }

        is TvAction.SelectCategoryAction -> {
            // The branch runs only when the category id changes, so selecting the category that is
            // already active does nothing.
            val isNeedRequestCategories = model.channelModel.selectedCategory.id != action.tvCategory.id
            if (isNeedRequestCategories) {
                // Search and the selected channel are cleared before the category is replaced, so
                // the paging key built below does not carry over the previous search.
                model.clearSearchString()
                model.clearSelectedChannel()
                model.selectedCategory = action.tvCategory
                // The bundle pseudo-category uses a bundle source type with no bundle item; every
                // other category uses the default source type.
                val type = if (action.tvCategory.id == bundleTvCategory.id) SourceDataType.ChannelsBundleType(null)
                else SourceDataType.DefaultType

                // The default key is built from category id, request type, search string and
                // source type, with a null search turned into an empty string. The bundle key
                // starts with the literal text "null" instead of a category id.
                val pagingKey = if (action.tvCategory.id != bundleTvCategory.id) {
                    formDefaultPagingKey(
                        model.channelModel.selectedCategory.id.toString(),
                        PagingRequestType.Default.toString(),
                        model.searchString ?: "",
                        type
                    )
                } else {
                    // Bundle paging key: request type, sort field, sort order and source type id
                    "null" + PagingRequestType.BundleItem + BaseSortByValues.UPDATEDTIME.value +
                        BaseSortOrderValues.DESC.value + type.typeId
                }
                refreshEvent(TvEvent.RefreshSelectCategory(action.tvCategory, pagingKey))
                // Waits 50 ms after posting the category refresh, so loading data starts only
                // after that pause.
                delay(50)

                // The bundle screen of the new TV main is used only when the config flag is on,
                // the navigation value is TV_MAIN_SCREEN and the selected category is the bundle
                // one. That path goes to requestData with an empty list, and its second flag is
                // true only when the previous state is outside TV_GROUP.
                if (AppConfigProvider.config.isEnableNewTvMain && model.globalTvState.navValue == NavigationItems.TV_MAIN_SCREEN &&
                    model.channelModel.selectedCategory.id == bundleTvCategory.id
                ) {
                    requestData(
                        SourceDataType.ChannelsBundleType(),
                        !TV_GROUP.contains(model.channelModel.previousGlobalTvState),
                        listOf(),
                        true,
                        bundleTvCategory,
                    )
                } else {
                    // In every other case the channels are fetched with the current search and
                    // source type. A null response becomes an empty list before requestData.
                    val result = tVRepository.getTvChannels(
                        category = action.tvCategory,
                        search = model.searchString,
                        sourceDataType = type,
                    )?.data
                    requestData(type, false, result ?: listOf(), false, action.tvCategory)
                }
            }
        }
        is TvAction.RequestSmartCatchup -> {
            getSmartCatchUpProgrammesList()
        }

        is TvAction.SelectChannelAction -> {
            selectChannel(action.channelItem)
        }

        is TvAction.SelectSpecialChannel -> {
            selectSpecialChannelAction(model.globalTvState.navValue)
        }

        is TvAction.SelectRecently -> {
            selectRecentlyChannelAction(model.globalTvState.navValue)
        }

        is CommonAction.SearchAction -> {
            val searchString = action.searchString
            // The analytics search event is sent only for a non-empty string. setupSearchState
            // still runs for a null or empty string.
            if (!searchString.isNullOrEmpty()) {
                AnalyticsEngineProvider.analyticsEngine?.onEvent(
                    AnalyticsEvent.Search(
                        AnalyticsContentType.TV,
                        searchString
                    )
                )
            }
            setupSearchState(action.searchString, action.isNeedNavigate)
        }

        is TvPlayerAction -> {
            when (action) {
                is TvPlayerAction.SelectRewindModeAction -> {
                    if (action.isNeedActivateMode) {
                        // When no initial rewind time is given, no Rewind event is posted, but the
                        // switch to LiveRewind below can still happen.
                        action.initialRewindTime?.let {
                            mediaInfoEngine.postMediaEvent(MediaInfoEvent.Rewind(it, true))
                        }
                        // The state changes to LiveRewind only when the player is open, is not
                        // already in LiveRewind, and the selected channel has liveRewind set to
                        // true. If any of these fails, the state is left as it is.
                        if (model.globalTvState is TvModel.GlobalTvModelState.PLAYER &&
                            (model.globalTvState as TvModel.GlobalTvModelState.PLAYER).playerModState !is TvModel.PlayerModState.LiveRewind
                        ) {
                            model.channelModel.selectedChannelItem?.let {
                                if (it.channel?.liveRewind == true) {
                                    model.globalTvState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LiveRewind, SourceDataType.DefaultType)
                                    model.getPlayerModeState()?.let {
                                        refreshEvent(TvEvent.RefreshPlayerModEvent(it))
                                    }
                                }
                            }
                        }
                    } else {
                        // Turning rewind mode off resets media info with true, the same reset that
                        // SelectLiveModeAction sends.
                        mediaInfoEngine.postMediaEvent(MediaInfoEvent.Reset(true))
                    }
                }

                is TvPlayerAction.SelectSmartCatchupModeAction -> {
                    if (model.globalTvState is TvModel.GlobalTvModelState.PLAYER &&
                        (model.globalTvState as TvModel.GlobalTvModelState.PLAYER).playerModState !is TvModel.PlayerModState.SmartCatchupList
                    ) {
                        // The current epoch time is compared with each programme's start and stop,
                        // and both bounds count. For example, a programme from 1000 to 2000
                        // matches at 1000 and at 2000.
                        val zonedTimeUtc = System.currentTimeMillis()
                        val smartCatchUpProgramme = model.selectedChannelItem?.programmeList?.firstOrNull {
                            it.startMillis <= zonedTimeUtc && it.stopMillis >= zonedTimeUtc
                        }
                        // Without a programme airing now, the player mode stays unchanged.
                        if (smartCatchUpProgramme != null) {
                            // When leaving LiveRewind, media info is reset with false before the
                            // mode becomes SmartCatchupList.
                            if ((model.globalTvState as TvModel.GlobalTvModelState.PLAYER).playerModState is TvModel.PlayerModState.LiveRewind) {
                                mediaInfoEngine.postMediaEvent(MediaInfoEvent.Reset(false))
                            }
                            model.selectedChannelItem?.let {
                                model.globalTvState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.SmartCatchupList(it), SourceDataType.DefaultType)
                                refreshEvent(TvEvent.RefreshPlayerModEvent((model.globalTvState as TvModel.GlobalTvModelState.PLAYER).playerModState))
                            }
                        }
                    }
                }

                is TvPlayerAction.SelectLiveModeAction -> {
                    mediaInfoEngine.postMediaEvent(MediaInfoEvent.Reset(true))
                }

                is TvPlayerAction.RequestUrlAction -> {
                    // With no selected channel, the URL is requested with a null id, an empty
                    // name, and not locked or ACL-blocked. The channel counts as free, so the
                    // payment check uses free = true and a null purchase info.
                    val selectedChannel = model.channelModel.selectedChannelItem
                    loadTvUrl(
                        channelId = selectedChannel?.id,
                        rewindTime = 0,
                        isNeedPip = false,
                        selectedChannelName = selectedChannel?.name ?: "",
                        isLocked = selectedChannel?.channel?.locked ?: false,
                        isBlockedByAcl = selectedChannel?.channel?.isBlockedByAcl ?: false,
                        isNeedPayment = !(isContentAvailable(selectedChannel?.channel?.free ?: true, selectedChannel?.channel?.purchaseInfo)),
                    )
                }

                is TvPlayerAction.UpdateWatchedDataAction -> {
                    // In guest mode, no watched time is stored and the playing start time is not
                    // reset.
                    if (!AppConfigProvider.config.isGuestMode) {
                        model.selectedChannelItem?.apply {
                            // Stores the interval from the recorded start time to now for the
                            // selected channel. The !! requires that getStartPlayingTime is not
                            // null here.
                            tVRepository.setWatchedChannelInDb(
                                model.getStartPlayingTime()!!,
                                System.currentTimeMillis(),
                                id
                            )
                        }
                        // The start time is set to 0 after each record. It is set to the current
                        // time again only when playback is starting, and that time is also saved
                        // for PiP rewind.
                        model.setStartPlaying(0)
                        if (action.isStartPlaying) {
                            model.setStartPlaying(System.currentTimeMillis())
                            tVRepository.saveTvRewindTimeForPip(System.currentTimeMillis())
                        }
                    }
                }
            }
        }

        is CommonAction.RequestUrlAction -> {
            // Lock, ACL and payment flags come from the item only when it is a ChannelItem. Any
            // other item is treated as unlocked, not blocked and free.
            loadTvUrl(
                channelId = action.item.id,
                rewindTime = 0,
                isNeedPip = false,
                selectedChannelName = action.item.name ?: "",
                isLocked = (action.item as? ChannelItem)?.channel?.locked ?: false,
                isBlockedByAcl = (action.item as? ChannelItem)?.channel?.isBlockedByAcl ?: false,
                isNeedPayment = !(isContentAvailable((action.item as? ChannelItem)?.channel?.free ?: true, (action.item as? ChannelItem)?.channel?.purchaseInfo)),
            )
        }

        is TvAction.RequestChannelByNumber -> {
            getChannelByNumberFromStorage(action.number, action.isNeedDoOnlyInSelectedCategory)
        }

        is TvAction.OnBackAction -> {
            onBack()
        }

        is CommonAction.UpdateFavoriteStateAction -> {
            val response = tVRepository.updateChannelFavoritesState(action.item.id, action.newValue)
            // After the repository update, the favourite change goes to analytics, to a
            // notification, and to both the service and the UI event streams.
            AnalyticsEngineProvider.analyticsEngine?.onEvent(
                formAddRemoveFavoriteEvent(action.newValue, action.item.id, AnalyticsContentType.TV)
            )
            NotificationEngine.sendFavoritesNotification(action.newValue)
            refreshServiceEvent(CommonEvent.FavoriteChangedEvent(action.newValue))
            refreshEvent(CommonEvent.FavoriteChangedEvent(action.newValue))
        }

        is CommonAction.CheckPaymentStateAction -> {
            // User interaction stays blocked while the channel or bundle is refreshed, and is
            // unblocked at the end of this branch.
            masterBrain.onAction(BrainAction.UpdateUserInteractionAction(isBlocked = true))
            val bundleItem = action.bundleItem
            val channelItem = action.channelItem
            // A channel takes precedence, and the bundle is used only when no channel is given. If
            // both are null, no update runs.
            var channelOrBundle: BaseNameEntity? = channelItem
            var updateDataResult: DataResult<*>? = null
            if (channelItem != null) {
                updateDataResult = tVRepository.updateChannelItem(channelItem)
                val purchaseInfo = (updateDataResult.data as ChannelItem?)?.channel?.purchaseInfo
                // When the refreshed channel has no purchase info, an SSE wait for a channel
                // purchase event is started for it.
                if (purchaseInfo == null) {
                    SseEngineProvider.INSTANCE.sseEngine?.apply {
                        runSseProcessWithDefaultLifecycleTimeForItem(
                            SseAwaitItemData(
                                channelItem.id,
                                SseContentType.CHANNEL_PURCHASE_EVENT,
                                null
                            )
                        )
                    }
                }
            } else {
                channelOrBundle = bundleItem
                if (bundleItem != null) {
                    // The bundle is refreshed with the source type of the current global state.
                    updateDataResult = tVRepository.updateSingleBundle(bundleItem, model.globalTvState.type)
                    val purchaseInfo = ((updateDataResult.data as BundleItem?))
                    if (purchaseInfo != null) {
                        if (purchaseInfo.purchaseInfo != null) {
                            // New purchase info is copied into the cached bundle in the first
                            // paging storage that holds BundleItem objects. It is also copied into
                            // the bundle of the current bundle source type and into the action's
                            // bundle, so these copies match the refreshed data.
                            pagingEngine.pagingObjectsStorage.values.find {
                                it.retrieveClass() == BundleItem::class.java
                            }?.dataList?.find {
                                (it as BaseIdEntity?)?.id == purchaseInfo.id
                            }?.let {
                                (it as? BundleItem)?.purchaseInfo = purchaseInfo.purchaseInfo
                            }
                            (model.globalTvState.type as? SourceDataType.ChannelsBundleType)?.bundleItem?.let {
                                if (it.id == purchaseInfo.id) it.purchaseInfo = purchaseInfo.purchaseInfo
                            }
                            action.bundleItem?.purchaseInfo = purchaseInfo.purchaseInfo
                        }
                    }

                    // When the refreshed bundle still has no purchase info, an SSE wait for a
                    // channel set purchase event is started.
                    if (((updateDataResult.data as BundleItem?))?.purchaseInfo == null) {
                        SseEngineProvider.INSTANCE.sseEngine?.apply {
                            runSseProcessWithDefaultLifecycleTimeForItem(
                                SseAwaitItemData(
                                    bundleItem.id,
                                    SseContentType.CHANNEL_SET_PURCHASE_EVENT,
                                    null
                                )
                            )
                        }
                    }
                }
            }

            masterBrain.onAction(BrainAction.UpdateUserInteractionAction(isBlocked = false))
            // The event carries the refreshed entity when there is one, and otherwise the entity
            // from the action, which can be null.
            val result = (updateDataResult?.data as BaseNameEntity?) ?: channelOrBundle
            refreshEvent(CommonEvent.RefreshPaymentStateEvent(result, action.successAction))
        }

        is TvAction.RequestChannelUrlForPip -> {
            // Media info is set up again only when the PiP channel differs from the active item.
            if (mediaInfoEngine.getActiveItemId() != action.channelItem?.id) {
                setupMediaInfo(action.channelItem)
            }
            // A non-zero rewind time seeks through a Rewind event instead of loading a URL. Only a
            // rewind time of 0 loads the channel URL.
            if (action.rewindTime != 0L) {
                mediaInfoEngine.postMediaEvent(MediaInfoEvent.Rewind(action.rewindTime, true))
            } else {
                loadTvUrl(
                    channelId = action.channelItem?.id,
                    rewindTime = 0,
                    isNeedPip = false,
                    selectedChannelName = action.channelItem?.name ?: "",
                    isLocked = action.channelItem?.channel?.locked ?: false,
                    isBlockedByAcl = action.channelItem?.channel?.isBlockedByAcl ?: false,
                    isNeedPayment = !(isContentAvailable(action.channelItem?.channel?.free ?: true, action.channelItem?.channel?.purchaseInfo)),
                )
            }
        }

        is TvAction.UpdateModelAction -> {
            // The state is read before doUpdateModel so the navigation's from value is the old
            // screen. Position restore is turned on unless the old state was SEARCH.
            val currentState = model.globalTvState
            val needRestore = currentState !is TvModel.GlobalTvModelState.SEARCH
            model.setIsNeedRestorePosition(needRestore)
            doUpdateModel(action.state, action.category, action.channelItem, action.backStateForStack)
            if (action.isNeedNavigate) {
                masterBrain.onAction(
                    BrainAction.NavigateAction(
                        from = currentState.navValue,
                        to = action.state.navValue,
                        globalFeatureState = when {
                            // Rented and purchased content is reported under the MY_LIST_MAIN
                            // feature. Every other state uses its own navigation value.
                            action.state.type == SourceDataType.TvRentedType || action.state.type == SourceDataType.TvPurchasedType -> NavigationItems.MY_LIST_MAIN
                            else -> action.state.navValue
                        },
                        preSetupAction = null,
                        false
                    )
                )
            } else {
                // Without navigation, the start event is sent again so the UI shows the updated
                // model.
                formStartEvent()
            }
        }

        is BrainAction.SignRegAction -> {
            // Sign-in and registration are forwarded to masterBrain unchanged.
            masterBrain.onAction(action)
        }

        is TvAction.SelectCatchupProgramAction -> {
            val previousState = model.channelModel.previousGlobalTvState
            // When the previous state is already CATCH_UP_PLAYER, the last stack entry is removed.
            // Otherwise TV_PLAYER is pushed onto the stack.
            if (previousState == NavigationItems.CATCH_UP_PLAYER) {
                model.channelModel.removeStateLastFromStack()
            } else {
                model.channelModel.addPreviousGlobalLiveState(NavigationItems.TV_PLAYER)
            }

            masterBrain.onAction(
                BrainAction.NavigateAction(
                    from = model.globalTvState.navValue,
                    to = NavigationItems.CATCH_UP_PLAYER,
                    globalFeatureState = getFeatureGlobalItem(NavigationItems.CATCH_UP_PLAYER),
                    preSetupAction = action.preSetupAction,
                    false
                )
            )
        }
    }
}
