package com.tordanor.android.testing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Runs the backend stand-in (stubs/server/standin_server.py) on 127.0.0.1 and a free port for a test.
 * {@link #getBaseUrl()} is the instance URL (the app appends "wbs/"), {@link #admin} calls its admin endpoints
 * (sse, qr/confirm, purchase, subscription, messaging, state), {@link #useAsRemoteConfig()} points the app's settings at it.
 */
public final class StandInServer implements AutoCloseable {
    private static StandInServer shared;

    private final Process process;
    private final int port;

    private StandInServer(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    /** Starts a server of its own; the caller stops it with {@link #close()}. */
    public static StandInServer start() throws IOException {
        File script = locate("stubs/server/standin_server.py");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File log = File.createTempFile("standin-server", ".log");
        log.deleteOnExit();
        Process process = new ProcessBuilder("python3", script.getPath(), "--port", String.valueOf(port))
                .redirectErrorStream(true)
                .redirectOutput(log)
                .start();
        StandInServer server = new StandInServer(process, port);
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/").openConnection();
                connection.setConnectTimeout(500);
                if (connection.getResponseCode() == 200) {
                    return server;
                }
            } catch (IOException notYet) {
                // not listening yet
            }
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                server.close();
                throw new IOException("stand-in server did not start: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
    }

    /** One server for the whole test run, stopped when the JVM exits. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null || !shared.process.isAlive()) {
            shared = start();
            final StandInServer started = shared;
            Runtime.getRuntime().addShutdownHook(new Thread(started::close));
        }
        return shared;
    }

    /** The instance URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The API base that the app's Retrofit client uses: the instance URL plus "/wbs/". */
    public String getApiUrl() {
        return getBaseUrl() + "/wbs/";
    }

    public int getPort() {
        return port;
    }

    /** POSTs (or GETs, when json is null) to /admin/{path} and returns the reply body; a refusal throws. */
    public String admin(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + "/admin/" + path).openConnection();
        if (json != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code >= 400) {
                throw new IOException("admin/" + path + " refused (" + code + "): " + body);
            }
            return body;
        }
    }

    /**
     * Writes a copy of stubs/firebase-remote-config.properties whose INSTANCE_DOMAIN_URL is this server and names it
     * in the system property firebase.remoteconfig.file (read by the Remote Config stand-in on its next activation).
     */
    public File useAsRemoteConfig() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(locate("stubs/firebase-remote-config.properties"))) {
            properties.load(in);
        }
        properties.setProperty("INSTANCE_DOMAIN_URL", getBaseUrl());
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "backend stand-in on port " + port);
        }
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        com.tordanor.android.data_net.ApiProvider.INSTANCE.clearCookie(); // a new app's process holds no session cookie (the stand-in signs a live session's device in again)
        return file;
    }

    @Override
    public void close() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static File locate(String relative) throws IOException {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, relative);
            if (candidate.isFile()) {
                return candidate;
            }
        }
        throw new IOException(relative + " not found above " + System.getProperty("user.dir"));
    }
}
