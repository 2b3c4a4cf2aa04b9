/*
 * Robolectric tests that run the GujaratiKeypad input method against a real EditText. setUp builds
 * the service, puts its input view below the field inside a plain activity, and binds the field
 * through start(). Typing sends touch events to the centre of the key that has the given label, so
 * every label used must be on the layout showing at that moment. After a test changes a static
 * setting or a preference, it calls onStartInputView again so the keyboard reads it, and then
 * checks the text, popups, suggestion strip, paint and background.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GujaratiKeypadTest {
    /**
     * setUp fills these fields, and the helpers use them. start() replaces info each time a field
     * is bound.
     */
    GujaratiKeypad ime;
    GujaratiKeyboardView kv;
    View root;
    Activity activity;
    EditText edit;
    EditorInfo info;

    @Before
    public void setUp() {
        // These settings are static and survive between tests, so each one is set to a fixed value
        // first.
        GujaratiUtils.CurrentLang = GujaratiUtils.flg_lang_change = GujaratiUtils.CurrentFontStyle = 0;
        GujaratiUtils.selectThemeNo = 0;
        GujaratiUtils.selectedLangName = "Gujarati";
        GujaratiUtils.DynamicKeyboardHeight = GujaratiUtils.DynamicKeyboardHeightLandScape = -1;
        GujaratiUtils.isCapsOn = GujaratiUtils.isPreviewEnabled = GujaratiUtils.isSuggestionView = true;
        GujaratiUtils.isSoundOn = GujaratiUtils.isVibrateOn = GujaratiUtils.dictionaryisLoad = false;
        GujaratiUtils.tmpthemeTextColor = GujaratiUtils.themeTextColor.clone();
        GujaratiUtils.tmppreviewTextColor = GujaratiUtils.themepreviewTextColor.clone();
        // AsyncTask work now runs on the calling thread, so background work such as a dictionary
        // load has finished when the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ime = Robolectric.buildService(GujaratiKeypad.class).create().get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        edit = new EditText(activity);
        // The input view is placed in the activity's layout so it is measured and laid out.
        // Without that, the keys have no size and touches find nothing.
        root = ime.onCreateInputView();
        kv = (GujaratiKeyboardView) root.findViewById(R.id.kb_view);
        box.addView(edit);
        box.addView(root);
        activity.setContentView(box);
        start(edit);
    }

    /**
     * The EditorInfo is filled by the field's onCreateInputConnection, and the input is started
     * with that connection before onStartInputView runs. The looper is then idled so posted work
     * has run before the test checks anything.
     */
    void start(EditText field) {
        info = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        shadowOf(getMainLooper()).idle();
    }

    void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Touches the centre of the first key whose label matches. A key at x=0 with width 32 is
     * touched at x=16. If the label is not on the current layout the test fails instead of doing
     * nothing.
     */
    void touch(String label, int action) {
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            if (label.equals(k.label.toString())) {
                touch(kv, action, k.x + k.width / 2f, k.y + k.height / 2f);
                return;
            }
        }
        fail("no key " + label);
    }

    void type(String... labels) {
        for (String label : labels) {
            touch(label, MotionEvent.ACTION_DOWN);
            touch(label, MotionEvent.ACTION_UP);
        }
    }

    /**
     * Taps near the view's top-left corner at (1,1), which is enough for views that react to any
     * press.
     */
    void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
        shadowOf(getMainLooper()).idle();
    }

    String text() {
        return edit.getText().toString();
    }

    @Test
    public void typesGujaratiAndEnglishWithShiftDeleteAndEnter() {
        // The backspace removes the second ર, ?123 and ABC switch to the digit layout and back for
        // ૧, and the space key ends the word.
        type("⇧", "અ", "ઢ", "⇧", "ા", "ર", "ર", "⌫", "?123", "૧", "ABC", "␣");
        assertEquals("અઢાર૧ ", text());

        // Setting language 1 and restarting the input view with restarting true brings up the
        // English layout on the same field.
        GujaratiUtils.CurrentLang = 1;
        ime.onStartInputView(info, true);
        type("⇧", "h", "i", "?123", "1");
        assertEquals("અઢાર૧ Hi1", text());
        type("ABC", "⏎");
        assertEquals("અઢાર૧ Hi1\n", text());
        // The four characters અ, ઢ, ા and ર are four UTF-16 units, so one backspace deletes the
        // whole selection.
        edit.setSelection(0, 4);
        type("⌫");
        assertEquals("૧ Hi1\n", text());

        EditText done = new EditText(activity);
        done.setSingleLine();
        done.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The lambda cannot assign to a local variable, so a one-element array holds the action it
        // receives.
        int[] action = {-1};
        done.setOnEditorActionListener((v, a, e) -> {
            action[0] = a;
            return true;
        });
        start(done);
        // In a single-line field set to Done, enter sends the editor action and inserts no
        // newline.
        type("⏎");
        assertEquals(EditorInfo.IME_ACTION_DONE, action[0]);
        assertEquals("", done.getText().toString());
    }

    @Test
    public void languageRowTapSwitchesLayoutAndDictionary() {
        assertTrue(GujaratiUtils.SuggestionWords.contains("અઢાર"));
        type("🌐");
        ListView list = (ListView) kv.langPopup.getContentView();
        assertTrue(kv.langPopup.isShowing());
        // The tap goes to the row view the adapter builds, so the language handler must be set on
        // that view and not on the ListView's item click.
        tap(list.getAdapter().getView(1, null, list));

        assertFalse(kv.langPopup.isShowing());
        assertEquals(1, GujaratiUtils.CurrentLang);
        // Switching language replaces the suggestion words: English words are present and the
        // Gujarati word is gone.
        assertTrue(GujaratiUtils.SuggestionWords.contains("hellos"));
        assertFalse(GujaratiUtils.SuggestionWords.contains("અઢાર"));
        // The first letter comes out as Q because caps is on. After "1" and a space, "welco" is
        // the partial word that the suggestion completes.
        type("q", "?123", "1", "ABC", "␣", "w", "e", "l", "c", "o");
        LinearLayout strip = (LinearLayout) root.findViewById(R.id.kb_suggestions);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals("welcome"))
                strip.getChildAt(i).performClick();
        }
        // Picking a suggestion replaces the partial word with the full word and adds a space.
        assertEquals("Q1 welcome ", text());
    }

    @Test
    public void emojiGridTapCommitsThatCategorysEmoji() {
        type("☺");
        View panel = root.findViewById(R.id.kb_emoji_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup tabs = (ViewGroup) root.findViewById(R.id.kb_emoji_tabs);
        GridView grid = (GridView) root.findViewById(R.id.kb_emoji_grid);
        // Each of the five category tabs is opened and its second item tapped, so each category
        // adds one emoji in tab order.
        for (int c = 0; c < 5; c++) {
            tabs.getChildAt(c).performClick();
            View item = grid.getAdapter().getView(1, null, grid);
            // The emoji image is set as the item's background, not as its image source.
            assertNotNull(((ImageView) item.findViewById(R.id.ivItemForEmoji)).getBackground());
            tap(item);
        }
        assertEquals("😂🌻🍕🚌⭐", text());
        root.findViewById(R.id.kb_emoji_back).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, kv.getVisibility());
    }

    @Test
    public void suggestionCompletesTypedWordAndHidesWhenOff() {
        LinearLayout strip = (LinearLayout) root.findViewById(R.id.kb_suggestions);
        type("ગ", "ુ");
        // With "ગુ" typed the strip shows five words, and every one begins with that prefix.
        assertEquals(5, strip.getChildCount());
        for (int i = 0; i < 5; i++)
            assertTrue(((TextView) strip.getChildAt(i)).getText().toString().startsWith("ગુ"));
        TextView word = (TextView) strip.getChildAt(0);
        // Suggestion text is 15sp, converted to pixels by the scaled density, with half a pixel of
        // tolerance.
        assertEquals(15 * activity.getResources().getDisplayMetrics().scaledDensity, word.getTextSize(), 0.5);
        word.performClick();
        assertEquals(word.getText() + " ", text());
        // After a word is picked the strip is emptied until more is typed.
        assertEquals(0, strip.getChildCount());

        GujaratiUtils.isSuggestionView = false;
        ime.onStartInputView(info, true);
        type("⇧", "અ", "ઢ");
        // With suggestions off the strip is hidden and gets no words at all.
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void savedSettingsReachTheKeyboardOnNextStart() throws Exception {
        assertEquals(ime.getResources().getDimensionPixelSize(R.dimen.keyboard_height), kv.getKeyboard().getHeight());
        touch("ક", MotionEvent.ACTION_DOWN);
        // Pressing a key shows the preview popup with its label. Theme 0 draws it in black and the
        // key paint in white.
        assertTrue(kv.previewPopup.isShowing());
        assertEquals("ક", kv.preview.getText().toString());
        assertEquals(Color.BLACK, kv.preview.getCurrentTextColor());
        touch("ક", MotionEvent.ACTION_UP);
        assertFalse(kv.previewPopup.isShowing());
        assertEquals(Color.WHITE, kv.paint.getColor());

        // Copies a bundled background into the file the keyboard uses as its background, so the
        // next start shows it. The asset is 360 pixels wide.
        try (InputStream in = activity.getAssets().open("background/background1.png");
             FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "keyboard_image.png"))) {
            out.write(in.readAllBytes());
        }
        // commit() writes the values before it returns, so the restart below reads all of them.
        // lang_flg 1 selects the English layout, which is why "q" can be typed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("keyboardHeight", 600)
                .putInt("lang_flg", 1).putBoolean("capsEnable", false).putInt("selectThemeNo", 2)
                .putInt("CurrentFontStyle", 2).putBoolean("vibEnable", true).commit();
        edit.setText("");
        // Restarting the input view applies the saved height, theme colour, font, background, caps
        // and vibration.
        ime.onStartInputView(info, true);
        assertEquals(600, kv.getKeyboard().getHeight());
        assertEquals(Color.parseColor("#FFEB3B"), kv.paint.getColor());
        // Font index 2 is loaded from the file style3.ttf.
        assertEquals("font/style3.ttf", shadowOf(kv.paint.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(360, ((BitmapDrawable) kv.getBackground()).getBitmap().getWidth());
        // capsEnable false leaves the keyboard unshifted, so "q" comes out lowercase.
        assertFalse(kv.isShifted());
        touch("q", MotionEvent.ACTION_DOWN);
        // With vibration on, pressing a key vibrates for 30 ms.
        assertEquals(30, shadowOf((Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("q", kv.preview.getText().toString());
        assertEquals(Color.parseColor("#3F51B5"), kv.preview.getCurrentTextColor());
        touch("q", MotionEvent.ACTION_UP);
        assertEquals("q", text());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("prevEnable", false)
                .putInt("keyboardHeightLand", 400).commit();
        // Switching to landscape makes the next start use keyboardHeightLand, and prevEnable false
        // stops the preview popup.
        RuntimeEnvironment.setQualifiers("+land");
        ime.onStartInputView(info, true);
        touch("w", MotionEvent.ACTION_DOWN);
        assertFalse(kv.previewPopup.isShowing());
        assertEquals(400, kv.getKeyboard().getHeight());
    }
}
