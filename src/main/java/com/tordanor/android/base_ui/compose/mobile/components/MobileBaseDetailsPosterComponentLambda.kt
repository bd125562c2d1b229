/*
 * Packs the arguments of one of three composables into a single Composer-taking function object,
 * so the call can be run again later with a fresh Composer. Each public constructor fixes a mode
 * (0, 1 or 2) and stores its arguments in loosely typed fields. invoke switches on that mode and
 * casts the fields back to the types that constructor accepted. The changed and changed1 flags
 * pass through EffectsKt.updateChangedFlags, with the lowest bit of changed forced on.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier

import coil.util._Calls

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.mainscreen_ui.presentation.mobile.compose.MobileMainScreenBannerItemKt

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction

/**
 * This holder is shared by all three modes. Fields typed Any hold values whose real type depends
 * on mode, so each mode must be paired with matching argument types, and the public constructors
 * set that pairing.
 */
class MobileBaseDetailsPosterComponentLambda private constructor(
    val mode: Int,
    val modifier: Any,
    val isFavVisible: Boolean,
    val isTrailerVisible: Boolean,
    val favoriteAction: () -> Unit,
    val trailerAction: Any,
    val isFavorite: Boolean,
    val isContentAvailable: Boolean,
    val isBlockedAcl: Boolean,
    val isPlayVisible: Boolean,
    val playAction: Any,
    val selectedItem: Any?,
    val changed: Int,
    val changed1: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Mode 0 takes a Modifier, plain callbacks and a BaseNameEntity selection, and feeds
     * MobileBaseDetailsPosterComponent.
     */
    constructor(
        modifier: Modifier,
        isFavVisible: Boolean,
        isTrailerVisible: Boolean,
        favoriteAction: () -> Unit,
        trailerAction: () -> Unit,
        isFavorite: Boolean,
        isContentAvailable: Boolean,
        isBlockedAcl: Boolean,
        isPlayVisible: Boolean,
        playAction: () -> Unit,
        selectedItem: BaseNameEntity?,
        changed: Int,
        changed1: Int,
    ) : this(
        0, modifier, isFavVisible, isTrailerVisible, favoriteAction, trailerAction, isFavorite,
        isContentAvailable, isBlockedAcl, isPlayVisible, playAction, selectedItem, changed, changed1
    )

    /**
     * Mode 1 takes the same callbacks but a String selection, with the modifier moved to the end
     * to match MobileBaseDetailsPosterComponentButtons.
     */
    constructor(
        isFavVisible: Boolean,
        isTrailerVisible: Boolean,
        favoriteAction: () -> Unit,
        trailerAction: () -> Unit,
        isFavorite: Boolean,
        isContentAvailable: Boolean,
        isBlockedAcl: Boolean,
        isPlayVisible: Boolean,
        playAction: () -> Unit,
        selectedItem: String?,
        modifier: Modifier,
        changed: Int,
        changed1: Int,
    ) : this(
        1, modifier, isFavVisible, isTrailerVisible, favoriteAction, trailerAction, isFavorite,
        isContentAvailable, isBlockedAcl, isPlayVisible, playAction, selectedItem, changed, changed1
    )

    /**
     * In mode 2 the modifier slot holds a KFunction and the trailer and play slots hold Action
     * values, as MobileMainScreenBannerItemButtons expects.
     */
    constructor(
        isFavVisible: Boolean,
        isTrailerVisible: Boolean,
        modifier: KFunction<*>,
        favoriteAction: () -> Unit,
        trailerAction: Action,
        isFavorite: Boolean,
        isContentAvailable: Boolean,
        isBlockedAcl: Boolean,
        isPlayVisible: Boolean,
        playAction: Action,
        selectedItem: String?,
        changed: Int,
        changed1: Int,
    ) : this(
        2, modifier, isFavVisible, isTrailerVisible, favoriteAction, trailerAction, isFavorite,
        isContentAvailable, isBlockedAcl, isPlayVisible, playAction, selectedItem, changed, changed1
    )

    /**
     * The casts depend on the mode-to-type pairing set in the constructors. The flags argument is
     * not used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // Any mode other than 0 or 1 falls into the banner branch, and the constructors only ever
        // produce 2 there.
        when (mode) {
            0 -> {
                // changed or 1 sets the lowest bit before updateChangedFlags; for example, changed
                // 6 becomes 7, while changed1 passes through as is.
                _Calls.MobileBaseDetailsPosterComponent(
                    modifier as Modifier,
                    isFavVisible,
                    isTrailerVisible,
                    favoriteAction,
                    trailerAction as () -> Unit,
                    isFavorite,
                    isContentAvailable,
                    isBlockedAcl,
                    isPlayVisible,
                    playAction as () -> Unit,
                    selectedItem as BaseNameEntity?,
                    composer,
                    EffectsKt.updateChangedFlags(changed or 1),
                    EffectsKt.updateChangedFlags(changed1)
                )
            }
            // The argument order differs from mode 0, because the modifier comes after
            // selectedItem here.
            1 -> _Calls.MobileBaseDetailsPosterComponentButtons(
                isFavVisible,
                isTrailerVisible,
                favoriteAction,
                trailerAction as () -> Unit,
                isFavorite,
                isContentAvailable,
                isBlockedAcl,
                isPlayVisible,
                playAction as () -> Unit,
                selectedItem as String?,
                modifier as Modifier,
                composer,
                EffectsKt.updateChangedFlags(changed or 1),
                EffectsKt.updateChangedFlags(changed1)
            )
            else -> MobileMainScreenBannerItemKt.MobileMainScreenBannerItemButtons(
                isFavVisible,
                isTrailerVisible,
                modifier as KFunction<*>,
                favoriteAction,
                trailerAction as Action,
                isFavorite,
                isContentAvailable,
                isBlockedAcl,
                isPlayVisible,
                playAction as Action,
                selectedItem as String?,
                composer,
                EffectsKt.updateChangedFlags(changed or 1),
                EffectsKt.updateChangedFlags(changed1)
            )
        }
    }
}
