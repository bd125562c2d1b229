package com.tordanor.android.ui_mobile.cast

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.utils.SystemProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cast expanded controls that the phone player opens once a receiver is chosen: the activity that the app's system
 * provider names is declared and resolves. (Its onCreate needs CastContext, whose framework module comes with Play
 * services on a device.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationTordanor::class)
class ExpandedControlsActivityTest {
    @Test
    fun theExpandedControlsThatThePlayerOpensAreDeclared() {
        val app = ApplicationProvider.getApplicationContext<ApplicationTordanor>()
        val intent = Intent(app, SystemProviderImpl(app).getExtendedCastActivityClassName())
        assertEquals(ExpandedControlsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
    }
}
