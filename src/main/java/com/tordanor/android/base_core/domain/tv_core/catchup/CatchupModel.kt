/*
 * Keeps the catchup section's shared state: the selected catchup, date, programme, restore
 * position and which catchup screen is active. Callers set selectedCatchupItem, then read the
 * catchup, its id and its channel through it. The date and restore position change only through
 * their setter methods. clearCatchupData resets the selection but leaves restoredPosition and
 * globalState as they are.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.GlobalModelState
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_core.ChannelModel

class CatchupModel(val channelModel: ChannelModel) {
    var selectedCatchupItem : CatchupItem? = null
    var previousNavItem: NavigationItems? = null
    var selectedDateForCurrentCatchup: Long? = null
        private set
    var selectedProgramme: CatchupProgramme? = null
    var restoredPosition = 0
        private set
    var globalState: GlobalCatchupModelState = GlobalCatchupModelState.Main(null)

    fun setSelectedDate(selectedDate: Long?) {
        selectedDateForCurrentCatchup = selectedDate
    }

    fun setRestorePosition(restorePosition: Int) {
        restoredPosition = restorePosition
    }

    /**
     * Throws NullPointerException when no item is selected, so call it only after
     * selectedCatchupItem is set.
     */
    fun getCatchupIdForCurrentProgramme(): Int {
        return (selectedCatchupItem?.catchup?.id)!!
    }

    fun getChannelForCurrentProgramme(): CatchupChannel? {
        return selectedCatchupItem?.catchup?.catchupChannel
    }

    fun getSelectedCatchup(): Catchup? {
        return selectedCatchupItem?.catchup
    }

    fun clearCatchupData() {
        selectedCatchupItem = null
        selectedDateForCurrentCatchup = null
        selectedProgramme = null
        previousNavItem = null
    }

    /**
     * Each state ties a screen to its NavigationItems value; only Main carries backFromScreen,
     * while CONTENT and PLAYER keep the null default.
     */
    sealed class GlobalCatchupModelState(open val navItem: NavigationItems?, open val backFromScreen: NavigationItems? = null) : GlobalModelState {

        data class Main(override val backFromScreen: NavigationItems?) :
            GlobalCatchupModelState(
                NavigationItems.CATCH_UP,
                backFromScreen
            )

        data object CONTENT :
            GlobalCatchupModelState(
                NavigationItems.CATCH_UP_CONTENT
            )

        data object PLAYER :
            GlobalCatchupModelState(
                NavigationItems.CATCH_UP_PLAYER
            )
    }
}
