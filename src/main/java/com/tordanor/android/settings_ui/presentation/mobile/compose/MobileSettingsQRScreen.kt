/*
 * Builds the phone's QR login flow: an opener gated on the camera permission, the scanner screen
 * and its success dialog. rememberQrScreenOpener switches to the scanner state only after a grant.
 * MobileSettingsQRScreen turns the model's qrLoginState into error text or the success dialog on
 * each composition. It also hosts PreviewViewComposable, which wires a CameraX preview and frame
 * analysis to BarcodeAnalyser and sends detected codes to the view model as actions. Back, OK and
 * dismissal all lead to the main settings screen, and the camera provider is unbound when the
 * preview leaves composition.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import android.Manifest
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.camera.CameraStandIn
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextHeadline1s24
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B16Regular
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.SettingsModel.QrCameraState
import com.tordanor.android.settings_core.entity.SettingsAction
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.QrLoginState
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel
import com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode.BarcodeAnalyser
import com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode.CameraOverlay
import com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode.collectQrCameraState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Opens the QR scanner once the camera permission is granted; each click asks again, so a refusal can be retried. */
@Composable
fun rememberQrScreenOpener(changeScreen: (SettingsDomainState) -> Unit): () -> Unit {
    // The launcher is registered during composition, not inside the returned click lambda. Its
    // result callback acts only on a grant, so a refusal leaves the current screen as it is.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) changeScreen(SettingsDomainState.QRScannerScreen)
    }
    // Each call starts the system permission request. If the permission is already held, the
    // platform reports a grant at once and the scanner still opens.
    return { launcher.launch(Manifest.permission.CAMERA) }
}

/** The phone's QR scanner: camera preview with hint texts; a detected code logs the TV in, the outcome shows as error text or dialog. */
@Composable
fun MobileSettingsQRScreen(settingsModel: SettingsUiModel, changeScreen: (SettingsDomainState) -> Unit, viewModel: MobileSettingsViewModel) {
    // Set only by the SUCCESS branch below, and cleared by UNKNOWN or by the dialog's buttons. The
    // success dialog is shown while it is true.
    val isSuccessLogin = remember { mutableStateOf(false) }
    // An empty string means no error.
    val scanErrorMessage = remember { mutableStateOf("") }
    // Read here because stringResource is composable and cannot be called from inside the fail
    // lambda.
    val commonErrorMsg = stringResource(R.string.mobile_settings_scan_qr_common_error)
    // Passed to the preview as onError: true shows the common message and false clears the text.
    // It is remembered without keys, so the lambda and the message it captured stay the same
    // across recompositions.
    val fail: (Boolean) -> Unit = remember { { enabled -> scanErrorMessage.value = if (enabled) commonErrorMsg else "" } }
    // SUCCESS opens the dialog and clears the error; UNKNOWN hides the dialog but keeps any error text.
    when (settingsModel.qrLoginState) {
        QrLoginState.SUCCESS -> {
            isSuccessLogin.value = true
            scanErrorMessage.value = ""
        }
        // A network exception gives the no-internet text. Any other error, including a null one,
        // gives the common scan error.
        QrLoginState.FAIL -> scanErrorMessage.value =
            if (settingsModel.error == InternalErrorResult.NETWORK_EXCEPTION) stringResource(R.string.mobile_error_no_internet_connection) else commonErrorMsg
        QrLoginState.UNKNOWN -> isSuccessLogin.value = false
        else -> {}
    }
    // Fraction of the available size taken by the spacer under the hint texts. It starts at
    // landscape's 0.1 until the effect below has run once.
    val bottomSpacerFraction = remember { mutableStateOf(0.1f) }
    // Remembered without keys, so it keeps the first changeScreen it was given. The back handler
    // and the success dialog share it.
    val onBack: () -> Unit = remember { { changeScreen(SettingsDomainState.MainScreen) } }
    // An observed value: the effect below is keyed on it, so the spacer follows rotation.
    val isPortrait = isPortrait()
    Box(Modifier.fillMaxSize()) {
        // Portrait gives the bottom spacer 0.15 of the height; landscape gives 0.1.
        LaunchedEffect(isPortrait.value) { bottomSpacerFraction.value = if (isPortrait.value) 0.15f else 0.1f }
        // The local context must itself be a ComponentActivity, otherwise this cast throws. The
        // activity is the lifecycle owner the camera gets bound to.
        val activity = LocalContext.current as ComponentActivity
        // The action lambda is keyed on viewModel, so a new view model gets a new lambda. fail
        // lets the analyser show or clear the common error.
        PreviewViewComposable(activity, viewModel, remember(viewModel) { { action: SettingsAction -> viewModel.onAction(action) } }, fail)
        Column(Modifier.fillMaxWidth().align(Alignment.BottomCenter), horizontalAlignment = Alignment.CenterHorizontally) {
            TextHeadline1s24(Modifier.fillMaxWidth(), stringResource(R.string.mobile_settings_scan_qr_header_content), Color.White, textAlign = TextAlign.Center)
            TextTitle1B16Regular(Modifier.fillMaxWidth(), stringResource(R.string.mobile_settings_scan_qr_hint_content), Color.White, textAlign = TextAlign.Center)
            // The spacer lifts the header and hint above the bottom edge, e.g. by 0.15 of the
            // height in portrait.
            Spacer(Modifier.fillMaxSize(bottomSpacerFraction.value))
        }
        // An empty message draws nothing. Otherwise the text is pinned to the bottom centre,
        // padded by the value30dp dimension, in the material error colour.
        if (scanErrorMessage.value.isNotEmpty()) {
            TextBodyB1Size16(
                Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(bottom = getAppDimens().value30dp),
                scanErrorMessage.value,
                colorResource(com.google.android.material.R.color.design_default_color_error),
                textAlign = TextAlign.Center,
            )
        }
    }
    // Composed outside the Box so it overlays the whole screen. The dialog clears the flag itself
    // before going back.
    if (isSuccessLogin.value) QRSuccessDialog(isSuccessLogin, onBack)
    // Always enabled, so system back from the scanner goes to the main settings screen rather than
    // to any earlier state.
    BackHandler(true, onBack)
}

