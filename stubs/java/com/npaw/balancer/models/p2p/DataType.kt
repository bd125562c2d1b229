// Stand-in for the NPAW P2P message types (not served).
package com.npaw.balancer.models.p2p

enum class DataType {
    BANDWIDTH_TEST, MESSAGE, DATA;

    fun byteValue(): Byte = ordinal.toByte()
}
