/*
 * Bundles a main frame model together with one main frame event.
 */
package com.tordanor.android.base_core.domain.main_frame

data class MainFrameDomainValue(val model: MainFrameDomainModel, val event: MainFrameEvent)
