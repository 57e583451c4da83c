package com.syrirel.standin.wifi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for a Wi-Fi instrument (not rebuilt here): the base of the local HTTP servers that play
 * one instrument family each. It listens on 127.0.0.1 at a free port and points the instrument's
 * addresses at itself through the system properties "syrirel.wifi.<address>" that
 * FlukeNetworkUtils.instrumentHost reads. Each family answers the paths its app client calls,
 * from the data the test gives; every request is kept in a log ("METHOD /path?query", then the
 * body for PUT and POST).
 */
public abstract class InstrumentServer {

    private final HttpServer mServer;
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<>());

    protected InstrumentServer() {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Answers for this instrument at each address given (the gateway, a fixed address...). */
    public InstrumentServer at(String... addresses) {
        for (String address : addresses) {
            System.setProperty("syrirel.wifi." + address, "127.0.0.1:" + getPort());
        }
        return this;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public List<String> getLog() {
        return new ArrayList<>(mLog);
    }

    /** The instrument goes away: nothing answers at its port (its addresses still lead there). */
    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Taken from the request line as sent: a path such as "//Fluke/Screens" is no authority here.
        String target = exchange.getRequestURI().toString();
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        String query = mark < 0 ? null : target.substring(mark + 1);
        byte[] body = readAll(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        mLog.add(method + " " + path + (query == null ? "" : "?" + query)
                + (body.length > 0 ? " " + new String(body, StandardCharsets.UTF_8) : ""));
        Answer answer;
        try {
            answer = answer(method, java.net.URLDecoder.decode(path, "UTF-8"), query == null ? "" : java.net.URLDecoder.decode(query, "UTF-8"), body);
        } catch (RuntimeException e) {
            answer = new Answer(500, "text/plain", String.valueOf(e));
        }
        if (answer == Answer.NONE) {
            // The instrument takes the request and drops it unanswered.
            exchange.close();
            return;
        }
        if (answer == null) {
            answer = new Answer(404, "text/plain", "not found");
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** The answer to one request, or null for 404. The path and query come decoded. */
    protected abstract Answer answer(String method, String path, String query, byte[] body);

    /** The value of a query parameter, or null. */
    protected static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    protected static final class Answer {
        /** No answer at all: the connection is closed without a response. */
        static final Answer NONE = new Answer(0, "", new byte[0]);

        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Answer(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Answer json(String json) {
            return new Answer(200, "application/json", json);
        }
    }
}
