/*
 * Routes each BrainAction to registered BaseUseCase receivers as one or more BrainEvents, looked
 * up by NavigationItems key. initialize must run first to fill the registry, and each call
 * replaces the whole mapping. onAction awaits each delivery before sending the next, so
 * multi-event actions arrive in a fixed order. An event whose destination has no receiver is
 * dropped without error. Most app-wide events go to CORE.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem

class MasterBrain {

  /**
   * Only initialize changes this map, which makes it the single source of receivers for every
   * event.
   */
  private val ownersMap: MutableMap<NavigationItems, BaseUseCase> = mutableMapOf()

  private fun getEventReceiver(items: NavigationItems): BaseUseCase? {
    return ownersMap[items]
  }

  /**
   * A missing key gives null, so the event is silently skipped.
   */
  private suspend fun onSendEvent(event: BrainEvent, items: NavigationItems) {
    val eventReceiver = getEventReceiver(items)
    eventReceiver?.onBrainEvent(event)
  }

  fun initialize(receiversMap: Map<NavigationItems, BaseUseCase>) {
    // Clearing first keeps receivers that are absent from the new map from lingering.
    ownersMap.clear()
    ownersMap.putAll(receiversMap)
  }

  suspend fun onAction(action: BrainAction) {
    when (action) {
      is BrainAction.ClearBulkAction -> {
        // Features are cleared in the action's list order, one awaited call at a time.
        for (destination in action.features) {
          onSendEvent(BrainEvent.ClearEvent, destination)
        }
      }
      is BrainAction.NavigateAction -> {
        // The optional pre-setup event reaches the target feature's global item before CORE gets
        // the navigate event.
        action.preSetupAction?.run {
          onSendEvent(BrainEvent.PreNavigationSetupEvent(this), getFeatureGlobalItem(action.to))
        }
        onSendEvent(BrainEvent.NavigateEvent(action.from, action.to, action.globalFeatureState, action.coldNavigation), NavigationItems.CORE)
      }
      is BrainAction.PreNavigateClearing -> {
        val event = BrainEvent.PreNavigationClearingEvent(action.receiver, action.isForceNavigation)
        onSendEvent(event, getFeatureGlobalItem(action.receiver))
      }
      is BrainAction.PreNavigationSetupAction -> {
        onSendEvent(BrainEvent.PreNavigationSetupEvent(action.preSetupAction), action.destination)
      }
      is BrainAction.LogoutAction -> {
        //clearing core features
        val coreFeatures = listOf(NavigationItems.LOGIN, NavigationItems.HOME, NavigationItems.TV_SHOW, NavigationItems.VOD, NavigationItems.TV_MAIN_SCREEN,
          NavigationItems.CATCH_UP, NavigationItems.LIVE_EVENTS_MAIN, NavigationItems.EPG)
        // These features are cleared before CORE and BUNDLE_LIST receive LogoutEvent.
        for (item in coreFeatures) {
          onSendEvent(BrainEvent.ClearEvent, item)
        }

        onSendEvent(BrainEvent.LogoutEvent, NavigationItems.CORE)
        onSendEvent(BrainEvent.LogoutEvent, NavigationItems.BUNDLE_LIST)
      }
      BrainAction.LoginDoneAction -> {
        onSendEvent(BrainEvent.LoginFinishedEvent, NavigationItems.CORE)
      }
      is BrainAction.ChangeProviderAction -> {
        onSendEvent(BrainEvent.ChangeProviderEvent, NavigationItems.CORE)
      }
      is BrainAction.SignRegAction -> {
        onSendEvent(BrainEvent.SignRegEvent, NavigationItems.CORE)
      }
      is BrainAction.UpdateUserInteractionAction -> {
        onSendEvent(BrainEvent.UpdateUserInteractionEvent(action.isBlocked), NavigationItems.CORE)
      }
      BrainAction.ReLoginFinishedAction -> {
        onSendEvent(BrainEvent.ReLoginFinishedEvent, NavigationItems.CORE)
      }
      is BrainAction.ReLoginAction -> {
        // Unlike the other login events, this one goes to LOGIN rather than CORE.
        onSendEvent(BrainEvent.ReLoginEvent(action.onErrorResult), NavigationItems.LOGIN)
      }
      is BrainAction.ErrorAction -> {
        onSendEvent(BrainEvent.ErrorEvent(action.dataResult), NavigationItems.CORE)
      }
      is BrainAction.SseAction -> {
        // The action itself picks the destination for SSE data.
        onSendEvent(BrainEvent.SseEvent(action.sseDataDto), action.to)
      }
      is BrainAction.ThemeChangeAction -> {
        onSendEvent(BrainEvent.ThemeChangeEvent(action.appTheme,action.isNeedAlwaysReset), NavigationItems.CORE)
      }
      is BrainAction.LocaleChangeAction -> {
        onSendEvent(BrainEvent.LocaleChangeEvent(action.string), NavigationItems.CORE)
      }
    }
  }
}
