/*
 * Connection settings built with the nested Builder: each setter stores one value and returns the
 * builder for chaining, and build copies the values into a new GatewayInfo, so later builder
 * changes do not affect it. Unset values stay null or zero, nothing is validated, and the public
 * fields remain writable after building.
 */
package com.lorrenia.framework.gateway;

public class GatewayInfo {

    public String host;
    public int port;
    public long uid;
    public String token;


    public int timeout;

    private GatewayInfo(Builder builder) {
        host = builder.host;
        port = builder.port;
        timeout = builder.timeout;
        uid = builder.uid;
        token = builder.token;
    }


    public static final class Builder {
        private String host;
        private int port;
        private int timeout;

        private long uid;
        private String token;

        public Builder() {
        }

        public Builder setHost(String val) {
            host = val;
            return this;
        }

        public Builder setPort(int val) {
            port = val;
            return this;
        }

        public Builder setTimeout(int val) {
            timeout = val;
            return this;
        }

        public Builder setUid(long val) {
            uid = val;
            return this;
        }

        public Builder setToken(String val) {
            token = val;
            return this;
        }


        public GatewayInfo build() {
            return new GatewayInfo(this);
        }
    }
}
