/*
 * Tests the app's two form-posting classes against a local JDK HttpServer that echoes the posted
 * body prefixed with "got ". AsyncHttpPostNoti is run as a task: its blocking get() result and its
 * getRetData() must both hold the reply. ClientResponceTaker is only constructed and then polled
 * through Portal.await until getDataResp is filled. A last case points a post at a port with no
 * listener and expects the text "neto" instead of an exception.
 */
package com.galneno.general.data.ui.utils;

import static org.junit.Assert.assertEquals;

import com.galneno.general.data.ui.Portal;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A form posted to the portal, the reply text back, "neto" when nothing answers. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpPostNotiTest {

    /** A portal that answers "got " and the form it was sent. */
    private static HttpServer startEchoServer() throws Exception {
        // Port 0 lets the OS choose a free port, so tests never clash over a fixed one; the URLs
        // are then built from getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            // The loop reads until read returns -1 (or 0), so the whole url-encoded form is
            // echoed; for form() that gives "got mob_no=9876543210".
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            byte[] reply = ("got " + body).getBytes("UTF-8");
            // The length sent must be the byte count of reply, not its character count, or the
            // client reads a short or hanging body.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply); }
        });
        server.start();
        return server;
    }

    private static HashMap<String, String> form() {
        HashMap<String, String> form = new HashMap<>();
        form.put("mob_no", "9876543210");
        return form;
    }

    @Test
    public void postsTheFormAndKeepsTheReply() throws Exception {
        HttpServer server = startEchoServer();
        try {
            AsyncHttpPostNoti post = new AsyncHttpPostNoti(form(), RuntimeEnvironment.getApplication());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/mobile.reg";
            // A single-entry form keeps the echoed text fixed; with several entries, HashMap order
            // would decide the order of the pairs.
            assertEquals("got mob_no=9876543210", post.execute(url).get());
            assertEquals("got mob_no=9876543210", post.getRetData());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void clientResponceTakerKeepsTheReply() throws Exception {
        HttpServer server = startEchoServer();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/mobile.reg";
            ClientResponceTaker taker = new ClientResponceTaker(form(), RuntimeEnvironment.getApplication(), url);
            // The reply arrives after the constructor returns, so the test waits on a condition
            // rather than reading getDataResp at once.
            Portal.await(() -> taker.getDataResp() != null);
            assertEquals("got mob_no=9876543210", taker.getDataResp());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void answersNetoWhenNoServerListens() throws Exception {
        int port;
        // Closing the socket frees a port that was just free, so connecting to it is expected to
        // be refused, though another process could take it in between.
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        // An empty form is enough, because the request fails at connect before any body is sent.
        AsyncHttpPostNoti post = new AsyncHttpPostNoti(new HashMap<String, String>(), RuntimeEnvironment.getApplication());
        assertEquals("neto", post.execute("http://127.0.0.1:" + port + "/").get());
    }
}
