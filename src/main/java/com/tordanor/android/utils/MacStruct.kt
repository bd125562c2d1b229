/*
 * Holds a MAC address with a label for its source, and bases equality, hash and text on both
 * fields together, so two instances match only when address and label are both equal.
 */
package com.tordanor.android.utils

class MacStruct(val macAddress: String, val macAddressType: String) {
    override fun toString(): String {
        return "MacStruct(macAddress=$macAddress, macAddressType=$macAddressType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MacStruct) return false

        if (macAddress != other.macAddress) return false
        if (macAddressType != other.macAddressType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = macAddress.hashCode()
        result = 31 * result + macAddressType.hashCode()
        return result
    }
}
