/*
 * Supplies the content drawn inside a button row, either a submit label or a logo image, chosen by
 * an integer id. The object holds one ComposableLambdaImpl built around the id 0 instance. The
 * companion's instances 1 and 2 are wrapped by another object in this package. Only id 0 leads to
 * text, and every other id draws the image.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.common.CardKt
import coil.util._Calls
import com.thundernettvgo.android.R
import kotlin.jvm.internal.Lambda
import org.jsoup.Jsoup

@Suppress("ObjectPropertyName", "ClassName")
object `ComposableSingletons$MobileLoginComponentsKt` {

    /**
     * Wraps the id 0 instance, so this lambda always shows the submit label.
     */
    @JvmField
    val lambda_1 =
        ComposableLambdaImpl(764041356, `ComposableSingletons$MobileLoginComponentsKt$lambda_1$1`.INSTANCE,
            false)
}

/**
 * Button row content: [classId] 0 shows the submit label, any other value the True Vision logo.
 */
@Suppress("ClassName")
class `ComposableSingletons$MobileLoginComponentsKt$lambda_1$1`(@JvmField val classId: Int) :
    Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skips the body when the changed flags match and the composer is skipping. The row scope
        // is not read on any path.
        if ((changed and 0x51) == 16) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        // Any nonzero id, including 1 and 2, draws the same drawable, so those instances behave
        // identically.
        when (classId) {
            0 -> {
                val s = _Calls.stringResource(R.string.submit_btn, composer)
                // centered text
                val align = TextAlign(3)
                // The shared typography is a lateinit value assigned outside this class. Reading
                // it before it is set throws UninitializedPropertyAccessException instead of
                // drawing the label.
                val typography: Typography = CardKt.typography
                    ?: throw UninitializedPropertyAccessException("lateinit property typography has not been initialized")
                TextKt.Text__4IGK_g(s, null, 0L, 0L, null, null, null, 0L, null, align, 0L, 0, false, 0, 0, null,
                    typography.subtitle1, composer, 0, 0, 65022)
            }
            else -> ImageKt.Image(Jsoup.painterResource(R.drawable.ic_true_vision, composer), null, null, null, null,
                0.0f, null, composer, 56, 124)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$MobileLoginComponentsKt$lambda_1$1`(0)

        @JvmField
        val INSTANCE_1 = `ComposableSingletons$MobileLoginComponentsKt$lambda_1$1`(1)

        @JvmField
        val INSTANCE_2 = `ComposableSingletons$MobileLoginComponentsKt$lambda_1$1`(2)
    }
}
