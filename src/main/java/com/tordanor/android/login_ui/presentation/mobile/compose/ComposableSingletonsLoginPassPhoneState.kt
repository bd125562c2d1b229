/*
 * Renders one hint line for the login form's text fields. An integer id picks the string resource,
 * and the text is drawn as body text in the theme's dynamic color. A single class covers every
 * hint. The companion creates one instance for each id from 0 to 10, and other singleton objects
 * in this package wrap chosen instances in ComposableLambdaImpl, so screens reuse them instead of
 * building new lambdas.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.text.font.FontWeight
import coil.ImageLoaders
import coil.util._Bitmaps
import coil.util._Calls
import com.thundernettvgo.android.R
import kotlin.jvm.internal.Lambda

/**
 * Hint text of the login input fields; [classId] selects which hint is shown.
 */
@Suppress("ClassName")
class `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(@JvmField val classId: Int) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags match this pattern and the composer reports it is skipping, the
        // earlier output is kept and the body does not run.
        if ((changed and 0xb) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        // Ids share strings in groups. For example, 0, 2 and 4 give the username or email hint, 1,
        // 3 and 5 give the password hint, and any id above 8, such as 9 or 10, falls through to
        // the code string.
        val hintRes = when (classId) {
            0, 2, 4 -> R.string.stb_v3_username_email_hint_text
            1, 3, 5 -> R.string.stb_v3_password_hint_text
            6 -> R.string.mobile_v3_enter_profile_name
            7, 8 -> R.string.mobile_v3_enter_pid_hint_text
            else -> R.string.code
        }
        _Bitmaps.TextBodyB1Size16_VE2p6Qo(null,
            _Calls.stringResource(hintRes, composer),
            ImageLoaders.getMobileAppColors(composer).dynamicColors.onDynamicColors.color2, 0, 0, null,
            FontWeight.Normal, 0, null, composer, 1572864, 441)
    }

    /**
     * Each field is built once, when the class loads, so every reference to a given id returns the
     * same object.
     */
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(0)

        @JvmField
        val INSTANCE_1 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(1)

        @JvmField
        val INSTANCE_2 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(2)

        @JvmField
        val INSTANCE_3 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(3)

        @JvmField
        val INSTANCE_4 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(4)

        @JvmField
        val INSTANCE_5 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(5)

        @JvmField
        val INSTANCE_6 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(6)

        @JvmField
        val INSTANCE_7 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(7)

        @JvmField
        val INSTANCE_8 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(8)

        @JvmField
        val INSTANCE_9 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(9)

        @JvmField
        val INSTANCE_10 = `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`(10)
    }
}
