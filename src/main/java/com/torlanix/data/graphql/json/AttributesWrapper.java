package com.torlanix.data.graphql.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * A JSON value of a GraphQL answer (a JSON scalar such as theme colours or CMS attributes):
 * {@code raw} is the value as a Gson tree, so {@code raw.toString()} is its JSON text.
 */
public final class AttributesWrapper {

    /** The Gson that reads these values. */
    public static final Gson gson = new Gson();

    public final JsonElement raw;

    public AttributesWrapper(Object value) {
        raw = gson.toJsonTree(value);
    }

    public static Gson gson() {
        return gson;
    }

    public JsonElement getRaw() {
        return raw;
    }
}
