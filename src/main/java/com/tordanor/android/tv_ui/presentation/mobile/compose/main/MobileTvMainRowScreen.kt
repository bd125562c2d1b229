/*
 * Renders the mobile TV main screen as a vertically paged list of horizontal card rows, one row
 * per category content item. The paging component calls contentItemSourceLambda for each row. That
 * lambda sizes cards from the screen width, picks the header and its text by row type, and moves a
 * trailing see-all entry into a separate click. Card clicks and see-all clicks are wrapped in a
 * BaseRowItem and passed to rememberItemClick, which builds a TvAction from the item's type and
 * sends it through onClick to onActionFunc. The handlers are remembered once and read the latest
 * callback and navigation items through updated state.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseVerticalRowsComponentPaging
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.tv_ui.presentation.TvMainUiState
import com.tordanor.android.tv_ui.presentation.TvUiStateKt
import kotlin.reflect.KFunction4

@Composable
public fun MobileTvMainScreen(
  onActionFunc: (TvAction) -> Unit,
  currentNavigationItems: NavigationItems,
  uiState: TvMainUiState.ContentRowType,
  useLargeTopPadding: Boolean,
) {
  val controller = LocalPipModeController.current
  Box(Modifier, Alignment.TopStart) {
    val context = LocalContext.current
    // Forwards the action; the ACL and availability flags are not used here.
    val onActionFuncState = rememberUpdatedState(onActionFunc)
    val onClick: (TvAction, Boolean, Boolean) -> Unit = remember {
      { action, isBlockedByAcl, isContentAvailable ->
        onActionFuncState.value(action)
      }
    }
    // Remembered without keys, but currentNavigationItems and onActionFunc are read from updated
    // state on each click.
    val navigationItemsState = rememberUpdatedState(currentNavigationItems)
    // Dispatches on the clicked item's runtime type; any item that is not a LiveSeeAllItem,
    // ChannelItem or BundleItem is ignored without sending an action.
    val rememberItemClick: (BaseRowItem) -> Unit = remember {
      { clickedItem: BaseRowItem ->
                val currentNavigationItems = navigationItemsState.value
                val item = clickedItem.item
                val sourceType = clickedItem.type
                val clickedCategoryItem = clickedItem.category
                when (item) {
                    is LiveSeeAllItem -> {
                        // The action is built only when the row's category is a TvCategory; for
                        // any other category the action is null and no click is sent.
                        val action =
                            (clickedCategoryItem as? TvCategory)?.let { StbTVActionHelperKt.formTvCategoryAction(it,
                                currentNavigationItems,
                                sourceType,
                            ) }
                        action?.let {
                            onClick(
                                it,
                                false,
                                isContentAvailable(true, null),
                            )
                        }
                    }

                    is ChannelItem -> {
                        // Channels in a non-TvCategory row are ignored; otherwise the channel's
                        // ACL flag and its availability, derived from free and purchaseInfo, are
                        // passed along.
                        if (clickedCategoryItem is TvCategory) {
                            val tvAction = StbTVActionHelperKt.formTvPlayAction(
                                currentNavigationItems,
                                sourceType,
                                item,
                                clickedCategoryItem,
                            )
                            onClick(
                                tvAction,
                                item.channel.isBlockedByAcl,
                                isContentAvailable(item.channel.free, item.channel.purchaseInfo),
                            )
                        }
                    }

                    is BundleItem -> {
                        if (clickedCategoryItem is TvCategory) {
                            // A bundle click opens a LIST model over the bundle's channels within
                            // the clicked category, using the current navigation items.
                            onClick(
                                TvAction.UpdateModelAction(
                                    TvModel.GlobalTvModelState.LIST(SourceDataType.ChannelsBundleType(item)),
                                    clickedCategoryItem,
                                    null,
                                    null,
                                    currentNavigationItems,
                                    false,
                                ),
                                false,
                                isContentAvailable(true, null),
                            )
                        }
                    }

                    else -> {}
                }
            }
    }
    val contentItemSourceLambda: @Composable (RowGlobalItem, LazyListState, Dp, () -> Boolean) -> Unit = remember {
      @Composable
      { content: RowGlobalItem,
          state: LazyListState,
          childItemPadding: Dp,
          _: () -> Boolean,
          ->
          val contentValue = content as CategoryContentItem
          // Card width is the screen width in dp times a per-type fraction; for example, a 400 dp
          // screen with a fraction of 0.4 gives 160 dp cards. DefaultType rows borrow the
          // TvChannelRecommendedType sizing.
          val widthDp = LocalConfiguration.current.screenWidthDp

          val cardWidth: Float =
              if (contentValue.type is SourceDataType.DefaultType) {
                widthDp * getMobileCardWidthPercentFromTotalByType(SourceDataType.TvChannelRecommendedType)
              } else {
                widthDp * getMobileCardWidthPercentFromTotalByType(content.type)
              }
          // Height is derived from the width just computed, using the same type substitution, so a
          // row's cards keep one aspect ratio per type.
          val cardHeight: Float =
              if (contentValue.type is SourceDataType.DefaultType) {
                getMobileCardHeightByCardWidth(SourceDataType.TvChannelRecommendedType, cardWidth.dp).value
              } else {
                getMobileCardHeightByCardWidth(content.type, cardWidth.dp).value
              }

          // Wraps a clicked card into a row item for the shared click handler.
          val onItemClick: (BaseNameEntity) -> Unit = remember {
            { item: BaseNameEntity ->
              rememberItemClick(
                BaseRowItem(
                  contentValue.category,
                  item,
                  contentValue.type,
                  false,
                ),
              )
            }
          }
          // content.items must not be empty, because last() throws NoSuchElementException on an
          // empty list.
          val hasSeeAll = content.items.last() is BaseSeeAll

          // Sub-category rows show the category name only when the parent is empty and a blank
          // header otherwise. DefaultType rows build their text from the TvCategory, and every
          // other row type reads a string resource whose id is the type's typeId.
          val headerString = if (content.isSubCategoryItems) {
            if (contentValue.isParentEmpty) contentValue.category.name else ""
          } else if (SourceDataType.DefaultType == content.type) {
            TvUiStateKt.getHeaderString(contentValue.category as TvCategory, content.type, context)
          } else {
            context.resources.getString(content.type.typeId.toInt())
          }

          // With 11 items ending in a see-all entry, the row shows 10 cards, and the see-all entry
          // becomes the seeAllClick instead.
          val itemsDto =
              if (hasSeeAll) {
                ListDto(content.items.dropLast(1))
              } else {
                ListDto(content.items)
              }

          // The trailing "see all" entry is shown as a separate action instead of a card.
          var seeAllAction: (() -> Unit)? = null
          // FeaturedTvType rows get the star header and never set seeAllAction, even when their
          // last item is a see-all entry, which is still dropped from the cards.
          val header: @Composable (BaseNameEntity, Modifier) -> Unit = when (content.type) {
            SourceDataType.FeaturedTvType -> {
              remember {
                @Composable { item: BaseNameEntity, modifier: Modifier ->
                  FeaturedStarHeader(item, modifier)
                }
              }
            }

            is SourceDataType.ChannelsBundleType -> {
              if (hasSeeAll) {
                // Bundle rows send a BundleSeeAllItem that carries the row type's typeId, an empty
                // name and 0.
                seeAllAction = remember {
                  {
                    rememberItemClick(
                      BaseRowItem(
                        contentValue.category,
                        BundleSeeAllItem(content.type.typeId.toInt(), "", 0),
                        contentValue.type,
                        false,
                      ),
                    )
                  }
                }
              }
              remember {
                @Composable { item: BaseNameEntity, modifier: Modifier ->
                  BundlesHeader(item, modifier)
                }
              }
            }

            else -> {
              if (hasSeeAll) {
                // All other row types send a LiveSeeAllItem with the same fields. That item
                // reaches the LiveSeeAllItem branch and produces an action only if the row's
                // category is a TvCategory.
                seeAllAction = remember {
                  {
                    rememberItemClick(
                      BaseRowItem(
                        contentValue.category,
                        LiveSeeAllItem(content.type.typeId.toInt(), "", 0),
                        contentValue.type,
                        false,
                      ),
                    )
                  }
                }
              }
              remember {
                @Composable { item: BaseNameEntity, modifier: Modifier ->
                  CommonRowHeader(item, modifier)
                }
              }
            }
          }

          // The header lambda ignores its second argument and always passes a plain Modifier. The
          // click lambda casts each card item back to BaseNameEntity before wrapping it in a
          // BaseRowItem.
          MobileBaseHorizontalRowWithHeader(
            itemsDto,
            { item, _ -> header(item, Modifier) },
            headerString ?: "",
            { onItemClick(it as BaseNameEntity) },
            state = state,
            seeAllClick = seeAllAction,
            cardHeight = cardHeight.dp,
            cardWidth = cardWidth.dp,
          )
        }
    }
    // The paging source is cast to PagingSource of RowGlobalItem. The third argument prefers the
    // state's extrasId and falls back to the selected channel's id when extrasId is null.
    MobileBaseVerticalRowsComponentPaging(
      uiState.pagingSourceCategory as PagingSource<RowGlobalItem>,
      uiState.selectedCategory.id,
      uiState.state.extrasId ?: uiState.selectedChannel?.id,
      false,
      contentItemSource = contentItemSourceLambda,
      topStartPadding = if (useLargeTopPadding) {
        // A large top padding pushes the first row down to 60 dp; otherwise the rows start 12 dp
        // from the top.
        getAppDimens().value60dp
      } else {
        getAppDimens().value12dp
      },
    )
  }
}
