/*
 * Stores the arguments of a MobilePlayerButton call or a StbVodDescriptionItem call and replays
 * that call on the composer it is given. Each constructor sets kind and fills only the fields its
 * composable needs. The fields that only the other constructor sets stay unset, so reading a
 * lateinit one such as click or firstText under the wrong kind would throw. Both calls pass the
 * stored default flags through and the stored changed flags with the lowest bit set.
 */
package com.tordanor.media_ui.compose.mobile.player_buttons

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.media_ui.compose.PlayerExtendedState

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction

// Restart lambda shared by two composables: kind 0 redraws the player button, any other kind the VOD description item
class PlayerButtonContent : Lambda<Unit>, Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The Int argument is ignored and only kind picks the branch: the button constructor sets
        // it to 0 and the description constructor sets it to 1.
        when (kind) {
            0 -> MobilePlayerButton(
                modifier = modifier,
                icRes = icRes,
                click = click,
                playerExtendedState = playerExtendedState,
                extendedStateFunc = extendedStateFunc,
                tag = tag,
                enabled = enabled,
                composer,
                updateChangedFlags(changed or 1),
                default,
            )
            else -> StbVodDescriptionItem(
                enabled,
                purchaseInfo,
                firstText,
                secondText,
                modifier,
                thirdText,
                icRes,
                composer,
                updateChangedFlags(changed or 1),
                default,
            )
        }
    }
    
    private val kind: Int
    private val icRes: Int
    private lateinit var click: () -> Unit
    private lateinit var playerExtendedState: PlayerExtendedState
    /**
     * This class only stores this reference and forwards it unchanged; it never calls it.
     */
    private lateinit var extendedStateFunc: KFunction<*>
    private lateinit var tag: String
    private val enabled: Boolean
    private val changed: Int
    private val default: Int
    
    /**
     * Both constructors set this field, as they do icRes, enabled, changed and default.
     */
    private lateinit var modifier: Modifier
    
    constructor(
        modifier: Modifier,
        icRes: Int,
        click: () -> Unit,
        playerExtendedState: PlayerExtendedState,
        extendedStateFunc: KFunction<*>,
        tag: String,
        enabled: Boolean,
        changed: Int,
        default: Int,
    ) : super(2) {
        // With kind 0, purchaseInfo stays null and the three text fields are never set.
        this.kind = 0
        this.modifier = modifier
        this.icRes = icRes
        this.click = click
        this.playerExtendedState = playerExtendedState
        this.extendedStateFunc = extendedStateFunc
        this.tag = tag
        this.enabled = enabled
        this.changed = changed
        this.default = default
    }
    
    /**
     * This field is nullable and starts as null, unlike the lateinit text fields, so it can be
     * read safely under kind 0.
     */
    private var purchaseInfo: PurchaseInfo? = null
    private lateinit var firstText: String
    private lateinit var secondText: String
    private lateinit var thirdText: String
    
    /**
     * The parameter order matches the StbVodDescriptionItem call in invoke, with the composer
     * added at call time.
     */
    constructor(
        enabled: Boolean,
        purchaseInfo: PurchaseInfo?,
        firstText: String,
        secondText: String,
        modifier: Modifier,
        thirdText: String,
        icRes: Int,
        changed: Int,
        default: Int,
    ) : super(2) {
        // With kind 1, click, playerExtendedState, extendedStateFunc and tag stay unset.
        this.kind = 1
        this.enabled = enabled
        this.purchaseInfo = purchaseInfo
        this.firstText = firstText
        this.secondText = secondText
        this.modifier = modifier
        this.thirdText = thirdText
        this.icRes = icRes
        this.changed = changed
        this.default = default
    }
}
