/*
 * Checks the entry points that other code calls, with no server behind them. The application
 * object must be the one GKApplicationLoader.getInstance returns. PrefetchGifData must call
 * onlistLoaded for a category and onConnectionError for a null one, and DownloadingStickerTask
 * must call onErrorDownloading. Both URLsearch lookups must return empty arrays. Each task runs
 * with execute().get() and the main looper is then idled, so listener calls posted to the main
 * thread land in calls in order.
 */
package com.solletor.myphotokeyboard.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solletor.myphotokeyboard.mygujaratikeyboard.GKApplicationLoader;
import com.solletor.myphotokeyboard.utils.URLsearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The calls other code makes: the manifest's application, PrefetchGifData, DownloadingStickerTask, URLsearch. */
@RunWith(RobolectricTestRunner.class)
public class TaskCallsTest {
    /**
     * Listener calls in arrival order; JUnit makes a new instance for each test method, so every
     * test starts with an empty list.
     */
    final List<String> calls = new ArrayList<>();

    @Test
    public void applicationIsTheManifestsLoader() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, GKApplicationLoader.getInstance());
    }

    @Test
    public void prefetchReportsListOrConnectionError() throws Exception {
        PrefetchGifData.GifListListener listener = new PrefetchGifData.GifListListener() {
            public void onlistLoaded(String[] imageUrls, String[] noofSticker) {
                calls.add("loaded");
            }

            public void onConnectionError() {
                calls.add("error");
            }
        };
        new PrefetchGifData(RuntimeEnvironment.getApplication(), "sticker", listener).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A null category is the case that must end in onConnectionError rather than a list.
        new PrefetchGifData(RuntimeEnvironment.getApplication(), null, listener).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "error"), calls);
    }

    @Test
    public void stickerDownloadReportsError() throws Exception {
        new DownloadingStickerTask(RuntimeEnvironment.getApplication(), "a.png", new DownloadingStickerTask.DownloadStickerListener() {
            public void onDownloadCompleted() {
                calls.add("done");
            }

            public void onErrorDownloading() {
                calls.add("error");
            }
        }).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), calls);
        // assertArrayEquals against an empty array fails on null as well as on any entry, so these
        // lookups must return an empty, non-null array.
        assertArrayEquals(new String[0], new URLsearch().get_category_list_by_packagename("p"));
        assertArrayEquals(new String[0], new URLsearch().get_no_of_stickers_by_category("c"));
    }
}
