/*
 * Holds a long value and a lifecycle state. Each lifecycle method overwrites the state with its
 * own constant without looking at the current one, so every call order is accepted and the last
 * call wins; for example, start then pause leaves PAUSED.
 */
package unnamed;

/**
 * An entry that EntryCache loads: the value parsed from its content, and the state that the last
 * lifecycle call put it in.
 */
public class CacheEntry {

    /**
     * Each constant except NEW is set by exactly one method.
     */
    public enum State {
        NEW, RENEWED, RELEASED, REFRESHED, STALE, RESET, EVICTED, CLEARED, FLUSHED, STARTED, STOPPED, PAUSED, RESUMED, EXPIRED, WARM, UPDATED, LOCKED, IN_USE
    }

    /**
     * Zero until setValue is called; nothing in this class derives it.
     */
    private long value;
    /**
     * Starts as NEW, and no method ever sets NEW again.
     */
    private State state = State.NEW;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public State getState() {
        return state;
    }

    public void renew() {
        state = State.RENEWED;
    }

    public void release() {
        state = State.RELEASED;
    }

    public void refresh() {
        state = State.REFRESHED;
    }

    public void markStale() {
        state = State.STALE;
    }

    public void reset() {
        state = State.RESET;
    }

    public void evict() {
        state = State.EVICTED;
    }

    public void clear() {
        state = State.CLEARED;
    }

    public void flush() {
        state = State.FLUSHED;
    }

    public void start() {
        state = State.STARTED;
    }

    public void stop() {
        state = State.STOPPED;
    }

    public void pause() {
        state = State.PAUSED;
    }

    public void resume() {
        state = State.RESUMED;
    }

    public void expire() {
        state = State.EXPIRED;
    }

    public void warm() {
        state = State.WARM;
    }

    public void update() {
        state = State.UPDATED;
    }

    public void lock() {
        state = State.LOCKED;
    }

    public void use() {
        state = State.IN_USE;
    }
}
