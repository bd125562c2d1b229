/*
 * Builds the service through Robolectric's create step, reads the audio manager's shadow for the
 * last focus request, and calls onGetRoot with an outside package name to see that the connection
 * is refused.
 */
package com.tordanor.media_ui.service

import android.content.Context
import android.media.AudioManager
import com.facebook.internal.FacebookInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The media service opens its now-playing session on create: it asks for audio focus and refuses browser clients. */
@RunWith(RobolectricTestRunner::class)
class NowPlayingCardServiceTest {
    @Test
    fun createAsksForAudioFocusAndRefusesBrowsing() {
        // The provider is set up before the service, so whatever it starts is in place by the time
        // the service's onCreate runs.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val service = Robolectric.buildService(NowPlayingCardService::class.java).create().get()
        val audio = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).lastAudioFocusRequest.durationHint)
        assertNull(service.onGetRoot("other.app", 1, null))
    }
}
