package com.ixnefen.pi_iroom.data;

import java.util.List;

/** The HTTP DNS answer: for each host, its addresses, port and time to live (seconds). */
public class AliyunDNSResponse {
    private List<DnsResult> dns;

    public List<DnsResult> getDns() {
        return dns;
    }

    public void setDns(List<DnsResult> dns) {
        this.dns = dns;
    }

    public static class DnsResult {
        private String host;
        private int port;
        private int ttl;
        private List<IPAddress> ips;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getTtl() {
            return ttl;
        }

        public void setTtl(int ttl) {
            this.ttl = ttl;
        }

        public List<IPAddress> getIps() {
            return ips;
        }

        public void setIps(List<IPAddress> ips) {
            this.ips = ips;
        }
    }

    public static class IPAddress {
        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
