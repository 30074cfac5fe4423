/*
 * Contract for a store of reply bytes, headers and freshness time, which RequestQueue reads and
 * writes by URL for cacheable GETs.
 */
package hongbao.app.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    Entry get(String key);

    void put(String key, Entry entry);

    class Entry {
        public byte[] data;
        /** Time (ms) until which the entry may be used without asking the server. */
        public long ttl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            // A ttl of 0 counts as already expired, so such an entry is never served.
            return ttl < System.currentTimeMillis();
        }
    }
}
