/*
 * Sends room-membership calls to the room server and caches successful replies to
 * "/rooms/memberships/change/". callRoomServer turns the body into JSON, logs the request, posts
 * it through LiveBaseApi and logs the reply. On the change path it may first answer from
 * ResponseCache, keyed by RequestKey. After a fresh successful reply, transformPlayUrls rewrites
 * play URLs through UrlRewriter before the reply is cached and returned. The cache is
 * synchronized, so calls from several threads share one store.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.api.HttpDnsApi;
import com.ixnefen.pi_iroom.api.JsonConverter;
import com.ixnefen.pi_iroom.api.LiveBaseApi;
import com.ixnefen.pi_iroom.api.Logger;
import android.support.v4.util.SparseArrayCompat;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequest;
import com.ixnefen.pi_iroom.data.ChangeRefreshResult;
import com.ixnefen.pi_iroom.data.Cmd;
import com.ixnefen.pi_iroom.data.LegacyCmd;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.utils.Converter2;
import com.ixnefen.pi_iroom.utils.LoggingExecutor;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RoomServerClient {

  private final LiveBaseApi liveBase;
  private final Executor executor;
  private final Logger logger;
  private final String deviceId;
  private final String clientSdkVersion;
  private final JsonConverter jsonConverter;
  private final UrlRewriter urlRewriter;
  private final ResponseCache responseCache;

  @ObjectiveCName("initWithPIiLiveBase:withHttpDnsApi:withJsonConverter:withLogger:withDeviceId:withClientSdkVersion:")
  public RoomServerClient(LiveBaseApi liveBase, HttpDnsApi httpDnsApi, JsonConverter jsonConverter, Logger logger, String deviceId, String clientSdkVersion) {
    urlRewriter = new UrlRewriter(httpDnsApi, jsonConverter, logger);
    this.liveBase = liveBase;
    this.jsonConverter = jsonConverter;
    this.logger = logger;
    this.deviceId = deviceId;
    this.clientSdkVersion = clientSdkVersion;
    this.executor = new LoggingExecutor(1, logger);
    // Entries live 10 * 60 * 1000 = 600000 ms (ten minutes), and the cache holds at most 256 of
    // them.
    responseCache = new ResponseCache(10 * 60 * 1000, 256);
  }

  /**
   * Works on the parsed result in place, because getPlay_targets hands back the result's own list.
   * Returns true if at least one URL was replaced, which tells the caller to re-serialize the
   * result.
   */
  boolean transformPlayUrls(ChangeRefreshResult changeRefreshResult) {
    boolean exchanged = false;
    for (PlayTarget pt : changeRefreshResult.getPlay_targets()) {
      List<String> urls = pt.getUrl();
      // Only the fifth URL (index 4) is rewritten, so targets with fewer than five URLs are left
      // untouched.
      if (urls.size() >= 5) {
        String flvUrl = urls.get(4);
        if (!TextUtils.isEmpty(flvUrl)) {
          String transformedUrl = urlRewriter.resolve(flvUrl);
          if (!TextUtils.isEmpty(transformedUrl)) {
            urls.set(4, transformedUrl);
            // The matching slot of pzb_data gets the host of the URL before rewriting, so pzb_data
            // must also have at least five entries.
            pt.getPzb_data().set(4, urlRewriter.extractHost(flvUrl));
            exchanged = true;
          }
        }
      }
    }
    return exchanged;
  }

  /**
   * Returns the server reply, a cached reply, or "" when the body type is not supported.
   * retryCount is passed through to postRoomServer. forceRetry skips both reading from and writing
   * to the cache.
   */
  String callRoomServer(int roomId, String groupId, String path, String ticket, Object body, int retryCount, boolean forceRetry) {
    String result = null;
    String jsonRequest;

    switch (path) {
      case "/rooms/memberships/new_hb/":
      case "/rooms/memberships/refresh/":
      case "/rooms/memberships/config/":
        // A body may be ready JSON text or a request object that JsonConverter serializes; any
        // other type is logged and rejected.
        if (body instanceof String) {
          jsonRequest = (String) body;
        } else if (body instanceof ReportAliveRequest) {
          jsonRequest = jsonConverter.reportRequestToJson((ReportAliveRequest) body);
        } else if (body instanceof ChangeRefreshRequest) {
          jsonRequest = jsonConverter.changeRefreshRequestToJson((ChangeRefreshRequest) body);
        } else {
          logger.error("RoomServer", "callRoomServer unknown request type");
          return "";
        }
        logExchange(path, ticket, jsonRequest, true, false);
        result = liveBase.postRoomServer(roomId, path, ticket, jsonRequest, retryCount);
        logExchange(path, ticket, result, false, false);
        break;
      case "/rooms/memberships/change/":
        if (!(body instanceof ChangeRefreshRequest)) {
          logger.error("RoomServer", "callRoomServer bad request type");
          return "";
        }
        ChangeRefreshRequest request = (ChangeRefreshRequest) body;
        jsonRequest = jsonConverter.changeRefreshRequestToJson((ChangeRefreshRequest) body);
        logExchange(path, ticket, jsonRequest, true, false);

        // only requests whose commands all have push mode 1 and play mode 4 are cached
        boolean cacheablePush = true;
        boolean cacheablePlay = true;
        for (Cmd cmd : request.getRooms()) {
          LegacyCmd legacyCmd = jsonConverter.parseLegacyCmd(cmd.getCmd());
          // A command whose JSON cannot be parsed neither allows nor blocks caching.
          if (legacyCmd == null) {
            continue;
          }
          // The loop stops at the first command that fails either test. For example, a command
          // with push mode 1 and play mode 2 clears cacheablePlay, and the request then goes to
          // the server every time.
          if (legacyCmd.getPush_mode() != 1) {
            cacheablePush = false;
            break;
          }
          if (legacyCmd.getPlay_mode() != 4) {
            cacheablePlay = false;
            break;
          }
        }
        // The room id fills the key's type slot, so equal command lists in different rooms or
        // groups never share an entry.
        RequestKey requestKey = new RequestKey(roomId, groupId, request.isAppend(), request.getRooms());
        boolean cached = false;
        // Runs at most once; an empty or missing entry falls through to the server call.
        while (!forceRetry && cacheablePush && cacheablePlay) {
          String entry = responseCache.get(requestKey);
          if (!TextUtils.isEmpty(entry)) {
            logExchange(path, ticket, entry, false, true);
            result = entry;
            cached = true;
            break;
          }
          break;
        }
        if (!cached) {
          result = liveBase.postRoomServer(roomId, path, ticket, jsonRequest, retryCount);
          logExchange(path, ticket, result, false, false);

          ChangeRefreshResult changeRefreshResult = jsonConverter.parseChangeRefreshResult(result);
          // Only replies that parse and carry rs_result 0 are rewritten and cached. Any other
          // reply is returned unchanged and not stored.
          if (changeRefreshResult != null && changeRefreshResult.getRs_result() == 0) {
            boolean exchanged = transformPlayUrls(changeRefreshResult);
            if (exchanged) {
              result = jsonConverter.changeRefreshResultToJson(changeRefreshResult);
            }
            // The stored text already holds the rewritten URLs, so a cache hit returns it as is.
            if (!forceRetry && cacheablePush && cacheablePlay) {
              responseCache.put(requestKey, result);
            }
          }
        }
        break;
      default:
        if (body instanceof String) {
          jsonRequest = (String) body;
        } else if (body instanceof ReportAliveRequest) {
          jsonRequest = jsonConverter.reportRequestToJson((ReportAliveRequest) body);
        } else if (body instanceof ChangeRefreshRequest) {
          jsonRequest = jsonConverter.changeRefreshRequestToJson((ChangeRefreshRequest) body);
        } else {
          logger.error("RoomServer", "callRoomServer unknown request type");
          return "";
        }
        logExchange(path, ticket, jsonRequest, true, false);
        result = liveBase.postRoomServer(roomId, path, ticket, jsonRequest, retryCount);
        logExchange(path, ticket, result, false, false);
    }
    return result;
  }

  private void logExchange(String path, String ticket, String msg, boolean isRequest, boolean fromCache) {
    // Tags each log line as a request, a reply from the cache or a reply from the server.
    String froms = isRequest ? "request" : (fromCache ? "response(cache)" : "response(RS)");
    logger.severe("RoomServer", path + " " + froms + " " + ticket + " " + msg);
  }

  /**
   * Holds one entry per RequestKey hash, with lazy expiry on read plus a sweep that runs at most
   * once per TTL.
   */
  static class ResponseCache {

    long ttlMillis;
    long lastEvictionTime;
    int maxSize;
    final Converter2<CacheEntry, Boolean> expiryCheck = new Converter2<CacheEntry, Boolean>() {
      @Override
      public Boolean convert(CacheEntry input) {
        // Expired once the TTL has fully passed. With a TTL of 600000, an entry stored at time
        // 1000000 expires at 1600000 or later.
        return input.timestamp + ttlMillis <= System.currentTimeMillis();
      }
    };

    /**
     * SparseArrayCompat keeps its int keys in ascending order, which evictExpired relies on when
     * it trims by index.
     */
    final SparseArrayCompat<CacheEntry> entries = new SparseArrayCompat<>();

    ResponseCache(long ttlMillis, int maxSize) {
      this.ttlMillis = ttlMillis;
      this.maxSize = maxSize;
    }

    synchronized String get(RequestKey requestKey) {
      int hash = requestKey.hashCode();
      CacheEntry entry = entries.get(hash);
      // A different key with the same hash counts as a miss; a later put for that key replaces the
      // slot.
      if (entry == null || !requestKey.equals(entry.requestKey)) {
        return null;
      }
      boolean expired = expiryCheck.convert(entry);
      if (expired) {
        entries.remove(hash);
        evictExpired();
        return null;
      }
      return entry.response;
    }

    /**
     * Trims before inserting, so after a put with a new hash the size is at most maxSize.
     */
    synchronized void put(RequestKey requestKey, String response) {
      evictExpired();
      CacheEntry entry = new CacheEntry(response, System.currentTimeMillis());
      entry.requestKey = requestKey;
      entries.put(requestKey.hashCode(), entry);
    }

    synchronized void evictExpired() {
      int size;

      // Removes the entry at index 0, the smallest hash key, until there is room for one more.
      // With 256 entries, one is removed and 255 remain.
      while ((size = entries.size()) >= maxSize && size > 0) {
        entries.removeAt(0);
      }
      // lastEvictionTime starts at 0, so the first call sweeps. Later sweeps happen only after
      // another full TTL has passed.
      if (lastEvictionTime + ttlMillis <= System.currentTimeMillis()) {
        lastEvictionTime = System.currentTimeMillis();
        // Expired keys are collected first and removed afterwards, so the loop never removes from
        // the array while walking its indices.
        List<Integer> expiredKeys = new ArrayList<>();
        for (int i = 0, n = entries.size(); i < n; i++) {
          boolean expired = expiryCheck.convert(entries.valueAt(i));
          if (expired) {
            expiredKeys.add(entries.keyAt(i));
          }
        }
        for (Integer key : expiredKeys) {
          entries.remove(key);
        }
      }
    }

  }

  static class CacheEntry {

    final String response;
    final long timestamp;
    RequestKey requestKey;

    CacheEntry(String response, long timestamp) {
      this.response = response;
      this.timestamp = timestamp;
    }
  }

  /**
   * groupId and rooms must be non-null, because hashCode and equals dereference them.
   */
  static class RequestKey {

    final int type;
    final String groupId;
    final boolean append;
    final List<Cmd> rooms;

    RequestKey(
        int type, String groupId, boolean append, List<Cmd> rooms) {
      this.type = type;
      this.groupId = groupId;
      this.append = append;
      this.rooms = rooms;
    }

    @Override
    public int hashCode() {
      int result = type;
      result = 31 * result + groupId.hashCode();
      result = 31 * result + (append ? 1 : 0);
      // List.hashCode and List.equals use each Cmd's own hashCode and equals, so two lists match
      // when their commands are equal in the same order.
      result = 31 * result + rooms.hashCode();
      return result;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      RequestKey that = (RequestKey) o;

      return type == that.type && append == that.append && groupId.equals(that.groupId)
          && rooms.equals(that.rooms);
    }
  }
}
