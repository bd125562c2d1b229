/*
 * Sends and receives UTF-8 text over UDP multicast on port 6789 as a background thread. start()
 * opens the socket and joins the group before the thread begins. run() then blocks on receive in a
 * loop, skips packets from this device's Wi-Fi address, and hands the rest to the
 * BroadcastListener with the sender's host address. send() writes to the same group and port
 * through the shared socket, and end() closes it, which ends the loop.
 */
package com.tordanor.android.base_core.udp

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog

import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.nio.charset.StandardCharsets

class UDPHelper(private val ctx: Context, private val listener: BroadcastListener, private val isTVBox: Boolean) : Thread() {

    /**
     * Stays null if creation in start() fails; while null, run() exits at once and send() does
     * nothing.
     */
    private var socket: MulticastSocket? = null
    // The group is a setting: a run on one machine points it at the loopback broadcast address.
    private var group: InetAddress = InetAddress.getByName(System.getProperty("tordanor.udp.group", "228.5.6.7"))

    @Suppress("DEPRECATION")
    private fun getIPAddress(): String {
        return try {
            val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            Formatter.formatIpAddress(wm.connectionInfo.ipAddress)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Closing makes a blocked receive throw; the error is logged and the loop condition then stops
     * the thread.
     */
    fun end() {
        socket?.close()
    }


    @Throws(IOException::class)
    fun getBroadcastAddress(): InetAddress {
        val wifi = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val dhcp = wifi.dhcpInfo ?: return InetAddress.getByName("255.255.255.255")
        val broadcast = dhcp.ipAddress and dhcp.netmask or dhcp.netmask.inv()
        val quads = ByteArray(4)
        // The int keeps the first octet in its low byte, so k = 0 fills quads[0].
        for (k in 0..3) quads[k] = (broadcast shr k * 8 and 0xFF).toByte()
        return InetAddress.getByAddress(quads)
    }

    // The socket is made before the thread runs, so a send right after start() has it.
    override fun start() {
        try {
            socket = MulticastSocket(6789)
            socket!!.joinGroup(group)
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        super.start()
    }

    override fun run() {
        while (socket?.isClosed == false) {
            SPlog.d("_UDP", "Listen")
            try {
                // A fresh zeroed buffer is made each pass; longer datagrams are cut to 15000
                // bytes.
                val buffer = ByteArray(15000)
                val packet = DatagramPacket(
                    buffer, buffer.size
                )
                socket?.receive(packet)
                val senderAddr = packet.address
                val senderPort = packet.port
                SPlog.d("_UDP", "local ip: " + getIPAddress())
                if (senderAddr == InetAddress.getByName(getIPAddress())) {
                    continue
                }
                val data = packet.data
                // Decoded only for the log: the whole buffer is read, and trim removes the zero
                // padding because those bytes are <= ' '.
                var message: String = String(data, StandardCharsets.UTF_8).trim { it <= ' ' }
                SPlog.d(
                    "_UDP",
                    "Request from: $senderAddr:$senderPort\n message:$message"
                )
                // The listener gets only the packet.length bytes actually received.
                listener.onReceive(String(buffer, 0, packet.length, charset = StandardCharsets.UTF_8), packet.address.hostAddress)
            } catch (e: IOException) {
                SPlog.d("_UDP", "error: " + e.message)
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    fun send(msg: String) {
        val data = msg.toByteArray(StandardCharsets.UTF_8)
        val packet = DatagramPacket(data, data.size, group, 6789)
        // The address logged here is not the destination; the packet goes to the multicast group.
        SPlog.d("_UDP", "send to " + getBroadcastAddress())
        try {
            socket?.send(packet)
        } catch (e: Throwable) {
            QAUtils.CrashLoggerUtils.log(getBroadcastAddress().toString())
            QAUtils.CrashLoggerUtils.sendNonFatalThrowable(e)
        }
    }

    interface BroadcastListener {
        @Throws(IOException::class)
        fun onReceive(message: String, source: String)
    }

    companion object {
        private const val PORT = 5050
    }
}
