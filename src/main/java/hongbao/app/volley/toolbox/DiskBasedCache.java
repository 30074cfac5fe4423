/*
 * Each file holds, in order, the key, ttl, header count, header pairs, data length and data,
 * written by put with DataOutputStream and read back in the same order by get. get touches the
 * file's modified time, and prune, run before every put, deletes the oldest-modified files first,
 * so eviction follows recent reads and writes. Both public methods are synchronized on the cache
 * instance. get returns expired entries as well; the caller checks isExpired.
 */
package hongbao.app.volley.toolbox;

import hongbao.app.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/** Cache of one file per key under root; the least recently used files go when the total passes maxBytes. */
public class DiskBasedCache implements Cache {
    private final File root;
    /**
     * Limit on the summed file sizes, checked before each write; the one-argument constructor uses
     * 5 * 1024 * 1024 = 5242880 bytes.
     */
    private final int maxBytes;

    public DiskBasedCache(File root, int maxBytes) {
        this.root = root;
        this.maxBytes = maxBytes;
    }

    public DiskBasedCache(File root) {
        this(root, 5 * 1024 * 1024);
    }

    private File fileFor(String key) {
        // Example: a 20-character key with hash 6699 maps to 1a2b-20, and a negative hash gives
        // eight hex digits; different keys can share a file, which get detects by comparing the
        // stored key.
        return new File(root, Integer.toHexString(key.hashCode()) + "-" + key.length());
    }

    @Override
    public synchronized Entry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // A different key stored under the same name reads as a miss, and that file is kept.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Entry entry = new Entry();
            entry.ttl = in.readLong();
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            // Header count first, then that many key and value pairs.
            for (int i = in.readInt(); i > 0; i--) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            // Refreshes the modified time so prune treats this entry as recently used.
            file.setLastModified(System.currentTimeMillis());
            return entry;
        } catch (IOException e) {
            // A truncated or corrupt file is deleted and reported as a miss.
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        root.mkdirs();
        // Makes room before writing; an older file for the same key still counts in the total even
        // though it is about to be overwritten.
        prune(entry.data.length);
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            // writeUTF throws for text over 65535 encoded bytes, so such a key or header aborts
            // the write.
            out.writeUTF(key);
            out.writeLong(entry.ttl);
            // Null headers are written as a count of 0.
            Map<String, String> headers = entry.responseHeaders == null ? new TreeMap<String, String>() : entry.responseHeaders;
            out.writeInt(headers.size());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                out.writeUTF(h.getKey());
                out.writeUTF(h.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            // The stream closes before this catch runs, so the partial file can be deleted.
            file.delete();
        }
    }

    /**
     * Example: maxBytes 100, files of 40 (oldest) and 50, needed 30: the total of 120 drops to 80
     * after deleting the 40, and the loop stops.
     */
    private void prune(int needed) {
        File[] files = root.listFiles();
        // Null when root is not a readable folder.
        if (files == null) {
            return;
        }
        long total = needed;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // An entry larger than maxBytes empties the folder and is still written.
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
