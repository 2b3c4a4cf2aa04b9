/*
 * Runs the app headless under Robolectric and prints the visible text of two screens. The first is
 * StartingActivity after its more-apps list loads from a local MoreAppsServer; the second is
 * GKHomeActivity, built from the intent that the start button fires. Nothing is asserted. The
 * output is the text of every non-empty TextView in each laid-out view tree, in depth-first order.
 */
package com.solletor.myphotokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solletor.myphotokeyboard.SplashExit.Extra.StartingActivity;
import com.solletor.myphotokeyboard.SplashExit.moreapps.Apis;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GKHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moreapps.MoreAppsServer;

/**
 * The README's start command (mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false):
 * runs the app in Robolectric against the more-apps stand-in and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MoreAppsServer server = new MoreAppsServer();
        Apis.Host = server.host;
        Activity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        // The load runs on its real executor here, not a queue, so the loop polls for up to ten
        // seconds. It idles the main looper every 50 ms so the posted result can land; if nothing
        // arrives, the screen prints with an empty list.
        long deadline = System.currentTimeMillis() + 10000;
        while (Apis.apps_list.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server can stop before printing because the loaded entries already sit in
        // Apis.apps_list.
        server.stop();
        print("Start screen", start);
        start.findViewById(R.id.btnStart).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        // Robolectric does not start activities by itself, so the home screen is built from the
        // captured intent.
        print("Start pressed", Robolectric.buildActivity(GKHomeActivity.class, home).setup().get());
    }

    static void print(String title, Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080 by 1920 gives every view a size, so
        // lists create their rows before the text is walked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
    }

    static void printTexts(View view) {
        // A TextView with text is printed and not descended into; empty TextViews and other leaf
        // views print nothing. Buttons are TextViews, so their labels print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
