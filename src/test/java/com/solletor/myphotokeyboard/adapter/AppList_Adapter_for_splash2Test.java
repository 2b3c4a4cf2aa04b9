/*
 * Checks AppList_Adapter_for_splash2 with two entries, given as three parallel lists matched by
 * index: links, icon locations and names. It builds row 0 and checks its name, idles the main
 * looper so the icon can arrive, then asks for row 1 with row 0 passed back as the recycled view.
 */
package com.solletor.myphotokeyboard.adapter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.solletor.myphotokeyboard.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppList_Adapter_for_splash2Test {
    @Test
    public void rowsShowNamesAndIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        AppList_Adapter_for_splash2 adapter = new AppList_Adapter_for_splash2(activity,
                new ArrayList<>(Arrays.asList("http://a.example/", "http://b.example/")),
                new ArrayList<>(Arrays.asList("file:///android_asset/category/category1.png", "file:///android_asset/sticker/sticker1.png")),
                new ArrayList<>(Arrays.asList("App A", "App B")));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("App A", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        // The icon is checked only after idling the main looper, since the test expects it to be
        // set by posted work rather than during getView.
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) row.findViewById(R.id.imgLogo)).getDrawable());
        // Passing the row back as convertView must return that same view, rebound with the name at
        // index 1.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("App B", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
    }
}
