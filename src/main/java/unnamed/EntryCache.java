/*
 * Keeps a process-wide map from a raw content string to a CacheEntry and passes named operations
 * on to the entry stored for that string. load is the only method that creates entries: it scans
 * the string's tokens for a number, stores it on a fresh entry and files that entry under the
 * whole string as key. Every other method looks the string up and, if an entry exists, calls the
 * CacheEntry method of the same name, so calls made before load for that key do nothing. Each
 * method also times its own work in milliseconds and prints the elapsed time only when it exceeds
 * a fixed threshold.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class EntryCache {
    /**
     * Shared by all callers through the static methods. It is a plain HashMap with no locking, so
     * concurrent calls are not coordinated here. Keys are the exact strings passed to load, so
     * every later call must pass an equal string to reach the same entry.
     */
    private static Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    public static void renew(final String content) {
        // Starts the wall-clock timing that every method in this class wraps around its lookup.
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        // A key that was never loaded yields null, which makes the call a silent no-op rather than
        // an error.
        if (entry != null) {
            entry.renew();
        }
        final long elapsed = System.currentTimeMillis() - time;
        // The same threshold appears in every method. elapsed is a difference in milliseconds, so
        // the line prints only for a call that takes longer than that many milliseconds.
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void release(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.release();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the entry stored by the latest load for this exact string, or null if there is none.
     * The caller gets the stored object itself, so changes made through it are seen by later calls
     * here.
     */
    public static CacheEntry getEntry(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
        return entry;
    }

    // Reads the number after the prefix of the first matching token; 0 if none or unparsable.
    public static void load(final String content) {
        // Timing starts before tokenizing, so the measured time includes the parse.
        final long time = System.currentTimeMillis();
        // A new entry is built on every call, so loading the same string again replaces the
        // earlier entry and any state it held.
        final CacheEntry entry = new CacheEntry();
        // With returnDelims set to false, the delimiter characters never come back as tokens of
        // their own.
        final StringTokenizer tokenizer = new StringTokenizer(content, com.xmiles.game.commongamenew.StringDecoder.decode("eEg="), false);
        long value = 0L;
        while (tokenizer.hasMoreTokens()) {
            final String nextToken = tokenizer.nextToken();
            // Tokens that don't begin with the prefix are skipped, and the scan goes on to the
            // next one.
            if (nextToken == null || !nextToken.startsWith(com.xmiles.game.commongamenew.StringDecoder.decode("NQpa"))) {
                continue;
            }
            try {
                // replace removes every occurrence of the prefix, not only the leading one. For a
                // prefix P, the token P12 parses to 12 and P1P2 also becomes 12. A sign is
                // accepted, so P-5 gives -5.
                value = Long.parseLong(nextToken.replace(com.xmiles.game.commongamenew.StringDecoder.decode("NQpa"), ""));
                break;
            }
            catch (Exception ex) {
                // A failed parse also ends the scan, so a later well-formed matching token is
                // never tried. value stays 0 because it is assigned only on success.
                break;
            }
        }
        // The entry is stored even when no number was found, so getEntry returns non-null for any
        // string that has been loaded.
        entry.setValue(value);
        EntryCache.entries.put(content, entry);
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Passes the call on to the entry's refresh, only for a loaded key.
     */
    public static void refresh(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.refresh();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Same lookup as the other forwarders. Any effect of a stale mark lives in CacheEntry, not in
     * this map.
     */
    public static void markStale(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.markStale();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * reset and the methods after it act on the entry but never remove the key from the map.
     */
    public static void reset(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.reset();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * The key stays in the map after evict, so getEntry still returns the same object afterwards.
     */
    public static void evict(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.evict();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Only the entry under this key is affected; other entries in the map are untouched.
     */
    public static void clear(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.clear();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void flush(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.flush();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * start, stop, pause and resume each pass one call on to the entry. This class does not check
     * or enforce their order.
     */
    public static void start(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.start();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void stop(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.stop();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void pause(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.pause();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void resume(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.resume();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Nothing here removes the key once the entry is expired, so later calls still reach the same
     * object.
     */
    public static void expire(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.expire();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void warm(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.warm();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Acts only on an entry created by an earlier load.
     */
    public static void update(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.update();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public static void lock(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.lock();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Last of the forwarders; it follows the same lookup, call and timing steps as renew.
     */
    public static void use(final String content) {
        final long time = System.currentTimeMillis();
        final CacheEntry entry = EntryCache.entries.get(content);
        if (entry != null) {
            entry.use();
        }
        final long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1694769598090L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
