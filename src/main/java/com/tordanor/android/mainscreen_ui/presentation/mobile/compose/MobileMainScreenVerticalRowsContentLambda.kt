/*
 * Draws one row of the mobile main screen from a CommonRowsDataModel, choosing by content.type
 * which click handler, card content and see-all action the row gets. invoke first folds the
 * Compose change flags for its four inputs and may skip. It then sizes cards from the screen
 * width, strips a trailing BaseSeeAll item and runs exactly one type branch inside its own
 * replaceable group, so each branch keeps its own remembered slots. Banner rows invoke a
 * remembered MobileMainScreenVerticalRowsContentLambda23 and set isBannerEnabled. Every other type
 * passes its items, remembered lambdas and sizes to MobileBaseHorizontalRowWithHeader_upBTbn8.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.navigation.compose.`NavHostControllerKt$NavControllerSaver$2`
import coil.util._FileSystems
import coil.util._Logs
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.global_search.mobile.SeeAllClickAction
import com.tordanor.android.ui_mobile.compose.ScrollingCardItemContent
import kotlin.`ResultKt$$ExternalSyntheticCheckNotZero0`
import kotlin.reflect.KFunction

/**
 * Each (Any?, Any?) -> Any? callback is captured only by the branches for its own row types.
 * initialRowPosition, initialInsideRowPosition, the auto-scroll settings, identification and the
 * KFunction fields reach only banner rows. context is used for the row title and the banner click.
 */
