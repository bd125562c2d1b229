/*
 * Routes each action the catch-up feature receives to the matching step on CatchupUseCase. A step
 * may update the shared model (selected catch-up, date, programme, category, global state,
 * previousNavItem), emit a refresh event to the UI, or pass navigation and other actions to
 * masterBrain. The model carries state from one action to the next: previousNavItem, set when a
 * programme is opened outside the player, decides where a later OnBack goes. The payment check can
 * suspend on a server-sent-event wait before it emits its result.
 */
package com.tordanor.android.catchup_core

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel.GlobalCatchupModelState
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.catchup_core.entity.CatchupEvent.RefreshLockedCatchupSelected
import com.tordanor.android.catchup_core.entity.CatchupEvent.RefreshSelectedCatchupEvent
import com.tordanor.android.catchup_core.entity.CatchupEvent.RefreshSelectedDate

/**
 * Only the first branch whose type check matches runs; an action of any other type is logged and
 * then ignored.
 */
internal suspend fun CatchupUseCase.onAction(action: Action) {
    SPlog.d("CATCHUP_CORE_usecase", "Catchup action $action")

    if (action is CatchupAction.SelectCatchupAction) {
        selectCatchup(action.catchup, action.selectedDate, action.selectedProgram)
        // The null event goes out before the PIN lock values are reset and before
        // refreshSelectedCatchupData reloads data for the chosen catch-up.
        refreshEvent(RefreshSelectedCatchupEvent(null))
        PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
        refreshSelectedCatchupData(action.catchup)
    } else if (action is CatchupAction.GoToMain) {
        model.globalState = GlobalCatchupModelState.Main(action.from)
        // Because previousNavItem is cleared, a later OnBack falls into the else branch and goes
        // to live.
        model.previousNavItem = null
        formStartEvent()
    } else if (action is CommonAction.CheckPaymentStateAction) {
        // A programme takes precedence over a catch-up; when both are null, the null branch
        // further down reports a null payment state.
        val paymentItem = action.programme ?: action.catchup
        // Marks the user as interacting for the whole payment check, including any purchase wait
        // below. The flag is set back to false after that wait returns, or at once when there is no item.
        masterBrain.onAction(BrainAction.UpdateUserInteractionAction(true))
        paymentItem?.let {
            // For a Catchup, the channel comes from the item itself. For any other item, it comes
            // from the catch-up currently selected in the model, so with no selection the item
            // stays null.
            val item = when (it) {
                is Catchup -> {
                    // The channel item is looked up by id and then updated through the repository;
                    // if the lookup returns null, item is null.
                    tvRepository.getChannelItemById(it.catchupChannel.id)?.let { channelItem ->
                        tvRepository.updateChannelItem(channelItem).data
                    }
                }
                else -> {
                    val catchupChannelId = model.getSelectedCatchup()?.catchupChannel?.id
                    catchupChannelId?.let { id ->
                        tvRepository.getChannelItemById(id)?.let { channelItem ->
                            tvRepository.updateChannelItem(channelItem).data
                        }
                    }
                }
            }

            // Channel not purchased yet: wait for a purchase event
            if (item?.channel != null && item.channel!!.purchaseInfo == null) {
                // The call goes through the nullable engine, so without an engine there is no wait
                // and the result event follows at once.
                SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(
                    SseAwaitItemData(item.channel!!.id, SseContentType.CHANNEL_PURCHASE_EVENT, null)
                )
            }
            masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
            // The event carries the item fetched before the wait; it is not fetched again
            // afterwards.
            refreshEvent(CommonEvent.RefreshPaymentStateEvent(item))
        }
        // This needs its own check because the let block above runs only for a non-null item.
        if (paymentItem == null) {
            masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
            refreshEvent(CommonEvent.RefreshPaymentStateEvent(null))
        }
    } else if (action is CatchupAction.SelectLockedCatchupAction) {
        // Unlike SelectCatchupAction, this does not reset the PIN values or reload data; the
        // catch-up travels in the event instead.
        selectCatchup(action.catchup, action.selectedDate, action.selectedProgram)
        refreshEvent(RefreshLockedCatchupSelected(action.catchup))
    } else if (action is BrainAction.SignRegAction) {
        masterBrain.onAction(action)
    } else if (action is CatchupAction.SelectCatchupDateAction) {
        // The programme is cleared so that one picked on the previous date does not stay selected.
        model.selectedProgramme = null
        model.setSelectedDate(action.date)
        refreshEvent(RefreshSelectedDate.INSTANCE)
    } else if (action is CatchupAction.Live) {
        masterBrain.onAction(formLiveAction())
    } else if (action is CatchupAction.OnBack) {
        // The back target depends on previousNavItem. TV_CONTENT clears it, CATCHUP keeps it and
        // returns to the catch-up page, EPG navigates away, and anything else, including null, goes to
        // live.
        when (model.previousNavItem) {
            NavigationItems.TV_CONTENT -> {
                model.globalState = GlobalCatchupModelState.Main(model.previousNavItem)
                model.previousNavItem = null
                formStartEvent()
            }
            NavigationItems.CATCH_UP -> {
                // previousNavItem is kept here, so pressing back again lands in this branch again.
                model.globalState = GlobalCatchupModelState.Main(NavigationItems.CATCH_UP_PLAYER)
                formStartEvent()
            }
            NavigationItems.EPG -> {
                masterBrain.onAction(BrainAction.NavigateAction(model.globalState.navItem, NavigationItems.EPG, getFeatureGlobalItem(NavigationItems.EPG), null, false))
            }
            else -> masterBrain.onAction(formLiveAction())
        }
    } else if (action is BrainAction.NavigateAction) {
        masterBrain.onAction(action)
    } else if (action is CatchupAction.UpdateModelAction) {
        updateModelState(action)
    } else if (action is CatchupAction.InitialAction) {
        // Any strategy set earlier is replaced with the default before the start data is formed.
        strategy = defaultStrategy
        SPlog.d("CATCHUP_CORE_usecase", "start form catchup data from initial action")
        formStartEvent()
    } else if (action is CatchupAction.SelectProgramAction) {
        // Inside the player, only the programme changes. Otherwise the current screen is saved for
        // OnBack. For example, selecting from CATCH_UP sets previousNavItem to CATCH_UP, so back
        // then returns to Main(CATCH_UP_PLAYER).
        if (model.globalState is GlobalCatchupModelState.PLAYER) {
            selectProgram(action.selectedProgram)
        } else {
            model.previousNavItem = model.globalState.navItem
            model.selectedProgramme = action.selectedProgram
            model.globalState = GlobalCatchupModelState.PLAYER
            formStartEvent()
        }
    } else if (action is CatchupAction.RequestProgramUrlAction) {
        loadCatchUpProgrammeUrl(
            action.catchUpProgrammeId,
            action.catchupId,
            action.channelId
        )
    } else if (action is CatchupAction.RequestUrlByProgrammeAction) {
        // A null catch-up skips the request. A null programme makes the non-null assertion throw
        // inside the try, and that throw becomes an error result.
        action.catchup?.let { catchup ->
            val result = try {
                tvRepository.getProgrammesCatchUpUrl(
                    action.catchUpProgramme!!.id,
                    catchup.id,
                    catchup.catchupChannel.id
                )
            } catch (e: Exception) {
                // Exceptions are turned into an error DataResult, so the strategy handles success
                // and failure through the same call.
                DataResult.error(e.message, null, e)
            }
            strategy.manageCatchupProgrammesUrlResult(
                result,
                action.catchup!!
            )
        }
    } else if (action is CatchupAction.MoveToPlayerAction) {
        masterBrain.onAction(
            BrainAction.NavigateAction(
                model.globalState.navItem,
                NavigationItems.TV_PLAYER,
                getFeatureGlobalItem(NavigationItems.TV_PLAYER),
                action.action,
                false
            )
        )
    } else if (action is CatchupAction.StartPipAction) {
        // Navigates to the main TV screen and passes an UpdateScreenState action for that screen.
        masterBrain.onAction(
            BrainAction.NavigateAction(
                model.globalState.navItem,
                NavigationItems.TV_MAIN_SCREEN,
                getFeatureGlobalItem(NavigationItems.EPG),
                CommonAction.UpdateScreenState(
                    NavigationItems.TV_MAIN_SCREEN
                ),
                false
            )
        )
    } else if (action is CatchupAction.SelectCategory) {
        // The catch-up, date and programme are cleared before the category is set, so no selection
        // from the old category reaches refreshCategory.
        model.selectedCatchupItem = null
        model.setSelectedDate(null)
        model.selectedProgramme = null
        model.channelModel.selectedCategory = action.category
        refreshCategory()
    }
}
