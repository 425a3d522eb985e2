/*
 * Stand-in for the survey portal that the app uploads its records to (not the real server).
 * JDK alone:  java [-Dsurvey.key=KEY] stubs/SurveyPortal.java <port> <records folder> [minimum app_version]
 * Listens on 127.0.0.1 and takes POST .../mobile/mobile.updSurFile with the multipart part "file": an
 * AES-encrypted JSON record. It answers {"status":"success","id":"<n>"} and keeps the record as
 * <file_id>.json in the records folder, {"status":"duplicate"} for a file_id it already holds,
 * {"status":"old_apk"} for an app_version below the minimum, and HTTP 400 for what it cannot read.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SurveyPortal {
    private static final String KEY = System.getProperty("survey.key", "YOUR_16_CHAR_KEY");

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        File records = new File(args[1]);
        double minimum = args.length > 2 ? Double.parseDouble(args[2]) : 0;
        records.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            int code = 404;
            String reply = "";
            if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().endsWith("mobile/mobile.updSurFile")) {
                try {
                    String json = decrypt(filePart(exchange));
                    String fileId = field(json, "file_id").replaceAll("[^A-Za-z0-9_.-]", "_");
                    File record = new File(records, fileId + ".json");
                    code = 200;
                    if (record.exists()) {
                        reply = "{\"status\":\"duplicate\"}";
                    } else if (Double.parseDouble(field(json, "app_version")) < minimum) {
                        reply = "{\"status\":\"old_apk\"}";
                    } else {
                        Files.write(record.toPath(), json.getBytes(StandardCharsets.UTF_8));
                        reply = "{\"status\":\"success\",\"id\":\"" + records.list().length + "\"}";
                    }
                } catch (Exception e) {
                    code = 400;
                    reply = "{\"status\":\"unreadable\"}";
                }
            }
            System.out.println(line + " " + code + " " + reply);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("SurveyPortal listening on http://127.0.0.1:" + port + "/portal/");
    }

    /** The bytes of the multipart part named "file". */
    private static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        int start = body.indexOf("\r\n\r\n", part) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        if (part < 0 || end < 0) {
            throw new IOException("no file part");
        }
        return body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static String field(String json, String name) throws IOException {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            throw new IOException("no " + name);
        }
        return m.group(1).replace("\\/", "/");
    }
}
