/*
 * Renders one mobile main-screen banner as three layers: the item's background image, a gradient
 * that fades it into the screen background, and a bottom-aligned block with preview text and
 * buttons. MobileMainScreenBannerItem stacks these layers and passes the entity and four action
 * callbacks to MobileMainScreenBannerItemContent. The content function checks the runtime type of
 * the banner's content and builds that type's details, play and favorite actions and flags. It
 * then passes them to MobileMainScreenBannerItemButtons, which picks the buttons to show and sends
 * each click to a callback or to the dialog manager. A banner with no content type but a link
 * shows an external-link block and no buttons.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileCategoryPreviewContent
import com.tordanor.android.base_ui.compose.mobile.components.MobileChannelPreviewContent
import com.tordanor.android.base_ui.compose.mobile.components.MobileExternalBannerContent
import com.tordanor.android.base_ui.compose.mobile.components.MobileVodPreview
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.common.placeholderWord
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media.getBannerTypeByName
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formMovieBannerCategoryAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formMovieDetailsAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvBannerCategoryAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvPlayAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvShowBannerSubCategoryAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.formTvShowDetailsAction
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.mobile.components.MobilePreviewItemBgImage
import kotlin.reflect.KFunction1

/**
 * Draws the layers in Box order, so each later child paints over the earlier ones and the content
 * sits on the faded lower part of the image. position goes only to the background image.
 * onMainActionFunc serves the details and play buttons, while movieOnAction, tvShowOnAction and
 * tvOnAction carry favorite updates for their content types.
 */
@Composable
fun MobileMainScreenBannerItem(
    item: BannersContentEntity,
    position: Int,
    onMainActionFunc: KFunction1<Action, Unit>,
    identification: NavigationItems,
    movieOnAction: KFunction1<Action, Unit>,
    tvShowOnAction: KFunction1<Action, Unit>,
    tvOnAction: KFunction1<Action, Unit>,
) {
    // Read during composition. The remembered brush below captures this colour when it is first
    // built.
    val background = getMobileAppColors().dynamicColors.background

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Fades from transparent at the top to the screen background at the bottom
        val gradientColor = remember {
            // endY is left at its default, so the two stops stretch over the full height of the
            // area the brush paints.
            Brush.verticalGradient(
                colorStops = *arrayOf(
                    0.0f to background.copy(alpha = 0f),
                    1.0f to background,
                ),
                startY = 0f,
            )
        }

        // Drawn first, so the gradient and the content cover it.
        MobilePreviewItemBgImage(item, position)
        // fillMaxSize makes the gradient cover the whole banner, over the image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gradientColor),
        )
        // All arguments after modifier are positional and must match the content function's
        // parameter order: main callback, navigation item, movie callback, tv-show callback,
        // entity, then tv callback.
        MobileMainScreenBannerItemContent(
            modifier = Modifier.align(Alignment.BottomCenter),
            onMainActionFunc,
            identification,
            movieOnAction,
            tvShowOnAction,
            item,
            tvOnAction,
        )
    }
}

/**
 * Lays out up to three buttons in one row, in the order play (channels only), details, favorite.
 * On phones each shown button takes equal weight, so two buttons split the row in half. On tablets
 * each button gets a fixed width instead. An 8dp spacer follows the play and details buttons
 * whenever they are shown.
 */
