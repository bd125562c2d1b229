/*
 * Draws the lower part of the main-screen banner: a preview of the selected banner's content and,
 * under it, a row of play, details and favourite buttons that use a fake D-pad focus.
 * StbBannerScreenContent chooses the preview, the actions and the visible buttons from the kind of
 * content the banner holds, then passes them to StbBannerScreenButtons. The buttons keep a map
 * from generated ids to focus neighbours, built by formBannerButtonsParamsDto and rebuilt whenever
 * the content, actions or visibility change; the selected entry of that map is the button that
 * shows focus. Key events come from the shared events flow. Up or Centre pulls real focus into the
 * buttons' row, and the row then swallows Left/Right so that only the fake focus moves.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners

import android.view.View
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.StbChannelPreviewContentNew
import com.tordanor.android.base_ui.compose.stb.StbVodPreviewContent
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media.BannersType
import com.tordanor.android.base_core.domain.media.getBannerTypeByName
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_ui.compose.CustomGradientButtonFakeFocus
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.StbDpadScales
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.stbFakeDpadFocusableForNormalItems
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formMovieBannerCategoryAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formMovieDetailsAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formMoviePlayAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvBannerCategoryAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvPlayAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvShowBannerSubCategoryAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvShowDetailsAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvShowPlayAction
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import kotlinx.coroutines.flow.Flow

@Composable
fun StbBannerScreenButtons(
    isFavVisible: Boolean,
    isPlayVisible: Boolean,
    isDetailsVisible: Boolean,
    onMainAction: KFunction1<Action, Unit>,
    contentName: String?,
    contentAvailable: Boolean,
    blockedByAcl: Boolean,
    playAction: Action?,
    favoriteAction: (() -> Unit)?,
    detailsAction: Action?,
    sharedEvents: KFunction<*>,
    getSelectedFocusItem: KFunction0<*>,
    favorite: Boolean,
) {
    // The ids are made once and kept across recompositions, so the map keys, the fake-focus
    // modifiers and each button's own id stay in step for as long as the buttons exist.
    val playBtnId = remember { View.generateViewId() }
    val favBtnId = remember { View.generateViewId() }
    val detailsBtnId = remember { View.generateViewId() }
    // Held as state because the remembered lambdas below read it when they are called, so they
    // always look up the latest map without being recreated.
    var buttonsParams by remember {
        mutableStateOf(
            formBannerButtonsParamsDto(
                playBtnId,
                favBtnId,
                detailsBtnId,
                favoriteAction,
                playAction,
                detailsAction,
                isFavVisible,
                isPlayVisible,
                isDetailsVisible,
            )
        )
    }
    // Starts on the map's default entry: the first visible button in play, details, favourite
    // order, or null when no button is visible.
    var localSelectedFocusItem by remember {
        mutableStateOf(buttonsParams.idsMap.values.firstOrNull { it.isDefaultFocused })
    }
    // Holds only the id of the selected entry and is re-evaluated whenever the selection state
    // changes.
    val selectedButtonId by remember { derivedStateOf { localSelectedFocusItem?.id } }

    // Rebuild the buttons focus map when the shown content, its actions or its visibility change
    var lastContentName by remember { mutableStateOf(contentName) }
    LaunchedEffect(contentName, favoriteAction, playAction, detailsAction, isFavVisible, isPlayVisible, isDetailsVisible) {
        // Keyed on contentName, the actions and the visibility, so the map always holds the
        // current actions.
        buttonsParams = formBannerButtonsParamsDto(
            playBtnId,
            favBtnId,
            detailsBtnId,
            favoriteAction,
            playAction,
            detailsAction,
            isFavVisible,
            isPlayVisible,
            isDetailsVisible,
        )
        // A new content resets the selection to its default button instead of keeping a button
        // that may no longer exist. The same content keeps its selected button while it is shown.
        val keptFocusItem = if (contentName == lastContentName) buttonsParams.idsMap[localSelectedFocusItem?.id] else null
        // Updated only after the comparison above, so the next change is compared with the content
        // shown now.
        lastContentName = contentName
        // Example: moving from a movie banner (play, details, favourite) to a category banner
        // (details only) changes contentName, so the kept item is null and the selection falls to
        // details, its default. An old id that is missing from the new map also gives null and
        // falls back the same way.
        localSelectedFocusItem = keptFocusItem ?: buttonsParams.idsMap.values.firstOrNull { it.isDefaultFocused }
    }

    // A button calls this when it reports focus; an id that is not in the current map sets the
    // selection to null.
    val onButtonFocused = remember { { id: Int -> localSelectedFocusItem = buttonsParams.idsMap[id] } }
    // Up (and Enter/centre, whose key-up then runs the first button's click) from the banner row gives the buttons' row the
    // focus (it takes none else; Down hands it back): while it has it,
    // Left/Right among the rows' key events move the fake focus to the map's neighbours (-1000 on the left: the menu, on the
    // right: it stays) and the row keeps them, so the focus does not leave it; the buttons run their click on Enter/centre.
    var isButtonsRowFocused by remember { mutableStateOf(false) }
    // This flag gates focusProperties below. It stays false until an Up or Centre key-down asks
    // for focus, and onFocusChanged sets it back to false when the row loses focus, so ordinary
    // focus search cannot land on the row by itself.
    var canButtonsRowFocus by remember { mutableStateOf(false) }
    val buttonsRowRequester = remember { FocusRequester() }
    // Keyed on Unit, so it collects the flow of the sharedEvents passed at first composition for
    // as long as this composable stays. The cast requires sharedEvents to be a function with no
    // arguments that returns a Flow.
    LaunchedEffect(Unit) {
        (sharedEvents as () -> Flow<Any>)().collect { event ->
            if (event is KeyEvent && event.type == KeyEventType.KeyDown && (event.key == Key.DirectionUp || event.key == Key.DirectionCenter) && !isButtonsRowFocused) {
                // Focus is allowed first so that the request right after it can succeed.
                // runCatching keeps an exception thrown by requestFocus from ending the
                // collection.
                canButtonsRowFocus = true
                runCatching { buttonsRowRequester.requestFocus() }
            }
        }
    }
    // Both getters read state at call time, so while the row lacks focus no button counts as
    // focused, whatever the selection is.
    val getFocusedButton = remember { { if (isButtonsRowFocused) localSelectedFocusItem else null } }
    // A button shows the fake focus (and takes Enter/centre) only while the buttons' row has the focus, not while the banner
    // row below has it (where Right goes on to the next banner).
    val getFocusedButtonId = remember { { if (isButtonsRowFocused) selectedButtonId else null } }
    // Builds each button's modifier. The move callback accepts only ids present in the map, so a
    // -1000 neighbour or a hidden button's id leaves the selection unchanged.
    val fakeDpadFocus = remember {
        { id: Int -> Modifier.stbFakeDpadFocusableForNormalItems(getFocusedButton, {}, id, {}, sharedEvents as KFunction0<Flow<KeyEvent>>,
            { next -> buttonsParams.idsMap[next]?.let { localSelectedFocusItem = it } }, null, StbDpadScales(), false, false, null) }
    }

    // Fixed gap between the preview above and the buttons' row.
    Spacer(modifier = Modifier.size(getAppDimens().value32dp))
    val dialogManager = LocalDialogManager.current
    // Unavailable content swaps Play for the how-to-watch label and drops the icon. The click path
    // below is the same in both cases.
    val playIcon: Int?
    val playText: String
    if (contentAvailable) {
        playIcon = R.drawable.stb_redesign_play_ic
        playText = stringResource(id = R.string.vod_preview_play_btn)
    } else {
        playText = stringResource(id = R.string.payment_how_to_watch)
        playIcon = null
    }
    // The start padding is a fraction (0.0875f) of the screen width. onKeyEvent returns true for
    // every Left or Right event, key-down and key-up alike, so these keys are consumed here and
    // never move real focus out of the row. Other keys, such as Down, pass on.
    Row(modifier = Modifier.padding(start = getAppDimens().getDpByScreenWidthPercent(0.0875f))
        .focusRequester(buttonsRowRequester).onFocusChanged { isButtonsRowFocused = it.isFocused; canButtonsRowFocus = it.isFocused }
        .focusProperties { canFocus = canButtonsRowFocus }.focusable().onKeyEvent { it.key == Key.DirectionLeft || it.key == Key.DirectionRight }) {
        if (isPlayVisible) {
            CustomGradientButtonFakeFocus(
                modifier = fakeDpadFocus(playBtnId),
                iconRes = playIcon,
                text = playText,
                onClick = {
                    if (blockedByAcl) {
                        // The ACL check comes before everything else: a blocked item opens the
                        // dialog with its name and availability and never runs the play action.
                        dialogManager.showUnAvailableContentDialog(contentName, contentAvailable)
                    } else {
                        // The action is read from the current map rather than the playAction
                        // parameter, so it is the one stored by the last rebuild. When it is null
                        // the click does nothing.
                        buttonsParams.playClick?.let { onMainAction(it) }
                    }
                },
                buttonId = playBtnId,
                getFocusedId = getFocusedButtonId,
                sharedEvents = sharedEvents,
                onFocused = onButtonFocused,
            )
            // A gap follows play and details but not favourite, which is always last.
            Spacer(modifier = Modifier.size(getAppDimens().value8dp))
        }
        if (isDetailsVisible) {
            // Details runs its action the same way as Play, but it has no icon and no ACL check.
            CustomGradientButtonFakeFocus(
                modifier = fakeDpadFocus(detailsBtnId),
                iconRes = null,
                text = stringResource(id = R.string.mainscreen_poster_details),
                onClick = { buttonsParams.detailsClick?.let { onMainAction(it) } },
                buttonId = detailsBtnId,
                getFocusedId = getFocusedButtonId,
                sharedEvents = sharedEvents,
                onFocused = onButtonFocused,
            )
            Spacer(modifier = Modifier.size(getAppDimens().value8dp))
        }
        if (isFavVisible) {
            // Seeded from favorite, again for each content (the next banner's), and each click flips it
            // without waiting for the action's result.
            var isFavoriteChecked by remember { mutableStateOf(favorite) }
            // Re-seeds when the content name or favorite changes. Because this state sits inside
            // the if, hiding the button drops it, and showing the button again starts from
            // favorite.
            LaunchedEffect(contentName, favorite) { isFavoriteChecked = favorite }
            // Remembered once, yet it still calls the current favourite action, because
            // buttonsParams is read as state when the button is clicked.
            val onFavoriteClick = remember {
                {
                    buttonsParams.favoriteClick?.invoke()
                    isFavoriteChecked = !isFavoriteChecked
                }
            }
            // Icon-only button: a check mark while checked and a plus otherwise, with its own icon
            // size and paddings.
            CustomGradientButtonFakeFocus(
                modifier = fakeDpadFocus(favBtnId),
                iconRes = if (isFavoriteChecked) R.drawable.ic_stb_redesign_check else R.drawable.ic_stb_redesign_plus,
                text = "",
                onClick = onFavoriteClick,
                iconSize = Size(getAppDimens().value22dp.value, getAppDimens().value26dp.value),
                paddingStart = getAppDimens().value22dp,
                paddingEnd = getAppDimens().value22dp,
                paddingTop = getAppDimens().value25dp,
                paddingBottom = getAppDimens().value25dp,
                buttonId = favBtnId,
                getFocusedId = getFocusedButtonId,
                sharedEvents = sharedEvents,
                onFocused = onButtonFocused,
            )
        }
    }
}

@Composable
fun StbBannerScreenContent(
    selectedBanner: BannersContentEntity,
    onMainActionFunc: KFunction1<Action, Unit>,
    identification: NavigationItems,
    movieOnAction: KFunction1<Action, Unit>,
    tvShowOnAction: KFunction1<Action, Unit>,
    sharedEvents: KFunction<*>,
    getSelectedFocusItem: KFunction0<*>,
    tvOnAction: KFunction1<Action, Unit>,
) {
    // The context is passed only to the movie actions.
    val context = LocalContext.current
    // The screen height in dp sizes both the bottom padding and the trailing spacer.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Children stack from the bottom above a gap of 21% of the screen height; for example, a 540
    // dp screen gives about 113 dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = (screenHeightDp * 0.21).dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // The raw contentType string decides the branch below; only its mapped form is passed on
        // to the actions.
        val contentType: BannersType? = selectedBanner.contentType.getBannerTypeByName()
        if (selectedBanner.contentType != null) {
            // Defaults are no visible button, not blocked by ACL, available, no favourite action
            // and not favourite. Each branch overrides only what applies to its kind of content.
            var isFavButtonVisible = false
            var isPlayButtonVisible = false
            var isDetailsButtonVisible = false

            var isInAccessAcl = true
            var contentAvailable = true
            val content = selectedBanner.content
            var favoriteAction: (() -> Unit)? = null
            var isFavorite = false
            val onDetailsAction: Action?
            val onPlayAction: Action?

            when (content) {
                is MovieCategory -> {
                    // Categories get only a details button that opens the category: no play and no
                    // favourite.
                    onDetailsAction = formMovieBannerCategoryAction(
                        content,
                        identification,
                        SourceDataType.BannerType(contentType),
                    )
                    onPlayAction = null
                    isDetailsButtonVisible = true
                    StbCategoryPreviewContent(content)
                }

                is TvCategory -> {
                    // remember(content) keeps the same action object while the same category is
                    // shown.
                    onDetailsAction = remember(content) {
                        formTvBannerCategoryAction(
                            content,
                            identification,
                            SourceDataType.BannerType(contentType),
                        )
                    }
                    onPlayAction = null
                    isDetailsButtonVisible = true
                    StbCategoryPreviewContent(content)
                }

                is TvShowCategory -> {
                    onDetailsAction = formTvShowBannerSubCategoryAction(
                        content,
                        identification,
                        SourceDataType.BannerType(contentType),
                    )
                    onPlayAction = null
                    isDetailsButtonVisible = true
                    StbCategoryPreviewContent(content)
                }

                is Movie -> {
                    // The favourite button is hidden in guest mode, both here and for tv shows and
                    // channels.
                    isFavButtonVisible = !AppConfigProvider.config.isGuestMode()
                    isInAccessAcl = !content.isBlockedByAcl
                    onDetailsAction = formMovieDetailsAction(
                        content,
                        context,
                        identification,
                        SourceDataType.BannerType(contentType),
                    )
                    onPlayAction = formMoviePlayAction(
                        content,
                        context,
                        identification,
                        SourceDataType.BannerType(contentType),
                    )
                    // Remembered per content, so each banner's button acts on its own item.
                    favoriteAction = remember(content) {
                        { movieOnAction(CommonAction.UpdateFavoriteStateAction(content, !content.isFavorite)) }
                    }
                    // Computed from the free flag and the purchase info; false switches Play to
                    // the how-to-watch label.
                    contentAvailable = isContentAvailable(
                        content.free,
                        content.purchaseInfo
                    )
                    isFavorite = content.isFavorite
                    StbVodPreviewContent(content)
                    isPlayButtonVisible = true
                    isDetailsButtonVisible = true
                }

                is TvShow -> {
                    // Mirrors the movie branch, except that the actions are remembered per content
                    // and formed without the context.
                    isFavButtonVisible = !AppConfigProvider.config.isGuestMode()
                    isInAccessAcl = !content.isBlockedByAcl
                    onDetailsAction = remember(content) {
                        formTvShowDetailsAction(
                            content,
                            identification,
                            SourceDataType.BannerType(contentType),
                        )
                    }
                    onPlayAction = remember(content) {
                        formTvShowPlayAction(
                            content,
                            identification,
                            SourceDataType.BannerType(contentType),
                            null,
                            null,
                        )
                    }
                    // Requests the opposite of content.isFavorite as read when the lambda was
                    // created for this content.
                    favoriteAction = remember(content) {
                        { tvShowOnAction(CommonAction.UpdateFavoriteStateAction(content, !content.isFavorite)) }
                    }
                    contentAvailable = isContentAvailable(
                        content.free,
                        content.purchaseInfo
                    )
                    isFavorite = content.isFavorite
                    StbVodPreviewContent(content)
                    isPlayButtonVisible = true
                    isDetailsButtonVisible = true
                }

                is ChannelItem -> {
                    // Channels get play only, with no details. ACL, availability and favourite are
                    // all read from content.channel.
                    isFavButtonVisible = !AppConfigProvider.config.isGuestMode()
                    onDetailsAction = null
                    onPlayAction = formTvPlayAction(
                        content,
                        identification,
                        SourceDataType.BannerType(contentType),
                    )
                    favoriteAction = remember(content) {
                        { tvOnAction(CommonAction.UpdateFavoriteStateAction(content, !content.channel.isFavorite)) }
                    }
                    isInAccessAcl = !content.channel.isBlockedByAcl
                    contentAvailable = isContentAvailable(
                        content.channel.free,
                        content.channel.purchaseInfo
                    )
                    isFavorite = content.channel.isFavorite
                    StbChannelPreviewContentNew(content)
                    isPlayButtonVisible = true
                }

                else -> {
                    // Other content kinds get no actions and all buttons hidden. The buttons
                    // composable still runs and draws its spacer and an empty row.
                    onDetailsAction = null
                    onPlayAction = null
                }
            }

            // contentName is the key the buttons use to reset focus and the favourite check.
            // blockedByAcl is the inverse of isInAccessAcl.
            StbBannerScreenButtons(
                isFavVisible = isFavButtonVisible,
                isPlayVisible = isPlayButtonVisible,
                isDetailsVisible = isDetailsButtonVisible,
                onMainAction = onMainActionFunc,
                contentName = selectedBanner.content?.name,
                contentAvailable = contentAvailable,
                blockedByAcl = !isInAccessAcl,
                playAction = onPlayAction,
                favoriteAction = favoriteAction,
                detailsAction = onDetailsAction,
                sharedEvents = sharedEvents,
                getSelectedFocusItem = getSelectedFocusItem,
                favorite = isFavorite
            )
            // Trailing gap of 20% of the screen height below the buttons.
            Spacer(modifier = Modifier.size((screenHeightDp * 0.2).dp))
        } else if (selectedBanner.link != null) {
            // No content type but a link: only the fixed one-line label is shown.
            StbExternalBannerContent()
        } else {
            // Neither a content type nor a link: nothing is drawn.
            StbEmptyBannerContent()
        }
    }
}

/**
 * Emits nothing.
 */
