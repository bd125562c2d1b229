/*
 * Routes many single-method callback interfaces through one class, where the constructor number
 * classId selects which static helper each call reaches. One instance serves as whichever
 * interface its caller expects. Methods that do not read classId always delegate to one fixed
 * helper. The others switch on classId, and an else branch catches every unlisted number.
 * onCastStateChanged and onFailure do their own work, logging or printing, instead of delegating.
 */
package com.tordanor.media_ui.cast

import android.content.Context
import android.os.Bundle
import android.text.Editable
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.npaw.analytics.video.cdn.CdnParse
import com.npaw.analytics.video.cdn.CdnParseService
import com.tordanor.android.base_core.qa.SPlog

/**
 * classId is fixed at construction and steers every switching method. A number outside the listed
 * cases does not fail here; it silently takes each method's else branch.
 */
class CastManagerExternalSyntheticLambda0 constructor(
        val classId: Int
) : Bundleable.Creator<Bundleable>, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Context>, Transformer<Any?, Any?>, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, CdnParse.IsValidCDN, OnFailureListener, CastStateListener {

    override fun countLength(editable: Editable?): Int = TextInputLayout.`$r8$lambda$ae_b_REtQE9J8sctylgQBMSu39c`(editable)
    override fun apply(size: CornerSize): CornerSize = MaskableFrameLayout.`$r8$lambda$rhytvDKmS_NBe3dZK623cLcldLw`(size)
    /**
     * A generic line is logged first, then a second line for each of the four CastState constants.
     * Any other state value produces only the first line.
     */
    override fun onCastStateChanged(state: Int) {
        SPlog.d("SetplCastStateListener", "state changed")
        when (state) {
            CastState.NO_DEVICES_AVAILABLE -> SPlog.d("SetplCastStateListener", "NO_DEVICES_AVAILABLE")
            CastState.NOT_CONNECTED -> SPlog.d("SetplCastStateListener", "NOT_CONNECTED")
            CastState.CONNECTING -> SPlog.d("SetplCastStateListener", "CONNECTING")
            CastState.CONNECTED -> SPlog.d("SetplCastStateListener", "CONNECTED")
        }
    }

    /**
     * Only classId 17 prints the stack trace; for every other id the exception is dropped without
     * output.
     */
    override fun onFailure(exception: Exception) {
        when (classId) {
            17 -> exception.printStackTrace()
            else -> {}
        }
    }

    /**
     * classId 15 uses the CdnParse.Builder check, and all other ids use the CdnParseService check.
     * The four arguments are passed through unchanged.
     */
    override fun isValid(first: String?, second: String?, third: String?, nodeType: CdnParse.CdnNodeType?): Boolean = when (classId) {
        15 -> CdnParse.Builder.`$r8$lambda$48wAp6bcFS_pg0YEUoQh3KJCbRk`(first, second, third, nodeType)
        else -> CdnParseService.`$r8$lambda$wZDCequNLy6XYJwSktdQ_mQ_0J8`(first, second, third, nodeType)
    }

    /**
     * Ids 4, 5 and 6 each pick their own FirebaseCommonRegistrar extractor, and any other id picks
     * a fourth. For example, id 5 calls the second helper listed and id 0 falls to the last.
     */
    override fun extract(context: Context): String = when (classId) {
        4 -> FirebaseCommonRegistrar.`$r8$lambda$5K_XEd3fUx19CnAZSAZ0M1s9qGg`(context)
        5 -> FirebaseCommonRegistrar.`$r8$lambda$lmqwsm474glUdjxQuX0286DJQr0`(context)
        6 -> FirebaseCommonRegistrar.`$r8$lambda$sUt18gVyvEV5RL6q8HJBhUltbQU`(context)
        else -> FirebaseCommonRegistrar.`$r8$lambda$4z_FoKjSmKejlSwMYYMZeC7LsMo`(context)
    }

    override fun fromBundle(bundle: Bundle): Bundleable = VideoSize.`$r8$lambda$1ExUEZYOGg5lLjSnAHRAg3BoMH4`(bundle)
    /**
     * As a Continuation, id 9 goes to one FcmBroadcastProcessor helper and any other id goes to
     * the other.
     */
    override fun then(task: Task<Any?>): Any? = when (classId) {
        9 -> FcmBroadcastProcessor.`$r8$lambda$Q4aSwJmV5_m4tEWxTtlyNzTxx_U`(task)
        else -> FcmBroadcastProcessor.`$r8$lambda$P8TowtAEDvaq2ilhrOtt7mpq4Hk`(task)
    }

    /**
     * As a SuccessContinuation, result is cast to ConfigContainer for id 12 and to FetchResponse
     * for every other id. A mismatched id and result type therefore throws ClassCastException. The
     * helper's return value is then cast to Task<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> = when (classId) {
        12 -> FirebaseRemoteConfig.`$r8$lambda$Zxj7vj2VFSzqm5ULSomVu6gUxlM`(result as ConfigContainer)
        13 -> FirebaseRemoteConfig.`$r8$lambda$_JYPoCswQMeSK7ONQc9hg6EWz1E`(result as ConfigFetchHandler.FetchResponse)
        else -> FirebaseRemoteConfig.`$r8$lambda$DICvvb4p9F_D_GB0VOb0xHLqgDE`(result as ConfigFetchHandler.FetchResponse)
    } as Task<Any?>

    /**
     * As a Transformer, id 8 hands a CrashlyticsReport to the report sender helper. Any other id
     * expects a MessagingClientEventExtension and returns its toByteArray() result.
     */
    override fun apply(input: Any?): Any? = when (classId) {
        8 -> DataTransportCrashlyticsReportSender.`$r8$lambda$ceNKGaFlE1_IExdHC5OascASr6A`(input as CrashlyticsReport)
        else -> (input as MessagingClientEventExtension).toByteArray()
    }

}
