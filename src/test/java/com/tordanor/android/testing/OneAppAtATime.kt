package com.tordanor.android.testing

import com.tordanor.android.SseEngineImpl
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.sse.SseEngineProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * A device runs one app process at a time, but Robolectric leaves each test's app running beside the next. Before a
 * test's app is created, the previous app's device-messages stream ends (it would follow the next session's cookie
 * and sign in again on news for that account, setting the session cookie of a later test).
 */
class OneAppAtATime : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val engine = SseEngineProvider.INSTANCE.sseEngine as? SseEngineImpl ?: return
        (SseEngineImpl::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(engine) as DefaultDomainScope).onStop()
        SseEngineImpl::class.java.getDeclaredMethod("cancel").apply { isAccessible = true }.invoke(engine)
    }
}
