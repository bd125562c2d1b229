/*
 * Holds every argument of one StbMainScreenContent call so the call can be repeated: invoking this
 * object with a Composer replays Utf8.StbMainScreenContent with the stored view models, function
 * references, content state and back-key action, in constructor order.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiStateMain
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction
import okio.Utf8

class StbMainScreenContentLambda(
    private val mainViewModel: StbMainViewModel,
    private val mediaViewModel: StbMediaViewModel,
    private val function: KFunction<*>,
    private val secondFunction: KFunction<*>,
    private val thirdFunction: KFunction<*>,
    private val fourthFunction: KFunction<*>,
    private val fifthFunction: KFunction<*>,
    private val content: MainScreenUiStateMain.Content,
    private val sixthFunction: KFunction<*>,
    private val backButtonKeyAction: Function1<*, *>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The changedFlags argument is ignored; the stored changed mask, with its lowest bit set by or
     * 1, goes through updateChangedFlags instead, so a stored 4 reaches it as 5.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        Utf8.StbMainScreenContent(
            mainViewModel,
            mediaViewModel,
            function,
            secondFunction,
            thirdFunction,
            fourthFunction,
            fifthFunction,
            content,
            sixthFunction,
            backButtonKeyAction,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }
}
