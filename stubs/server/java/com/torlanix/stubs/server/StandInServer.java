/*
 * Stand-in for the shop's servers, written for this project's tests.
 * It is not the shop's code and does not reproduce the real servers.
 * It listens on loopback only and answers from stubs/server/shop-data.json
 * plus in-memory state.
 */
package com.torlanix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small HTTP server standing in for the shop's hosts. The app's base URL for
 * a host becomes {@code http://127.0.0.1:PORT/<host>/}, so the first path
 * segment names the host and the rest of the path selects the endpoint.
 */
public final class StandInServer {

    /** Default data file, relative to the working directory (the project root under Maven). */
    public static final String DEFAULT_DATA = "stubs/server/shop-data.json";
    /** System property naming another data file. */
    public static final String DATA_PROPERTY = "torlanix.data";

    static final String OK = "API0001";

    /** Handles one routed request. */
    interface Endpoint {
        Reply handle(Recorded request);
    }

    /** An answer: status, JSON body and extra headers. */
    static final class Reply {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Path dataFile;
    private volatile ShopState state;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final List<Recorded> requests = new ArrayList<>();

    private StandInServer(Path dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        this.state = ShopState.load(dataFile);
        this.http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.createContext("/", this::serve);
        route("POST", "/api/login", this::login);
        route("POST", "/webapi/AppNotification/UpdateGCMToken", this::updatePushToken);
        // coupons
        new CouponEndpoints(this).register();
    }

    /** Starts on an ephemeral port with the default (or {@code torlanix.data}) data file. */
    public static StandInServer start() {
        return start(0);
    }

    /** Starts on the given port (0 = ephemeral) with the default (or {@code torlanix.data}) data file. */
    public static StandInServer start(int port) {
        return start(Path.of(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)), port);
    }

    /** Starts on the given port (0 = ephemeral) with the given data file. */
    public static StandInServer start(Path dataFile, int port) {
        try {
            StandInServer server = new StandInServer(dataFile, port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start stand-in server with " + dataFile, e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        http.stop(0);
    }

    /** Forgets every request and state change: back to the data file, as at start. */
    public synchronized void reset() {
        try {
            state = ShopState.load(dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot reload " + dataFile, e);
        }
        requests.clear();
    }

    /** Every request received so far, in order (a snapshot). */
    public synchronized List<Recorded> requests() {
        return List.copyOf(requests);
    }

    /** Member guid to the push token stored for it (a snapshot). */
    public Map<String, String> pushTokens() {
        return state.pushTokens();
    }

    /** Shared state, for endpoints added later. */
    public ShopState state() {
        return state;
    }

    void route(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String fullPath = exchange.getRequestURI().getRawPath();
            String rest = fullPath.length() > 1 ? fullPath.substring(1) : "";
            int slash = rest.indexOf('/');
            String host = slash < 0 ? rest : rest.substring(0, slash);
            String path = slash < 0 ? "/" : rest.substring(slash);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Recorded request = new Recorded(exchange.getRequestMethod(), host, path,
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            synchronized (this) {
                requests.add(request);
            }

            Endpoint endpoint = routes.get(request.method() + " " + path);
            Reply reply;
            try {
                reply = endpoint != null
                        ? endpoint.handle(request)
                        : new Reply(404, envelope("API9404", "No such endpoint: " + fullPath, null));
            } catch (RuntimeException e) {
                reply = new Reply(500, envelope("API9500", "Stand-in server error: " + e, null));
            }

            byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.getResponseHeaders().set("x-shop-id", String.valueOf(state.shopId()));
            reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** POST /api/login with form fields account, password. */
    private Reply login(Recorded request) {
        Map<String, String> form = Recorded.parseForm(request.body());
        ShopState.Member member = state.findMember(form.get("account"), form.get("password"));
        if (member == null) {
            return ok("API1001", "Wrong account or password", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ShopMemberGuid", member.guid);
        data.addProperty("MemberCardId", member.memberCardId);
        data.addProperty("Name", member.name);
        String token = state.openSession(member);
        return ok(OK, "", data).header("Set-Cookie", "auth=" + token + "; Path=/; HttpOnly");
    }

    /** POST /webapi/AppNotification/UpdateGCMToken with shopMemberGuid, token, udid, appVersion. */
    private Reply updatePushToken(Recorded request) {
        ShopState.Member member = state.sessionMember(authCookie(request));
        if (member == null) {
            return ok("API1002", "Not signed in", null);
        }
        Map<String, String> form = Recorded.parseForm(request.body());
        for (String field : List.of("shopMemberGuid", "token", "udid", "appVersion")) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                return ok("API1004", "Missing " + field, null);
            }
        }
        if (!member.guid.equals(form.get("shopMemberGuid"))) {
            return ok("API1003", "Member mismatch", null);
        }
        state.storePushToken(member.guid, form.get("token"));
        return ok(OK, "", null);
    }

    /** Value of the "auth" cookie from any Cookie header, or null. */
    static String authCookie(Recorded request) {
        for (String header : request.headers().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String cookie = part.trim();
                if (cookie.startsWith("auth=")) {
                    return cookie.substring("auth=".length());
                }
            }
        }
        return null;
    }

    private static Reply ok(String code, String message, JsonElement data) {
        return new Reply(200, envelope(code, message, data));
    }

    /** The shop's answer shape: {"ReturnCode":..,"Message":..,"Data":..}. */
    static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", code);
        body.addProperty("Message", message);
        body.add("Data", data == null ? JsonNull.INSTANCE : data);
        return body;
    }
}
