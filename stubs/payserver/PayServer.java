package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's pay server behind the order's returnUrl (not rebuilt here): a small
 * HTTP server on 127.0.0.1. GET ?ordernum=X answers {"ordernum":"X","paid":true} only after
 * {@link #markPaid} was called for X, and "paid":false otherwise.
 */
public class PayServer {
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    /** Starts on a free port and gives the url to put into an order. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pay/confirm", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/confirm";
    }

    public void markPaid(String orderNum) {
        paid.add(orderNum);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String orderNum = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("ordernum=")) {
                orderNum = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
        }
        String body = "{\"ordernum\":\"" + orderNum + "\",\"paid\":" + paid.contains(orderNum) + "}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
