/*
 * Stand-in for the shop's servers, written for this project's tests.
 * It is not the shop's code and does not reproduce the real servers.
 */
package com.torlanix.stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** One request as the stand-in server received it. */
public final class Recorded {

    private final String method;
    private final String host;
    private final String path;
    private final String query;
    private final Map<String, List<String>> headers;
    private final String body;

    Recorded(String method, String host, String path, String query,
             Map<String, List<String>> headers, String body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query == null ? "" : query;
        Map<String, List<String>> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.forEach((name, values) -> copy.put(name, List.copyOf(values)));
        this.headers = Collections.unmodifiableMap(copy);
        this.body = body;
    }

    /** HTTP method, e.g. "POST". */
    public String method() {
        return method;
    }

    /** First path segment: the original shop host name, e.g. "webapi.shop.example". */
    public String host() {
        return host;
    }

    /** Path after the host segment, e.g. "/api/login". */
    public String path() {
        return path;
    }

    /** Raw query string without '?', or "" when there was none. */
    public String query() {
        return query;
    }

    /** First value of a query parameter (decoded), or null. */
    public String queryParam(String name) {
        return parseForm(query).get(name);
    }

    /** All headers; names are looked up case-insensitively. */
    public Map<String, List<String>> headers() {
        return headers;
    }

    /** First value of a header (name case-insensitive), or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Request body as UTF-8 text ("" when empty). */
    public String body() {
        return body;
    }

    @Override
    public String toString() {
        return method + " " + (host.isEmpty() ? "" : "/" + host) + path + (query.isEmpty() ? "" : "?" + query);
    }

    /** Decodes "a=1&b=2" (form body or query string); the first value of a name wins. */
    static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new TreeMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
