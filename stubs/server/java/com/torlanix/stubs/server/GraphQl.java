/*
 * Stand-in for the shop's servers, written for this project's tests.
 * It is not the shop's code and does not reproduce the real servers.
 */
package com.torlanix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The little of GraphQL the stand-in needs: the field selections of a query document (arguments,
 * aliases and fragments are not read) and an answer holding just those fields of a JSON tree.
 */
final class GraphQl {

    private static final Pattern TOKEN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*|[{}]");

    private GraphQl() {
    }

    /** Field name to its sub-selection (empty for a leaf) of the document's first operation. */
    static Map<String, Map<String, ?>> selections(String document) {
        String text = document.replaceAll("\\([^)]*\\)", " ");
        Matcher tokens = TOKEN.matcher(text.substring(text.indexOf('{') + 1));
        return block(tokens);
    }

    private static Map<String, Map<String, ?>> block(Matcher tokens) {
        Map<String, Map<String, ?>> fields = new LinkedHashMap<>();
        String last = null;
        while (tokens.find()) {
            String token = tokens.group();
            if (token.equals("}")) {
                break;
            } else if (token.equals("{")) {
                fields.put(last, block(tokens));
            } else {
                last = token;
                fields.put(token, Map.of());
            }
        }
        return fields;
    }

    /** The selected fields of source: missing ones are null, lists are answered item by item. */
    @SuppressWarnings("unchecked")
    static JsonElement select(JsonElement source, Map<String, ? extends Map<String, ?>> fields) {
        if (source == null || source.isJsonNull() || fields.isEmpty()) {
            return source == null ? JsonNull.INSTANCE : source;
        }
        if (source.isJsonArray()) {
            JsonArray items = new JsonArray();
            for (JsonElement item : source.getAsJsonArray()) {
                items.add(select(item, fields));
            }
            return items;
        }
        JsonObject answer = new JsonObject();
        JsonObject object = source.getAsJsonObject();
        fields.forEach((name, sub) -> answer.add(name, select(object.get(name), (Map<String, Map<String, ?>>) sub)));
        return answer;
    }

    /** {"errors":[{"message":...}]}. */
    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return body;
    }
}
