/*
 * Registers and logs in a game-SDK user against the StubServers services, then adds coins and
 * checks both displays of the balance. Registration, login and each read answer through callbacks,
 * so every step is awaited with waitFor while the main looper is drained.
 */
package com.evralix.tqb.hy.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenLogin;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenRegister;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenLoginListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenRegisterListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class OpenReadCoinHyTest {

    /** Coins added on the game server come back as a coin count and as yuan. */
    @Test
    public void addedCoinsAreShownAsCoinsAndAsMoney() {
        StubServers.startAll();
        // One-slot array the callbacks can write to; null means no answer yet, and anything else
        // is the outcome or an error text.
        String[] state = new String[1];
        new HyGameXOpenRegister(new HyGameXOpenRegisterListener() {
            @Override
            public void onRegisterSuccess(int errno, String data) {
                // Login starts only after registration succeeds, so a register error ends the
                // chain with its message.
                new HyGameXOpenLogin(new HyGameXOpenLoginListener() {
                    @Override
                    public void onLoginSuccess(int errno, String data) {
                        state[0] = "in";
                    }

                    @Override
                    public void onLoginError(int errno, String e) {
                        state[0] = e;
                    }

                    @Override
                    public void onNotRegister() {
                        state[0] = "not registered";
                    }
                });
            }

            @Override
            public void onRegisterError(int errno, String e) {
                state[0] = e;
            }
        });
        waitFor(() -> state[0] != null);
        assertEquals("in", state[0]);

        OpenReadCoinHy.addCoin(12399);
        TextView coins = new TextView(RuntimeEnvironment.getApplication());
        TextView money = new TextView(RuntimeEnvironment.getApplication());
        // The read is issued again on each poll, so a read answered before the added coins count
        // is followed by another; the expected text carries a thousands separator.
        waitFor(() -> {
            OpenReadCoinHy.openReadCoin(coins);
            return coins.getText().toString().equals("12,399");
        });
        OpenReadCoinHy.openReadCoinAsMoney(money);
        waitFor(() -> money.getText().length() > 0);
        // The exact "1.23" fixes both the coin-to-money conversion and its rounding.
        assertEquals("1.23", money.getText().toString());
    }

    /**
     * Idles before and after each 50 ms sleep and fails after 10 seconds of real time.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }
}
