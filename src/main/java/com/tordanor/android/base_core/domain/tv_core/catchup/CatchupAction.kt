/*
 * Defines the closed set of catchup actions as subclasses of BaseAction: cases with fields are
 * data classes that compare by value, and cases without fields are singleton objects. Because the
 * class is sealed, a Kotlin when over CatchupAction can be exhaustive without an else branch.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_core.TvCategory

sealed class CatchupAction : BaseAction() {
    /**
     * Only previousScreenState has a default, so both Boolean flags must be passed at every
     * construction site; catchupItem, programme and date may each be null.
     */
    data class UpdateModelAction(
            val state: CatchupModel.GlobalCatchupModelState,
            val catchupItem: CatchupItem?,
            val programme: CatchupProgramme?,
            val date: Long?,
            val previousScreenState: NavigationItems? = null,
            val isWithNavigate: Boolean,
            val isWithRefreshScreen: Boolean,
    ) : CatchupAction()

    /**
     * Wraps another Action instead of carrying player data itself.
     */
    data class MoveToPlayerAction(
            val action: Action
    ) : CatchupAction()

    data class SelectCatchupAction(val catchup: Catchup,
                                   val selectedDate: Long?,
                                   val selectedProgram: CatchupProgramme?) : CatchupAction()

    /**
     * Has the same fields as SelectCatchupAction, so only the type lets a when tell them apart.
     */
    data class SelectLockedCatchupAction(val catchup: Catchup,
                                         val selectedDate: Long?,
                                         val selectedProgram: CatchupProgramme?) : CatchupAction()

    data class SelectProgramAction(val selectedProgram: CatchupProgramme) : CatchupAction()

    data class SelectCatchupDateAction(val date: Long) : CatchupAction()

    /**
     * Identifies the programme by three Int ids, whereas RequestUrlByProgrammeAction carries
     * nullable objects.
     */
    data class RequestProgramUrlAction(
            val catchUpProgrammeId: Int,
            val catchupId: Int,
            val channelId: Int
    ) : CatchupAction()

    data class RequestUrlByProgrammeAction(
            val catchUpProgramme: CatchupProgramme?,
            val catchup: Catchup?
    ) : CatchupAction()

    data class SelectCategory(val category: TvCategory) : CatchupAction()

    data class GoToMain(val from: NavigationItems) : CatchupAction()

    object InitialAction : CatchupAction()
    object StartPipAction : CatchupAction()
    object Live : CatchupAction()
    object OnBack : CatchupAction()
}