@Composable
fun MobileMainScreenBannerItemButtons(
    showFavorite: Boolean,
    showDetails: Boolean,
    onMainActionFunc: KFunction1<Action, Unit>?,
    onFavoriteClick: (() -> Unit)?,
    action: Action?,
    isFavorite: Boolean,
    isAvailable: Boolean,
    isBlocked: Boolean,
    isChannel: Boolean,
    playAction: Action?,
    name: String?,
) {
    isPortrait()
    val iconRes: Int?
    val playBtnText: String
    // Available content gets a play icon and the play label. Otherwise there is no icon, the label
    // becomes how-to-watch, and the click opens a popup instead of playing.
    if (isAvailable) {
        iconRes = R.drawable.stb_redesign_play_ic
        playBtnText = stringResource(id = R.string.vod_preview_play_btn)
    } else {
        iconRes = null
        playBtnText = stringResource(id = R.string.payment_how_to_watch)
    }

    // Read here rather than inside the click lambda, because a composition local can only be read
    // during composition.
    val dialogManager = LocalDialogManager.current
    Row(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .padding(horizontal = getAppDimens().value16dp, vertical = getAppDimens().value24dp),
        horizontalArrangement = Arrangement.Absolute.Left,
        verticalAlignment = Alignment.Top,
    ) {
        // Only channels get a play button. For other content, playAction and isBlocked have no
        // effect.
        if (isChannel) {
            BaseMobileButton(
                modifier = (
                    if (!isTablet()) {
                        Modifier
                            .weight(1f)
                    } else {
                        Modifier
                            .width(getAppDimens().value278dp)
                    }
                    ),
                icon = iconRes,
                text = playBtnText,
                onClick = remember {
                    actionCallback@{
                        // The blocked check runs first. A blocked channel opens the popup with
                        // true as its third argument, whatever its availability. After that, an
                        // available channel invokes playAction through onMainActionFunc, and an
                        // unavailable one opens the popup with false.
                        if (isBlocked) {
                            // A null name reaches the popup as an empty string.
                            dialogManager.updateDialogDto(PopupDto(name ?: "", null, true))
                            return@actionCallback
                        }

                        if (isAvailable) {
                            // For an available channel, a null playAction makes the click do
                            // nothing.
                            if (playAction == null) {
                                return@actionCallback
                            }
                            onMainActionFunc?.invoke(playAction)
                        } else {
                            dialogManager.updateDialogDto(PopupDto(name ?: "", null, false))
                        }
                    }
                },
            )

            Spacer(
                modifier = Modifier
                    .size(getAppDimens().value8dp),
            )
        }

        // This handler is keyed on onMainActionFunc and action, so a new action from the content
        // function replaces it. A null action makes the click a no-op.
        if (showDetails) {
            BaseMobileButton(
                modifier = (
                    if (!isTablet()) {
                        Modifier
                            .weight(1f)
                    } else {
                        Modifier
                            .width(getAppDimens().value278dp)
                    }
                    ),
                icon = null,
                text = stringResource(id = R.string.mainscreen_poster_details),
                onClick = remember(onMainActionFunc, action) {
                    {
                        action?.let {
                            onMainActionFunc?.invoke(action)
                        }
                    }
                },
            )

            Spacer(
                modifier = Modifier
                    .size(getAppDimens().value8dp),
            )
        }

        // Favorite
        if (showFavorite) {
            // Local toggle seeded from isFavorite on first composition. The button flips as soon
            // as it is tapped, without waiting for the item's own flag to change.
            var favoriteState by remember {
                mutableStateOf(isFavorite)
            }

            // Flips the local state before it calls onFavoriteClick. With a null callback, only
            // the button text toggles.
            val favoriteClick: () -> Unit = remember(onFavoriteClick) {
                {
                    favoriteState = !favoriteState
                    onFavoriteClick?.invoke()
                }
            }
            val iconTipRes: Int
            // Checked art when the item is marked favorite, plus art otherwise. The chosen
            // resource decides the button text below.
            if (favoriteState) {
                iconTipRes = R.drawable.ic_stb_redesign_check
            } else {
                iconTipRes = R.drawable.ic_stb_redesign_plus
            }

            // As wide as the other buttons, with the word of its art (add or added) as its text
            BaseMobileButton(
                modifier = if (!isTablet()) Modifier.weight(1f) else Modifier.width(getAppDimens().value278dp),
                text = placeholderWord(iconTipRes) ?: "",
                onClick = favoriteClick,
            )
        }
    }
}

