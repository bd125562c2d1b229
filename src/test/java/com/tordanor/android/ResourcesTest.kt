/*
 * Robolectric checks, against a plain Application, that the app name, a formatted string and a
 * colour resolve from the app's resources.
 */
package com.tordanor.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.thundernettvgo.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The build's resource package reaches the app: a string and a colour that the code uses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun appResourcesLoad() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("Tordanor", context.getString(R.string.app_name))
        // Formatted with 2 and 5; the check only looks for "2" in the result, not at the wording.
        assertTrue(context.getString(R.string.hours_left, 2, 5).contains("2"))
        // ushr 24 keeps the alpha byte, so 0xFF means the colour is fully opaque.
        assertEquals(0xFF.toInt(), context.getColor(R.color.black) ushr 24)
    }
}
