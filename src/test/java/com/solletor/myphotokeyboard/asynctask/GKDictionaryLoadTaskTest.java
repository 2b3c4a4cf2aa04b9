/*
 * Tests GKDictionaryLoadTask, which fills the static GujaratiUtils.SuggestionWords. A test
 * ContentProvider is registered under both the contacts and the user-dictionary authorities; it
 * hands out fixed rows and records each cursor. The first test runs an English load inline and
 * expects the englishdictionary.txt asset words plus each word of the contact names and each user
 * word, every one exactly once, with both cursors closed. The second queues an English load and
 * then a Gujarati load, and expects only the later language's words.
 */
package com.solletor.myphotokeyboard.asynctask;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GKDictionaryLoadTaskTest {
    /** Contacts "Nirav Lee" and "Lee"; user-dictionary words "abuse" (also in the English list) and "Nirav". */
    public static class Provider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instances itself; the test reads it
         * afterwards to check that every cursor was closed, and tearDown clears it.
         */
        static final List<Cursor> handedOut = new ArrayList<>();
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One class serves both authorities, choosing its column and its rows by the authority
            // of each query.
            boolean contacts = ContactsContract.AUTHORITY.equals(uri.getAuthority());
            MatrixCursor c = new MatrixCursor(new String[]{contacts ? ContactsContract.Contacts.DISPLAY_NAME : UserDictionary.Words.WORD});
            for (String row : contacts ? new String[]{"Nirav Lee", "Lee"} : new String[]{"abuse", "Nirav"})
                c.addRow(new Object[]{row});
            handedOut.add(c);
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        // SuggestionWords and dictionaryisLoad are static, so both are reset to keep one test's
        // words out of the next.
        GujaratiUtils.SuggestionWords = new ArrayList<String>();
        GujaratiUtils.dictionaryisLoad = false;
        Provider.handedOut.clear();
    }

    @Test
    public void englishListPlusContactAndUserWordsEachOnce() throws Exception {
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Provider.class, UserDictionary.AUTHORITY);
        // Background work runs inline on the calling thread, so doInBackground has finished when
        // execute() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new GKDictionaryLoadTask(RuntimeEnvironment.getApplication(), 1).execute();
        ShadowLooper.idleMainLooper();
        // The expected set holds the two-word contact name split into its words. As a set, it also
        // drops any word that appears both in a provider and in the English list.
        Set<String> expected = new HashSet<>(List.of("Nirav", "Lee", "abuse"));
        try (BufferedReader list = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("englishdictionary.txt")))) {
            list.lines().forEach(expected::add);
        }
        // Guards against a missing or nearly empty asset, which would make the comparison below
        // say little.
        assertTrue(expected.size() > 100000);
        assertEquals(expected, new HashSet<>(GujaratiUtils.SuggestionWords));
        // The list's size must equal the set's size, so SuggestionWords holds no duplicates at
        // all, not only none of the four words checked next.
        assertEquals(expected.size(), GujaratiUtils.SuggestionWords.size());
        for (String word : new String[]{"Nirav", "Lee", "abuse", "welcome"})
            assertEquals(word, 1, Collections.frequency(GujaratiUtils.SuggestionWords, word));
        // One query per provider: contacts and user dictionary.
        assertEquals(2, Provider.handedOut.size());
        for (Cursor c : Provider.handedOut)
            assertTrue(c.isClosed());
    }

    @Test
    public void aLaterLanguageTapIsNotMixedWithAnEarlierLoad() {
        List<Runnable> queued = new ArrayList<>();
        // Both tasks are queued and then run in submission order, English (1) first and Gujarati
        // (0) second.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        new GKDictionaryLoadTask(RuntimeEnvironment.getApplication(), 1).execute();
        new GKDictionaryLoadTask(RuntimeEnvironment.getApplication(), 0).execute();
        queued.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertTrue(GujaratiUtils.SuggestionWords.size() > 100000);
        // The list is large yet lacks an English word, so the later Gujarati load alone decides
        // the result; the earlier English words are neither appended nor left behind.
        assertFalse(GujaratiUtils.SuggestionWords.contains("welcome"));
    }
}
