/*
 * Adds one TV card per entry of an observed list to a lazy grid scope, wiring focus, key handling,
 * page loading and selection state for each card. The constructor holds sizes, flags and
 * callbacks, and invoke is called with a TvLazyGridScope to emit the items. Each item is keyed by
 * its entry's id, asks loadPageIfNeed about its index, and builds a sized, focusable Card whose
 * key events go to CardKeyEventHandler. The card body is delegated to contentData, which also gets
 * a selection provider composable. Null entries are drawn with the stub entity.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.transition.StbGridSelectedProvider
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Glow

import com.tordanor.android.base_ui.compose.stb.getStbAppColors

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.getDefaultFocusedCardBorder
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

internal class StbLazyVerticalGridContent(
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val cornerRadius: Dp,
    private val itemsPerLine: Int,
    private val selectedSubId: Int,
    private val list: State<List<BaseNameEntity?>>,
    private val manager: FocusManager,
    private val headerComponentsRequester: FocusRequester,
    private val stub: BaseNameEntity,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val navBarController: NavBarController,
    private val loadPageIfNeed: (Int) -> Unit,
    private val onExternalKeyEvents: (KeyEvent) -> Boolean,
    private val itemClick: (BaseNameEntity) -> Unit,
    private val contentData: @Composable (BaseNameEntity, Modifier, MutableInteractionSource, FocusRequester, @Composable () -> Unit, index: Int) -> Unit,
    private val isDefaultBack: Boolean,
    private val isNeedBlockFocusOnTopPosition: Boolean,
    private val isBundleBtnEnable: Boolean,
    private val isNeedIgnoreRequestNavBar: Boolean,
    private val isForceEnable: Boolean,
    private val blockDefault: Boolean,
    private val withSideEffect: Boolean,
) {

    operator fun invoke(gridScope: TvLazyGridScope) {
        // The item count comes from list.value.size when invoke runs, while each item lambda reads
        // list.value[index] during its own composition.
        gridScope.items(list.value.size) { index ->
            val settingsSource = list.value[index]

            // Keying by id resets the remembered values below whenever a different entity lands at
            // this index. For example, a null placeholder (key null) that is later filled with an
            // entry of id 7 gets a fresh stableItem, requester and click action.
            key(settingsSource?.id) {
                // This is called on every composition of the item, so loadPageIfNeed receives each
                // index it sees, possibly more than once.
                loadPageIfNeed(index)

                // Remembered without keys, so the entity is fixed for the lifetime of the
                // surrounding key block. A null entry falls back to stub.
                val stableItem = remember { settingsSource ?: stub }
                // The same requester is handed to the key handler, the selection provider and
                // contentData, so all of them address this one card.
                val requester = remember { FocusRequester() }
                val interactionSource = remember { MutableInteractionSource() }
                val cardShape = remember {
                    RoundedCornerShape(cornerRadius)
                }

                // The modifier is not remembered, so a new CardKeyEventHandler is built on each
                // recomposition with the current index and list state.
                val containerModifier = Modifier
                    .width(cardWidth)
                    .height(cardHeight)
                    .focusRequester(requester)
                    .onKeyEvent(
                        CardKeyEventHandler(
                            isDefaultBack,
                            onExternalKeyEvents,
                            index,
                            itemsPerLine,
                            isNeedBlockFocusOnTopPosition,
                            isBundleBtnEnable,
                            navBarController,
                            requester,
                            headerComponentsRequester,
                            manager,
                            isNeedIgnoreRequestNavBar,
                            list,
                        )
                    )
                // The click handler captures stableItem and stub once per key block.
                val clickAction = remember { StbLazyVerticalGridWithDefaultModClick(stableItem, stub, itemClick) }
                val shape = CardDefaults.ContainerShape
                val cardShapes = CardDefaults.shape(shape = cardShape)
                val cardColors = CardDefaults.colors(containerColor = getStbAppColors().material.surface)
                // The focused border uses the same rounded shape as the card, so the outline
                // follows its corners.
                val cardBorder = CardDefaults.border(
                    border = Border.None, // внутрення граница не нужна
                    focusedBorder = getDefaultFocusedCardBorder(cardShape)
                )
                // The same Glow.None is passed for both normal and focused states, so the card
                // never glows.
                val cardGlow = Glow.None

                Card(
                    onClick = clickAction,
                    modifier = containerModifier,
                    shape = cardShapes,
                    colors = cardColors,
                    border = cardBorder,
                    glow = CardDefaults.glow(glow = cardGlow, focusedGlow = cardGlow),
                    interactionSource = interactionSource
                ) {
                    // Remembered once per key block, so index, stableItem.id and the flags are
                    // those seen at the first composition.
                    val specialProvider: @Composable () -> Unit = remember {
                        @Composable { StbGridSelectedProvider(screenStateListener, index, requester, selectedSubId, stableItem.id, interactionSource, isForceEnable, blockDefault, withSideEffect) }
                    }
                    // contentData gets a bare Modifier because size and focus are already applied
                    // to the Card itself.
                    contentData.invoke(
                        stableItem,
                        Modifier,
                        interactionSource,
                        requester,
                        specialProvider,
                        index,
                    )
                }
            }
        }
    }
}
