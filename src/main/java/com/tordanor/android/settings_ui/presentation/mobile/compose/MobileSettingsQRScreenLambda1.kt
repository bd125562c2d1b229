/*
 * Composes the QR-login scanning screen: a full-size box holding a camera preview, a bottom column
 * with header text, hint text and a spacer, an optional error line, a success dialog and a back
 * handler. Three remembered states drive it. On each composition, settingsModel.qrLoginState is
 * mapped into the success flag and the error message. The fail callback also writes the error
 * message, and a LaunchedEffect keyed on orientation sets the spacer fraction. Every group start
 * is matched by an end in reverse order, and remembered values depend on the call order staying
 * stable between compositions.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import android.content.Context
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.camera.core.impl.`Config$_CC`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.StructuralEqualityPolicy
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.BrushKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.ColorResourceHelper
import androidx.compose.ui.text.style.TextAlign

import coil.util._Bitmaps
import coil.util._Calls
import coil.util._Lifecycles
import coil.util._Logs

import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.QrLoginState
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel
import com.tordanor.media_ui.cast.`CastManager$initCast$2`
import com.tordanor.media_ui.cast.`ChromeCastDeviceDialogKt$ChromeCastDeviceDialog$1$1`
import com.thundernettvgo.android.R

import kotlin.`ResultKt$$ExternalSyntheticCheckNotZero0`
import kotlin.reflect.KFunction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt

import okio.Utf8

import unnamed.`StbVodComponentsKt$$ExternalSyntheticOutline0`

/**
 * Keeps the model, the screen-change callback and the view model that each composition of the
 * screen reads.
 */
