package com.tordanor.android.base_ui.bundles

import android.app.Application
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleAction
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleState
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.bundles.mobile.RememberItemClickLambda
import com.tordanor.android.base_ui.bundles.stb.BundleUiStateList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import com.tordanor.android.testing.answeringBy

/** A tap on a bundle of the phone's bundle list opens that bundle's content in the list screen of its kind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileBundleClickTest {
    private val sent = mutableListOf<Action>()

    private fun record(action: Action) {
        sent += action
    }

    private fun click(type: SourceDataType, item: BundleItem): BundleAction.SelectBundle? {
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        val source = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PagingSource::class.java)) { _, _, _ -> null } as PagingSource<*>
        sent.clear()
        RememberItemClickLambda(BundleUiStateList.Content(null, BundleState.List(type), source), RuntimeEnvironment.getApplication(), ::record)(item)
        return sent.singleOrNull() as BundleAction.SelectBundle?
    }

    @Test
    fun eachKindOfBundleOpensItsOwnList() {
        val bundle = BundleItem(id = 7, name = "Sports pack")
        val channels = click(SourceDataType.ChannelsBundleType(), bundle)!!
        assertEquals(NavigationItems.TV_LIST, channels.to)
        assertEquals(NavigationItems.BUNDLE_LIST, channels.from)
        assertEquals(SourceDataType.ChannelsBundleType(bundle), ((channels.action as TvAction.UpdateModelAction).state.type))

        val movies = click(SourceDataType.MovieBundleType(), bundle)!!
        assertEquals(NavigationItems.MOVIE_LIST, movies.to)
        assertTrue(movies.action is MovieAction.UpdateModelState)

        val shows = click(SourceDataType.TvShowBundleType(), bundle)!!
        assertEquals(NavigationItems.TV_SHOW_LIST, shows.to)
        assertTrue(shows.action is TvShowAction.UpdateModelAction)
        assertEquals(bundle, shows.bundleItem)
    }

    @Test
    fun theLoadingStubAndOtherKindsOpenNothing() {
        assertEquals(null, click(SourceDataType.MovieBundleType(), BundleItem(id = -1)))
        assertEquals(null, click(SourceDataType.DefaultType, BundleItem(id = 7)))
    }
}
