package com.galneno.general.data.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galneno.general.data.ui.utils.AppContext;
import com.galneno.general.data.ui.utils.Encrypter;
import com.galneno.general.data.ui.utils.Utility;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Test help: the portal stand-in in stubs/ as a process, records as the form writes them, waiting. */
public final class Portal {

    private Portal() {}

    /** Starts the stand-in on the port of AppContext.URL_SYSTEM, which the build points at a free one. */
    static Process start(File records, String minimumVersion) throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        int port = new URL(AppContext.URL_SYSTEM).getPort();
        Process process = new ProcessBuilder(java, "stubs/SurveyPortal.java", String.valueOf(port),
                records.getPath(), minimumVersion).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/portal.log"))).start();
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return process;
            } catch (java.io.IOException notYet) {
                if (!process.isAlive()) break;
            }
        }
        process.destroy();
        throw new IllegalStateException("the portal stand-in did not start");
    }

    /** A portal on the same port that takes each upload and holds it unanswered until told to reply. */
    static final class Held implements AutoCloseable {
        final List<Socket> uploads = new CopyOnWriteArrayList<>();
        private final ServerSocket server;
        private final Thread accept;

        Held() throws Exception {
            server = new ServerSocket(new URL(AppContext.URL_SYSTEM).getPort(), 50, InetAddress.getByName("127.0.0.1"));
            accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket upload = server.accept();
                        uploads.add(upload);
                        if (server.isClosed()) upload.close(); // came in while close() ran
                    }
                } catch (IOException closed) {
                    // the portal is closed
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        /** Answers every held upload with HTTP 200 and this JSON. */
        void reply(String json) throws IOException {
            for (Socket upload : uploads) {
                upload.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + json.length() + "\r\nConnection: close\r\n\r\n" + json).getBytes("UTF-8"));
                upload.shutdownOutput();
            }
        }

        /** Hangs up on every upload; the port is free again once the accepting thread has let go. */
        @Override
        public void close() throws IOException {
            server.close();
            for (Socket upload : uploads) upload.close();
            try {
                accept.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static void stop(Process process) throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Writes fileId + ".abc" in the data folder as the form does, encrypted with the app's key; returns its base path. */
    static String writeRecord(String fileId) throws Exception {
        String base = Utility.getRTDASPathsuper() + fileId;
        new File(base).getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(base + ".txt")) {
            out.write("{\"app_version\":\"1.0\",\"file_id\":\"" + fileId + "\",\"fst_nm\":\"Asha\"}");
        }
        new Encrypter().StrartEncription(base + ".txt", base + ".abc", "YOUR_16_CHAR_KEY");
        new File(base + ".txt").delete();
        return base;
    }

    /** Runs the main looper until the condition holds, as uploads finish on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        fail("timed out");
    }
}
