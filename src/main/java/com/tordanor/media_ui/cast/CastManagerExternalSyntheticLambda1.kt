/*
 * Adapts a Kotlin function to an OnSuccessListener, passing each success result to that function
 * whatever classId holds.
 */
package com.tordanor.media_ui.cast

import com.google.android.gms.tasks.OnSuccessListener

class CastManagerExternalSyntheticLambda1 constructor(
    val classId: Int,
    val function: Function1<Any?, Unit>
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) = when (classId) {
        0 -> function.invoke(result)
        else -> function.invoke(result)
    }

}
