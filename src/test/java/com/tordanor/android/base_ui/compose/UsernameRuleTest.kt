package com.tordanor.android.base_ui.compose

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UsernameRuleTest {
    @Test
    fun aUsernameIsRefusedWhenEmptyTooLongOrSpaced() {
        val message = mutableStateOf<String?>(null)
        fun check(text: String) = isValidUsrNameText(text, 8, "long", "pattern", "empty", message)
        assertFalse(check("")); assertEquals("empty", message.value)
        assertFalse(check("123456789")); assertEquals("long", message.value)
        assertFalse(check("a b")); assertEquals("pattern", message.value)
        assertTrue(check("anna_1")); assertEquals(null, message.value)
    }
}