/**
 * Chooses what to show for the entity's content type and builds the inputs for the button row.
 * Each when branch assigns showFavorite and showDetails. A branch may also set the details action,
 * the play action, the favorite callback and the favorite, available, blocked and channel flags.
 * Values a branch leaves unset stay null or false. The type's preview is emitted before the button
 * row, so in the bottom-arranged column it sits directly above the buttons.
 */
@Composable
fun MobileMainScreenBannerItemContent(
    modifier: Modifier,
    onMainActionFunc: KFunction1<Action, Unit>,
    items: NavigationItems,
    movieOnAction: KFunction1<Action, Unit>,
    tvShowOnAction: KFunction1<Action, Unit>,
    entity: BannersContentEntity,
    tvOnAction: KFunction1<Action, Unit>,
) {
    isPortrait()
    val context = LocalContext.current
    val isTablet = isTablet()

    // Width used only by the VOD previews. It is full width on phones. On tablets it is a fraction
    // of the width, smaller in landscape than in portrait; for example, 0.41541 of 1000px is about
    // 415px.
    val maxWidth = if (isTablet) {
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Modifier.fillMaxWidth(fraction = 0.41541f)
        } else {
            Modifier.fillMaxWidth(fraction = 0.59472f)
        }
    } else {
        Modifier.fillMaxWidth(1f)
    }
    // Derived from contentType once, then passed into every action builder as
    // SourceDataType.BannerType.
    val bannerType = entity.contentType.getBannerTypeByName()

    Box(
        modifier = Modifier
            .wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier, which aligns this block to the bottom centre, is applied after
        // fillMaxSize. Arrangement.Bottom then stacks the preview and buttons against the bottom
        // edge, above the 24dp bottom padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier)
                .padding(bottom = getAppDimens().value24dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // Any entity with a content type gets a button row, even one that falls into the else
            // branch. Without a content type, only a non-null link produces content, and with
            // neither the column stays empty.
            if (entity.contentType != null) {
                val content = entity.content
                // These have no initial value. Kotlin requires every when branch to assign both
                // before the button row reads them.
                var showFavorite: Boolean
                var showDetails: Boolean
                var onFavoriteClick: (() -> Unit)? = null
                var action: Action? = null
                var favoriteState = false
                var isAvailable = false
                var isBlocked = false
                var isChannel = false
                var playAction: Action? = null

                when (content) {
                    is TvCategory -> {
                        // This action is remembered per category and items, while the movie
                        // category action below is rebuilt on every recomposition.
                        action = remember(content, items) {
                            formTvBannerCategoryAction(
                                category = content,
                                backScreenItem = items,
                                type = SourceDataType.BannerType(bannerType),
                            )
                        }

                        // Categories open only through the details button and cannot be favorited.
                        showFavorite = false
                        showDetails = true
                        MobileCategoryPreviewContent(
                            bannerName = content.name,
                            "",
                        )
                    }

                    is ChannelItem -> {
                        // Guest mode hides the favorite button. Outside guest mode it shows for
                        // channels, movies and tv shows.
                        showFavorite = !AppConfigProvider.config.isGuestMode
                        // Channels have no details button. Their main button is play, built from
                        // playAction.
                        showDetails = false
                        isChannel = true
                        playAction = formTvPlayAction(
                            channelItem = content,
                            backScreenItem = items,
                            type = SourceDataType.BannerType(bannerType),
                        )
                        onFavoriteClick = remember {
                            {
                                // newValue is the inverse of the channel's favorite flag at the
                                // time of the click. The update goes to tvOnAction, not to
                                // onMainActionFunc.
                                tvOnAction.invoke(
                                    CommonAction.UpdateFavoriteStateAction(
                                        item = content,
                                        newValue = !content.channel.isFavorite,
                                    ),
                                )
                            }
                        }
                        favoriteState = content.channel.isFavorite
                        // A channel blocked by ACL opens the blocked popup on play, before
                        // availability is checked.
                        isBlocked = content.channel.isBlockedByAcl
                        // Availability comes from the channel's free flag and purchase info
                        // through isContentAvailable. It picks between the play button and the
                        // how-to-watch button.
                        isAvailable = isContentAvailable(content.channel.free, content.channel.purchaseInfo)

                        MobileChannelPreviewContent(content)
                    }

                    is MovieCategory -> {
                        showFavorite = false
                        showDetails = true
                        action = formMovieBannerCategoryAction(
                            category = content,
                            backScreenItem = items,
                            type = SourceDataType.BannerType(bannerType),
                        )

                        MobileCategoryPreviewContent(
                            bannerName = content.name,
                            "",
                        )
                    }

                    is Movie -> {
                        showFavorite = !AppConfigProvider.config.isGuestMode
                        showDetails = true
                        // Of the action builders here, only the movie details action takes a
                        // Context.
                        action = formMovieDetailsAction(
                            movie = content,
                            context = context,
                            backScreenItem = items,
                            type = SourceDataType.BannerType(bannerType),
                        )

                        onFavoriteClick = remember {
                            {
                                // Movie favorite changes go to movieOnAction with the inverse of
                                // the movie's current flag.
                                movieOnAction.invoke(
                                    CommonAction.UpdateFavoriteStateAction(
                                        item = content,
                                        newValue = !content.isFavorite,
                                    ),
                                )
                            }
                        }
                        isAvailable = isContentAvailable(content.free, content.purchaseInfo)
                        favoriteState = content.isFavorite

                        // Receives maxWidth, so the preview is narrower on tablets.
                        MobileVodPreview(
                            modifier = maxWidth,
                            content = content,
                            isAvailable,
                        )
                    }

                    is TvShowCategory -> {
                        showFavorite = false
                        showDetails = true
                        // Tv-show categories use the sub-category builder, while tv and movie
                        // categories use the category builders.
                        action = formTvShowBannerSubCategoryAction(
                            category = content,
                            backScreenItem = items,
                            type = SourceDataType.BannerType(bannerType),
                        )

                        MobileCategoryPreviewContent(
                            bannerName = content.name,
                            "",
                        )
                    }

                    is TvShow -> {
                        showFavorite = !AppConfigProvider.config.isGuestMode
                        showDetails = true
                        // Remembered per show and items, so new content in the slot gets its own
                        // details action.
                        action = remember(content, items) {
                            formTvShowDetailsAction(
                                tvShow = content,
                                backScreenItem = items,
                                type = SourceDataType.BannerType(bannerType),
                            )
                        }

                        onFavoriteClick = remember {
                            {
                                // Tv-show favorite changes go to tvShowOnAction with the inverse
                                // of the show's current flag.
                                tvShowOnAction.invoke(
                                    CommonAction.UpdateFavoriteStateAction(
                                        item = content,
                                        newValue = !content.isFavorite,
                                    ),
                                )
                            }
                        }
                        isAvailable = isContentAvailable(content.free, content.purchaseInfo)
                        favoriteState = content.isFavorite

                        MobileVodPreview(
                            modifier = maxWidth,
                            content = content,
                            isAvailable = isAvailable,
                        )
                    }

                    else -> {
                        // Other content types still get a button row. With isChannel, showDetails
                        // and showFavorite all false, the row renders no buttons, and isAvailable
                        // only selects label text that is never shown.
                        isAvailable = true
                        showFavorite = false
                        showDetails = false
                    }
                }

                // name comes from the banner entity, not from its content. The buttons use it only
                // as the first argument of the popups.
                MobileMainScreenBannerItemButtons(
                    showFavorite = showFavorite,
                    showDetails = showDetails,
                    onMainActionFunc = onMainActionFunc,
                    onFavoriteClick = onFavoriteClick,
                    action = action,
                    isFavorite = favoriteState,
                    isAvailable = isAvailable,
                    isBlocked = isBlocked,
                    isChannel = isChannel,
                    playAction = playAction,
                    name = entity.name,
                )
            } else if (entity.link != null) {
                // Link banners show only the external-link content, with no preview or buttons.
                MobileExternalBannerContent(
                    externalLink = entity.link,
                )
            }
        }
    }
}
