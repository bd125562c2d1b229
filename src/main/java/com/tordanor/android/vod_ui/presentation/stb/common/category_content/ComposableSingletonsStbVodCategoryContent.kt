/*
 * Holds two untracked Compose lambda instances that share one signature: an entity, an entity
 * callback and two function references. Both render nothing and differ only by key.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.category_content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.tordanor.android.base_core.domain.BaseIdEntity
import kotlin.reflect.KFunction

internal val lambda1 = composableLambdaInstance(
    key = -983194619,
    tracked = false,
    block = @Composable { _: BaseIdEntity, _: (BaseIdEntity) -> Unit, _: KFunction<*>, _: KFunction<*> ->
    },
)

internal val lambda2 = composableLambdaInstance(
    key = -215903590,
    tracked = false,
    block = @Composable { _: BaseIdEntity, _: (BaseIdEntity) -> Unit, _: KFunction<*>, _: KFunction<*> ->
    },
)
