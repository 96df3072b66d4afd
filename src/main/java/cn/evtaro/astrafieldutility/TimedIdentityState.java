/*
 * Stores a deadline for each player UUID, as absolute milliseconds on the caller's clock. The
 * caller supplies every now value, so the class never reads a clock itself.
 */
package cn.evtaro.astrafieldutility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

public final class TimedIdentityState {
    private final Map<UUID, Long> deadlines = new HashMap<>();

    public boolean activate(UUID player, long now, long durationMillis) {
        if (player == null) {
            return false;
        }
        // Only the two item durations are accepted.
        if (durationMillis != 60_000L && durationMillis != 300_000L) {
            return false;
        }
        // addExact throws ArithmeticException on overflow instead of wrapping to a negative
        // deadline.
        long requested = Math.addExact(now, durationMillis);
        // With no entry, the Long.MIN_VALUE default loses to any request. An equal deadline is
        // rejected: an existing 100,000 against a requested 100,000 returns false.
        long existing = deadlines.getOrDefault(player, Long.MIN_VALUE);
        if (existing >= requested) {
            return false;
        }
        deadlines.put(player, requested);
        return true;
    }

    public long remaining(UUID player, long now) {
        Long deadline = deadlines.get(player);
        if (deadline == null || deadline <= now) {
            return 0L;
        }
        return Math.min(300_000L, deadline - now);
    }

    public void expire(long now, BiConsumer<UUID, Long> expired) {
        // Removing through removeIf lets the callback run during iteration, but the callback must
        // not modify this map.
        deadlines.entrySet().removeIf(entry -> {
            if (entry.getValue() > now) {
                return false;
            }
            expired.accept(entry.getKey(), 0L);
            return true;
        });
    }

    public void forEachActive(long now, BiConsumer<UUID, Long> active) {
        deadlines.forEach((player, deadline) -> {
            if (deadline > now) {
                active.accept(player, Math.min(300_000L, deadline - now));
            }
        });
    }

    public void clear() {
        deadlines.clear();
    }
}
