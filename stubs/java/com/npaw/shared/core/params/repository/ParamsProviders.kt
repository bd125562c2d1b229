// Stand-in for the NPAW parameter-provider interface (not served).
package com.npaw.shared.core.params.repository

interface ParamsProviders {
    fun getProviders(): List<Any>
}
