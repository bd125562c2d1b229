/*
 * Packs the arguments of one of twelve composable screens or controls into four untyped fields
 * plus a changed value, so that one Function2 type can replay any of them. A constructor fixes
 * classId and puts each argument into a field whose name often does not match its content. invoke
 * then switches on classId, casts the fields back to the expected types and calls the target with
 * the stored changed value. The field a constructor fills and the cast in the matching branch must
 * agree, or invoke fails with a ClassCastException.
 */
package com.tordanor.media_ui.cast

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import coil.decode.DecodeUtils
import coil.util._Lifecycles
import coil.util._Logs
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.main.StbMovieMainScreenContent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details.StbTvShowsDetailsScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main.StbTvShowMainScreenContent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsPlayerScreen
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.compose.mobile.player_buttons.MobilePlayerOnScreenActionButtons
import kotlin.reflect.KFunction
import kotlinx.collections.immutable.PersistentList
import okio.Utf8

// classId selects which of the merged composable bodies runs; the four captured values are reused by every body
class ChromeCastDeviceDialogLambda3 : Function2<Composer, Int, Unit> {
    /**
     * Picks the branch in invoke: 0 to 10 map to named targets, and any other value falls through
     * to the tracks-state call.
     */
    val classId: Int
    /**
     * Holds a different argument per classId, e.g. the Modifier for 9 and 10, the FocusRequester
     * for 8, and a KFunction for 2 to 7.
     */
    val value: Any?
    val setShowDialog: Any?
    val playerStateHandler: Any?
    val showChromeCastActivity: Any?
    val changed: Int

    /**
     * Builds the classId 9 instance for MobilePlayerOnScreenActionButtons; the state goes into
     * setShowDialog and the handler into playerStateHandler, matching the casts in that branch.
     */
    constructor(
        modifier: Modifier,
        state: VisibilityState,
        handler: MobilePlayerStateHandler,
        showChromeCastActivity: () -> Unit,
        changed: Int
    ) {
        classId = 9
        value = modifier
        setShowDialog = state
        playerStateHandler = handler
        this.showChromeCastActivity = showChromeCastActivity
        this.changed = changed
    }

    /**
     * Takes classId from the caller, unlike the fixed-id constructors; its parameter order (value,
     * setShowDialog, showChromeCastActivity, playerStateHandler) differs from the field
     * declaration order, so arguments must follow the parameters.
     */
    constructor(value: Any?, setShowDialog: Any?, showChromeCastActivity: Any?, playerStateHandler: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.value = value
        this.setShowDialog = setShowDialog
        this.showChromeCastActivity = showChromeCastActivity
        this.playerStateHandler = playerStateHandler
        this.changed = changed
    }

    /**
     * Builds the classId 8 instance for MobilePlayerFakeTextField; onClick lands in
     * showChromeCastActivity and the FocusRequester in value, which is where that branch reads
     * them back.
     */
    constructor(
        onClick: Function0<*>,
        onValueChange: Function1<*, *>,
        requester: FocusRequester,
        onDismiss: Function0<*>,
        changed: Int
    ) {
        classId = 8
        showChromeCastActivity = onClick
        setShowDialog = onValueChange
        value = requester
        playerStateHandler = onDismiss
        this.changed = changed
    }

    /**
     * Serves content screens that take a function, NavigationItems, a UI state and an action
     * callback; classId 3, 4 or 6 decides which state type the playerStateHandler cast expects,
     * e.g. 4 needs MovieMainUiState.Content.
     */
    constructor(
        function: KFunction<*>,
        items: NavigationItems,
        state: Any?,
        onAction: Function1<*, *>,
        changed: Int,
        classId: Int
    ) {
        this.classId = classId
        value = function
        showChromeCastActivity = items
        playerStateHandler = state
        setShowDialog = onAction
        this.changed = changed
    }

