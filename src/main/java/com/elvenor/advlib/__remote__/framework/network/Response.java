package com.elvenor.advlib.__remote__.framework.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * An HTTP response whose body is held in memory, so that it can be read more than once.
 */
public class Response {
    private final Body body;

    public Response(byte[] body) {
        this.body = new Body(body);
    }

    public Body body() {
        return body;
    }

    public static class Body {
        private final byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public String string() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public InputStream stream() {
            return new ByteArrayInputStream(bytes);
        }
    }
}
