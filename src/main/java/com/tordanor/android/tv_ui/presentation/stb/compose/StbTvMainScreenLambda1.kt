/*
 * Provides one Function6 body that is shared by several composable singletons, with classId
 * choosing the behaviour. Before it draws, the body works out which of its four tracked parameters
 * changed, encoding them in Compose's 3-bit-per-parameter changed flags. When all of them are
 * unchanged, it skips the group. Otherwise it forwards them, with the bits rearranged, to
 * StbBundleItemPreviewContent.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import androidx.compose.runtime.Composer

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function6
import kotlin.reflect.KFunction

import org.jsoup.Jsoup

// Shared body of the screen's composable singletons: classId 1 draws a bundle item preview, the others draw nothing.
class StbTvMainScreenLambda1(val classId: Int) :
  Function6<BaseIdEntity, Function1<*, *>, KFunction<*>,
      KFunction<*>,
      Composer, Int, Unit> {
  /**
   * Apart from the composer, the parameters are read only in the classId 1 branch.
   */
  override fun invoke(
    selectedItem: BaseIdEntity,
    onItemSelected: Function1<*, *>,
    getSelectedFocusItem: KFunction<*>,
    sharedEvents: KFunction<*>,
    composer: Composer,
    changed: Int
  ) {
    when(classId){
      1 -> {
        var dirty = changed
        // A slot of zero means the caller did not know, so the composer is asked. A result of 4
        // means different and 2 means same. For example, if changed is 0 and all four parameters
        // are unchanged, dirty ends up as 2|16|128|1024 = 1170.
        if (changed and 0xe == 0) {
          dirty = (if (composer.changed(selectedItem)) 4 else 2) or changed
        }
        if (changed and 0x70 == 0) {
          dirty = dirty or (if (composer.changedInstance(onItemSelected)) 32 else 16)
        }
        if (changed and 0x380 == 0) {
          dirty = dirty or (if (composer.changed(getSelectedFocusItem)) 256 else 128)
        }
        if (changed and 0x1c00 == 0) {
          dirty = dirty or (if (composer.changed(sharedEvents)) 2048 else 1024)
        }
        // Skipping needs the masked bits to equal exactly the "same" pattern, including bits that
        // only the incoming changed value can supply, and it also needs the composer to be in
        // skipping mode.
        if (dirty and 0xb6db == 9362 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // Shifting by 3 moves each slot up one parameter position because the callee takes a
        // literal true as its second argument. For example, an unchanged getSelectedFocusItem goes
        // from 128 to 1024. The 0x30 marks that literal as static, and selectedItem's own bits are
        // dropped.
        val shifted = dirty shl 3
        // The cast throws ClassCastException if the selected item is not a BaseNameEntity.
        Jsoup.StbBundleItemPreviewContent(
          selectedItem as BaseNameEntity,
          true,
          onItemSelected,
          getSelectedFocusItem,
          sharedEvents,
          composer,
          shifted and 0x380 or 0x30 or (shifted and 0x1c00) or (shifted and 0xe000),
          0
        )
      }
      else -> {
        // classId 0 and 2 emit nothing. They only skip when bit 13 of changed is set, bits 0 and
        // 15 are clear, and the composer is skipping.
        if (changed and 0xa001 == 8192 && composer.skipping) {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
