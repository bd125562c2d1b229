/*
 * Builds the mobile app's root composable. Content tints the system bars from the app palette and
 * creates the navigation controller along with the top bar, bottom bar, picture-in-picture and
 * key-handling controllers. It exposes those controllers through composition locals before handing
 * everything to ActivityScreenMainAppLambda. Constructor values are forwarded mostly unchanged,
 * some under other parameter names. StbEpgScreenColumnContent is a separate column layout that
 * stacks a channel preview above a programme grid, wiring both to the same EPG view model and the
 * same focus requesters so focus can pass between them.
 */
package com.tordanor.android.ui_mobile.compose

import android.app.Activity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import coil.decode.startPaddingByMenuType
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import coil.util.StbEpgScreenGridComponent
import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.BottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.TopAppBarController
import com.tordanor.android.base_ui.compose.stb.app.GlobalKeyManager
import com.tordanor.android.base_ui.compose.stb.app.LocalGlobalKeyManager
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.epg_ui.presentation.EpgMainUiState.Content
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel
import com.tordanor.android.epg_ui.presentation.stb.compose.StbEpgScreenChannelPreview
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

/**
 * Holds the callbacks and controllers the screen needs so that Content takes no parameters; every
 * constructor value is a private val, fixed for the life of the instance.
 */
class MobileMainAppScreenLambda(
    private val appViewModel: MobileMainFrameViewModel,
    private val startPipMode: (Any?) -> Unit,
    private val exitPip: () -> Unit,
    private val viewModelFactory: () -> Unit,
    private val facebookCallbackManager: CallbackManager,
    private val tracker: AccessTokenTracker,
    private val exitParent: () -> Unit,
    private val announcementsController: AnnouncementsController,
    private val showPermissionDialog: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        // The view's context must itself be an Activity; a wrapped context makes this cast throw
        // ClassCastException.
        val context = (LocalView.current.context as Activity)
        val windowToUpdate = context.window
        // Bar colours are reassigned on each composition, so a recomposition after a palette
        // change repaints the status bar with background and the navigation bar with background2.
        windowToUpdate.statusBarColor = getMobileAppColors().dynamicColors.background.toArgb()
        windowToUpdate.navigationBarColor = getMobileAppColors().dynamicColors.background2.toArgb()

        val coroutineScope = rememberCoroutineScope()
        val mobileMainFrameNavController: NavHostController = rememberNavController()
        val viewModel = this@MobileMainAppScreenLambda.appViewModel
        // Created anew on every composition, unlike the other controllers
        val topMenuController = TopAppBarController(
            openEvents = viewModel::topGoToEventsAction,
            scroll = coroutineScope
        )

        // Remembered so that the same function object, bound to the remembered nav controller, is
        // handed down on every recomposition.
        val selectMainMenuAction = remember {
            fun() {
                mobileMainFrameNavController.navigateToMainLibrary()
            }
        }
        // Remembered without keys, so the scope and view-model references captured on first
        // composition stay in use for as long as this call remains in the composition.
        val bottomMenuController = remember {
            BottomBarController(
                scroll = coroutineScope,
                openMainMenuAction = viewModel::openMainMenu,
                exitMenuAction = viewModel::exitMenu
            )
        }

        val onPipAction = this@MobileMainAppScreenLambda.exitPip
        // Built once for as long as this call stays composed; the exit callback reaches it as
        // onPipAction through the local copy above.
        val pipModeController = remember {
            PipModeController(
                enableLocalController = viewModel::showLocalController,
                scroll = coroutineScope,
                startPipMode = startPipMode,
                onPipAction = onPipAction
            )
        }

        // A remembered no-op, so back presses routed through this key manager do nothing at this
        // level.
        val backPressedAction = remember { { _: Any? -> } }
        // The manager object is rebuilt on each composition, but both of its inputs are
        // remembered, so it wraps the same back action and the same blocked-state reference until
        // viewModel changes.
        val globalKeyManager = GlobalKeyManager(
            onBackPressedAction = backPressedAction,
            blockedState = remember(viewModel) { viewModel::linkUiBlockedState }
        )

        // Starts closed; the state object itself is passed down so the child can open it, while
        // closeAnnouncementsDialog is the only path here that sets it back to false.
        val openAnnouncementsDialog = remember { mutableStateOf(false) }
        val closeAnnouncementsDialog = remember {
            fun() {
                openAnnouncementsDialog.value = false
            }
        }

        // Descendants read these four controllers through the Local keys instead of receiving them
        // as parameters.
        CompositionLocalProvider(
            LocalTopBarController provides topMenuController,
            LocalBottomBarController provides bottomMenuController,
            LocalGlobalKeyManager provides globalKeyManager,
            LocalPipModeController provides pipModeController
        ) {
            // Some constructor values go through under other names: viewModelFactory becomes
            // restartAppAction and exitParent becomes routerProvider.
            ActivityScreenMainAppLambda(
                appNavHostController = mobileMainFrameNavController,
                restartAppAction = this@MobileMainAppScreenLambda.viewModelFactory,
                facebookCallbackManager = this@MobileMainAppScreenLambda.facebookCallbackManager,
                tracker = this@MobileMainAppScreenLambda.tracker,
                routerProvider = this@MobileMainAppScreenLambda.exitParent,
                viewModel = viewModel,
                selectMainMenuAction = selectMainMenuAction,
                announcementsController = this@MobileMainAppScreenLambda.announcementsController,
                openAnnouncementsDialog = openAnnouncementsDialog,
                showPermissionDialog = this@MobileMainAppScreenLambda.showPermissionDialog,
                closeAnnouncementsDialog = closeAnnouncementsDialog,
            )
        }
    }
}

