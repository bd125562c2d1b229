/*
 * Turns a list position into the state of a paged dot indicator of at most five dots and publishes
 * it through a StateFlow that the UI reads. The page count, dot count and page-to-dot ratio are
 * fixed at construction, so a list whose size changes needs a new controller. Callers move the
 * selection with select. With resetAfterDelay, the state is first published as deselected, and a
 * coroutine on the given scope marks it selected again 1500 ms later. That coroutine and select
 * share one lock, and each select cancels the previous coroutine.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator

import com.tordanor.android.base_core.getPageByPosition
import com.tordanor.android.base_core.getTotalPages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class PageIndicatorController(
    itemsCount: Int,
    pageSize: Int,
    position: Int,
    private val scope: CoroutineScope
) {
    private val totalPages = getTotalPages(itemsCount, pageSize)
    val isSinglePage = totalPages <= 1
    /**
     * Caps the dots at five, so long lists map several pages onto one dot.
     */
    private val dotsCount = if (totalPages > 5) {
        5
    } else {
        totalPages
    }

    /**
     * Maps the first page to dot 0 and the last page to the last dot. For example, with 9 pages
     * there are 5 dots and the ratio is 4 / 8 = 0.5, so page 3 gives 1.5, which rounds to dot 2,
     * and page 8 gives dot 4.
     */
    private val pagesToDotsRatio: Float = (dotsCount - 1) / (totalPages - 1).toFloat()

    private val _indicatorState = MutableStateFlow(
        run {
            val position = getPageByPosition(position, pageSize)

            PageIndicatorState(
                currentPage = position,
                // the ratio is NaN for a single page, rounding then fails
                selectedDotNumber = try {
                    (position * pagesToDotsRatio).roundToInt()
                } catch (e: Exception) {
                    0
                },
                hasNext = position != totalPages - 1,
                hasPrev = position != 0,
                dotsCount = dotsCount,
                isSelected = true,
                prevPage = null,
                isSinglePage = isSinglePage
            )
        }
    )
    val indicatorState: StateFlow<PageIndicatorState> = _indicatorState

    private var ticker: Job? = null

    /**
     * @param pageNumber - number of page to select
     * @param resetAfterDelay if true set selection to false and change it back to true after 1500 millis
     */
    @Synchronized
    fun select(pageNumber: Int, resetAfterDelay: Boolean) {
        // Cancels any pending re-select so that a reset started by an earlier call cannot change
        // the state this call publishes.
        ticker?.cancel()
        // prevPage reads the old state before it is replaced, because the constructor arguments
        // are evaluated before the assignment.
        _indicatorState.value = PageIndicatorState(
            currentPage = pageNumber,
            selectedDotNumber = try {
                (pageNumber * pagesToDotsRatio).roundToInt()
            } catch (e: Exception) {
                0
            },
            hasNext = pageNumber != totalPages - 1,
            hasPrev = pageNumber != 0,
            dotsCount = dotsCount,
            isSelected = !resetAfterDelay,
            prevPage = indicatorState.value.currentPage,
            isSinglePage = isSinglePage
        )
        if (resetAfterDelay) {
            ticker = scope.launch(Dispatchers.IO) {
                delay(1500)
                synchronized(this@PageIndicatorController) {
                    // The check runs under the lock because a select that cancels this job while
                    // holding the lock must stop it from overwriting the newer state.
                    if (!isActive) return@synchronized
                    // Republishes the current state with only isSelected changed to true.
                    val currentState = indicatorState.value
                    _indicatorState.value = PageIndicatorState(
                        currentPage = currentState.currentPage,
                        selectedDotNumber = currentState.selectedDotNumber,
                        hasNext = currentState.hasNext,
                        hasPrev = currentState.hasPrev,
                        dotsCount = currentState.dotsCount,
                        isSelected = true,
                        prevPage = currentState.prevPage,
                        isSinglePage = currentState.isSinglePage
                    )
                }
            }
        }
    }
}
