/*
 * Shows the live notification list as a vertical, non-focusable RecyclerView that follows
 * NotificationEngine.notificationBulkFlow only while attached to a window. Attaching launches a
 * collector on the main-thread scope, which posts each emitted list to the adapter. Detaching
 * cancels that collector and empties the adapter. Each attach therefore starts from an empty list,
 * so the slide-in animator plays for the items that arrive.
 */
package com.tordanor.android.base_ui.notification

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.request.RequestService
import coil.size.Size
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_ui.recycler_animators.SlideFadeInRightAnimator
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbNotificationView : RecyclerView {
    /**
     * Main dispatcher plus the scope's own Job; that Job is only cancelled through cancelChildren,
     * so the scope stays usable across detach and reattach.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val notificationAdapter: StbNotificationAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        val diffCallback = Size.Companion()
        // Diffing runs on the shared background executor
        val builder = AsyncDifferConfig.Builder()
        // Lazily creates one two-thread pool shared by every instance, checked again under the
        // lock so two views initialising at once don't each create a pool.
        if (builder.mBackgroundThreadExecutor == null) {
            synchronized(AsyncDifferConfig.Builder.sExecutorLock) {
                if (AsyncDifferConfig.Builder.sDiffExecutor == null) {
                    AsyncDifferConfig.Builder.sDiffExecutor = Executors.newFixedThreadPool(2)
                }
            }
            builder.mBackgroundThreadExecutor = AsyncDifferConfig.Builder.sDiffExecutor
        }
        notificationAdapter = StbNotificationAdapter(
            RequestService(null, builder.mBackgroundThreadExecutor, diffCallback, 21)
        )
        itemAnimator = SlideFadeInRightAnimator()
        layoutManager = LinearLayoutManager(RecyclerView.VERTICAL, false)
        adapter = notificationAdapter
        isFocusable = false
        // Rows can't take focus, so D-pad navigation never lands inside the list.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            // collectLatest drops the previous handler when a newer list arrives; post queues the
            // submit on this view's message queue rather than running it inline.
            NotificationEngine.notificationBulkFlow.collectLatest { list ->
                post {
                    notificationAdapter.submitList(list)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // cancelChildren stops the collector but leaves the scope's Job active for the next
        // attach; the empty submit clears the rows before the view leaves the window.
        scope.coroutineContext.cancelChildren()
        notificationAdapter.submitList(mutableListOf())
        super.onDetachedFromWindow()
    }

}
