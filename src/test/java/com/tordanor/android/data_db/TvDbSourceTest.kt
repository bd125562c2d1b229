/*
 * Runs TvDbSourceImpl over a Room in-memory AppDataBase. JUnit builds a new test instance for each
 * test, so every test starts with empty tables, and tearDown closes the database afterwards. The
 * preferences dependency is a dynamic Proxy that returns null from any method. One test writes a
 * category, a channel and their link through refreshTvContent and reads them back before removing
 * the channel. The other checks that updateChannelWatchedData changes only the named channel's
 * row.
 */
package com.tordanor.android.data_db

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.data_db.db.AppDataBase
import com.tordanor.android.data_db.db.tv.TvDbSourceImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.tv.TvChannelsDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The local TV cache: what a refresh writes through TvDao is read back by TvDbSourceImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvDbSourceTest {

    /**
     * Room refuses queries on the main thread unless this is set, and the tests call the source
     * directly on that thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Every method of this proxy answers null, whatever its arguments.
     */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SharedPreferencesGet::class.java)) { _, _, _ -> null } as SharedPreferencesGet
    private val source = TvDbSourceImpl(db.tvDao, prefs)

    @After
    fun tearDown() = db.close()

    @Test
    fun refreshIsReadBackAndRemovalDeletes() {
        assertTrue(source.isTvChannelsTableEmpty())
        val channel = BaseChannel(epgId = "news.si", channelNumber = 1, name = "Stand-in News", id = 7, locked = false, free = true)
        // ChannelAndCategoryIdsDTO(3, 7) takes the category id first, linking channel 7 to
        // category 3.
        val done = source.refreshTvContent(emptyList(), listOf(TvCategory(sortOrder = 1, name = "News", id = 3)), emptyList(), null,
            listOf(channel), listOf(TvChannelsDTO.ChannelAndCategoryIdsDTO(3, 7)))
        assertTrue(done)
        assertFalse(source.isTvChannelsTableEmpty())
        assertEquals(listOf("News"), source.getTvCategories().map { it.name })
        assertEquals("Stand-in News", source.getChannelById(7)!!.name)
        source.removeChannels(listOf(7))
        assertNull(source.getChannelById(7))
    }

    @Test
    fun watchDataIsSavedOnTheWatchedChannel() {
        val channels = listOf(1, 7).map { BaseChannel(epgId = "c$it", channelNumber = it, name = "Channel $it", id = it, locked = false, free = true) }
        source.refreshTvContent(emptyList(), listOf(TvCategory(sortOrder = 1, name = "News", id = 3)), emptyList(), null,
            channels, channels.map { TvChannelsDTO.ChannelAndCategoryIdsDTO(3, it.id) })
        // The stored values come out as lastTimeWatched 3_000 and watchStartTime 4_000. So the
        // first argument is not stored as given: 4_000 - 1_000 = 3_000 ends up in lastTimeWatched.
        source.updateChannelWatchedData(1_000, 4_000, 7)
        // Reads the two columns straight from the channel table, where mediaItemId holds the
        // channel id.
        fun watched(id: Int) = db.openHelper.readableDatabase.query("SELECT lastTimeWatched, watchStartTime FROM channel WHERE mediaItemId = $id")
            .use { it.moveToFirst(); listOf(it.getLong(0), it.getLong(1)) }
        assertEquals(listOf(3_000L, 4_000L), watched(7))
        // Channel 1 keeps 0 in both columns, so the update touches only the row of id 7.
        assertEquals(listOf(0L, 0L), watched(1))
    }
}
