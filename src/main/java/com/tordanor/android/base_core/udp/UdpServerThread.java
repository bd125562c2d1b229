/*
 * Background UDP responder: run binds a broadcast-enabled socket on the given port, then loops
 * receiving datagrams, logging each sender and its text and replying to that sender with an empty
 * datagram. Another thread stops it with setRunning(false) or by closing the socket from
 * getSocket, and the finally block closes the socket whenever run exits.
 */
package com.tordanor.android.base_core.udp;

import android.util.Log;

import com.tordanor.android.base_core.qa.SPlog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public final class UdpServerThread extends Thread {

    private int serverPort;
    /**
     * Volatile so that setRunning from another thread is seen by the loop; run sets it true on
     * start, overriding any false set before the thread began.
     */
    private volatile boolean running;
    private DatagramSocket socket;

    public UdpServerThread(int serverPort) {
        this.serverPort = serverPort;
    }

    @Override
    public void run() {
        running = true;
        try {
            SPlog.INSTANCE.d("UDP", "Starting UDP Server");
            //"255.255.255.255" just for UDP Broadcast message
            socket = new DatagramSocket(serverPort, InetAddress.getByName("255.255.255.255"));
            socket.setBroadcast(true);
            SPlog.INSTANCE.d("UDP", "UDP Server is running " + socket);
            //loop for getting client requests while running

            while (running) {
                // A fresh 15,000-byte buffer is used on each pass; longer datagrams are truncated
                // to fit it.
                byte[] buf = new byte[15000];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                //Receive a packet from client
                socket.receive(packet);

                InetAddress address = packet.getAddress();
                int port = packet.getPort();
                SPlog.INSTANCE.d("UDP", "Request from: " + address + ":" + port + "\n");


                // getData returns the whole buffer, so a 5-byte "hello" decodes to hello plus
                // 14,995 NUL characters; trim strips them because NUL sorts below space.
                byte[] databytes = packet.getData();
                String trimmed = new String(databytes, StandardCharsets.UTF_8);
                trimmed = trimmed.trim();
                SPlog.INSTANCE.d("UDP", "Request from: " + address + ":" + port + "\n message:" + trimmed);

                String requestedMessage = "";
                databytes = requestedMessage.getBytes(StandardCharsets.UTF_8);
                //Finally, we'll have some response to send back to Client
                DatagramPacket echoPacket = new DatagramPacket(databytes, databytes.length, address, port);
                //All Set, Now only one statement to send the packet
                socket.send(echoPacket);
            }
            Log.e("UDP", "UDP Server ended");
        } catch (SocketException ex) {
            // Closing the socket while receive is blocked lands here, ending the loop without
            // waiting for another datagram.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
                Log.e("UDP", "socket.close()");
            }
        }
    }


    public int getServerPort() {
        return serverPort;
    }

    public DatagramSocket getSocket() {
        return socket;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setSocket(DatagramSocket socket) {
        this.socket = socket;
    }
}
