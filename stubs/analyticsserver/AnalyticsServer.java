// Stand-in for the analytics server, which is not part of this project: it records downloads in memory.
// It answers POST .../analytics/recordDownloads signed as StringRequest signs it (HMAC-SHA256, keyId "pda").
package analyticsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.tomitribe.auth.signatures.Signature;
import org.tomitribe.auth.signatures.Verifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.spec.SecretKeySpec;

public class AnalyticsServer {
    private static final String PATH = "/analytics/recordDownloads";
    private static final String KEY_ID = "pda";
    private static final SecretKeySpec KEY = new SecretKeySpec("secret".getBytes(), "HmacSHA256");

    private final HttpServer server;
    private final List<String> downloads = Collections.synchronizedList(new ArrayList<String>());

    public AnalyticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith(PATH)) {
            answer(exchange, 404, "Not found");
        } else if (!signed(exchange, path)) {
            answer(exchange, 401, "Missing or wrong signature");
        } else {
            JSONObject body;
            try {
                body = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                answer(exchange, 400, "The body is not JSON");
                return;
            }
            if (body.optString("gaid_ifa").isEmpty()) {
                answer(exchange, 400, "gaid_ifa is missing");
            } else if (body.optString("campaignId").isEmpty()) {
                answer(exchange, 400, "campaignId is missing");
            } else {
                downloads.add(body.toString());
                System.out.println("AnalyticsServer: download recorded " + body);
                answer(exchange, 200, "Download recorded successfully");
            }
        }
    }

    private boolean signed(HttpExchange exchange, String path) {
        String date = exchange.getRequestHeaders().getFirst("Date");
        String signature = exchange.getRequestHeaders().getFirst("signature");
        if (date == null || signature == null)
            return false;
        try {
            Signature parsed = Signature.fromString(signature);
            Map<String, String> headers = new HashMap<>();
            headers.put("date", date);
            String target = path.substring(path.lastIndexOf('/'));
            return KEY_ID.equals(parsed.getKeyId())
                    && new Verifier(KEY, parsed).verify(exchange.getRequestMethod(), target, headers);
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")))
            in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String message) throws IOException {
        byte[] body = ("{\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
