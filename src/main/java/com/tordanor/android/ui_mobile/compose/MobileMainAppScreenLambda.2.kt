/*
 * Supplies the Compose bodies for several spots on the main app screen, with one class serving
 * them all and classId choosing the body. The four-argument invoke is the entry point: it casts
 * its untyped arguments and routes to a navigation-destination body, a live-event card, a banner
 * carousel item or an entity card. viewModelFactory is shared by every branch, either to build
 * screen view models or to be passed on to the cards. Card bodies apply the skip-if-unchanged
 * check from Compose changed flags before drawing anything.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.transition.ViewGroupUtils

import coil.ImageLoaders
import coil.request.RequestService
import coil.util._Bitmaps
import coil.util._Calls

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleViewModel
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel

import kotlin.jvm.internal.Lambda

import okio.Okio

import org.jsoup.Jsoup

// Composable bodies used by the main app screen; [classId] selects which one runs.
@OptIn(InternalComposeApi::class)
class `MobileMainAppScreenKt$MobileMainAppScreen$3$1$1$1$2$3$1$10`(
    @JvmField val viewModelFactory: Function0<Any?>,
    @JvmField val classId: Int
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Runs for classIds 0 and 14; since 14 is not 0, it goes to the bundles branch.
     */
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer) {
        when (classId) {
            0 -> {
                // The view model comes from a RequestService built over this back stack entry's
                // viewModelStore and the factory from viewModelFactory, so the factory must
                // produce a ViewModelProvider.Factory or the cast fails.
                val model = RequestService(
                    entry.viewModelStore,
                    viewModelFactory.invoke() as ViewModelProvider.Factory,
                    0
                ).get(MobileMyListViewModel::class.java) as MobileMyListViewModel
                // addObserver takes a LifecycleObserver, so the model receives lifecycle events of
                // the composition's current lifecycle owner.
                composer.consume(LocalLifecycleOwner).lifecycle.addObserver(model)
                ViewGroupUtils.MobileMyListScreen(model, composer, 0)
            }

            else -> {
                val model = RequestService(
                    entry.viewModelStore,
                    viewModelFactory.invoke() as ViewModelProvider.Factory,
                    0
                ).get(MobileBundleViewModel::class.java) as MobileBundleViewModel
                composer.consume(LocalLifecycleOwner).lifecycle.addObserver(model)
                ImageLoaders.MobileBundlesScreen(model, composer, 0)
            }
        }
    }

    /**
     * Handles classIds other than 0, 4, 5 and 14, drawing a card for one entity.
     */
    fun invoke(entity: BaseNameEntity, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Bits 0xe hold the entity's change state; when the caller left them 0, the composer
        // decides: 4 if changed, 2 if the same.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.changed(entity)) 4 else 2
        }
        // Skip when the item is unchanged and the composer allows skipping
        if ((dirty and 0x28b) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (classId) {
            // Entities that are not a LiveEvent draw nothing for these ids.
            1, 7 -> if (entity is LiveEvent) Jsoup.MobileEventCard(entity, viewModelFactory, composer, 0)
            11 -> if (entity is LiveEvent) Jsoup.MobileEventCard(entity, viewModelFactory, composer, 48)
            8 -> _Bitmaps.MobileVodContinueWatchingCard(entity, viewModelFactory, composer, dirty and 0xe)
            12, 13 -> _Calls.MobileVodVerticalCard(entity, null, viewModelFactory, composer, (dirty and 0xe) or 0x180, 2)
            else -> _Calls.MobileVodVerticalCard(entity, null, viewModelFactory, composer, dirty and 0xe, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (classId) {
            0, 14 -> invoke(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer)

            4 -> {
                val event = p1 as LiveEvent
                val composer = p3 as Composer
                var dirty = (p4 as Number).toInt()
                // Same change-state resolution as for entities, applied to the event.
                if ((dirty and 0xe) == 0) {
                    dirty = dirty or if (composer.changed(event)) 4 else 2
                }
                if ((dirty and 0x28b) == 130 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                Jsoup.MobileEventCard(event, viewModelFactory, composer, (dirty and 0xe) or 0x30)
            }

            5 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                var dirty = (p4 as Number).toInt()
                // Here the index's change state lives in bits 0x70: 32 if changed, 16 if the same.
                if ((dirty and 0x70) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // For example, 144 (16 plus 128) gives 144 and skips.
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Banner items are keyed by their position
                composer.startMovableGroup(1604993938, index)
                Okio.MobileBannerCarouselItem(viewModelFactory, index, composer, (dirty and 0x70) or 6)
                composer.endMovableGroup()
            }

            else -> invoke(p1 as BaseNameEntity, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
        }
    }
}
