/*
 * Renders one of three set-top-box views, chosen when the object is built: a keyboard field
 * showing the typed text or a hint, a catchup channels grid, or a catchup programmes grid. Each
 * public constructor packs its typed arguments into the same seven untyped slots of the private
 * constructor, together with a mode number 0, 1 or 2. invoke() switches on that mode and casts the
 * slots back to the types that mode expects. The slot each argument lands in differs per mode, so
 * a constructor and its branch in invoke() must be changed together. The two grid modes keep their
 * selection in Compose state and pass clicks to the stored callbacks.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.common.dimens
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.rememberedListScreenState
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.StbLogoUpdateHelper
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.catchup_ui.presentation.stb.compose.main.StbCatchupsChannelsGridContent
import com.tordanor.android.catchup_ui.presentation.stb.compose.main.StbCatchupsProgramsGridContent
import kotlin.reflect.KFunction
import kotlinx.collections.immutable.PersistentList

/**
 * The slot names fit only mode 0. In modes 1 and 2 the slots hold other arguments: isFocused
 * carries the channel list in mode 1 and the CustomFocusManager in mode 2.
 */
class KeyboardInputLambda private constructor(
    private val mode: Int,
    private val value: Any?,
    private val hint: Any?,
    private val isFocused: Any?,
    private val isThaiKeyboard: Boolean,
    private val focusManager: Any?,
    private val interactionSource: Any?
) {

    /**
     * Mode 0 puts every argument into the slot with the same name.
     */
    constructor(
        isThaiKeyboard: Boolean,
        value: String,
        isFocused: MutableState<Boolean>,
        focusManager: FocusManager,
        hint: String,
        interactionSource: MutableInteractionSource
    ) : this(0, value, hint, isFocused, isThaiKeyboard, focusManager, interactionSource)

    /**
     * Mode 1 puts selectedChannelId in value, the CustomFocusManager in hint, channels in
     * isFocused, onChannelClick in focusManager and onItemClick in interactionSource.
     */
    constructor(
        selectedChannelId: Int?,
        focusManager: CustomFocusManager,
        channels: PersistentList<Catchup>,
        isThaiKeyboard: Boolean,
        onChannelClick: KFunction<*>,
        onItemClick: (Catchup) -> Unit
    ) : this(1, selectedChannelId, focusManager, channels, isThaiKeyboard, onChannelClick, onItemClick)

    /**
     * Mode 2 puts programmes in value, selectedProgrammeId in hint, the CustomFocusManager in
     * isFocused, modifier in focusManager and onItemClick in interactionSource.
     */
    constructor(
        programmes: PersistentList<CatchupProgramme>,
        selectedProgrammeId: Int?,
        focusManager: CustomFocusManager,
        modifier: Modifier,
        onItemClick: (CatchupProgramme) -> Unit,
        isThaiKeyboard: Boolean
    ) : this(2, programmes, selectedProgrammeId, focusManager, isThaiKeyboard, modifier, onItemClick)

    /**
     * The compiler does not check these casts. They hold only because each branch reads its slots
     * with the types its own constructor stored there.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
        // Any mode other than 0 or 1 falls into the programmes branch. Only the three constructors
        // set mode, so that branch receives 2.
        when (mode) {
            0 -> {
                // Keyboard input field
                val focused = isFocused as MutableState<Boolean>
                val text = value as String
                // Reading focused.value here makes the field recompose and recolor when focus
                // changes. It uses the 0x33FFFFFF color when focused and white at 10% alpha
                // otherwise.
                val colors = TextFieldDefaults.textFieldColors(
                    textColor = getStbAppColors().material.onSurface,
                    backgroundColor = if (focused.value) Color(0x33FFFFFF) else Color.White.copy(alpha = 0.1f),
                    cursorColor = getStbAppColors().material.onSurface,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    errorIndicatorColor = getStbAppColors().material.error
                )
                // Both gradient stops use the same onSurface color, so the cursor draws as one
                // solid color.
                val cursorBrush = Brush.verticalGradient(
                    0f to getStbAppColors().material.onSurface,
                    1f to getStbAppColors().material.onSurface
                )
                // In Thai keyboard mode the text is shown as a scrolling label, not as a text
                // field.
                if (isThaiKeyboard) {
                    // Both branches pass true to backgroundColor, so the enabled background color
                    // is drawn in each case.
                    Row(
                        modifier = Modifier
                            .background(
                                colors.backgroundColor(true).value,
                                RoundedCornerShape(getAppDimens().value4dp)
                            )
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                    (focusManager as FocusManager).moveFocus(FocusDirection.Down)
                                } else {
                                    // Only a DirectionDown key-down is consumed, and only when
                                    // moveFocus reports that focus moved. Returning false lets
                                    // every other key reach the parent handlers.
                                    false
                                }
                            }
                            .width(getAppDimens().value1040dp)
                            .height(getAppDimens().value80dp)
                            .padding(start = getAppDimens().value32dp, end = getAppDimens().value32dp)
                            .basicMarquee(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Shows the hint while nothing has been typed
                        StbTextBody1Bold(
                            if (text.isNotEmpty()) text else hint as String,
                            1,
                            1,
                            Modifier
                                .width(getAppDimens().value1040dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                            TextAlign.Start
                        )
                    }
                } else {
                    val textStyle = TextStyle(
                        color = getStbAppColors().material.onSurface,
                        fontSize = dimens.value13dp.value.sp,
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Start
                    )
                    // The field is disabled and onValueChange does nothing, so it never edits text
                    // itself. The shown text changes only when a new instance is built with a new
                    // value. The decoration box is given enabled = true, so it uses the enabled
                    // colors and shows the hint as a placeholder while the text is empty.
                    BasicTextField(
                        value = text,
                        onValueChange = {},
                        modifier = Modifier
                            .background(
                                colors.backgroundColor(true).value,
                                RoundedCornerShape(getAppDimens().value4dp)
                            )
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                    (focusManager as FocusManager).moveFocus(FocusDirection.Down)
                                } else {
                                    false
                                }
                            }
                            .width(getAppDimens().value1040dp)
                            .height(getAppDimens().value80dp),
                        enabled = false,
                        textStyle = textStyle,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        cursorBrush = cursorBrush,
                        decorationBox = { innerTextField ->
                            TextFieldDefaults.TextFieldDecorationBox(
                                value = text,
                                innerTextField = innerTextField,
                                enabled = true,
                                singleLine = true,
                                visualTransformation = VisualTransformation.None,
                                interactionSource = interactionSource as MutableInteractionSource,
                                placeholder = { Text(hint as String) },
                                colors = colors
                            )
                        }
                    )
                }
            }
            // The highlighted channel is kept as local state, seeded from selectedChannelId. The
            // grid is scrolled to it on first composition, and clicks reach the stored callback
            // after the highlight is updated.
            1 -> {
                // Catchup channels grid
                val selectedId = value as Int?
                val channels = isFocused as PersistentList<Catchup>
                val customFocusManager = hint as CustomFocusManager
                // The initial selection is the given id, or the first channel's id when that id is
                // null. With an empty list it stays null.
                val selectedChannelId = remember { mutableStateOf(selectedId ?: channels.firstOrNull()?.id) }
                // The effect is keyed on selectedId, so it reruns when the caller passes a
                // different id. A null id keeps the current highlight, such as one set by a click.
                LaunchedEffect(selectedId) {
                    if (selectedId != null) {
                        selectedChannelId.value = selectedId
                    }
                }
                // This is computed once, with no keys, so later selection changes move the
                // highlight but not the starting scroll position. Example: for channel ids 5, 7,
                // 9, a selectedId of 7 gives index 1. A selectedId of 42 matches none,
                // indexOfFirst returns -1, and the index becomes 0.
                val selectedItemIndex = remember {
                    channels.indexOfFirst { it.id == selectedChannelId.value }.let { if (it == -1) 0 else it }
                }
                // The grid starts scrolled to that index. The same index goes to
                // rememberedListScreenState, together with the CustomFocusManager from the hint
                // slot.
                val lazyGridState = rememberTvLazyGridState(selectedItemIndex)
                val dialogManager = LocalDialogManager.current
                val stbBaseListScreenStateListener = rememberedListScreenState(
                    selectedItemIndex,
                    customFocusManager
                )
                // The lambda is remembered so the grid gets the same instance on each
                // recomposition. It sets the highlight before calling the caller's handler, so the
                // new selection shows even if the caller never passes back a new id.
                val onItemClick = remember {
                    { channel: Catchup ->
                        selectedChannelId.value = channel.id
                        (interactionSource as (Catchup) -> Unit)(channel)
                    }
                }
                StbCatchupsChannelsGridContent(
                    channelItems = channels,
                    selectedChannelId = selectedChannelId.value,
                    channelsGridState = lazyGridState,
                    onItemSelect = onItemClick,
                    stbListScreenStateListener = stbBaseListScreenStateListener,
                    isThaiKeyboardMode = isThaiKeyboard
                )
            }
            else -> {
                // Catchup programmes grid
                val displayedProgrammes = remember { mutableStateOf<PersistentList<CatchupProgramme>?>(null) }
                val programs = value as PersistentList<CatchupProgramme>
                // displayedProgrammes starts as null and is set only inside this effect, which
                // runs after the first composition, so the first frame draws nothing. The effect
                // reruns whenever programs changes by equality.
                LaunchedEffect(programs) {
                    displayedProgrammes.value = programs
                }
                when {
                    // The empty case is checked before the null case. An empty list shows the
                    // no-content view, while null (before the effect has run) shows nothing.
                    displayedProgrammes.value?.isEmpty() == true -> {
                        StbNoContentDefault(false)
                    }
                    displayedProgrammes.value == null -> {}
                    else -> {
                        // State remembered inside this branch is dropped when the list becomes
                        // empty and created again when items return. The selection and the scroll
                        // position reset at that point.
                        displayedProgrammes.value?.let { programmes ->
                            val selectedId = hint as Int?
                            val selectedProgrammeId = remember {
                                // As in the channels grid, a null selectedId falls back to the
                                // first programme's id, or to null if there are no programmes.
                                mutableStateOf(selectedId ?: programmes.firstOrNull()?.id)
                            }
                            // As in the channels grid, a later non-null selectedId overrides the
                            // selection, but a null one keeps the first-programme fallback or the
                            // last selection.
                            LaunchedEffect(selectedId) {
                                if (selectedId != null) {
                                    selectedProgrammeId.value = selectedId
                                }
                            }
                            // The index is looked up once from the selectedId argument. An id
                            // found in no programme gives -1 and so index 0, which is also where
                            // the first-programme fallback sits.
                            val selectedItemIndex = remember {
                                programmes.indexOfFirst { it.id == selectedId }.let { if (it == -1) 0 else it }
                            }
                            val lazyGridState = rememberTvLazyGridState(selectedItemIndex)
                            // The list screen state here uses the CustomFocusManager stored in the
                            // isFocused slot.
                            val stbBaseListScreenStateListener = rememberedListScreenState(
                                selectedItemIndex,
                                isFocused as CustomFocusManager
                            )
                            // The lambda is remembered once but reads firstVisibleItemIndex each
                            // time it is called. StbLogoUpdateHelper therefore gets the live
                            // scroll position, not a value fixed at composition.
                            val isScrollActive = remember { { lazyGridState.firstVisibleItemIndex } }
                            StbLogoUpdateHelper(isScrollActive)
                            // The arguments are passed by position: the Modifier from the
                            // focusManager slot, the list, the current selection, the grid state,
                            // and the caller's click handler. The handler comes straight from
                            // interactionSource, with no local highlight update as in the channels
                            // grid. The list screen listener and the Thai mode flag follow.
                            StbCatchupsProgramsGridContent(
                                focusManager as Modifier,
                                programmes,
                                selectedProgrammeId.value,
                                lazyGridState,
                                interactionSource as (CatchupProgramme) -> Unit,
                                stbBaseListScreenStateListener,
                                isThaiKeyboard
                            )
                        }
                    }
                }
            }
        }
    }
}
