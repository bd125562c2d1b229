// Stand-in for the NPAW P2P WebRTC connection (not served): there are no peers here, so it is never connected.
package com.npaw.p2p.webrtc

import java.nio.ByteBuffer

open class PeerConnection(val id: String) {
    var isConnected = false
        private set

    open fun send(buffer: ByteBuffer, reliable: Boolean) {}

    open fun close() {
        isConnected = false
    }
}
