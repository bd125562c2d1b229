/*
 * Holds six ComposableLambdaImpl wrappers, each pairing a fixed integer key with one of the
 * singleton bodies and passing false.
 */
package com.tordanor.android.my_list_ui.stb.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl

internal object MyListScreenSingletons {
  val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(-1044803467, PlaceholderRowLambda1.INSTANCE, false)

  val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(-1915841748, PlaceholderRowLambda1.INSTANCE1, false)

  val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(529363502, PlaceholderRowLambda1.INSTANCE2, false)

  val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(620442892, PlaceholderRowLambda1.INSTANCE3, false)

  /**
   * lambda_5 is the only wrapper around PlaceholderRowLambda5. lambda_6 wraps id 4, which draws
   * nothing.
   */
  val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(135124396, PlaceholderRowLambda5.INSTANCE, false)

  val lambda_6: ComposableLambdaImpl = ComposableLambdaImpl(-1158112799, PlaceholderRowLambda1.INSTANCE4, false)
}
