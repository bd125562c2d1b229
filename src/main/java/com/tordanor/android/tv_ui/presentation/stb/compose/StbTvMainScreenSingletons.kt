/*
 * Builds four ComposableLambdaImpl values once, when the object is initialised, each with a fixed
 * key. Three of them share the StbTvMainScreenLambda1 body.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl

object StbTvMainScreenSingletons {
  @Suppress("PropertyName")
  val lambda1: ComposableLambdaImpl = ComposableLambdaImpl(
      -272355228,
      StbTvMainScreenLambda1(0),
      false,
  )

  /**
   * This is the only singleton whose body (classId 1) draws the bundle preview.
   */
  @Suppress("PropertyName")
  val lambda2: ComposableLambdaImpl = ComposableLambdaImpl(
    -1136193892,
    StbTvMainScreenLambda1(1),
    false,
  )

  @Suppress("PropertyName")
  val lambda3: ComposableLambdaImpl = ComposableLambdaImpl(
    418949755,
    StbTvMainScreenLambda1(2),
    false,
  )

  @Suppress("PropertyName")
  val lambda4: ComposableLambdaImpl = ComposableLambdaImpl(
      -419472613,
      StbTvMainScreenLambda4(),
      false,
  )
}
