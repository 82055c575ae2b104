/*
 * Smoke run of the app's launch. It builds the splash screen from a launcher intent and advances
 * the main looper's clock two seconds. It then builds whichever activity the splash started and
 * prints its class name and its visible, non-empty texts. App.nextIntent fails the run if no
 * activity start is recorded within its wait.
 */
package com.valralix.shopsmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valralix.shopsmall.ui.splashScreen.splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: opens the launcher activity (with the backend stand-in running),
 * waits past the splash and prints the screen it lands on with the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(splashscreen.class, launch).setup();
        // Advances the looper clock by two seconds, so anything the splash posted with a delay of
        // up to two seconds runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = App.nextIntent();
        // The started class is resolved by name from the intent's component, so any target screen
        // works without being listed here.
        Activity screen = Robolectric.buildActivity(screenClass(next), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be loaded fails the test instead of surfacing
            // as a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void print(View view) {
        // Invisible or gone subtrees are skipped whole, so only what a user can see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView (buttons included) with text is printed and not descended into. An empty one
        // matches neither branch, since a TextView is not a ViewGroup, so it prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
