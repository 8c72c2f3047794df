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
import java.util.Set;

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
    private final Map<String, Endpoint> graphQlOperations = new LinkedHashMap<>();
    private final List<Recorded> requests = new ArrayList<>();

    private StandInServer(Path dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        this.state = ShopState.load(dataFile);
        this.http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.createContext("/", this::serve);
        route("POST", "/api/login", this::login);
        route("POST", "/webapi/AppNotification/UpdateGCMToken", this::updatePushToken);
        route("POST", "/graphql", this::graphql);
        // promotion
        route("GET", "/webapi/PromotionEngine/GetDetail", r -> PromotionEndpoints.detail(state, r));
        route("POST", "/webapi/PromotionEngine/Calculate", r -> PromotionEndpoints.calculate(state, r));
        // cms-member
        route("GET", "/cms/v1/pages", this::cmsPage);
        route("GET", "/cms/v1/themes", this::cmsTheme);
        route("GET", "/webapi/MemberZone/GetMemberZoneData", this::memberZone);
        route("GET", "/webapi/MemberZone/GetMemberLevelPromotions", this::memberLevelPromotions);
        // cart
        CartEndpoints.install(this::route, this::state);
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

    /** Another endpoint file's answer to a GraphQL operation. */
    void graphQlOperation(String operation, Endpoint endpoint) {
        graphQlOperations.put(operation, endpoint);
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

    /** Operations POST /graphql answers; each reads the "graphql" section of the data. */
    static final Set<String> GRAPHQL_OPERATIONS = Set.of(
            "AppState",
            "LoginState",
            "WelcomepageApi");

    /**
     * POST /graphql with {"operationName", "query"}: the fields the query selects from the data's
     * "graphql" section; welcomePage.loginMemberStatus.status is "Member" for a signed-in
     * request, else "Guest".
     */
    private Reply graphql(Recorded request) {
        JsonObject body = GSON.fromJson(request.body(), JsonObject.class);
        JsonElement name = body.get("operationName");
        String operation = name == null || name.isJsonNull() ? "" : name.getAsString();
        if (graphQlOperations.containsKey(operation)) {
            return graphQlOperations.get(operation).handle(request);
        }
        if (!GRAPHQL_OPERATIONS.contains(operation)) {
            return new Reply(200, GraphQl.error("Unknown operation: " + operation));
        }
        JsonObject source = state.section("graphql").getAsJsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("status", state.sessionMember(authCookie(request)) != null ? "Member" : "Guest");
        source.getAsJsonObject("welcomePage").add("loginMemberStatus", status);
        JsonObject answer = new JsonObject();
        answer.add("data", GraphQl.select(source, GraphQl.selections(body.get("query").getAsString())));
        return new Reply(200, answer);
    }

    // cms-member

    /**
     * GET /cms/v1/pages?shopId=&type=MainPage|CustomPage|HiddenPage&id=: the page of cmsPages
     * (main, custom.ID, hidden.ID); another shop's, unknown or ended (endTime, epoch millis) page
     * answers API4004.
     */
    private Reply cmsPage(Recorded request) {
        JsonObject pages = state.section("cmsPages").getAsJsonObject();
        String type = request.queryParam("type");
        String id = request.queryParam("id");
        JsonElement page = null;
        if (String.valueOf(state.shopId()).equals(request.queryParam("shopId"))) {
            if ("MainPage".equals(type)) {
                page = pages.get("main");
            } else if (id != null && ("CustomPage".equals(type) || "HiddenPage".equals(type))) {
                page = pages.getAsJsonObject("CustomPage".equals(type) ? "custom" : "hidden").get(id);
            }
        }
        if (page == null || (page.getAsJsonObject().has("endTime")
                && page.getAsJsonObject().get("endTime").getAsLong() < System.currentTimeMillis())) {
            return ok("API4004", "Page not available", null);
        }
        return ok(OK, "", page);
    }

    /** GET /cms/v1/themes?shopId=&page=: the page's theme from cmsThemes, not enveloped. */
    private Reply cmsTheme(Recorded request) {
        JsonElement theme = state.section("cmsThemes").getAsJsonObject().get(request.queryParam("page"));
        if (theme == null || !String.valueOf(state.shopId()).equals(request.queryParam("shopId"))) {
            return new Reply(404, envelope("API9404", "No theme", null));
        }
        return new Reply(200, theme);
    }

    /**
     * GET /webapi/MemberZone/GetMemberZoneData: the signed-in member's zone from memberZones; its
     * pointRecords become loyaltyPointInfo.TotalBalancePoint (their sum).
     */
    private Reply memberZone(Recorded request) {
        ShopState.Member member = state.sessionMember(authCookie(request));
        if (member == null) {
            return ok("API1002", "Not signed in", null);
        }
        JsonObject zone = state.section("memberZones").getAsJsonObject().getAsJsonObject(member.guid);
        if (zone == null) {
            return ok("API1005", "No member zone", null);
        }
        if (zone.has("pointRecords")) {
            long total = 0;
            for (JsonElement record : zone.remove("pointRecords").getAsJsonArray()) {
                total += record.getAsLong();
            }
            JsonObject info = new JsonObject();
            info.addProperty("TotalBalancePoint", total);
            zone.add("loyaltyPointInfo", info);
        }
        return ok(OK, "", zone);
    }

    /**
     * GET /webapi/MemberZone/GetMemberLevelPromotions?crmMemberCardId=: the promotions of
     * memberLevelPromotions open to that card; card 0 (no CRM card) answers API1006 without data.
     */
    private Reply memberLevelPromotions(Recorded request) {
        if (state.sessionMember(authCookie(request)) == null) {
            return ok("API1002", "Not signed in", null);
        }
        int cardId = Integer.parseInt(request.queryParam("crmMemberCardId"));
        if (cardId == 0) {
            return ok("API1006", "No CRM member card", null);
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonElement promotion : state.section("memberLevelPromotions").getAsJsonArray()) {
            for (JsonElement id : promotion.getAsJsonObject().getAsJsonArray("memberCardIds")) {
                if (id.getAsInt() == cardId) {
                    list.add(promotion);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("promotionList", list);
        return ok(OK, "", data);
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
