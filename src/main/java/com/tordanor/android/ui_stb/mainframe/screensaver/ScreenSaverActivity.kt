package com.tordanor.android.ui_stb.mainframe.screensaver

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.compose.dpadFocusable
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManager
import com.tordanor.android.base_ui.compose.stb.LocalKeyEventsManagerKt
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle3Bold
import com.tordanor.android.ui_stb.base.StbBaseActivity
import com.thundernettvgo.android.R
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class ScreenSaverActivity : StbBaseActivity() {

    @Composable
    fun ScreenSaverView(
        exitScreenSaver: () -> Unit,
    ) {
        val configuration = LocalConfiguration.current
        // The travel range is the screen size minus the margin on both sides. For example, a 960dp
        // wide screen with a margin m gives a range of 960 - 2m dp.
        val maxSpaceVert = (configuration.screenHeightDp.dp - getAppDimens().value364dp * 2)
        val maxSpaceHor = (configuration.screenWidthDp.dp - getAppDimens().value171dp * 2)

        // The first random position is in [0, max), and it becomes the first target.
        val randomOffsetX = remember { mutableStateOf((Random.nextFloat() * maxSpaceHor.value).dp) }
        val randomOffsetY = remember { mutableStateOf((Random.nextFloat() * maxSpaceVert.value).dp) }

        val nextGoalStateX = remember { mutableStateOf(randomOffsetX.value) }
        val previousGoalStateX = remember { mutableStateOf(0.dp) }
        val nextGoalStateY = remember { mutableStateOf(randomOffsetY.value) }
        val previousGoalStateY = remember { mutableStateOf(0.dp) }

        // Moves the text block to a new random position within the screen bounds
        val changeDestination = remember {
            {
                // The new leg starts where the previous one was heading, so the text glides on
                // without a jump. Before the first change the start is 0dp.
                previousGoalStateX.value = nextGoalStateX.value
                previousGoalStateY.value = nextGoalStateY.value
                // Subtracting from the full range gives an offset in (0, max], because nextFloat
                // is in [0, 1).
                randomOffsetX.value = (maxSpaceHor.value - Random.nextFloat() * maxSpaceHor.value).dp
                randomOffsetY.value = (maxSpaceVert.value - Random.nextFloat() * maxSpaceVert.value).dp
                nextGoalStateX.value = randomOffsetX.value
                nextGoalStateY.value = randomOffsetY.value
            }
        }

        val infiniteTransition = rememberInfiniteTransition(label = "infiniteTransition")
        // Changing the start or target values retargets this animation. RepeatMode.Restart would
        // snap back to the start only if a leg ended before the next destination was set.
        val offsetX by infiniteTransition.animateValue(
            previousGoalStateX.value, nextGoalStateX.value, Dp.VectorConverter, infiniteRepeatable(
                animation = tween(30000, delayMillis = 500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ), label = "offsetXAnimation"
        )
        val offsetY by infiniteTransition.animateValue(
            previousGoalStateY.value, nextGoalStateY.value, Dp.VectorConverter, infiniteRepeatable(
                animation = tween(30000, delayMillis = 500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ), label = "offsetYAnimation"
        )

        // Keyed on the X goal, so every destination change relaunches this effect. That schedules
        // the next move 30 s later and keeps the loop running.
        LaunchedEffect(nextGoalStateX.value) {
            delay(30000)
            changeDestination.invoke()
        }
        val alignment = Alignment.CenterStart
        // Back is routed through the same exit path as other keys.
        BackHandler {
            exitScreenSaver.invoke()
        }

        val focusRequester = remember { FocusRequester() }
        // Focus is requested once, so key events reach the Box without the user selecting anything
        // first.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        val modifier = Modifier
            .fillMaxSize()
            .background(getStbAppColors().material.background, RectangleShape)
            .dpadFocusable(
                onClick = { },
                onFocusChanged = {},
                enabled = false,
                focusRequester = focusRequester
            )

        // Any key closes the screensaver. Returning true consumes the key, so it does not reach
        // the screen underneath.
        val keyEventHandler = remember(exitScreenSaver) {
            { _: KeyEvent ->
                exitScreenSaver.invoke()
                true
            }
        }

        Box(
            modifier = modifier
                .onKeyEvent(keyEventHandler),
            contentAlignment = alignment,
        ) {

            val row1Alignment = Alignment.CenterHorizontally

            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .offset(x = offsetX, y = offsetY),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = row1Alignment,
            ) {
                StbTextTitle0_1Bold(
                    text = stringResource(R.string.screensaver_stand_by_mode)
                )
                StbTextTitle3Bold(
                    modifier = Modifier.padding(getAppDimens().value8dp),
                    color = getStbAppColors().onBackgroundVariant,
                    text = stringResource(R.string.screensaver_press_ok_button_to_resume),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SPlog.d("ScreenSaverActivity ", " onCreate (fortagBaseActivity)")

        setContentView(R.layout.activity_screensaver)
        val filter = IntentFilter(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        val keyEventsManager = LocalKeyEventsManager(CoroutineScope(Dispatchers.Main))
        val androidComposeView = findViewById<ComposeView>(R.id.compose_view)!!
        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the activity.
        androidComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        androidComposeView.setContent {
            CompositionLocalProvider(LocalKeyEventsManagerKt.LocalKeyEventManager provides keyEventsManager) {
                ScreenSaverView(
                    exitScreenSaver = {
                        finish()
                    },
                )

            }
        }
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        window?.setLayout(-1, -1)
    }
}
