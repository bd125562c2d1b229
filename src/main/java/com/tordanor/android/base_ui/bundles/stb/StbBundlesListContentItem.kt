/*
 * Draws one card of a bundles-screen row, choosing the card composable from classId and the item's
 * runtime type. Callers go through the erased Function8 invoke, which casts its eight arguments
 * into one of two signatures: classIds 0, 5 and 14 get the modifier and focus-requester overload,
 * and every other id gets the focus and scroll callback overload. Each overload folds change flags
 * for the parameters its branch reads into defChanged. It returns early when Compose reports
 * nothing changed and the composer is skipping; otherwise it calls a card with cardSize and a
 * repacked flags word. In the second overload, every branch that chooses between card types wraps
 * each choice in its own replaceable group.
 */
package com.tordanor.android.base_ui.bundles.stb

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.common.ViewGroupUtils
import coil.util._Lifecycles
import coil.util._Logs
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_ui.compose.common.getCategoryBgId
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import kotlin.jvm.functions.Function8
import okio.Okio
import okio.Utf8

// Card renderer shared by the screen's rows; classId selects which row's cards this instance draws.
internal class StbBundlesListContentItem(private val cardSize: Long, private val classId: Int) :
  Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Int, Unit> {

  /**
   * Parameters map, in order, to three-bit change slots of changed: item 0xe, modifier 0x70,
   * source 0x380, requester 0x1c00, specialProvider 0xe000, position 0x70000; bit 0 is the force
   * flag. Each branch fills in only the slots it reads.
   */
  fun invoke(
    item: BaseNameEntity,
    modifier: Modifier,
    source: MutableInteractionSourceImpl,
    requester: FocusRequester,
    specialProvider: (Composer, Int) -> Unit,
    position: Int,
    composer: Composer,
    changed: Int,
  ) {
    // The copy is updated while the checks still read the caller's original flags, which tell
    // which slots it left empty.
    var defChanged = changed
    // A slot of 0 means the caller passed no change information, so the composer compares item
    // with its stored value and records 4 for different or 2 for the same.
    if ((changed and 0xe) == 0) defChanged = defChanged or if (composer.changed(item)) 4 else 2
    when (classId) {
      0 -> {
        // Position is filled in the same way in its own slot: 131072 for different, 65536 for the
        // same.
        if ((changed and 0x70000) == 0) defChanged = defChanged or if (composer.changed(position)) 131072 else 65536
        // The mask keeps the force bit, the item and position slots and the caller's high bits.
        // The result equals 589826 (0x90002) only when nothing is forced and both slots read
        // unchanged; if the composer is also skipping, the previous output is kept.
        if ((defChanged and 0x2d000b) == 589826 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // Items of any other type draw nothing in this row.
        if (item is BundleItem) {
          // Position's slot moves right by 9, from 0x70000 to 0x380, which is the callee's
          // third-parameter slot; 0xc00 marks the fourth argument, cardSize, as static.
          Utf8.StbBundleCard_Y_qrr4g(null, item, position, cardSize, composer, (defChanged shr 9 and 0x380) or 0xc00, 1)
        }
      }
      5 -> {
        // specialProvider is a lambda, so it is compared by instance: 16384 for a new instance,
        // 8192 for the same one.
        if ((changed and 0xe000) == 0) defChanged = defChanged or if (composer.changedInstance(specialProvider)) 16384 else 8192
        if ((defChanged and 0x28a00b) == 532482 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is LiveEvent) {
          // The provider runs before the card. Its slot 0xe000 shifted right by 12 becomes 0xe, a
          // lambda's first-parameter slot, so it gets its own change state.
          specialProvider.invoke(composer, defChanged shr 12 and 0xe)
          ViewGroupUtils.StbLiveEventCard_NXuqAC8(item, cardSize, composer, 48)
        }
      }
      else -> {
        // This branch passes modifier on, so the modifier slot is filled too: 32 for changed, 16
        // for the same.
        if ((changed and 0x70) == 0) defChanged = defChanged or if (composer.changed(modifier)) 32 else 16
        if ((changed and 0xe000) == 0) defChanged = defChanged or if (composer.changedInstance(specialProvider)) 16384 else 8192
        if ((defChanged and 0x28a05b) == 532498 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // Item and modifier slots pass straight through, and specialProvider's slot shifts right
        // by 6, from 0xe000 to 0x380, to match its place as the callee's third argument.
        Okio.StbVodVerticalSimpleCard_Y_qrr4g(
          item,
          modifier,
          specialProvider,
          cardSize,
          composer,
          (defChanged and 0xe) or (defChanged and 0x70) or (defChanged shr 6 and 0x380),
          0,
        )
      }
    }
  }

  /**
   * Used for every classId other than 0, 5 and 14. Slots in order: item 0xe, isFocused 0x70,
   * position 0x380, onItemAction 0x1c00, isScrollActive 0xe000, source 0x70000; each branch marks
   * only the slots its cards read.
   */
  fun invoke(
    item: BaseNameEntity,
    isFocused: () -> Boolean,
    position: Int,
    onItemAction: () -> Unit,
    isScrollActive: () -> Boolean,
    source: MutableInteractionSourceImpl,
    composer: Composer,
    changed: Int,
  ) {
    var defChanged = changed
    if ((changed and 0xe) == 0) defChanged = defChanged or if (composer.changed(item)) 4 else 2
    when (classId) {
      1 -> {
        // Only the item slot, together with the force bit and the caller's high bits, is checked
        // here, because the cards in this branch take nothing else that changes.
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is LiveEvent) {
          // Each branch gets its own group key, so the composer keeps separate slots for a live
          // event card and a see-all card when an item's type changes at the same spot.
          composer.startReplaceableGroup(-699906887)
          ViewGroupUtils.StbLiveEventCard_NXuqAC8(item, cardSize, composer, 0)
          composer.endReplaceableGroup()
        } else if (item is LiveEventsSeeAll) {
          composer.startReplaceableGroup(-699906654)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          // Other item types still open and close a group, so the group sequence stays balanced
          // while nothing is drawn.
          composer.startReplaceableGroup(-699906580)
          composer.endReplaceableGroup()
        }
      }
      2 -> {
        // Branches 2, 3, 8, 9, 12, 13, 17 and 21 draw the same way as this one; only their group
        // keys differ.
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(-699910173)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-699910057)
          // Modifier here is the companion constant, so its slot is forced to static (0x30) while
          // the item's slot is passed through unchanged.
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      3 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(-699909147)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-699909031)
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      4 -> {
        // Channel cards read isScrollActive and source, so both slots are checked: 16384 for a new
        // lambda instance or 8192 for the same one, and 131072 for a changed source or 65536 for
        // the same one.
        if ((changed and 0xe000) == 0) defChanged = defChanged or if (composer.changedInstance(isScrollActive)) 16384 else 8192
        if ((changed and 0x70000) == 0) defChanged = defChanged or if (composer.changed(source)) 131072 else 65536
        if ((defChanged and 0x2da00b) == 598018 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is LiveSeeAllItem) {
          composer.startReplaceableGroup(-699908103)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-699907985)
          // The flags are repacked into the callee's order. The item slot shifted left by 3 lands
          // in 0x70 (second argument), source shifted right by 9 lands in 0x380 (third),
          // isScrollActive stays at 0xe000 (fifth), and 0xc06 marks the false flag and Modifier as
          // static.
          _Logs.StbChannelTypeCardNew1_honKnco(
            false,
            item,
            source,
            Modifier,
            isScrollActive,
            null,
            cardSize,
            composer,
            (defChanged shl 3 and 0x70) or 0xc06 or (defChanged shr 9 and 0x380) or (defChanged and 0xe000),
            32,
          )
          composer.endReplaceableGroup()
        }
      }
      6 -> {
        // Same rendering as branch 1; only the group keys differ.
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is LiveEvent) {
          composer.startReplaceableGroup(1389854164)
          ViewGroupUtils.StbLiveEventCard_NXuqAC8(item, cardSize, composer, 0)
          composer.endReplaceableGroup()
        } else if (item is LiveEventsSeeAll) {
          composer.startReplaceableGroup(1389854417)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(1389854487)
          composer.endReplaceableGroup()
        }
      }
      7 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is LiveEventsSeeAll) {
          composer.startReplaceableGroup(12969365)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(12969483)
          // Anything that is not LiveEventsSeeAll is cast to LiveEvent, so this row must hold only
          // those two types or the cast throws.
          ViewGroupUtils.StbLiveEventCard_NXuqAC8(item as LiveEvent, cardSize, composer, 0)
          composer.endReplaceableGroup()
        }
      }
      8 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(12965375)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(12965491)
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      9 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(12966699)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(12966815)
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      10 -> {
        // Same as branch 4, with different group keys.
        if ((changed and 0xe000) == 0) defChanged = defChanged or if (composer.changedInstance(isScrollActive)) 16384 else 8192
        if ((changed and 0x70000) == 0) defChanged = defChanged or if (composer.changed(source)) 131072 else 65536
        if ((defChanged and 0x2da00b) == 598018 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is LiveSeeAllItem) {
          composer.startReplaceableGroup(12968158)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(12968276)
          _Logs.StbChannelTypeCardNew1_honKnco(
            false,
            item,
            source,
            Modifier,
            isScrollActive,
            null,
            cardSize,
            composer,
            (defChanged shl 3 and 0x70) or 0xc06 or (defChanged shr 9 and 0x380) or (defChanged and 0xe000),
            32,
          )
          composer.endReplaceableGroup()
        }
      }
      11 -> {
        // Bundle cards take position, so its slot at 0x380 is checked: 256 for changed, 128 for
        // the same.
        if ((changed and 0x380) == 0) defChanged = defChanged or if (composer.changed(position)) 256 else 128
        if ((defChanged and 0x28028b) == 524418 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is BundleItem) {
          composer.startReplaceableGroup(1066180576)
          // Position already sits in slot 0x380, the callee's third-parameter slot, so defChanged
          // and 0x380 passes it on without a shift.
          Utf8.StbBundleCard_Y_qrr4g(null, item, position, cardSize, composer, defChanged and 0x380, 1)
          composer.endReplaceableGroup()
        } else if (item is BundleSeeAllItem) {
          composer.startReplaceableGroup(1066180880)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(1066180958)
          composer.endReplaceableGroup()
        }
      }
      12 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(-446615185)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-446615077)
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      13 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(296075396)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(296075504)
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      // Category row: position is checked because the card's background id is derived from it.
      15 -> {
        if ((changed and 0x380) == 0) defChanged = defChanged or if (composer.changed(position)) 256 else 128
        if ((defChanged and 0x28028b) == 524418 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val categoryBgId = getCategoryBgId(position)
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(-688346223)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-688346113)
          // A null name is shown as an empty string.
          Okio.StbCategoryCard_Y_qrr4g(null, item.name ?: "", categoryBgId, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        }
      }
      16 -> {
        // The featured card reads isFocused, so that lambda's slot is checked by instance: 32 for
        // a new instance, 16 for the same one.
        if ((changed and 0x70) == 0) defChanged = defChanged or if (composer.changedInstance(isFocused)) 32 else 16
        if ((defChanged and 0x28005b) == 524306 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // The item and isFocused slots already match the callee's first two parameter slots and
        // pass through unshifted.
        _Lifecycles.StbVodVerticalFeaturedCard_FVca1V4(item, isFocused, cardSize, composer, (defChanged and 0xe) or (defChanged and 0x70))
      }
      17 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(-688344189)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-688344057)
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      // Renders like branch 11 and the else branch, with its own group keys.
      18 -> {
        if ((changed and 0x380) == 0) defChanged = defChanged or if (composer.changed(position)) 256 else 128
        if ((defChanged and 0x28028b) == 524418 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is BundleItem) {
          composer.startReplaceableGroup(-688342628)
          Utf8.StbBundleCard_Y_qrr4g(null, item, position, cardSize, composer, defChanged and 0x380, 1)
          composer.endReplaceableGroup()
        } else if (item is BundleSeeAllItem) {
          composer.startReplaceableGroup(-688342304)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-688342222)
          composer.endReplaceableGroup()
        }
      }
      // Renders like branch 15, with its own group keys.
      19 -> {
        if ((changed and 0x380) == 0) defChanged = defChanged or if (composer.changed(position)) 256 else 128
        if ((defChanged and 0x28028b) == 524418 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val categoryBgId = getCategoryBgId(position)
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(-2005116429)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-2005116319)
          Okio.StbCategoryCard_Y_qrr4g(null, item.name ?: "", categoryBgId, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        }
      }
      // Renders like branch 16.
      20 -> {
        if ((changed and 0x70) == 0) defChanged = defChanged or if (composer.changedInstance(isFocused)) 32 else 16
        if ((defChanged and 0x28005b) == 524306 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        _Lifecycles.StbVodVerticalFeaturedCard_FVca1V4(item, isFocused, cardSize, composer, (defChanged and 0xe) or (defChanged and 0x70))
      }
      21 -> {
        if ((defChanged and 0x28000b) == 524290 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is VodSeeAllItem) {
          composer.startReplaceableGroup(-2005114432)
          _Logs.StbSeeAllCardVertical_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-2005114300)
          Okio.StbVodVerticalSimpleCard_Y_qrr4g(item, Modifier, null, cardSize, composer, (defChanged and 0xe) or 0x30, 4)
          composer.endReplaceableGroup()
        }
      }
      else -> {
        // Any classId not listed above, such as 22, lands here and draws bundle and bundle see-all
        // cards.
        if ((changed and 0x380) == 0) defChanged = defChanged or if (composer.changed(position)) 256 else 128
        if ((defChanged and 0x28028b) == 524418 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        if (item is BundleItem) {
          composer.startReplaceableGroup(-2005112918)
          Utf8.StbBundleCard_Y_qrr4g(null, item, position, cardSize, composer, defChanged and 0x380, 1)
          composer.endReplaceableGroup()
        } else if (item is BundleSeeAllItem) {
          composer.startReplaceableGroup(-2005112594)
          _Logs.StbSeeAllCardHorizontal_eVKgIn8(null, cardSize, composer, 0, 1)
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-2005112512)
          composer.endReplaceableGroup()
        }
      }
    }
  }

  /**
   * Arguments arrive erased, and classId picks which typed overload they are cast for, so callers
   * must pass the argument shapes that match the instance's classId or a cast throws.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Int) {
    when (classId) {
      // classId 14 reaches the first overload's else branch and draws a plain vertical VOD card.
      // The numeric argument is read through Number, so any boxed number is accepted and converted
      // with toInt.
      0, 5, 14 -> invoke(
        p1 as BaseNameEntity,
        p2 as Modifier,
        p3 as MutableInteractionSourceImpl,
        p4 as FocusRequester,
        (p5 as (Composer, Int) -> Unit),
        (p6 as Number).toInt(),
        p7 as Composer,
        p8,
      )
      else -> invoke(
        p1 as BaseNameEntity,
        (p2 as () -> Boolean),
        (p3 as Number).toInt(),
        (p4 as () -> Unit),
        (p5 as () -> Boolean),
        p6 as MutableInteractionSourceImpl,
        p7 as Composer,
        p8,
      )
    }
  }
}