/** Camera preview under the scan window; frames go to BarcodeAnalyser, the use case's camera states drive the overlay and the camera. */
@Composable
fun PreviewViewComposable(activity: ComponentActivity, viewModel: MobileSettingsViewModel, onAction: (SettingsAction) -> Unit, onError: (Boolean) -> Unit) {
    // Holds the last camera state; it is handed to collectQrCameraState and read by the analyser's
    // callback. As a plain holder rather than Compose state, writes to it never trigger
    // recomposition.
    val lastQrCameraState = remember { Ref.ObjectRef<QrCameraState?>() }
    // Filled only when the provider future completes. If the screen is left before then, it is
    // still null and the dispose below unbinds nothing.
    val boundProvider = remember { Ref.ObjectRef<ProcessCameraProvider?>() }
    // Keyed on Unit, so the dispose runs once, when the preview leaves composition. It unbinds
    // every use case that provider has bound.
    DisposableEffect(Unit) { onDispose { boundProvider.element?.unbindAll() } }
    // Both colours are read here because the factory below is not composable. Both are passed on
    // to collectQrCameraState.
    val overlayColor = colorResource(R.color.mobile_dynamic_overlay)
    val capturedColor = getMobileAppColors().accentColors.primaryColors.default_
    // Scope of this composable: the state collection launched into it is cancelled when the
    // preview leaves composition.
    val scope = rememberCoroutineScope()
    // The factory runs once per AndroidView instance, so the views, analyser and camera binding
    // are created once. Later recompositions never rebind them.
    AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
        val previewView = PreviewView(context)
        val graphicOverlay = CameraOverlay(context, null).apply { setOverlayColor(overlayColor.toArgb()) }
        // A code is sent only while the state is not already Detected, so repeat scans send nothing.
        val analyser = BarcodeAnalyser({ onError(true) }) { code ->
            if (lastQrCameraState.element !is QrCameraState.Detected) onAction(SettingsAction.OnQrCodeDetectedAction(code as String?))
        }
        // Where the camera stand-in has a picture (no camera on this host), it feeds the analyser in place of CameraX.
        val providerFuture = if (CameraStandIn.bind(ContextCompat.getMainExecutor(context), analyser)) null else ProcessCameraProvider.getInstance(context)
        providerFuture?.addListener({
            // The listener runs only after the future is done, so get() does not wait. If creating
            // the provider failed, get() throws here on the main thread.
            val cameraProvider = providerFuture.get()
            boundProvider.element = cameraProvider
            // Frames are drawn into the PreviewView that the frame layout below contains.
            val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
            // Bound together with the preview and analysis, and passed on to collectQrCameraState
            // along with them.
            val imageCapture = ImageCapture.Builder().build()
            // KEEP_ONLY_LATEST drops frames that arrive while the analyser is still busy, so
            // decoding never queues up behind the camera.
            val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            // The analyser runs on the main executor, the same thread as the Compose state its
            // callbacks change.
            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), analyser)
            // The provider is shared across the process, so use cases left from an earlier
            // binding, e.g. a previous visit to the scanner, are cleared before binding anew.
            cameraProvider.unbindAll()
            // Bound to the activity's lifecycle, which outlives this composable; the dispose
            // effect above is what unbinds when only the screen goes away.
            cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture, imageAnalysis)
            // Launched after binding, so the collector receives the provider and the use cases
            // that are already live.
            scope.launch {
                collectQrCameraState(viewModel, lastQrCameraState, cameraProvider, activity, preview, graphicOverlay, capturedColor, overlayColor, onError, imageCapture, imageAnalysis)
            }
        }, ContextCompat.getMainExecutor(context))
        FrameLayout(context).apply {
            // Child order sets drawing order: the overlay is added after the preview, so it draws
            // on top of the camera image.
            addView(previewView)
            addView(graphicOverlay)
        }
    })
}

/** Tells that the TV was logged in; OK and dismissal close it and go back. */
@Composable
fun QRSuccessDialog(showDialog: MutableState<Boolean>, onBack: () -> Unit) {
    // OK and dismissal do the same thing: they clear the caller's flag first, then go back to the
    // main screen.
    val colors = getMobileAppColors()
    AlertDialog(
        onDismissRequest = {
            showDialog.value = false
            onBack()
        },
        confirmButton = {
            TextButton(onClick = {
                showDialog.value = false
                onBack()
            }) { Text(stringResource(R.string.stb_custom_dialog_ok), color = colors.accentColors.primaryColors.default_) }
        },
        title = { Text(stringResource(R.string.mobile_settings_scan_qr_success_dialog_title), color = colors.accentColors.primaryColors.default_) },
        text = { Text(stringResource(R.string.mobile_settings_scan_qr_success_dialog_message), color = colors.dynamicColors.onSurface5Colors.default_) },
    )
}
