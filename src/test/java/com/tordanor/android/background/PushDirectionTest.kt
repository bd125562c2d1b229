/*
 * Checks that createPushDirection maps only the exact upper-case type TV_CHANNEL with an id above
 * zero to TV_PLAYER, and returns null for lower case, other types, a null type, and the ids -1 and
 * 0.
 */
package com.tordanor.android.background

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.push.PushDirection
import com.tordanor.android.base_core.domain.push.PushDirectionKt.createPushDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PushDirectionTest {

    @Test
    fun onlyATvChannelWithARealIdGivesADirection() {
        assertEquals(PushDirection(NavigationItems.TV_PLAYER, 12), createPushDirection("TV_CHANNEL", 12))
        assertNull(createPushDirection("tv_channel", 12))
        assertNull(createPushDirection("MOVIE", 12))
        assertNull(createPushDirection(null, 12))
        assertNull(createPushDirection("TV_CHANNEL", -1))
        assertNull(createPushDirection("TV_CHANNEL", 0))
    }
}
