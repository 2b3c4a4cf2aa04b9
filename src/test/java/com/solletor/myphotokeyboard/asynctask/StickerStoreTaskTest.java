/*
 * Checks that StickerStoreTask copies bundled assets under GujaratiUtils.storePath, keeping their
 * folder layout. storePath is pointed at the app's files directory, the task runs inline, and each
 * copied file's length must equal the asset's byte count.
 */
package com.solletor.myphotokeyboard.asynctask;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StickerStoreTaskTest {
    @After
    public void tearDown() {
        // storePath is static; resetting it keeps this directory out of other tests.
        GujaratiUtils.storePath = "";
    }

    @Test
    public void copiesCategoryAndStickerAssets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GujaratiUtils.storePath = app.getFilesDir().getPath();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new StickerStoreTask(app).execute();
        ShadowLooper.idleMainLooper();
        for (String path : new String[]{"category/category1.png", "sticker/sticker1.png"})
            assertEquals(app.getAssets().open(path).available(), new File(app.getFilesDir(), path).length());
    }
}