@Composable
fun StbEmptyBannerContent() {
}

@Composable
fun StbExternalBannerContent() {
    // The Box's TopStart alignment is overridden for its single child, which is aligned to the
    // bottom centre.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Text(
            text = stringResource(id = R.string.mainscreen_poster_details_ok),
            modifier = Modifier.align(Alignment.BottomCenter),
            color = getStbAppColors().material.onBackground,
            maxLines = 1,
            minLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

// Builds the focus navigation between the visible banner buttons; -1000 marks a missing neighbour
fun formBannerButtonsParamsDto(
    playBtnId: Int,
    favBtnId: Int,
    detailsBtnId: Int,
    favoriteAction: (() -> Unit)?,
    playAction: Action?,
    detailsAction: Action?,
    isFavVisible: Boolean,
    isPlayVisible: Boolean,
    isDetailsVisible: Boolean,
): StbBannerButtonsParamsDto {
    // Neighbours skip hidden buttons along the order play, details, favourite, with -1000 where
    // there is none. With all three visible, play's right is details, details sits between play
    // and favourite, and favourite's left is details. With details hidden, play's right is
    // favourite and favourite's left is play.
    val playRightId = if (isDetailsVisible) detailsBtnId else if (isFavVisible) favBtnId else -1000
    // The first argument marks the default button. Exactly one of the three values gets true when
    // any button is visible: play if it is shown, else details, else favourite.
    val playValues = FocusItemValues(isPlayVisible, playBtnId, playRightId, -1000, -1000, -1000)
    val detailsLeftId = if (isPlayVisible) playBtnId else -1000
    val detailsRightId = if (isFavVisible) favBtnId else -1000
    val detailsValues = FocusItemValues(
        !isPlayVisible && isDetailsVisible,
        detailsBtnId,
        detailsRightId,
        detailsLeftId,
        -1000,
        -1000
    )
    val favLeftId = if (isDetailsVisible) detailsBtnId else if (isPlayVisible) playBtnId else -1000
    val favValues = FocusItemValues(
        !isPlayVisible && !isDetailsVisible && isFavVisible,
        favBtnId,
        -1000,
        favLeftId,
        -1000,
        -1000
    )
    // LinkedHashMap keeps the play, details, favourite order, so firstOrNull in the buttons finds
    // the default in screen order. Hidden buttons get no entry, yet their values are still built
    // and returned below.
    val idsMap = LinkedHashMap<Int, FocusItemValues>()
    if (isPlayVisible) {
        idsMap[playBtnId] = playValues
    }
    if (isDetailsVisible) {
        idsMap[detailsBtnId] = detailsValues
    }
    if (isFavVisible) {
        idsMap[favBtnId] = favValues
    }
    return StbBannerButtonsParamsDto(
        favoriteAction,
        playAction,
        detailsAction,
        favValues,
        playValues,
        detailsValues,
        idsMap
    )
}
