/*
 * Coroutine body that picks a width modifier and stores it in the modifierDescription state.
 * invoke uses create to build a fresh copy bound to the given continuation and runs that copy at
 * once. invokeSuspend reads isPortrait only when it runs, so the choice follows the orientation
 * state at that moment, and it returns without suspending.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class MobilePartnersDetailsPosterLambda(
    private val isTablet: Boolean,
    private val isPortrait: androidx.compose.runtime.State<Boolean>,
    private val modifierDescription: MutableState<Modifier>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
    (create(p1, p2) as MobilePartnersDetailsPosterLambda).invokeSuspend(Unit)
    return Unit
  }

  override fun invokeSuspend(`$result`: Any?): Any? {
    // On a tablet in portrait the modifier fills 0.59472 of the width, and on a tablet in
    // landscape it fills 0.4154. On any non-tablet it fills the whole width, and isPortrait is not
    // read there.
    modifierDescription.value = if (isTablet) {
      if (isPortrait.value) {
        Modifier
            .fillMaxWidth(0.59472F)
            .padding(0.dp, 0.dp)
      } else {
        Modifier.fillMaxWidth(0.4154F)
      }
    } else {
      Modifier.fillMaxWidth(1F)
    }
    return Unit
  }

  override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
    val local : Continuation<Unit> = MobilePartnersDetailsPosterLambda(isTablet, isPortrait, modifierDescription, completion as Continuation<Any?>)
    return local
  }

}
