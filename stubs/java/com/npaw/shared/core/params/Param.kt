// Stand-in for the NPAW request-parameter annotation (not served).
package com.npaw.shared.core.params

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class Param(val key: String, val priority: Int = 0)
