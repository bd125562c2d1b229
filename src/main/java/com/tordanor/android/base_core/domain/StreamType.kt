/*
 * A sealed hierarchy with exactly two stream kinds, Vod and Live, so a when over StreamType can be
 * exhaustive.
 */
package com.tordanor.android.base_core.domain

sealed class StreamType {
    data object Vod : StreamType()
    data object Live : StreamType()
}
