/*
 * Rewrites a URL so that its host is replaced by an IP from an HTTP DNS lookup. resolve takes the
 * host between "//" and the next "/" and looks it up in a DnsCache that holds up to 256 entries.
 * On a miss it queries the DNS service, parses the reply with the JsonConverter, and caches the
 * first IP with its ttl. A failed lookup makes resolve return null. The cache is synchronized and
 * purges expired entries on an interval taken from the reply's ttl.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import android.support.v4.util.SparseArrayCompat;
import com.ixnefen.pi_iroom.api.HttpDnsApi;
import com.ixnefen.pi_iroom.api.JsonConverter;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.AliyunDNSResponse;
import com.ixnefen.pi_iroom.data.DomainInfo;
import com.ixnefen.pi_iroom.utils.Converter2;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UrlRewriter {

    private final HttpDnsApi httpDnsApi;

    private final Logger logger;

    private final JsonConverter jsonConverter;

    private final DnsCache dnsCache;

    @ObjectiveCName("initWithHttpDnsApi:withJsonConverter:withLogger:")
    UrlRewriter(HttpDnsApi api, JsonConverter jsonConverter, Logger logger) {
        this.httpDnsApi = api;
        this.logger = logger;
        this.jsonConverter = jsonConverter;
        // Capacity 256: evictExpired trims the cache to 255 entries before each put, so it never
        // holds more than 256.
        this.dnsCache = new DnsCache(256);
    }

    /**
     * A cache hit skips the network. A miss stores the new IP for the ttl the reply gives.
     */
    public String resolve(String originUrl) {
        String host = extractHost(originUrl);
        String ip = dnsCache.get(host);
        if (ip == null) {
            DomainInfo domainInfo = fetchDomainInfo(host);
            if (domainInfo == null) {
                return null;
            }
            ip = domainInfo.getIp();
            dnsCache.put(host, ip, domainInfo.getTtl());
        }

        String newUrl = replaceHost(originUrl, ip);
        logger.severe("CdnCacheManager", "resolve " + originUrl + " to " + newUrl);
        return newUrl;
    }

    private DomainInfo fetchDomainInfo(String host) {
        // The query returns its body directly, so resolve waits for the answer.
        String response = httpDnsApi.query("https://umc.danuoyi.alicdn.com/multi_dns_resolve", host);
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        AliyunDNSResponse result = jsonConverter.parseAliyunDNSResponse(response);
        if (result != null && result.getDns() != null && result.getDns().size() > 0) {
            AliyunDNSResponse.DnsResult dnsResult = result.getDns().get(0);
            // Each fetch resets the cache purge interval to this reply's ttl.
            dnsCache.setPurgeInterval(dnsResult.getTtl());
            List<AliyunDNSResponse.IPAddress> ips = dnsResult.getIps();
            if (ips != null && ips.size() > 0) {
                // Only the first DNS result and its first IP are used. The port is kept in
                // DomainInfo, but resolve ignores it.
                final String ip = ips.get(0).getIp();
                return new DomainInfo(ip, dnsResult.getPort(), dnsResult.getTtl());
            }
        }
        return null;
    }

    public String extractHost(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        int startIndex = originUrl.indexOf("//") + 2;
        int endIndex = originUrl.indexOf("/", startIndex);
        return startIndex < endIndex ? originUrl.substring(startIndex, endIndex) : "";
    }

    private String replaceHost(String originUrl, String newHost) {
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(newHost)) {
            return null;
        }
        int startIndex = originUrl.indexOf("//") + 2;
        int endIndex = originUrl.indexOf("/", startIndex);
        // Keeps the scheme and the path and swaps only the host span, which is found the same way
        // as in extractHost. With no path slash the result is null.
        return startIndex < endIndex ? originUrl.substring(0, startIndex) + newHost + originUrl.substring(endIndex) : null;
    }

    /**
     * Pairs an IP with its absolute expiry time. key stores the full host, so a lookup can reject
     * a different host that has the same hash.
     */
    static class CacheEntry {
        final String ip;
        final long expiryMillis;
        String key;

        CacheEntry(String ip, long expiryMillis) {
            this.ip = ip;
            this.expiryMillis = expiryMillis;
        }
    }

    /**
     * Host-to-IP cache keyed by the host's hashCode in a SparseArrayCompat, which keeps its keys
     * sorted in ascending order.
     */
    static class DnsCache {

        final Converter2<CacheEntry, Boolean> expiredPredicate = new Converter2<CacheEntry, Boolean>() {
            @Override
            public Boolean convert(CacheEntry entry) {
                // An entry whose expiry equals the current time already counts as expired.
                return entry.expiryMillis <= System.currentTimeMillis();
            }
        };

        long purgeIntervalMillis;
        long lastPurgeMillis;
        int maxSize;

        final SparseArrayCompat<CacheEntry> entries;

        DnsCache(int maxSize) {
            this.entries = new SparseArrayCompat<>();
            this.maxSize = maxSize;
        }

        synchronized String get(String key) {
            int hash = key.hashCode();
            CacheEntry entry = entries.get(hash);
            // An entry stored for another host with the same hash reads as a miss.
            if (entry == null || !key.equals(entry.key)) {
                return null;
            }
            if (expiredPredicate.convert(entry)) {
                // An expired hit is removed at once and also triggers the capacity trim and the
                // periodic purge.
                entries.remove(hash);
                evictExpired();
                return null;
            }
            return entry.ip;
        }

        synchronized void put(String key, String ip, long ttl) {
            evictExpired();
            // The ttl is added to currentTimeMillis unchanged, so it is treated as milliseconds. A
            // host whose hash matches an existing entry replaces that entry.
            CacheEntry entry = new CacheEntry(ip, System.currentTimeMillis() + ttl);
            entry.key = key;
            entries.put(key.hashCode(), entry);
        }

        synchronized void evictExpired() {
            // evict first
            int size;
            // Removes the lowest-hash entries, not the oldest, until the size is below maxSize,
            // which leaves room for one put.
            while ((size = entries.size()) >= maxSize && size > 0) {
                entries.removeAt(0);
            }
            // then check expired
            if (lastPurgeMillis + purgeIntervalMillis <= System.currentTimeMillis()) {
                lastPurgeMillis = System.currentTimeMillis();
                // Keys are collected first and removed afterwards, because removing entries while
                // walking by index would shift the positions.
                List<Integer> expiredKeys = new ArrayList<>();
                size = entries.size();
                for (int i = 0; i < size; i++) {
                    if (expiredPredicate.convert(entries.valueAt(i))) {
                        expiredKeys.add(entries.keyAt(i));
                    }
                }
                for (int key : expiredKeys) {
                    entries.remove(key);
                }
            }
        }

        synchronized void setPurgeInterval(long purgeInterval) {
            this.purgeIntervalMillis = purgeInterval;
        }
    }
}
