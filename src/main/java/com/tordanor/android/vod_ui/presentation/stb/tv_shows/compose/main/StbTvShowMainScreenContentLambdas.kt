@file:JvmName("ComposableSingletons\$StbTvShowMainScreenContentKt")

package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Keys are fixed group identities and must stay distinct. false leaves the lambda untracked.
 * classIds 0-5 select branches in StbTvShowMainLambda.
 */
@JvmField
val lambda_1: ComposableLambda = composableLambdaInstance(1379255576, false, StbTvShowMainLambda(0))

@JvmField
val lambda_2: ComposableLambda = composableLambdaInstance(2085492599, false, StbTvShowMainLambda(1))

@JvmField
val lambda_3: ComposableLambda = composableLambdaInstance(1545922222, false, StbTvShowMainLambda(2))

@JvmField
val lambda_4: ComposableLambda = composableLambdaInstance(1087286703, false, StbTvShowMainLambda(3))

@JvmField
val lambda_5: ComposableLambda = composableLambdaInstance(1718458510, false, StbTvShowMainLambda(4))

/**
 * This one has its own class because it takes eight arguments.
 */
@JvmField
val lambda_6: ComposableLambda = composableLambdaInstance(1207888174, false, StbTvShowMainLambda6())

@JvmField
val lambda_7: ComposableLambda = composableLambdaInstance(849456903, false, StbTvShowMainLambda(5))
