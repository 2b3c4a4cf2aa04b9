/*
 * Checks the boot path. The receiver, given the boot-completed broadcast, starts
 * GujaratiBootActivity with a "boot" extra. That activity starts the CopyListener service, loads
 * the Gujarati suggestion dictionary, and finishes. tearDown empties the static dictionary and
 * clears its loaded flag so later tests do not start with these words.
 */
package com.solletor.myphotokeyboard.service;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.solletor.myphotokeyboard.gk.CopyListener;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GujaratiBootReceiverTest {
    @After
    public void tearDown() {
        GujaratiUtils.SuggestionWords = new ArrayList<String>();
        GujaratiUtils.dictionaryisLoad = false;
    }

    @Test
    public void bootStartsServiceAndDictionaryLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the boot intent, and the activity it starts is then
        // read back from the application shadow.
        new GujaratiBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent boot = shadowOf(app).getNextStartedActivity();
        assertEquals(GujaratiBootActivity.class.getName(), boot.getComponent().getClassName());
        assertTrue(boot.getBooleanExtra("boot", false));

        GujaratiUtils.CurrentLang = 0;
        // With AsyncTask work run on the calling thread, the dictionary load finishes while the
        // activity is being created.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The activity is built from the same intent the receiver sent, so it sees the "boot"
        // extra.
        GujaratiBootActivity activity = Robolectric.buildActivity(GujaratiBootActivity.class, boot).create().get();
        ShadowLooper.idleMainLooper();
        assertEquals(CopyListener.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // CurrentLang 0 was set above, so the Gujarati word list is the one that gets loaded.
        assertTrue(GujaratiUtils.SuggestionWords.contains("અંક"));
        assertTrue(activity.isFinishing());
    }
}
