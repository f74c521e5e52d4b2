// Stand-in for the app's payment backend (the server that makes the one-time 10 USD invoice of an install and
// tells whether it is paid), which cannot be had here. It serves on this machine only: it creates an invoice
// page under its own address and, with no payment processor behind it, always answers unpaid. Nothing here marks
// an invoice paid; only test code does, through `invoices`.
// Start it alone with `java stubs/backend/PaymentBackend.java [port]` (default 8787); tests start it in-process.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PaymentBackend {
    /** One invoice an install; {@code paid} stays false unless test code sets it. */
    public static final class Invoice {
        public final String id = UUID.randomUUID().toString();
        public volatile boolean paid;
    }

    private static final Pattern INSTALL_ID = Pattern.compile("\"installId\"\\s*:\\s*\"([^\"]+)\"");

    /** Invoices by install id. */
    public final Map<String, Invoice> invoices = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public PaymentBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/createInvoice", ex -> {
            String installId = installId(ex);
            if (installId == null) return;
            Invoice invoice = invoices.computeIfAbsent(installId, k -> new Invoice());
            answer(ex, 200, "application/json", "{\"invoiceUrl\":\"" + baseUrl() + "/invoice/" + invoice.id + "\"}");
        });
        server.createContext("/checkPayment", ex -> {
            String installId = installId(ex);
            if (installId == null) return;
            Invoice invoice = invoices.get(installId);
            if (invoice == null) {
                answer(ex, 404, "application/json", "{\"error\":\"no invoice for this install\"}");
            } else if (invoice.paid) {
                answer(ex, 200, "application/json", "{\"paid\":true,\"status\":\"finished\"}");
            } else {
                answer(ex, 200, "application/json",
                        "{\"paid\":false,\"status\":\"waiting\",\"message\":\"Payment not received yet (status: waiting)\"}");
            }
        });
        server.createContext("/invoice/", ex -> {
            String id = ex.getRequestURI().getPath().substring("/invoice/".length());
            Invoice invoice = invoices.values().stream().filter(i -> i.id.equals(id)).findFirst().orElse(null);
            if (invoice == null) {
                answer(ex, 404, "text/plain", "no such invoice");
            } else {
                answer(ex, 200, "text/html", "<html><body><h1>Invoice " + id + "</h1><p>10 USD</p><p>Status: "
                        + (invoice.paid ? "finished" : "waiting") + "</p></body></html>");
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The install id of a JSON POST, or null after answering the error. */
    private static String installId(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            answer(ex, 405, "application/json", "{\"error\":\"POST only\"}");
            return null;
        }
        Matcher m = INSTALL_ID.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!m.find()) {
            answer(ex, 400, "application/json", "{\"error\":\"installId missing\"}");
            return null;
        }
        return m.group(1);
    }

    private static void answer(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        PaymentBackend backend = new PaymentBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Payment backend stand-in at " + backend.baseUrl());
    }
}
