package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The slots of the TV-show main screen: classIds 0-5 select branches in StbTvShowMainLambda; lambda_7 is the
 * screen's preview of the item in focus.
 */
@JvmField
val lambda_1 = slot(0)

@JvmField
val lambda_2 = slot(1)

@JvmField
val lambda_3 = slot(2)

@JvmField
val lambda_4 = slot(3)

@JvmField
val lambda_5 = slot(4)

/** Called on the class itself: the composable invoke of a class does not stand as the function type's invoke. */
private fun slot(classId: Int): @Composable (Any?, Any?, Any?, Any?) -> Unit = { a, b, c, d -> StbTvShowMainLambda(classId)(a, b, c, d) }

/**
 * This one has its own class because it takes eight arguments.
 */
@JvmField
val lambda_6: ComposableLambda = composableLambdaInstance(1207888174, false, StbTvShowMainEmptyLambda())

@JvmField
val lambda_7 = slot(5)
