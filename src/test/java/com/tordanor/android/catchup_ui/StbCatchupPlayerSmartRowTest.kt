package com.tordanor.android.catchup_ui

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpScheduleType
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.catchup_ui.presentation.stb.compose.player.StbCatchupPlayerScreen
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.media.MediaRepositoryImpl
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.media_core.MarlinProvider
import com.tordanor.media_core.MediaDomain
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TV box's catch-up player: its playlist is the smart catch-up row of the day's programmes; Enter on one plays it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1280dp-h720dp")
class StbCatchupPlayerSmartRowTest {

    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (map.containsKey(method.name)) map[method.name] else when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                String::class.java -> ""
                else -> null
            }
        } as T
    }

    private val items = MutableSharedFlow<PlayerItem>(replay = 1)
    private fun playerItems(): SharedFlow<PlayerItem> = items

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val root get() = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest

    private fun settle() = repeat(20) { (root as View).requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun press(keyCode: Int) {
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    private fun nodes(): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun texts() = nodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }

    @Test
    fun theSmartRowShowsTheDaysProgrammesAndEnterPlaysOne() {
        resetComposeMainDispatcher()
        val context = ApplicationProvider.getApplicationContext<Context>()
        installTestConfig("getInstanceUrl" to "")
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>("isNeedReleaseMobilePlayer" to true))
        val repository = MediaRepositoryImpl()
        repository.dataSource = MediaDataSourceImpl(answering<DrmPersistentLicenseDao>(), answering<SharedPreferencesGet>())
        val presenter = MediaPresenterImpl(MediaDomain(repository, answering<SystemProvider>(), MarlinProvider(context)), FingerPrintManager(), UdpManager())
        val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore = ViewModelStore()
            override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = StbMediaViewModel(presenter) as T
            }
        }
        val day = 1_700_000_000_000L
        val programmes = persistentListOf(
            CatchupProgramme(InternalRecordStatus.ABSENT, day + 3_600_000, day, "news", 501),
            CatchupProgramme(InternalRecordStatus.ABSENT, day + 9_000_000, day + 3_600_000, "film", 502),
            CatchupProgramme(InternalRecordStatus.ABSENT, day + 12_600_000, day + 9_000_000, "sport", 503),
        )
        val catchup = Catchup(CatchUpScheduleType.EPG, 1, CatchupChannel("Channel 1", 1, false, null, false, true, null, null, false, 1), 7, 41)
        val actions = mutableListOf<Action>()
        val theme = formStbDarkTheme(CurrentStbFlavorColor(activity))
        activity.setContent {
            CompositionLocalProvider(LocalColors provides theme, LocalViewModelStoreOwner provides owner) {
                StbCatchupPlayerScreen(CatchupPlayerUiState.Content(programmes, programmes[0], catchup, day), { actions += it }, ::playerItems)
            }
        }
        items.tryEmit(PlayerItem(contentTitle = "news", mediaAnalyticId = 501, mediaStatisticsType = MediaStatisticsType.CATCHUP, streamType = StreamType.Vod))
        // The player takes the item on its own threads: wait until the row is drawn.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && "sport" !in texts()) {
            settle()
            Thread.sleep(20)
        }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        settle()
        assertTrue(texts().containsAll(listOf("news", "film", "sport")))

        // Down leaves the controls for the row, on the playing programme; Right moves to the next one, Enter plays it.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf<Action>(CatchupAction.SelectProgramAction(programmes[1])), actions.filterIsInstance<CatchupAction.SelectProgramAction>())
    }
}