    /**
     * Builds the classId 5 instance for StbTvShowsDetailsScreen, keeping the second KFunction in
     * playerStateHandler.
     */
    constructor(
        function: KFunction<*>,
        content: TvShowPreviewUiState.Content,
        onAction: Function1<*, *>,
        secondFunction: KFunction<*>,
        changed: Int
    ) {
        classId = 5
        value = function
        showChromeCastActivity = content
        setShowDialog = onAction
        playerStateHandler = secondFunction
        this.changed = changed
    }

    /**
     * Casts to function types cannot check their type arguments, so a lambda with wrong parameter
     * types only fails when the target calls it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            // Every branch passes updateChangedFlags(changed or 0b1), setting the lowest bit of
            // the stored flags before handing them to the target.
            0 -> _Lifecycles.ChromeCastDeviceDialog(
                value as PlayerItem,
                setShowDialog as Function1<Any?, Unit>,
                showChromeCastActivity as Function0<Unit>,
                playerStateHandler as MobilePlayerStateHandler,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            1 -> DecodeUtils.MobileTvShowsDetailsShowContentSeasonsRow(
                value as PersistentList<*>,
                setShowDialog as Function1<Any?, Unit>,
                showChromeCastActivity as Int?,
                playerStateHandler as Function1<Any?, Unit>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            2 -> _Logs.StbTrailerPlayerScreen(
                value as KFunction<*>,
                setShowDialog as KFunction<*>,
                showChromeCastActivity as Function0<Unit>,
                playerStateHandler as String,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            // Branches 3, 4 and 6 read the same slots in the same order and differ only in the
            // target and in the content type cast from playerStateHandler.
            3 -> Utf8.StbTvShowCategoryContent(
                value as KFunction<*>,
                showChromeCastActivity as NavigationItems,
                playerStateHandler as TvShowCategoryContentUiState.Content,
                setShowDialog as Function1<Any?, Unit>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            4 -> StbMovieMainScreenContent(
                value as KFunction<*>,
                showChromeCastActivity as NavigationItems,
                playerStateHandler as MovieMainUiState.Content,
                setShowDialog as Function1<Any?, Unit>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            5 -> StbTvShowsDetailsScreen(
                value as KFunction<*>,
                showChromeCastActivity as TvShowPreviewUiState.Content,
                setShowDialog as Function1<Any?, Unit>,
                playerStateHandler as KFunction<*>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            6 -> StbTvShowMainScreenContent(
                value as KFunction<*>,
                showChromeCastActivity as NavigationItems,
                playerStateHandler as TvShowMainUiState.Content,
                setShowDialog as Function1<Any?, Unit>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            // Branch 7 reads setShowDialog as the UI content and showChromeCastActivity as a
            // KFunction, the reverse of how branch 5 uses those slots.
            7 -> StbTvShowsPlayerScreen(
                value as KFunction<*>,
                setShowDialog as TvShowPlayerUiState.Content,
                showChromeCastActivity as KFunction<*>,
                playerStateHandler as KFunction<*>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            8 -> _Logs.MobilePlayerFakeTextField(
                showChromeCastActivity as Function0<Unit>,
                setShowDialog as Function1<Any?, Unit>,
                value as FocusRequester,
                playerStateHandler as Function0<Unit>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            9 -> MobilePlayerOnScreenActionButtons(
                value as Modifier,
                setShowDialog as VisibilityState,
                playerStateHandler as MobilePlayerStateHandler,
                showChromeCastActivity as Function0<Unit>,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            // Branch 10 expects a String in setShowDialog; any classId above 10 or below 0 reaches
            // the next branch, which casts value to ListDto.
            10 -> DecodeUtils.StbPlayerBottomButtonNew(
                value as Modifier,
                setShowDialog as String,
                showChromeCastActivity as Function0<Unit>,
                playerStateHandler as FocusRequester,
                composer,
                updateChangedFlags(changed or 0b1)
            )
            else -> DecodeUtils.`_access$StbSettingsTracksState`(
                value as ListDto,
                setShowDialog as Function1<Any?, Unit>,
                showChromeCastActivity as String,
                playerStateHandler as TrackType,
                composer,
                updateChangedFlags(changed or 0b1)
            )
        }
    }
}