class MobileMainScreenVerticalRowsContentLambda(
    private val context: Context,
    private val vodContinueItemClick: (Any?, Any?) -> Any?,
    private val movieItemClick: (Any?, Any?) -> Any?,
    private val tvShowItemClick: (Any?, Any?) -> Any?,
    private val tvItemClick: (Any?, Any?) -> Any?,
    private val liveEventsItemClick: (Any?, Any?) -> Any?,
    private val bundlesItemClick: (Any?, Any?) -> Any?,
    private val partnersProductItemClick: (Any?, Any?) -> Any?,
    private val isBannerEnabled: MutableState<Boolean>,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val autoScrollInterval: Long,
    private val isAutoScrollEnable: Boolean,
    private val onMainActionFunc: KFunction<*>,
    private val identification: NavigationItems,
    private val movieOnAction: KFunction<*>,
    private val tvShowOnAction: KFunction<*>,
    private val tvOnAction: KFunction<*>,
) : Function6<
        CommonRowsDataModel,
        LazyListState,
        Dp,
        () -> Boolean,
        Composer,
        Int,
        Unit
        > {

    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        content: CommonRowsDataModel,
        state: LazyListState,
        startPadding: Dp,
        isScrolling: () -> Boolean,
        composer: Composer,
        changed: Int,
    ) {
        // Only the raw float of startPadding is tracked and forwarded, so change checks compare
        // that number and not the Dp wrapper.
        val startPaddingValue = startPadding.value

        // Compose change flags, one 3-bit slot per parameter
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(content)) 4 else 2) or changed
        } else {
            // A nonzero content slot in changed means the caller already knows content's state, so
            // that state is kept and composer.changed is not called for it.
            changed
        }
        if ((changed and 0x70) == 0) {
            // State's slot is bits 4-6, with 32 for changed and 16 for unchanged: the same pattern
            // as content's 4 and 2, shifted three bits.
            dirty = dirty or (if (composer.changed(state)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            // startPadding's slot is bits 7-9, with 256 for changed and 128 for unchanged.
            dirty = dirty or (if (composer.changed(startPaddingValue)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            // changedInstance compares the isScrolling lambda by identity, so a new lambda
            // instance on each call counts as changed (2048).
            dirty = dirty or (if (composer.changedInstance(isScrolling)) 2048 else 1024)
        }
        // Skipping needs, among the masked bits, the unchanged value in all four parameter slots
        // (2, 16, 128 and 1024) and bit 0 clear, and also a skipping composer. A 4 in content's
        // slot, for example, leaves bit 1 clear, so the row recomposes.
        if ((dirty and 0xb6db) == 9362 && composer.skipping) {
            // The row emitted last time stays as it is, and nothing below runs, so no remembered
            // slot in the branches is read or written.
            composer.skipToGroupEnd()
            return
        }

        // screenWidthDp is read through consume, so a configuration change recomposes this row
        // with the new width.
        val screenWidth = composer.consume(LocalConfiguration).screenWidthDp.toFloat()
        // The type's value is used as a fraction of the full width: if it returns 0.4 on a
        // 360dp-wide screen, cardWidth is 144.
        val cardWidth = getMobileCardWidthPercentFromTotalByType(content.type, composer) * screenWidth
        // Declared var because the banner branch assigns it again. The height follows the row type
        // and the width just computed.
        var cardHeight = getMobileCardHeightByCardWidth(content.type, cardWidth, composer)

        val rowTitle = `ResultKt$$ExternalSyntheticCheckNotZero0`.m(context, "getResources(...)", content.type)
        val children = content.children
        // A null or empty children list gives false.
        val endAndSeeAllItemFlag = children?.lastOrNull() is BaseSeeAll
        // The trailing see-all marker is removed before the type is checked, so for every row type
        // it is never drawn as a card. Null children stay null here and become an empty list at
        // the final call.
        val items =
            if (endAndSeeAllItemFlag) content.children?.dropLast(1)
            else content.children

        val type = content.type
        // Composer.Empty marks a slot that has never been remembered, and every branch compares
        // against it by identity.
        val empty = Composer.Empty
        // These vals have no initializer, so Kotlin requires every branch below to assign each of
        // the four exactly once.
        val itemContent: Function4<*, *, *, *, *>
        val itemClick: Function1<*, *>
        // Set only for banner rows, which draw their own content instead of the horizontal row
        val bannerContent: Function2<Composer, Int, Any?>?
        // Set only when the row ends with a see-all item
        val seeAllClick: Function0<*>?

        if (type == SourceDataType.VodContinueWatchingType) {
            // The outer group wraps the whole branch, so switching content.type to another branch
            // replaces these slots instead of reading values another branch remembered.
            composer.startReplaceableGroup(222554459)
            composer.startReplaceableGroup(222554467)
            // The click is rebuilt when vodContinueItemClick differs from last time or content's
            // slot holds 4. With changed = 0 and a new content, dirty & 0xe is 4, so invalid is
            // true. The non-short-circuit or calls composer.changed on every pass, which keeps the
            // slot sequence the same.
            val invalid = composer.changed(vodContinueItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            // Otherwise the remembered value is reused. The cast fails if the slot holds anything
            // other than a one-argument function.
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(vodContinueItemClick, content, 18, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222554667)
            var rememberedContent = composer.rememberedValue()
            // Filled only on the first composition of this group, so the ScrollingCardItemContent
            // keeps the isScrolling lambda it was first given even if later calls pass another.
            if (rememberedContent === empty) {
                // The tracked composableLambdaInstance wraps the block so that it can serve as the
                // row's item content, cast to Function4 below.
                rememberedContent = composableLambdaInstance(
                    -1811875627,
                    true,
                    ScrollingCardItemContent(isScrolling, 8)
                )
                // updateRememberedValue stores the lambda in this group's current slot, so the
                // next composition reads it back from the same position.
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            // Two end calls close the inner and outer groups. On every path their count must match
            // the start calls.
            composer.endReplaceableGroup()
            bannerContent = null
            seeAllClick = null
        } else if (type == SourceDataType.FeaturedMoviesType) {
            // Same steps as the continue-watching branch, with movieItemClick. There is no see-all
            // action, even when the row ended with a see-all item.
            composer.startReplaceableGroup(222555128)
            composer.startReplaceableGroup(222555136)
            val invalid = composer.changed(movieItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(movieItemClick, content, 24, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222555329)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = composableLambdaInstance(
                    709424510,
                    true,
                    ScrollingCardItemContent(isScrolling, 9)
                )
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
            seeAllClick = null
        } else if (type == SourceDataType.FeaturedTvShowType ||
            type == SourceDataType.TvShowFavoriteType ||
            type == SourceDataType.TvShowLastAddedType ||
            type == SourceDataType.TvShowRecentlyUpdatedType
        ) {
            // Four TV show types share this branch and its group keys, so while content.type moves
            // among them the remembered slots carry over. Only the invalid check decides whether
            // the click is rebuilt.
            composer.startReplaceableGroup(222555827)
            composer.startReplaceableGroup(222555835)
            // As in the other branches, the click is rebuilt when tvShowItemClick changes or
            // content's slot reports 4.
            val invalid = composer.changed(tvShowItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(tvShowItemClick, content, 25, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222556016)
            // The see-all group is entered only when the row ended with a BaseSeeAll item. The
            // surrounding group keeps the slots that follow in the same position either way.
            if (endAndSeeAllItemFlag) {
                composer.startReplaceableGroup(222556083)
                var rememberedSeeAll = composer.rememberedValue()
                // The see-all action is created once and created again when content's slot
                // reports changed (4).
                if ((dirty and 0xe) == 4 || rememberedSeeAll === empty) {
                    // Captures tvShowItemClick and content. Unlike the item click, a new
                    // tvShowItemClick on its own does not rebuild this action; only content's
                    // changed bit or an empty slot does.
                    rememberedSeeAll = SeeAllClickAction(tvShowItemClick, content, 7)
                    composer.updateRememberedValue(rememberedSeeAll)
                }
                seeAllClick = rememberedSeeAll as Function0<*>
                composer.endReplaceableGroup()
            } else {
                seeAllClick = null
            }
            // The see-all wrapper group is closed before the content group opens, so the
            // remembered-content slot sits at the same position whether or not a see-all item was
            // present.
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222556710)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = composableLambdaInstance(
                    -961173027,
                    true,
                    ScrollingCardItemContent(isScrolling, 10)
                )
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
        } else if (type == SourceDataType.MoviesFavoriteType ||
            type == SourceDataType.MovieRecommendedType ||
            type == SourceDataType.MoviesLastAddedType
        ) {
            // Movie favourite, recommended and last-added rows follow the TV show branch step by
            // step, with movieItemClick and a separate content lambda.
            composer.startReplaceableGroup(222557168)
            composer.startReplaceableGroup(222557176)
            val invalid = composer.changed(movieItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(movieItemClick, content, 26, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222557355)
            if (endAndSeeAllItemFlag) {
                composer.startReplaceableGroup(222557422)
                var rememberedSeeAll = composer.rememberedValue()
                // Same rebuild rule as the TV show see-all: only a 4 in content's slot or an empty
                // slot replaces the stored action.
                if ((dirty and 0xe) == 4 || rememberedSeeAll === empty) {
                    rememberedSeeAll = SeeAllClickAction(movieItemClick, content, 8)
                    composer.updateRememberedValue(rememberedSeeAll)
                }
                seeAllClick = rememberedSeeAll as Function0<*>
                composer.endReplaceableGroup()
            } else {
                seeAllClick = null
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222558048)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = composableLambdaInstance(
                    1663196732,
                    true,
                    ScrollingCardItemContent(isScrolling, 6)
                )
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
        } else if (type == SourceDataType.TvChannelFavoriteType ||
            type == SourceDataType.TvRecentlyWatchedType ||
            type == SourceDataType.TvChannelRecommendedType
        ) {
            // Channel rows take their item content from the shared lambda_1 singleton, not from a
            // ScrollingCardItemContent, so isScrolling is not handed to their content.
            composer.startReplaceableGroup(222558515)
            composer.startReplaceableGroup(222558523)
            val invalid = composer.changed(tvItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(tvItemClick, content, 19, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222558700)
            if (endAndSeeAllItemFlag) {
                composer.startReplaceableGroup(222558767)
                var rememberedSeeAll = composer.rememberedValue()
                if ((dirty and 0xe) == 4 || rememberedSeeAll === empty) {
                    rememberedSeeAll = SeeAllClickAction(tvItemClick, content, 4)
                    composer.updateRememberedValue(rememberedSeeAll)
                }
                seeAllClick = rememberedSeeAll as Function0<*>
                composer.endReplaceableGroup()
            } else {
                seeAllClick = null
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222559391)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                // The singleton is the same object on every pass. It is still remembered so that
                // this branch reads and writes the same slots each time.
                rememberedContent = `ComposableSingletons$MobileMainScreenVerticalRowsKt`.lambda_1
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
        } else if (type == SourceDataType.FeaturedTvType) {
            // FeaturedTvType reuses tvItemClick but has no see-all branch and uses its own content
            // singleton, lambda_2.
            composer.startReplaceableGroup(222559797)
            composer.startReplaceableGroup(222559805)
            val invalid = composer.changed(tvItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(tvItemClick, content, 20, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222559995)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = `ComposableSingletons$MobileMainScreenVerticalRowsKt`.lambda_2
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            seeAllClick = null
            bannerContent = null
        } else if (type == SourceDataType.LiveEventsBaseType) {
            // Live event rows get see-all support as in the TV show branch, with
            // liveEventsItemClick.
            composer.startReplaceableGroup(222560438)
            composer.startReplaceableGroup(222560446)
            val invalid = composer.changed(liveEventsItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(liveEventsItemClick, content, 21, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222560630)
            if (endAndSeeAllItemFlag) {
                composer.startReplaceableGroup(222560697)
                var rememberedSeeAll = composer.rememberedValue()
                // The action captures liveEventsItemClick and content from the pass that last
                // rebuilt it.
                if ((dirty and 0xe) == 4 || rememberedSeeAll === empty) {
                    rememberedSeeAll = SeeAllClickAction(liveEventsItemClick, content, 5)
                    composer.updateRememberedValue(rememberedSeeAll)
                }
                seeAllClick = rememberedSeeAll as Function0<*>
                composer.endReplaceableGroup()
            } else {
                seeAllClick = null
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222561332)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = composableLambdaInstance(
                    946371417,
                    true,
                    ScrollingCardItemContent(isScrolling, 7)
                )
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
        } else if (type is SourceDataType.TvShowBundleType ||
            type is SourceDataType.MovieBundleType ||
            type is SourceDataType.ChannelsBundleType
        ) {
            composer.startReplaceableGroup(222561889)
            composer.startReplaceableGroup(222561897)
            val invalid = composer.changed(bundlesItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(bundlesItemClick, content, 22, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222562079)
            if (endAndSeeAllItemFlag) {
                composer.startReplaceableGroup(222562146)
                var rememberedSeeAll = composer.rememberedValue()
                // As in the other see-all branches, a changed bundlesItemClick alone does not
                // replace the stored action.
                if ((dirty and 0xe) == 4 || rememberedSeeAll === empty) {
                    rememberedSeeAll = SeeAllClickAction(bundlesItemClick, content, 6)
                    composer.updateRememberedValue(rememberedSeeAll)
                }
                seeAllClick = rememberedSeeAll as Function0<*>
                composer.endReplaceableGroup()
            } else {
                seeAllClick = null
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222562778)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = `ComposableSingletons$MobileMainScreenVerticalRowsKt`.lambda_3
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
        } else if (type is SourceDataType.BannerType) {
            // Banner rows set bannerContent, so the final step invokes the banner instead of
            // MobileBaseHorizontalRowWithHeader_upBTbn8.
            composer.startReplaceableGroup(222563200)
            cardHeight = _Logs.getAppDimens(composer).value12dp.value
            // Written during composition on each pass through a banner row. This code only ever
            // sets it to true.
            isBannerEnabled.value = true
            val bannerClick = `NavHostControllerKt$NavControllerSaver$2`(context, 2)
            composer.startReplaceableGroup(222564840)
            var rememberedBanner = composer.rememberedValue()
            // Created once per group and again when content's slot reports changed (4). It
            // captures content, the saved positions and the actions from that composition.
            if ((dirty and 0xe) == 4 || rememberedBanner === empty) {
                rememberedBanner = composableLambdaInstance(
                    528504239,
                    true,
                    MobileMainScreenVerticalRowsContentLambda23(
                        content,
                        initialRowPosition,
                        initialInsideRowPosition,
                        autoScrollInterval,
                        isAutoScrollEnable,
                        onMainActionFunc,
                        identification,
                        movieOnAction,
                        tvShowOnAction,
                        tvOnAction
                    )
                )
                composer.updateRememberedValue(rememberedBanner)
            }
            bannerContent = rememberedBanner as Function2<Composer, Int, Any?>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222567448)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = `ComposableSingletons$MobileMainScreenVerticalRowsKt`.lambda_4
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            seeAllClick = null
            itemClick = bannerClick
        } else if (type is SourceDataType.PartnersProductType) {
            // Partner product rows give cardWidth to MobileMainScreenVerticalRowsContentLambda26,
            // which casts every item to PartnerProductItem. Such rows must therefore hold only
            // that item type once the see-all marker is removed.
            composer.startReplaceableGroup(222567687)
            composer.startReplaceableGroup(222567695)
            val invalid = composer.changed(partnersProductItemClick) or ((dirty and 0xe) == 4)
            val rememberedClick = composer.rememberedValue()
            itemClick = (if (invalid || rememberedClick === empty) {
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(partnersProductItemClick, content, 23, composer)
            } else {
                rememberedClick
            }) as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222567898)
            var rememberedContent = composer.rememberedValue()
            // Remembered only while the slot is empty, so the cardWidth and isScrolling from the
            // first composition stay in use even if later calls compute other values.
            if (rememberedContent === empty) {
                rememberedContent = composableLambdaInstance(
                    229546102,
                    true,
                    MobileMainScreenVerticalRowsContentLambda26(cardWidth, isScrolling)
                )
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
            seeAllClick = null
        } else {
            // Any other type gets the click handler that accepts every item, together with the
            // generic lambda_5 content. No callback from the fields is used.
            composer.startReplaceableGroup(222568489)
            composer.startReplaceableGroup(222568497)
            var rememberedClick = composer.rememberedValue()
            // Stored once: the shared INSTANCE never depends on content, so no changed check is
            // needed.
            if (rememberedClick === empty) {
                rememberedClick = MobileMainScreenAcceptAnyItemClick.INSTANCE
                composer.updateRememberedValue(rememberedClick)
            }
            itemClick = rememberedClick as Function1<*, *>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(222568689)
            var rememberedContent = composer.rememberedValue()
            if (rememberedContent === empty) {
                rememberedContent = `ComposableSingletons$MobileMainScreenVerticalRowsKt`.lambda_5
                composer.updateRememberedValue(rememberedContent)
            }
            itemContent = rememberedContent as Function4<*, *, *, *, *>
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            bannerContent = null
            seeAllClick = null
        }

        // bannerContent is a local val, so the smart cast applies. The two outcomes use separate
        // groups, which keeps the slots of the banner and of the horizontal row apart.
        if (bannerContent != null) {
            composer.startReplaceableGroup(222568941)
            // Invoked through its composableLambdaInstance wrapper with 0 as the flags passed in
            // here.
            bannerContent.invoke(composer, 0)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(222569003)
            // The flags move known change states into the callee's slots. startPadding's bits 7-9
            // shift by 6 into bits 13-15, and state's bits 4-6 shift by 12 into bits 16-18; for
            // example, state unchanged (16) becomes 65536. Content's and isScrolling's slots reach
            // the callee as zero bits.
            _FileSystems.MobileBaseHorizontalRowWithHeader_upBTbn8(
                ListDto(items ?: emptyList()),
                itemContent,
                rowTitle,
                itemClick,
                startPaddingValue,
                state,
                cardHeight,
                seeAllClick,
                cardWidth,
                null,
                null,
                null,
                false,
                composer,
                ((dirty shl 6) and 0xe000) or ((dirty shl 12) and 0x70000),
                0,
                7680
            )
            composer.endReplaceableGroup()
        }
    }
}
