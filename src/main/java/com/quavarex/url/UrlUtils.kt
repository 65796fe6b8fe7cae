/*
 * Small URL helpers: one reads a query string into a map, the other compiles a pattern. Each logs
 * failures and returns a partial map or null instead of throwing.
 */
package com.quavarex.url

import android.util.Log
import com.google.code.regexp.Pattern
import java.net.URLDecoder

object UrlUtils {

    @JvmStatic
    fun parseQueryParams(url: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        try {
            // With no "?", indexOf gives -1, so the whole string is read as the query.
            val queryStr = url.substring(url.indexOf("?") + 1)
            queryStr.split("&".toRegex()).dropLastWhile { it -> it.isEmpty() }.forEach { it ->
                with(it) {
                    // A pair without "=" is skipped; the pairs around it are still read.
                    if (indexOf("=") < 0) return@forEach
                    val kvKey = substring(0, indexOf("="))
                    val kvValue = substring(indexOf("=") + 1)
                    // Keys and values are percent-decoded as UTF-8, and a repeated key keeps its
                    // last value; "a?x=1&y=b%20c" gives x→"1", y→"b c".
                    map.put(URLDecoder.decode(kvKey, "UTF-8"), URLDecoder.decode(kvValue, "UTF-8"))
                }
            }
        } catch (e: Exception) {
            // A decode failure stops parsing, and the pairs read before it stay in the returned
            // map.
            Log.e("Utils", "", e)
        }
        return map
    }

    @JvmStatic
    fun compileRegex(url: String): Pattern? {
        var pattern: Pattern? = null
        try {
            // Null is returned if compiling throws.
            pattern = Pattern.compile(url)
        } catch (e: Exception) {
            Log.e("route", "", e)
        }
        return pattern
    }

}
