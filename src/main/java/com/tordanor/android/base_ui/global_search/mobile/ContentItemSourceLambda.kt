/*
 * Renders one horizontal row of global-search results for a CommonRowsDataModel, as a function
 * object that the caller invokes during composition. invoke first works out from the per-parameter
 * change bits whether the row can be skipped. If it cannot, it sizes the cards from the screen
 * width and content.type and takes a trailing BaseSeeAll child off the list. It then picks a click
 * handler, an optional see-all action and a card renderer for the row's type, keeping each in the
 * composer's remembered slots. All of this goes to
 * _FileSystems.MobileBaseHorizontalRowWithHeader_upBTbn8, together with the caller's LazyListState
 * and row width.
 */
package com.tordanor.android.base_ui.global_search.mobile

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import coil.util._FileSystems
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileCardSizeHelperKt
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.ui_mobile.compose.ScrollAwareItemContent
import kotlin.`ResultKt$$ExternalSyntheticCheckNotZero0`
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function6

/**
 * Holds one callback per search type, each taking the tapped or see-all entity and the row's
 * SourceDataType. Only the item-click handlers are rebuilt when a callback changes. Implementing
 * Function6 lets callers invoke the instance directly with the four row arguments, the Composer
 * and the change bitmask.
 */
class ContentItemSourceLambda(
    val context: Context,
    private val movieItemClick: (BaseSeeAll?, SourceDataType) -> Unit,
    private val tvShowItemClick: (BaseSeeAll?, SourceDataType) -> Unit,
    private val tvItemClick: (BaseSeeAll?, SourceDataType) -> Unit,
    private val liveEventsItemClick: (BaseSeeAll?, SourceDataType) -> Unit,
) : Function6<CommonRowsDataModel, LazyListState, Dp, Function0<Boolean>, Composer, Int, Unit> {
    /**
     * Must be called inside composition with the Composer that owns the current slot table. Every
     * replaceable group opened below is closed again before returning.
     */
    public override fun invoke(
        content: CommonRowsDataModel,
        state: LazyListState,
        rowWidth: Dp,
        isScrolling: Function0<Boolean>,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        var `$changed` = `$changed`
        // Each parameter owns a three-bit slot in the change mask: content uses 14, state 112,
        // rowWidth 896 and isScrolling 7168. A slot the caller left at zero is resolved here by
        // asking the composer, which writes the slot's different value (4, 32, 256, 2048) or its
        // same value (2, 16, 128, 1024). Example: an unchanged content with an empty slot turns
        // $changed from 0 into 2.
        if (`$changed` and 14 == 0) {
            `$changed` = `$changed` or (if (`$composer`.changed(content)) 4 else 2)
        }
        if (`$changed` and 112 == 0) {
            `$changed` = `$changed` or (if (`$composer`.changed(state)) 32 else 16)
        }
        if (`$changed` and 896 == 0) {
            // rowWidth is compared by its Float value, not as a Dp object.
            `$changed` = `$changed` or (if (`$composer`.changed(rowWidth.value)) 256 else 128)
        }
        if (`$changed` and 7168 == 0) {
            // isScrolling is compared by instance identity, so a new lambda counts as changed even
            // if it behaves the same.
            `$changed` =
                `$changed` or (if (`$composer`.changedInstance(isScrolling)) 2048 else 1024)
        }
        // Skip when none of the four parameters changed
        if (`$changed` and 46811 != 9362 || !`$composer`.skipping) {
            // Reading LocalConfiguration ties this row to configuration changes. cardWidth is the
            // screen width times the per-type fraction; for example 400 dp times 0.4 gives 160.
            val localConfig = `$composer`.consume(LocalConfiguration).screenWidthDp.toFloat()
            val cardWidth = localConfig *
                MobileCardSizeHelperKt.getMobileCardWidthPercentFromTotalByType(content.type, `$composer`)
            // The header text comes from m, using the context and the row's type, and is worked
            // out again on every pass that is not skipped.
            val rowHeaderName =
                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(context, "getResources(...)", content.type)
            // Height depends on both content.type and the cardWidth computed above, so the width
            // has to be known first.
            val cardHeight =
                MobileCardSizeHelperKt.getMobileCardHeightByCardWidth(content.type, cardWidth, `$composer`)
            // A trailing see-all entry is shown as a button instead of a card
            val rowData = ListDto(
                if (content.children?.lastOrNull() is BaseSeeAll) {
                    // Example: children [A, B, SeeAll] gives ListDto([A, B]). Null or empty
                    // children give an empty ListDto, because lastOrNull returns null and null is
                    // not a BaseSeeAll.
                    content.children?.dropLast(1) ?: listOf()
                } else {
                    content.children ?: listOf()
                }
            )
            // True only for a non-empty children list whose last element is a BaseSeeAll. This is
            // the same test that trimmed rowData, so an entry is dropped exactly when a see-all
            // action can be built.
            val seeAllButton = content.children?.lastOrNull() is BaseSeeAll
            // Kotlin's definite-assignment rule requires every branch below to set these three
            // values before the row call.
            val itemClick: Function1<*, *>
            val seeAllClickLambda: Function0<*>?
            val cardContent: Function4<*, *, *, *, *>
            // Each known type opens an outer replaceable group with its own key, so the remembered
            // slots of different branches never line up when content.type changes between passes.
            // Every start is matched by an end in reverse order.
            if (content.type == SourceDataType.GlobalSearchMovieType) {
                `$composer`.startReplaceableGroup(846648851)
                `$composer`.startReplaceableGroup(846648859)
                // The non-short-circuit or makes sure composer.changed is always called, which
                // keeps its slot read in place on every pass. The handler is rebuilt when
                // movieItemClick changed or when content's slot reads 4, meaning content differs
                // from the last pass.
                val invalidClick = `$composer`.changed(movieItemClick) or (`$changed` and 14 == 4)
                val cachedClick = `$composer`.rememberedValue()
                // Composer.Empty marks a slot that was never filled, so the first composition
                // always takes the build path.
                itemClick = (if (invalidClick || cachedClick === Composer.Empty) {
                    `ResultKt$$ExternalSyntheticCheckNotZero0`.m(movieItemClick, content, 4, `$composer`)
                } else {
                    cachedClick
                }) as Function1<*, *>
                `$composer`.endReplaceableGroup()
                `$composer`.startReplaceableGroup(846649022)
                // Built only when the row had a trailing BaseSeeAll. It passes movieItemClick a
                // new VodSeeAllItem made from the type's typeId, an empty string and 0, together
                // with content.type.
                seeAllClickLambda = if (seeAllButton) {
                    `$composer`.startReplaceableGroup(846649085)
                    var cachedSeeAll = `$composer`.rememberedValue()
                    // Filled only while the slot is empty, so later passes reuse the first lambda
                    // with the movieItemClick and content it captured.
                    if (cachedSeeAll === Composer.Empty) {
                        cachedSeeAll = {
                            movieItemClick.invoke(
                                VodSeeAllItem(
                                    content.type.typeId.toInt(),
                                    "",
                                    0
                                ), content.type
                            )
                        }
                        `$composer`.updateRememberedValue(cachedSeeAll)
                    }
                    `$composer`.endReplaceableGroup()
                    cachedSeeAll as Function0<*>
                } else {
                    null
                }
                `$composer`.endReplaceableGroup()
                `$composer`.startReplaceableGroup(846649663)
                // The renderer wraps ScrollAwareItemContent around isScrolling and is stored once,
                // then reused on later passes.
                var cachedContent = `$composer`.rememberedValue()
                if (cachedContent === Composer.Empty) {
                    cachedContent = composableLambdaInstance(1185010675, true, ScrollAwareItemContent(isScrolling, 2))
                    `$composer`.updateRememberedValue(cachedContent)
                }
                cardContent = cachedContent as Function4<*, *, *, *, *>
                `$composer`.endReplaceableGroup()
                // Closes the movie branch's outer group; an unbalanced group would shift every
                // later slot read.
                `$composer`.endReplaceableGroup()
            } else {
                // TV shows follow the movie path with tvShowItemClick, VodSeeAllItem and their own
                // group keys. The operands of the change test are swapped, but both are still
                // evaluated every time.
                if (content.type == SourceDataType.GlobalSearchTvShowType) {
                    `$composer`.startReplaceableGroup(846649993)
                    `$composer`.startReplaceableGroup(846650001)
                    val invalidClick = (`$changed` and 14 == 4) or `$composer`.changed(tvShowItemClick)
                    val cachedClick = `$composer`.rememberedValue()
                    itemClick = (if (invalidClick || cachedClick === Composer.Empty) {
                        `ResultKt$$ExternalSyntheticCheckNotZero0`.m(tvShowItemClick, content, 6, `$composer`)
                    } else {
                        cachedClick
                    }) as Function1<*, *>
                    `$composer`.endReplaceableGroup()
                    `$composer`.startReplaceableGroup(846650165)
                    seeAllClickLambda = if (seeAllButton) {
                        `$composer`.startReplaceableGroup(846650228)
                        var cachedSeeAll = `$composer`.rememberedValue()
                        if (cachedSeeAll === Composer.Empty) {
                            cachedSeeAll = {
                                tvShowItemClick.invoke(
                                    VodSeeAllItem(
                                        content.type.typeId.toInt(),
                                        "",
                                        0
                                    ), content.type
                                )
                            }
                            `$composer`.updateRememberedValue(cachedSeeAll)
                        }
                        `$composer`.endReplaceableGroup()
                        cachedSeeAll as Function0<*>
                    } else {
                        null
                    }
                    `$composer`.endReplaceableGroup()
                    `$composer`.startReplaceableGroup(846650806)
                    var cachedContent = `$composer`.rememberedValue()
                    if (cachedContent === Composer.Empty) {
                        cachedContent = composableLambdaInstance(1126111722, true, ScrollAwareItemContent(isScrolling, 3))
                        `$composer`.updateRememberedValue(cachedContent)
                    }
                    cardContent = cachedContent as Function4<*, *, *, *, *>
                    `$composer`.endReplaceableGroup()
                    `$composer`.endReplaceableGroup()
                } else {
                    // TV channels use tvItemClick, and their see-all action sends a LiveSeeAllItem
                    // instead of a VodSeeAllItem.
                    if (content.type == SourceDataType.GlobalSearchTvChannelsType) {
                        `$composer`.startReplaceableGroup(846651140)
                        `$composer`.startReplaceableGroup(846651148)
                        val invalidClick = `$composer`.changed(tvItemClick) or (`$changed` and 14 == 4)
                        val cachedClick = `$composer`.rememberedValue()
                        itemClick = (if (invalidClick || cachedClick === Composer.Empty) {
                            `ResultKt$$ExternalSyntheticCheckNotZero0`.m(tvItemClick, content, 7, `$composer`)
                        } else {
                            cachedClick
                        }) as Function1<*, *>
                        `$composer`.endReplaceableGroup()
                        `$composer`.startReplaceableGroup(846651309)
                        seeAllClickLambda = if (seeAllButton) {
                            `$composer`.startReplaceableGroup(846651372)
                            var cachedSeeAll = `$composer`.rememberedValue()
                            if (cachedSeeAll === Composer.Empty) {
                                cachedSeeAll = {
                                    tvItemClick.invoke(
                                        LiveSeeAllItem(
                                            content.type.typeId.toInt(),
                                            "",
                                            0
                                        ), content.type
                                    )
                                }
                                `$composer`.updateRememberedValue(cachedSeeAll)
                            }
                            `$composer`.endReplaceableGroup()
                            cachedSeeAll as Function0<*>
                        } else {
                            null
                        }
                        `$composer`.endReplaceableGroup()
                        `$composer`.startReplaceableGroup(846651948)
                        var cachedContent = `$composer`.rememberedValue()
                        if (cachedContent === Composer.Empty) {
                            // Channels use a shared renderer from
                            // ComposableSingletons$MobileGlobalSearchVerticalRowsKt that is not
                            // given isScrolling, unlike the three other known types.
                            cachedContent = `ComposableSingletons$MobileGlobalSearchVerticalRowsKt`.lambda_1
                            `$composer`.updateRememberedValue(cachedContent)
                        }
                        cardContent = cachedContent as Function4<*, *, *, *, *>
                        `$composer`.endReplaceableGroup()
                        `$composer`.endReplaceableGroup()
                    } else {
                        // Live events use liveEventsItemClick, and their see-all action sends a
                        // LiveEventsSeeAll.
                        if (content.type == SourceDataType.GlobalSearchLiveEventsType) {
                            `$composer`.startReplaceableGroup(846652330)
                            `$composer`.startReplaceableGroup(846652338)
                            val invalidClick = `$composer`.changed(liveEventsItemClick) or (`$changed` and 14 == 4)
                            val cachedClick = `$composer`.rememberedValue()
                            itemClick = (if (invalidClick || cachedClick === Composer.Empty) {
                                `ResultKt$$ExternalSyntheticCheckNotZero0`.m(liveEventsItemClick, content, 5, `$composer`)
                            } else {
                                cachedClick
                            }) as Function1<*, *>
                            `$composer`.endReplaceableGroup()
                            `$composer`.startReplaceableGroup(846652507)
                            seeAllClickLambda = if (seeAllButton) {
                                `$composer`.startReplaceableGroup(846652570)
                                var cachedSeeAll = `$composer`.rememberedValue()
                                if (cachedSeeAll === Composer.Empty) {
                                    cachedSeeAll = {
                                        liveEventsItemClick.invoke(
                                            LiveEventsSeeAll(
                                                content.type.typeId.toInt(),
                                                "",
                                                0
                                            ), content.type
                                        )
                                    }
                                    `$composer`.updateRememberedValue(cachedSeeAll)
                                }
                                `$composer`.endReplaceableGroup()
                                cachedSeeAll as Function0<*>
                            } else {
                                null
                            }
                            `$composer`.endReplaceableGroup()
                            `$composer`.startReplaceableGroup(846653156)
                            var cachedContent = `$composer`.rememberedValue()
                            if (cachedContent === Composer.Empty) {
                                cachedContent = composableLambdaInstance(663586284, true, ScrollAwareItemContent(isScrolling, 1))
                                `$composer`.updateRememberedValue(cachedContent)
                            }
                            cardContent = cachedContent as Function4<*, *, *, *, *>
                            `$composer`.endReplaceableGroup()
                            `$composer`.endReplaceableGroup()
                        } else {
                            // Any other type still gets a row. Its handler accepts any
                            // BaseNameEntity and returns true without calling the four callbacks,
                            // and it uses the lambda_2 renderer.
                            `$composer`.startReplaceableGroup(846653526)
                            `$composer`.startReplaceableGroup(846653534)
                            var cachedClick = `$composer`.rememberedValue()
                            if (cachedClick === Composer.Empty) {
                                cachedClick = { _: BaseNameEntity -> true }
                                `$composer`.updateRememberedValue(cachedClick)
                            }
                            itemClick = cachedClick as Function1<*, *>
                            `$composer`.endReplaceableGroup()
                            `$composer`.startReplaceableGroup(846653706)
                            var cachedContent = `$composer`.rememberedValue()
                            if (cachedContent === Composer.Empty) {
                                cachedContent = `ComposableSingletons$MobileGlobalSearchVerticalRowsKt`.lambda_2
                                `$composer`.updateRememberedValue(cachedContent)
                            }
                            cardContent = cachedContent as Function4<*, *, *, *, *>
                            `$composer`.endReplaceableGroup()
                            `$composer`.endReplaceableGroup()
                            // Null means no see-all action, even when a trailing BaseSeeAll was
                            // already removed from rowData.
                            seeAllClickLambda = null
                        }
                    }
                }
            }
            // Row width goes in as its raw Float value. The bitmask passes two of this function's
            // change slots on to the callee: rowWidth's bits (896) shifted left by 6 land in
            // 0xe000, and state's bits (112) shifted left by 12 land in 0x70000. For example, a
            // same value of 16 for state becomes 65536.
            _FileSystems.MobileBaseHorizontalRowWithHeader_upBTbn8(
                rowData,
                cardContent,
                rowHeaderName,
                itemClick,
                rowWidth.value,
                state,
                cardHeight,
                seeAllClickLambda,
                cardWidth,
                null,
                null,
                null,
                false,
                `$composer`,
                (`$changed` shl 6 and 0xe000) or (`$changed` shl 12 and 0x70000),
                0,
                7680
            )
        } else {
            // Reached only when the masked bits equal 9362 and the composer is skipping. The
            // previous output of this group is reused and none of the remembered slots above are
            // read.
            `$composer`.skipToGroupEnd()
        }
    }
}
