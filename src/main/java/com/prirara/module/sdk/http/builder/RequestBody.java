package com.prirara.module.sdk.http.builder;

/**
 * A request body: content sent as plain text (type "body_text") or as JSON ("body_json").
 */
public class RequestBody {

    public static final String TYPE_TEXT = "body_text";
    public static final String TYPE_JSON = "body_json";

    public final String type;
    public final String content;

    private RequestBody(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getMediaType() {
        return TYPE_JSON.equals(type) ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
    }

    public static class Builder {
        private String type = TYPE_TEXT;
        private String content = "";

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder content(String content) {
            this.content = content == null ? "" : content;
            return this;
        }

        public RequestBody build() {
            return new RequestBody(type, content);
        }
    }
}
