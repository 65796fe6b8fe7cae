/*
 * String and URL-query helpers: null-to-empty conversion, membership tests on boxed number
 * collections, pulling delay parameters out of a PushTarget's URL, and merging query strings. The
 * URL helpers split queries on '&' and each pair at its first '='.
 */
package com.ixnefen.pi_iroom.utils;

import android.support.v4.util.Pair;
import com.ixnefen.pi_iroom.data.PushTarget;

import java.util.Collection;
import java.util.HashMap;

public final class ConfigUtils {
  /**
   * 防止NPE
   */
  public static String nullToEmpty(String s) {
    return s == null ? "" : s;
  }

  public static boolean containsLong(Collection<Long> collection, long number) {
    // Linear scan that unboxes each element, so a null element throws NullPointerException;
    // containsInt works the same way.
    for (long i : collection) {
      if (i == number) {
        return true;
      }
    }
    return false;
  }

  /**
   * 判断一个数组中是否包含指定的int
   *
   * @param list 数组
   * @param number 指定的int
   */
  public static boolean containsInt(Collection<Integer> list, int number) {
    for (int i : list) {
      if (i == number) {
        return true;
      }
    }
    return false;
  }

  /**
   * 获取url中的延迟参数：livedelay及linkdelay，并从url中去掉这两个参数
   *
   * @return 返回livedelay及linkdelay,first是linkdelay，second是livedelay
   */
  public static Pair<String, String> extractDelays(PushTarget pushTarget) {
    String url = pushTarget.getUrl();
    String linkdelay = "", livedelay = "";
    if (!TextUtils.isEmpty(url)) {
      // With no '?', indexOf gives -1, so index is 0, the prefix is empty and the whole URL is
      // treated as the query.
      int index = url.indexOf("?") + 1;

      String paramJoint = "&";
      StringBuilder urlBuilder = new StringBuilder(url.substring(0, index));
      String[] params = url.substring(index).split(paramJoint);
      for (String param : params) {
        if (param.startsWith("livedelay")) {
          livedelay = param.substring(param.indexOf("=") + 1);
        } else if (param.startsWith("linkdelay")) {
          linkdelay = param.substring(param.indexOf("=") + 1);
        } else {
          urlBuilder.append(param).append(paramJoint);
        }
      }
      String urlRemovedDelay = urlBuilder.toString();
      // Drops the trailing '&'. For "h?a=1&livedelay=5&linkdelay=2" the builder holds "h?a=1&",
      // the URL becomes "h?a=1" and the result is ("2", "5"). If every parameter was removed, this
      // drops the '?' instead.
      urlRemovedDelay = urlRemovedDelay.substring(0, urlRemovedDelay.length() - 1);
      pushTarget.setUrl(urlRemovedDelay);
    }
    return Pair.create(linkdelay, livedelay);
  }

  public static String mergeUrlParams(String url, String newParams) {
    if (!TextUtils.isEmpty(newParams)) {
      HashMap<String, String> newParamsMap = parseQuery(newParams);
      String[] urlParts = url.split("[?]");
      // url must contain '?' followed by a query, since urlParts[1] is read directly.
      HashMap<String, String> originParmasMap = parseQuery(urlParts[1]);

      StringBuilder urlBuilder = new StringBuilder(urlParts[0]);
      urlBuilder.append("?");
      // New values are written first and removed from the original map, so a shared key keeps only
      // the new value. For example, "h?a=1&b=2" merged with "b=3" yields b=3 and then a=1, each
      // group in HashMap iteration order.
      for (String key : newParamsMap.keySet()) {
        urlBuilder.append(key).append("=").append(newParamsMap.get(key)).append("&");
        originParmasMap.remove(key);
      }
      for (String key : originParmasMap.keySet()) {
        urlBuilder.append(key).append("=").append(originParmasMap.get(key)).append("&");
      }
      urlBuilder.deleteCharAt(urlBuilder.length() - 1);
      url = urlBuilder.toString();
    }
    return url;
  }

  private static HashMap<String, String> parseQuery(String query) {
    HashMap<String, String> paramsMap = new HashMap<>();
    String[] newParamArray = query.split("&");
    for (String params : newParamArray) {
      int startIndex = params.indexOf("=");
      // Each pair must contain '=', otherwise substring(0, -1) throws; a repeated key keeps its
      // last value.
      paramsMap.put(params.substring(0, startIndex), params.substring(startIndex + 1));
    }
    return paramsMap;
  }
}
