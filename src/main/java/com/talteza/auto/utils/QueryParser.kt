/*
 * Turns a URL query string into an insertion-ordered map of decoded keys and values.
 */
package com.talteza.auto.utils

import java.net.URLDecoder

object QueryParser {

    /**
     * "a=1&b=x%20y" gives {a=1, b=x y}; a key without "=" gets "".
     */
    fun parse(query: String): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        for (pair in query.split("&")) {
            // Skips the empty segments left by "&&" or a trailing "&".
            if (pair.isEmpty()) continue
            val key = pair.substringBefore("=")
            // A repeated key keeps its last value.
            result[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(pair.substringAfter("=", ""), "UTF-8")
        }
        return result
    }
}