class MobileSettingsQRScreenLambda1(
    private val settingsModel: SettingsUiModel,
    private val changeScreen: (Any?) -> Unit,
    private val viewModel: MobileSettingsViewModel,
) : Function2<Composer?, Int, Unit> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(p1: Composer?, p2: Int) {
        // A null or non-ComposerImpl composer makes this cast throw before any group is started.
        val composer = p1 as ComposerImpl
        // Only bits 0, 1 and 3 of p2 are tested. For example, p2 = 2 skips when the composer
        // allows it, while p2 = 3 or p2 = 10 always recomposes.
        if ((p2 and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Remembered values are found by slot position inside these keyed groups, so reordering
        // the remember steps would hand back values of the wrong type.
        composer.startReplaceableGroup(-1769922616)
        var isSuccessLoginValue = composer.rememberedValue()
        val empty = `Composer$Companion`.Empty
        val policy = StructuralEqualityPolicy.INSTANCE
        // Empty is returned only when nothing is stored yet, so the success flag starts as false
        // once and then survives recompositions.
        if (isSuccessLoginValue === empty) {
            isSuccessLoginValue = CardKt.mutableStateOf(false, policy)
            composer.updateRememberedValue(isSuccessLoginValue)
        }
        val isSuccessLogin = isSuccessLoginValue as MutableState<Boolean>
        // The returned value is checked against Empty in the same way, so the error text state is
        // created once with an empty string.
        var scanErrorValue = `Config$_CC`.m(composer, false, -1769922537)
        if (scanErrorValue === empty) {
            scanErrorValue = CardKt.mutableStateOf("", policy)
            composer.updateRememberedValue(scanErrorValue)
        }
        // An empty message means no error line is drawn, as tested further down.
        val scanErrorMessage = scanErrorValue as MutableState<String>
        composer.end(false)
        val commonErrorMsg =
            _Calls.stringResource(R.string.mobile_settings_scan_qr_common_error, composer)

        composer.startReplaceableGroup(-1769922352)
        var failValue = composer.rememberedValue()
        // The fail lambda is built only on first composition, so it keeps the state object and the
        // common error text read at that time.
        if (failValue === empty) {
            // Shows a scan error in scanErrorMessage
            failValue = `CastManager$initCast$2`(6, scanErrorMessage, commonErrorMsg)
            composer.updateRememberedValue(failValue)
        }
        // fail is handed to the camera preview as its failure callback.
        val fail = failValue as (String) -> Unit
        composer.end(false)

        val qrLoginState = settingsModel.qrLoginState
        composer.startReplaceableGroup(-1769922111)
        // SUCCESS raises the dialog flag and clears any error. FAIL chooses a message. UNKNOWN
        // lowers the dialog flag but keeps the error text. Every other state leaves both values
        // unchanged.
        when (qrLoginState) {
            QrLoginState.SUCCESS -> {
                isSuccessLogin.value = true
                scanErrorMessage.value = ""
            }

            QrLoginState.FAIL -> {
                scanErrorMessage.value =
                    if (settingsModel.error == InternalErrorResult.NETWORK_EXCEPTION) {
                        _Calls.stringResource(R.string.mobile_error_no_internet_connection, composer)
                    } else {
                        commonErrorMsg
                    }
            }

            QrLoginState.UNKNOWN -> {
                isSuccessLogin.value = false
            }

            else -> {}
        }

        var spacerFractionValue = `Config$_CC`.m(composer, false, -1769921494)
        if (spacerFractionValue === empty) {
            // The spacer starts at a tenth of the column and is then adjusted by the orientation
            // effect.
            spacerFractionValue = CardKt.mutableStateOf(0.1f, policy)
            composer.updateRememberedValue(spacerFractionValue)
        }
        val bottomSpacerFraction = spacerFractionValue as MutableState<Float>
        var onBackValue = `Config$_CC`.m(composer, false, -1769921419)
        if (onBackValue === empty) {
            // onBack is built once from changeScreen and is shared by the success dialog and the
            // back handler.
            onBackValue = `ChromeCastDeviceDialogKt$ChromeCastDeviceDialog$1$1`(9, changeScreen)
            composer.updateRememberedValue(onBackValue)
        }
        val onBack = onBackValue as () -> Unit
        composer.end(false)
        // isPortrait is a State. Its value becomes the effect key below.
        val isPortrait = _Lifecycles.isPortrait(composer)

        // Full screen box: camera preview with the hint column above it
        composer.startReplaceableGroup(733328855)
        val modifier = `Modifier$Companion`.`$$INSTANCE`
        val boxMeasurePolicy =
            BoxKt.rememberBoxMeasurePolicy(`Alignment$Companion`.TopStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val boxKeyHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalScope()
        val nodeConstructor = `ComposeUiNode$Companion`.Constructor_2
        val boxContent = LayoutKt.modifierMaterializerOf(modifier)
        // Checked once here and reused for the column node, since the applier does not change
        // between the two nodes.
        val hasApplier = composer.applier is Applier<*>
        if (!hasApplier) {
            EffectsKt.invalidApplier()
        }
        composer.startReusableNode()
        // When inserting, a new layout node is created. Otherwise the node from the previous
        // composition is reused.
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
        // The measure policy and composition locals are written on every pass. set_impl receives
        // the setter to apply to the node.
        FlowKt.set_impl(composer, boxMeasurePolicy, setMeasurePolicy)
        val setCompositionLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
        FlowKt.set_impl(composer, boxLocals, setCompositionLocals)
        val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        // The key hash is only rewritten when the node is new or the stored hash differs from the
        // current one.
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(0, boxContent, SkippableUpdater(composer), composer, 2058660585)
        val boxScope = BoxScopeInstance.INSTANCE

        // Using the orientation value as the LaunchedEffect key restarts the effect each time the
        // device turns.
        val isPortraitValue = isPortrait.value as Boolean
        composer.startReplaceableGroup(-138598034)
        val portraitChanged = composer.changed(isPortrait)
        var effect = composer.rememberedValue()
        // changed compares the isPortrait State object itself, so the effect lambda is rebuilt
        // only when a different State instance arrives, not when its value flips.
        if (portraitChanged || effect === empty) {
            effect = MobileSettingsQRScreenKt_Effect(isPortrait, bottomSpacerFraction)
            composer.updateRememberedValue(effect)
        }
        composer.end(false)
        EffectsKt.LaunchedEffect(isPortraitValue, effect as suspend CoroutineScope.() -> Unit, composer)

        val localContext = AndroidCompositionLocals_androidKt.LocalContext
        // The context from LocalContext must be a ComponentActivity, or this cast throws.
        val activity = composer.consume(localContext) as ComponentActivity
        composer.startReplaceableGroup(-138597684)
        val viewModelChanged = composer.changed(viewModel)
        val rememberedScanHandler = composer.rememberedValue()
        // A new scan handler is built whenever the view model instance changes. Otherwise the
        // stored handler is reused.
        val onScanSuccess = (if (viewModelChanged || rememberedScanHandler === empty) {
            `ResultKt$$ExternalSyntheticCheckNotZero0`.m(viewModel, 1, composer)
        } else {
            rememberedScanHandler
        }) as KFunction<*>
        composer.end(false)
        Utf8.PreviewViewComposable(activity, viewModel, onScanSuccess as Function1<*, *>, fail, composer, 3080)

        // Header and hint texts at the bottom of the box
        val bottomCenter = `Alignment$Companion`.BottomCenter
        // The text column spans the full width and sits at the bottom center of the box, on top of
        // the preview.
        val columnModifier = boxScope.align(SizeKt.fillMaxWidth(modifier, 1.0f), bottomCenter)
        val centerHorizontally = `Alignment$Companion`.CenterHorizontally
        composer.startReplaceableGroup(-483455358)
        val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer)
        composer.startReplaceableGroup(-1323940314)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalScope()
        val columnContent = LayoutKt.modifierMaterializerOf(columnModifier)
        if (!hasApplier) {
            EffectsKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        FlowKt.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
        FlowKt.set_impl(composer, columnLocals, setCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(0, columnContent, SkippableUpdater(composer), composer, 2058660585)
        val headerModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
        val headerText = _Calls.stringResource(R.string.mobile_settings_scan_qr_header_content, composer)
        val white = Color.White
        _Calls.TextHeadline1s24_DyJttPQ(headerModifier, headerText, white, 0, 0, TextAlign(3), null, composer, 390, 88)
        val hintModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
        val hintText = _Calls.stringResource(R.string.mobile_settings_scan_qr_hint_content, composer)
        _Logs.TextTitle1B16Regular_BpUwfb0(0, 0, 390, 24, white, composer, hintModifier, TextAlign(3), hintText)
        // The spacer takes the stored fraction of the available size. For example, 0.15 in
        // portrait leaves more room under the hint than 0.1 in landscape.
        OffsetKt.Spacer(SizeKt.fillMaxSize(modifier, bottomSpacerFraction.value), composer)
        // Closes the column, its node and its groups in the reverse order they were opened, then
        // does the same for the box.
        composer.end(false)
        composer.end(true)
        composer.end(false)
        composer.end(false)

        composer.startReplaceableGroup(-1769919873)
        // The error line is drawn only while the message is non-empty. It is aligned to the bottom
        // of the box, separately from the column.
        if (scanErrorMessage.value.isNotEmpty()) {
            // Only the bottom padding is given a real value, the app's 30dp dimension, and the
            // call's trailing 7 goes with it.
            val errorModifier = OffsetKt.`padding_qDBjuR0$default`(
                boxScope.align(SizeKt.fillMaxWidth(modifier, 1.0f), bottomCenter),
                0.0f,
                0.0f,
                0.0f,
                _Logs.getAppDimens(composer).value30dp,
                7,
            )
            val errorText = scanErrorMessage.value
            val errorColorId = com.google.android.material.R.color.design_default_color_error
            val context = composer.consume(localContext) as Context
            _Bitmaps.TextBodyB1Size16_VE2p6Qo(
                errorModifier,
                errorText,
                if (Build.VERSION.SDK_INT >= 23) {
                    ColorResourceHelper.INSTANCE.getColor_WaAFU9c(context, errorColorId)
                } else {
                    BrushKt.Color(context.resources.getColor(errorColorId))
                },
                0,
                0,
                TextAlign(3),
                null,
                0,
                null,
                composer,
                0,
                472,
            )
        }
        `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(composer, false, false, true, false)
        composer.end(false)

        composer.startReplaceableGroup(-1769919301)
        // The dialog receives the flag state itself, along with onBack. It is shown only while the
        // flag stays true.
        if (isSuccessLogin.value) {
            Utf8.QRSuccessDialog(isSuccessLogin, onBack, composer, 54)
        }
        val rememberedBackHandler = `Config$_CC`.m(composer, false, -1769919179)
        // The back-press handler is built once from onBack and reused on later compositions.
        val onBackPressed = (if (rememberedBackHandler === empty) {
            `ResultKt$$ExternalSyntheticCheckNotZero0`.m_4(onBack, 29, composer)
        } else {
            rememberedBackHandler
        }) as () -> Unit
        composer.end(false)
        // Registers the remembered back-press handler with BackHandler.
        _Logs.BackHandler(54, 0, composer, onBackPressed, true)
    }

    // Gives the bottom spacer a larger share of the height in portrait orientation
    private fun MobileSettingsQRScreenKt_Effect(
        isPortrait: State<*>,
        bottomSpacerFraction: MutableState<Float>,
    ): suspend CoroutineScope.() -> Unit {
        // The lambda reads the orientation when the effect is launched. Each relaunch therefore
        // rewrites the fraction: 0.15 when portrait, 0.1 otherwise.
        return {
            if (isPortrait.value as Boolean) {
                bottomSpacerFraction.value = 0.15f
            } else {
                bottomSpacerFraction.value = 0.1f
            }
        }
    }
}
