// Stand-in for the NPAW P2P data source id (not served): a two-byte id.
package com.npaw.balancer.models.p2p

data class DataSourceId(val value: Int) {
    fun toByteArray(): ByteArray = byteArrayOf((value shr 8).toByte(), value.toByte())
}
