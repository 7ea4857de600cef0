/*
 * String-keyed map of request parameters that can be built only through the nested Builder,
 * because the constructor is private. Each add method puts one entry and returns the builder for
 * chaining.
 */
package com.cyvaza.cytetia.core.http;

import java.util.HashMap;

/**
 * @see com.cyvaza.cytetia.core.http.HttpParam.Builder#build()
 */
@SuppressWarnings("unused")
public class HttpParam extends HashMap<String, Object> {

    public static final HttpParam EMPTY = new HttpParam.Builder().build();

    public static class Builder {
        private HttpParam params = new HttpParam();

        public Builder addInt(String key, int value) {
            params.put(key, value);
            return this;
        }

        public Builder addLong(String key, long value) {
            params.put(key, value);
            return this;
        }

        public Builder addObject(String key, Object object) {
            params.put(key, object);
            return this;
        }

        public Builder addString(String key, String value) {
            // A null string is stored as an empty string, so the key is still present.
            params.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Returns the builder's own map, not a copy, so later adds on the same builder change the
         * built map.
         */
        public HttpParam build() {
            return params;
        }
    }

    private HttpParam() {

    }
}
