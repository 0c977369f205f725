package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class EntryCacheTest {

    private static final String[] CALLS = {"renew", "release", "refresh", "markStale", "reset", "evict", "clear",
            "flush", "start", "stop", "pause", "resume", "expire", "warm", "update", "lock", "use"};

    @Test
    public void loadedEntryKeepsItsValueAndEachCallSetsItsOwnState() throws Exception {
        String content = "NQpa42=x";
        EntryCache.load(content);
        CacheEntry entry = EntryCache.getEntry(content);
        assertEquals(42, entry.getValue());
        Set<CacheEntry.State> states = new HashSet<>();
        states.add(entry.getState());
        for (String call : CALLS) {
            EntryCache.class.getMethod(call, String.class).invoke(null, content);
            states.add(entry.getState());
        }
        assertEquals(CALLS.length + 1, states.size());

        EntryCache.load(content);
        assertNotSame(entry, EntryCache.getEntry(content));
        assertEquals(CacheEntry.State.NEW, EntryCache.getEntry(content).getState());
        EntryCache.stop("NQpa42");
        assertNull(EntryCache.getEntry("NQpa42"));
        assertEquals(CacheEntry.State.NEW, EntryCache.getEntry(content).getState());
    }

    @Test
    public void onlyTheFirstTokenWithThePrefixIsParsed() {
        assertEquals(0, value("x=y"));
        assertEquals(0, value("NQpa1x"));
        assertEquals(0, value("NQpaz=NQpa5"));
        assertEquals(-7, value("w=NQpa-7=NQpa5"));
        assertEquals(12, value("NQpa1NQpa2"));
    }

    private static long value(String content) {
        EntryCache.load(content);
        return EntryCache.getEntry(content).getValue();
    }
}
