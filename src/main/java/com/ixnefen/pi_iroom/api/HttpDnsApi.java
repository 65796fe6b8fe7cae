package com.ixnefen.pi_iroom.api;

/** Asks an HTTP DNS service (url) about a host; the body of the answer, or "" when there is none. */
public interface HttpDnsApi {
    String query(String url, String params);
}
