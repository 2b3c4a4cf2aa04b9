/*
 * Robolectric tests of StartingActivity against a local MoreAppsServer whose host each setUp
 * writes into Apis.Host. The AsyncTask executor is swapped for a list, so the background load only
 * waits in the queue until start() runs it by hand. start() lays the still-empty list out, runs
 * the queued work, then idles the main looper so the result reaches the adapter. The tests cover
 * the loaded rows and a logo tap, an empty list when the request is refused, where the start
 * button goes and what back opens.
 */
package com.solletor.myphotokeyboard.SplashExit.Extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.SplashExit.moreapps.Apis;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GKHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {
    /**
     * The key is captured once, when the class loads, so every setUp can restore it after a test
     * overwrites the static Apis.APIKEY.
     */
    static final String KEY = Apis.APIKEY;
    MoreAppsServer server;
    final ArrayList<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Apis.apps_list.clear();
        Apis.APIKEY = KEY;
        server = new MoreAppsServer();
        Apis.Host = server.host;
        // Tasks are queued rather than run, so nothing loads during activity setup; start() runs
        // the queue after the first layout.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lays the list out empty before the background load runs and its result reaches the UI. */
    StartingActivity start() {
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        rows(activity);
        background.forEach(Runnable::run);
        // Idling the main looper delivers the result the background task posts to the main thread;
        // without it the rows would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Static so CloseActivityTest can reuse it. A RecyclerView creates its child views only after
     * measure and layout, done here at an exact 1080 by 1920.
     */
    static RecyclerView rows(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvApps);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void loadedEntriesShowAsRowsAndALogoTapOpensItsUrl() {
        StartingActivity activity = start();
        RecyclerView rv = rows(activity);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvname)).getText().toString());
        }
        // Titles are read by child index, top to bottom, so both the order and the text of the
        // server's three entries are checked.
        assertEquals(Arrays.asList("Photo Frames", "Sticker Maker", "Name Art"), titles);

        rv.getChildAt(1).findViewById(R.id.ivimg).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/app/stickers", view.getDataString());
    }

    @Test
    public void refusedRequestLeavesTheListEmptyAndStartStillOpensHome() {
        // With this key the load adds nothing to Apis.apps_list, and the start button must still
        // open the home screen.
        Apis.APIKEY = "0";
        StartingActivity activity = start();
        assertEquals(0, rows(activity).getChildCount());
        assertTrue(Apis.apps_list.isEmpty());

        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(GKHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensCloseActivity() {
        StartingActivity activity = start();
        // Back on this screen opens CloseActivity instead of only finishing.
        activity.onBackPressed();
        assertEquals(CloseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
