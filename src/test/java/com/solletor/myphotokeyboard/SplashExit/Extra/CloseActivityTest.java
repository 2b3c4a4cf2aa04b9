/*
 * Robolectric tests of CloseActivity. Each test fills the static Apis.apps_list with two entries
 * before the activity is built, so the screen lists them without any network load. One test lays
 * the list out, reads the second row's title and taps its image, expecting an ACTION_VIEW intent
 * for that entry's app link. The other checks that the stay and leave buttons both finish the
 * screen and start no other activity.
 */
package com.solletor.myphotokeyboard.SplashExit.Extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.SplashExit.moreapps.Apis;
import com.solletor.myphotokeyboard.SplashExit.moreapps.MoreHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {
    CloseActivity activity;

    @Before
    public void setUp() {
        // Apis.apps_list is static and shared across tests, so it is cleared first; entries left
        // by an earlier test would add rows and break the count of two.
        Apis.apps_list.clear();
        Apis.apps_list.add(new MoreHolder("One", "https://apps.example/1.png", "https://apps.example/app/1"));
        Apis.apps_list.add(new MoreHolder("Two", "https://apps.example/2.png", "https://apps.example/app/2"));
        activity = Robolectric.buildActivity(CloseActivity.class).setup().get();
    }

    @Test
    public void showsTheListAndARowTapOpensItsUrl() {
        // StartingActivityTest.rows measures and lays the RecyclerView out at 1080 by 1920.
        // Without that layout it creates no child rows, and getChildCount would be zero.
        RecyclerView rv = StartingActivityTest.rows(activity);
        assertEquals(2, rv.getChildCount());
        assertEquals("Two", ((TextView) rv.getChildAt(1).findViewById(R.id.tvname)).getText().toString());

        rv.getChildAt(1).findViewById(R.id.ivimg).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/app/2", view.getDataString());
    }

    @Test
    public void leaveAndStayBothCloseThisScreenWithoutOpeningAnother() {
        activity.findViewById(R.id.btnStay).performClick();
        assertTrue(activity.isFinishing());

        // A second activity is built because the first is already finishing after the stay click.
        CloseActivity leaving = Robolectric.buildActivity(CloseActivity.class).setup().get();
        leaving.findViewById(R.id.btnLeave).performClick();
        assertTrue(leaving.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(leaving).getNextStartedActivity());
    }
}
