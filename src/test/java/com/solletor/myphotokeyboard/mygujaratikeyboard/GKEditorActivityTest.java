/*
 * Tests GKEditorActivity, opened with a boolean extra that picks its first text. With frmService
 * it loads the string saved in the "gujtext" preferences; with flgbool it shows the default_str
 * resource. The first test walks through copy, paste, select-all, copy on an empty field and
 * addText insertion at the cursor. The second checks the share menu item, and that back opens
 * GKHomeActivity and finishes.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GKEditorActivityTest {
    private static final String GUJ = "કેમ છો";
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // isEditorActivity is static; resetting it keeps a value set while this activity was open
        // out of later tests.
        GujaratiUtils.isEditorActivity = false;
    }

    private GKEditorActivity open(String extra) {
        return Robolectric.buildActivity(GKEditorActivity.class, new Intent(app, GKEditorActivity.class).putExtra(extra, true)).setup().get();
    }

    private String lastCopy() {
        // Saved copies are read from the preferences file named after the package, under the
        // GujaratiText key.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("GujaratiText", null);
    }

    @Test
    public void copySelectAllAndPaste() {
        // commit writes synchronously, so the value is in place before the activity reads it
        // during setup.
        app.getSharedPreferences("gujtext", Context.MODE_PRIVATE).edit().putString("gujtext", GUJ).commit();
        GKEditorActivity activity = open("frmService");
        EditText text = activity.findViewById(R.id.edit_text);
        assertEquals(GUJ, text.getText().toString());
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals(GUJ, lastCopy());
        assertEquals("Copy Successfully..", ShadowToast.getTextOfLatestToast());
        text.setText("x");
        activity.findViewById(R.id.btn_paste).performClick();
        assertEquals(GUJ, text.getText().toString());
        activity.findViewById(R.id.btn_select_all).performClick();
        assertEquals(0, text.getSelectionStart());
        assertEquals(GUJ.length(), text.getSelectionEnd());
        text.setText("");
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("No Text..", ShadowToast.getTextOfLatestToast());
        // Copying an empty field only shows a toast; the copy saved earlier is left unchanged.
        assertEquals(GUJ, lastCopy());
        text.setText("ab");
        text.setSelection(1);
        // Text is inserted at the cursor: "ab" with the cursor at 1 becomes "a" plus the conjunct
        // plus "b". The conjunct is three UTF-16 chars (consonant, virama, consonant), so the
        // cursor moves from 1 to 4, just after the inserted text.
        activity.addText(0, new String[]{"ક્ષ"});
        assertEquals("aક્ષb", text.getText().toString());
        assertEquals(4, text.getSelectionStart());
    }

    @Test
    public void defaultTextShareAndBackToHome() {
        GKEditorActivity activity = open("flgbool");
        assertEquals(app.getString(R.string.default_str), ((EditText) activity.findViewById(R.id.edit_text)).getText().toString());
        // Menu item id 1 is share; it starts an ACTION_CHOOSER intent.
        assertTrue(shadowOf(activity).clickMenuItem(1));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onBackPressed();
        assertEquals(GKHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
