/*
 * Reads caching and charset details from reply headers for the request subclasses; both lookups
 * depend on the header map being case-insensitive, as RequestQueue and DiskBasedCache build it.
 */
package hongbao.app.volley.toolbox;

import hongbao.app.volley.Cache;
import hongbao.app.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {
    /** Cache entry for a reply: fresh for Cache-Control max-age, null for no-cache/no-store. */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        // Without max-age ttl stays 0, which isExpired treats as stale, so RequestQueue does not
        // store the entry.
        long ttl = 0;
        String cacheControl = response.headers == null ? null : response.headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                // Checked per token, so no-cache or no-store anywhere in the header wins, even
                // after a max-age.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                // Example: max-age=60 at time t ms gives ttl t + 60000; a later max-age overrides
                // an earlier one, and a malformed number is skipped.
                if (token.startsWith("max-age=")) {
                    try {
                        ttl = System.currentTimeMillis() + Long.parseLong(token.substring(8)) * 1000;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.ttl = ttl;
        // Keeps Cache.Entry's default empty map when the reply has no headers.
        if (response.headers != null) {
            entry.responseHeaders = response.headers;
        }
        return entry;
    }

    /** The charset of the Content-Type header, UTF-8 when none is named. */
    public static String parseCharset(Map<String, String> headers) {
        // Example: text/html; charset=GBK gives GBK; the value is returned as written, so a quoted
        // value keeps its quotes.
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                // The parameter name is compared ignoring case, and the first charset parameter
                // wins.
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "UTF-8";
    }
}
