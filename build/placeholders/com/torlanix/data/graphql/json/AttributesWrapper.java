// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.data.graphql.json;

import com.google.gson.Gson;

public class AttributesWrapper {

    public static final Gson gson = new Gson();

    public static Gson gson() {
        return gson;
    }
}
