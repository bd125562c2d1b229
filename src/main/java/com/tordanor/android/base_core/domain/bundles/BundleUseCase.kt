/*
 * Runs the bundle screen's domain logic. Each incoming action is launched on its own domain scope
 * and either updates the shared BundleModel, forwards to MasterBrain for navigation or sign-in, or
 * starts a paged load. In that load, PagingEngine calls the bundleRequest lambda, which turns
 * repository results into paging wrappers. Brain events clear the model, and sometimes the paging
 * state, before navigation, logout or clear. A start first emits the model to eventFlow on the
 * main dispatcher, then requests data for the state type read beforehand.
 */
package com.tordanor.android.base_core.domain.bundles

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.bundles.paging.getBundleItemTypePaging
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.qa.SPlog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BundleUseCase(
    internal val masterBrain: MasterBrain,
    private val repository: BundleRepository
) : BaseUseCase {

    val model = BundleModel()
    private val defaultScope = DefaultDomainScope()
    /**
     * The paging engine is reset on logout or clear, and when a setup arrives from HOME or
     * MY_LIST_MAIN, so otherwise loaded pages survive between visits.
     */
    private var pagingEngine: PagingEngine<BundleItem> = PagingEngine(DefaultPagingOptions(), 4)

    /**
     * There is no replay and up to three buffered values, with the oldest dropped when full, so
     * emit never suspends; a collector that subscribes late misses earlier events.
     */
    private val _eventFlow = MutableSharedFlow<BundleModelValue>(0, 3, BufferOverflow.DROP_OLDEST)

    val eventFlow: SharedFlow<BundleModelValue> = _eventFlow

    override fun onAction(action: Action) {
        // Each action gets its own coroutine, so actions sent back to back are not awaited one
        // after another here.
        defaultScope.launch {
            when (action) {
                BundleAction.InitialAction -> {
                    formStartEvent()
                }
                BundleAction.BackAction -> {
                    onBack()
                }
                is BundleAction.UpdateModelAction -> {
                    doUpdateModel(action.selectedBundle, action.state, action.previousNavItem)
                }
                is BrainAction.SignRegAction -> {
                    masterBrain.onAction(action)
                }
                is BundleAction.SelectBundle -> {
                    // The selection is stored before navigating, so the model already holds it
                    // when the brain handles the navigation.
                    model.selectedItem = action.bundleItem

                    navigate(action.action, action.from, action.to)
                }
            }
        }
    }

    /**
     * Handed to PagingEngine as the page loader, it maps a repository DataResult to a success or
     * error wrapper for the requested model.
     */
    private val bundleRequest: suspend (model: BaseRequestModel, sourceDataType: SourceDataType) -> PagingWrapper<BundleItem> = {
            model, sourceDataType ->
        val dataResult: DataResult<Content<BundleItem>?> = try {
            repository.getBundles(model, sourceDataType)
        } catch (ce: Exception) {
            // Cancellations are rethrown; any other exception is sent to Crashlytics and
            // becomes an error result.
            if (ce is CancellationException) throw ce
            if (ce !is CancellationException) FirebaseCrashlytics.getInstance()
                .recordException(ce)
            ce.printStackTrace()
            DataResult.error(ce.message, null, ce)
        }

        if (dataResult.requestStatus == RequestStatus.SUCCESS) {
            val content = dataResult.data
            // When content is null, the success page is empty: first and last are false, the
            // number is 0 and the size is 0.
            SuccessPagingWrapper(
                content?.first ?: false,
                content?.last ?: false,
                content?.content ?: emptyList(),
                content?.number ?: 0,
                content?.content?.size ?: 0
            )
        } else {
            // Every non-success result is forwarded to the brain here unfiltered, unlike the
            // connection/session check below, and the error wrapper keeps the page that was asked
            // for.
            val wrapper = ErrorPagingWrapper<BundleItem>(model.page)
            masterBrain.onAction(
                com.tordanor.android.base_core.domain.main_frame.BrainAction.ErrorAction(
                    dataResult
                )
            )
            wrapper
        }
    }

    /**
     * When items is null the previous global state is left as it was; state and selection are
     * always overwritten, even with a null item.
     */
    internal fun doUpdateModel(item: BundleItem?, state: BundleState, items: NavigationItems?) {
        model.state = state
        model.selectedItem = item

        if (items != null) {
            model.addPreviousGlobalState(items)
        }
    }

    internal suspend fun formStartEvent() {
        // The state type is read before the start event is emitted, so the request uses the type
        // the model had at that moment.
        val oldState = model.state
        refreshEvent(BundleEvent.StartEvent)
        requestData(oldState.type, false)
    }

    internal suspend fun navigate(action: Action?, from: NavigationItems, to: NavigationItems) {
        masterBrain.onAction(
            BrainAction.NavigateAction(
                from, to, NavigationItems.HOME, action, false
            )
        )
    }

    // Only connection and missing-session errors are passed on to the brain
    private suspend fun noConnectionNoSessionErrorProcessing(result: DataResult<*>) {
        // This cast assumes an error result; a result in any other status would throw
        // ClassCastException.
        val requestStatus = result.requestStatus as RequestStatus.ERROR
        if (isConnectionError(requestStatus.internalError) ||
            isNoSessionError(requestStatus.internalError)
        ) {
            masterBrain.onAction(BrainAction.ErrorAction(result))
        }
    }

    internal suspend fun onBack() {
        // With no stored previous item, back navigation goes to HOME.
        navigate(null, model.state.navItem, model.previousNavItem ?: NavigationItems.HOME)
    }

    override suspend fun onBrainEvent(event: Event) {
        SPlog.d("BUNDLE_CORE_usecase", " brain event $event ")
        when (event) {
            is BrainEvent.PreNavigationClearingEvent -> {
                model.clear()
            }
            is BrainEvent.PreNavigationSetupEvent -> {
                // The model is cleared before the setup action is applied, so fields that the
                // action does not set start empty.
                model.clear()
                val action = event.action
                if (action is BundleAction.UpdateModelAction) {
                    // Paging is reset only when coming from HOME or MY_LIST_MAIN; from other
                    // screens the already loaded pages are kept.
                    if (action.previousNavItem == NavigationItems.HOME || action.previousNavItem == NavigationItems.MY_LIST_MAIN) {
                        pagingEngine.clearPaging()
                    }
                    doUpdateModel(action.selectedBundle, action.state, action.previousNavItem)
                }
            }
            is BrainEvent.LogoutEvent, is BrainEvent.ClearEvent -> {
                model.clear()
                pagingEngine.clearPaging()
            }
        }
    }

    /**
     * Emission is switched to the main dispatcher, and the same mutable model instance is sent
     * each time rather than a snapshot.
     */
    private suspend fun refreshEvent(event: Event) = withContext(Dispatchers.Main) {
        _eventFlow.emit(BundleModelValue(model, event))
    }

    private fun requestData(type: SourceDataType, isRefresh: Boolean) {
        SPlog.d("BUNDLE_CORE_usecase", " request for dataType $type ")
        // Loads bundles sorted by updated time, newest first, running on defaultScope with
        // bundleRequest as the loader; isRefresh is passed through as given.
        pagingEngine.getBundleItemTypePaging(
            null,
            defaultScope, type, BaseSortByValues.UPDATEDTIME,
            BaseSortOrderValues.DESC, 10000, bundleRequest, isRefresh, null, null
        )
    }

    /**
     * Delegates straight to the engine's own linkPagingSystem.
     */
    fun linkPagingSystem() = pagingEngine.linkPagingSystem()
}
