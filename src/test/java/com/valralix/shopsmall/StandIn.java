package com.valralix.shopsmall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valralix.shopsmall.server.StandInServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once, before any test class loads the app (Shared builds its URLs
 * when it loads), and points the app at it through the shopsmall.server setting. Surefire registers
 * it as a JUnit listener. Also the tests' wait for the stand-in's answers.
 */
public class StandIn extends RunListener {

    private static final String DOWN = "shopsmall.server.down", UP = "shopsmall.server.up";

    @Override
    public void testRunStarted(Description description) {
        String url = StandInServer.start(0);
        int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1"));
        System.setProperty("shopsmall.server", url);
        // Tests run in Robolectric's class loader, with their own copy of StandInServer: they reach
        // the one started here through these JDK types.
        System.getProperties().put(DOWN, (Runnable) StandInServer::stop);
        System.getProperties().put(UP, (Runnable) () -> StandInServer.start(port));
    }

    /**
     * The stand-in stops answering until restart(): requests fail as with no connection.
     */
    public static void down() {
        ((Runnable) System.getProperties().get(DOWN)).run();
    }

    /**
     * Starts the stand-in again on the same port, freshly seeded.
     */
    public static void restart() {
        ((Runnable) System.getProperties().get(UP)).run();
    }

    /**
     * Runs the main looper until the condition holds, as the app's answers arrive from the stand-in.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app did not get there in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
