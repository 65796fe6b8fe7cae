/*
 * Adds query parameters to a link. buildUrl pairs up its flat argument list and passes the pairs
 * to appendQuery. appendQuery reads the link's current query through parseQuery, lets the new
 * pairs override or extend it, removes the old query text and writes every pair back encoded.
 */
package com.lorrenia.framework.deeplink

import android.net.Uri
import android.util.Log
import com.lorrenia.framework.utils.LogUtils2
import java.net.URLDecoder
import java.util.LinkedList

/**
 * DeepLink链接处理类
 */
object DeepLinkHelper {

    /**
     * 往链接添加参数
     * @url 原始链接
     * @params 被添加的参数 ,params = { "id" ,"1" ,"name", "jack"}
     */
    fun buildUrl(url: String, vararg params: Any): String {
        // Element 2i becomes the key through toString and element 2i+1 the value. With an odd
        // count the last element is dropped, so ("id", 1, "name") yields only id=1.
        val paramMap = (0 until (params.size / 2))
            .mapTo(LinkedList()) { params[it * 2].toString() to params[it * 2 + 1] }
        return appendQuery(url, *paramMap.toTypedArray())
    }

    private fun appendQuery(url: String, vararg params: Pair<String, Any>): String {
        val rebuildUri = try {
            Uri.parse(url)
        } catch (ignored: Exception) {
            return url
        }
        // The map keeps the order of the original query. A new key goes to the end, while an
        // existing key keeps its place and takes the new value, so query x=1&y=2 with ("y", 3,
        // "z", 4) becomes x=1, y=3, z=4.
        val parseMap = parseQuery(url).toMutableMap()
        params.forEach {
            parseMap[it.first] = it.second.toString()
        }
        // The old query is removed by plain text replacement of "?" plus its encoded form, and the
        // whole query is then rewritten from the map.
        val query = rebuildUri.encodedQuery
        // 删除原始query
        val newUrl = StringBuilder(if (!query.isNullOrEmpty()) url.replace("?" + query, "") else url)
        newUrl.append("?")
        for (entry in parseMap) {
            newUrl.append(Uri.encode(entry.key)).append("=").append(Uri.encode(entry.value)).append("&")
        }
        LogUtils2.logDebug("url = $newUrl")
        return newUrl.toString()
    }


    private fun parseQuery(url: String): Map<String, String> {
        val queryPairs = LinkedHashMap<String, String>()
        try {
            val uri = Uri.parse(url)
            val query = uri.query
            if (query != null) {
                val pairs = query.split("&".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                for (pair in pairs) {
                    val idx = pair.indexOf("=")
                    // A pair with no "=" gives idx -1 and substring throws. The catch below logs
                    // it and returns the pairs read up to that point.
                    val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
                    val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                    queryPairs[key] = value
                }
            }
        } catch (e: Exception) {
            Log.e("Utils", "", e)
        }

        return queryPairs
    }

}
