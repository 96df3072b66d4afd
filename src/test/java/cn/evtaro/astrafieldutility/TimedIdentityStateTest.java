/*
 * Exercises TimedIdentityState alone, with the clock passed in as plain milliseconds: which
 * activations it accepts and how remaining clamps. Each test gets a new state and a random player.
 */
package cn.evtaro.astrafieldutility;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class TimedIdentityStateTest {
    final TimedIdentityState state = new TimedIdentityState();
    final UUID player = UUID.randomUUID();

    @Test
    void activateTakesOnlyTheTwoDurationsAndAStrictlyLaterDeadline() {
        assertFalse(state.activate(null, 0, 60_000));
        assertFalse(state.activate(player, 0, 120_000));
        assertTrue(state.activate(player, 40_000, 60_000));
        assertFalse(state.activate(player, 40_000, 60_000));
        assertTrue(state.activate(player, 0, 300_000));
        assertThrows(ArithmeticException.class, () -> state.activate(player, Long.MAX_VALUE, 60_000));
    }

    @Test
    void remainingIsCappedAt300000AndZeroOncePassed() {
        state.activate(player, 1_000, 300_000);
        // The deadline is 1_000 + 300_000 = 301_000, so at time 0 the raw 301_000 is capped.
        assertEquals(300_000, state.remaining(player, 0));
        assertEquals(1, state.remaining(player, 300_999));
        assertEquals(0, state.remaining(player, 301_000));
    }
}