/**
 * Must be called inside a Column because the grid uses weight. The preview takes the first fifth
 * of the height, a fixed spacer follows, and the grid takes whatever height is left.
 */
@Composable
fun ColumnScope.StbEpgScreenColumnContent(
    viewModel: StbEpgViewModel,
    mediaViewModel: StbMediaViewModel,
    previewFocusRequester: FocusRequester,
    channelsFocusRequester: FocusRequester,
    programsFocusRequester: FocusRequester,
    content: Content,
    hashMapDto: HashMapDto,
    onGridAction: (Any?) -> Unit,
) {
    // The fraction applies to the incoming maximum height, so in a 1000 px column the preview gets
    // 200 px.
    val previewModifier = Modifier
        .fillMaxHeight(0.2f)
        .fillMaxWidth()
        .padding(start = startPaddingByMenuType(), end = getAppDimens().value40dp)
    // Keyed on viewModel, so these three references stay the same objects across recompositions
    // and are replaced only when a different view model arrives.
    val previewAction = remember(viewModel) { viewModel::onAction }
    val linkPreviewState = remember(viewModel) { viewModel::linkPreviewState }
    val linkPlayerState = remember(viewModel) { viewModel::linkPlayerState }
    StbEpgScreenChannelPreview(
        previewModifier,
        previewAction,
        linkPreviewState,
        linkPlayerState,
        mediaViewModel,
        previewFocusRequester,
        channelsFocusRequester,
        programsFocusRequester
    )
    Spacer(Modifier.height(getAppDimens().value38dp))
    // weight(1f) gives the grid the height left after the preview and spacer: 1000 px minus 200 px
    // minus the spacer height in pixels.
    val gridModifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .padding(start = startPaddingByMenuType(), end = getAppDimens().value18dp)
    val selectedCategoryId = content.selectedCategory.id
    val selectedItem: ChannelItem? = content.selectedItem
    // Null when content has no selected item, in which case the grid gets a null id.
    val selectedItemId = selectedItem?.id
    val source = content.source
    // Remembered per viewModel like the preview callbacks, and passed alongside the caller's
    // onGridAction rather than in place of it.
    val gridAction = remember(viewModel) { viewModel::onGridAction }
    StbEpgScreenGridComponent(
        selectedCategoryId,
        gridModifier,
        channelsFocusRequester,
        programsFocusRequester,
        source,
        hashMapDto,
        selectedItemId,
        onGridAction,
        gridAction
    )
}
