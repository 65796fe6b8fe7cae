package com.ixnefen.pi_iroom.data;

/** One resolved host: the address to use, its port and how long it holds. */
public class DomainInfo {
    private final String ip;
    private final int port;
    private final int ttl;

    public DomainInfo(String ip, int port, int ttl) {
        this.ip = ip;
        this.port = port;
        this.ttl = ttl;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getTtl() {
        return ttl;
    }
}
