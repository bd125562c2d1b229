package com.npaw.balancer.providers.p2p

import com.npaw.balancer.models.p2p.DataSourceId
import com.npaw.balancer.models.p2p.DataType
import com.npaw.balancer.utils.extensions.Log.Balancer
import com.npaw.p2p.webrtc.PeerConnection
import com.npaw.shared.extensions.Log
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Collections

/**
 * Manage and abstract communication among peers.
 *
 * @property peerId Peer identifier.
 * @property currentProtocolVersion P2P protocol version.
 * @property peerProtocolVersion Peer P2P protocol version.
 */
open class PeerManager(
        private val peer: PeerConnection
) {
    val peerId
        get() = peer.id

    private val currentProtocolVersion = 1.toByte()
    var peerProtocolVersion = 1.toByte()

    /**
     * Mutable counter for segment messages sent or received (to rank the peer).
     */
    var segmentMessages: Long = 0L

    /**
     * Mutable counter for timeout.
     */
    var timedOutSegments: Long = 0L

    /**
     * Time when last segment message was sent or received
     */
    var lastSegmentMessage = System.currentTimeMillis()

    /**
     * Mutable set that store segment identifiers for segments that local manager or peer have.
     */
    private var segmentIdsSet = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Build the 4-byte prefix sent before the payload.
     *
     * @param type Data type. Values: Bandwidth test, Message or Data.
     * @param id Data source ID. In case id is not available, id's bytes values for the new array are zero.
     * @return The new byte array with the prefix.
     */
    private fun createPrefix(type: DataType, id: DataSourceId? = null): ByteArray {
        // Layout: byte 0 is the type, bytes 1-2 are the source id, and byte 3 is the local
        // protocol version. Without an id, bytes 1-2 stay zero.
        val prefix = ByteArray(4)
        prefix[0] = type.byteValue()
        if(id != null) {
            prefix[1] = id.toByteArray()[0]
            prefix[2] = id.toByteArray()[1]
        }
        // Outgoing prefixes always carry currentProtocolVersion, never peerProtocolVersion.
        prefix[3] = currentProtocolVersion
        return prefix
    }

    /**
     * Send prefix + prefixedBytes to peer
     */
    private fun send(prefix: ByteArray, prefixedBytes: ByteArray, reliable: Boolean) {
        require(prefix.size == 4) {
            "prefix has a fixed size of 4"
        }
        val byteBuffer = ByteBuffer
            .allocate(prefix.size + prefixedBytes.size)
            .put(prefix)
            .put(prefixedBytes)
        // After both puts the position sits at the end. Rewinding lets peer.send read the whole
        // prefix plus payload.
        byteBuffer.position(0)
        peer.send(byteBuffer, reliable)
    }

    /**
     * Check if peer is storing a segment.
     *
     * @param segmentId Segment identifier to check if peer is storing it.
     * @return true if peer is storing that segment. Otherwise, false.
     */
    fun hasSegment(segmentId: String): Boolean {
        return segmentIdsSet.contains(segmentId)
    }

    /**
     * Remove identifiers from peer segment map.
     */
    fun resetRemoteKeys() {
        // Swaps in a new empty set rather than clearing the old one.
        segmentIdsSet = Collections.synchronizedSet(LinkedHashSet<String>())
    }

    /**
     * Set peer segment identifiers set
     *
     * @param segmentIds Identifiers of the segments that peer has.
     */
    fun setRemoteKeys(segmentIds: Set<String>) {
        // This counts messages, not identifiers, so it ranks the peer by activity.
        segmentMessages++
        lastSegmentMessage = System.currentTimeMillis()
        segmentIdsSet = Collections.synchronizedSet(segmentIds)
    }

    /**
     * Increment timeouts counter
     */
    fun addTimeout() {
        timedOutSegments++
    }

    fun addSegment(segmentId: String, maxIds: Int) {
        // Re-adding a known id still counts as a message, but the set does not grow.
        segmentMessages++
        lastSegmentMessage = System.currentTimeMillis()
        segmentIdsSet.add(segmentId)

        // Drop the oldest identifiers until the set fits maxIds
        if (segmentIdsSet.size > maxIds) {
            // Example: with maxIds 3 and four ids after the add, one id is removed from the
            // iterator's front.
            var iterator = segmentIdsSet.iterator()

            while (iterator.hasNext()) {
                if(segmentIdsSet.size > maxIds) {
                    iterator.next()
                    iterator.remove()
                }else{
                    break
                }
            }
        }
    }

    fun segmentIdsSize(): Int {
        return segmentIdsSet.size
    }

    /**
     * Close connection.
     */
    fun closeConnection() {
        Log.Balancer.debug("PeerManager: closeConnection() from banning $peerId")
        // Keys are dropped before closing, so hasSegment returns false for this peer from then on.
        resetRemoteKeys()
        peer.close()
    }

    /**
     * Send message to peer
     *
     * @param message Message to send.
     */
    fun sendMessage(message: String) {
        // When the peer is disconnected, the message is dropped silently. Messages go unreliable,
        // while bandwidth tests and data go reliable without this check.
        if (peer.isConnected) {
            send(
                createPrefix(DataType.MESSAGE),
                message.toByteArray(Charset.defaultCharset()),
                false
            )
            Log.Balancer.debug("PeerMessage: $peerId - sent: $message")
        }
    }

    /**
     * Send bandwidth test data
     *
     * @param randomData Bytes to send.
     */
    fun sendBandwidthTest(randomData: ByteArray) {
        send(createPrefix(DataType.BANDWIDTH_TEST), randomData, true)
    }

    /**
     * Send data from a data source to peer
     *
     * @param id Data source ID.
     * @param data Bytes to send.
     */
    fun sendData(id: DataSourceId, data: ByteArray) {
        send(createPrefix(DataType.DATA, id), data, true)
    }

}
