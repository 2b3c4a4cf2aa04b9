/*
 * Input method service. onCreate stores the instance in ims, loads the settings into GujaratiUtils
 * and starts the dictionary load once per process. onCreateInputView builds the key view,
 * suggestion strip and emoji panel. onStartInputView reapplies the settings each time a field
 * gains focus. onKey edits text or changes the page through showPage, and after each edit updates
 * shift and suggestions. Five public clickevent methods commit an emoji from one EMOJI row at a
 * given position.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.content.res.Configuration;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.asynctask.GKDictionaryLoadTask;
import com.solletor.myphotokeyboard.emoji.EmojiAdapter;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The input method. Layouts: Gujarati (two pages) for CurrentLang 0, English for 1, and a digits
 * and symbols page whose digits follow the language.
 */
public class GujaratiKeypad extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * Set in onCreate; the static setKeyboardView casts it back to GujaratiKeypad, so it must be
     * set before that call.
     */
    public static InputMethodService ims;

    /**
     * Negative custom codes, so they never clash with a typed character's code.
     */
    static final int KEYCODE_LANG = -101, KEYCODE_EMOJI = -102;
    /** One row a category, in EmojiAdapter's item order: what each grid position commits. */
    static final String[][] EMOJI = {{"😀", "😂", "😍"}, {"🌹", "🌻", "🌸"}, {"🍎", "🍕", "🍰"},
            {"🚗", "🚌", "🚲"}, {"❤", "⭐", "✔"}};
    /**
     * Strings handed to EmojiAdapter for each category. Each row must be as long as the matching
     * EMOJI row, since a grid position indexes EMOJI.
     */
    static final String[][] ICONS = {{"emoji_smile", "emoji_laugh", "emoji_love"},
            {"emoji_rose", "emoji_sunflower", "emoji_blossom"}, {"emoji_apple", "emoji_pizza", "emoji_cake"},
            {"emoji_car", "emoji_bus", "emoji_bike"}, {"emoji_heart", "emoji_star", "emoji_check"}};

    GujaratiKeyboardView kv;
    LinearLayout suggestions;
    View emojiPanel;
    GridView emojiGrid;
    /**
     * The xml id of the layout now shown; onKey and updateShift branch on it.
     */
    int page;

    @Override
    public void onCreate() {
        super.onCreate();
        ims = this;
        GujaratiUtils.setStaticVariable(this);
        // The flag is set as soon as the task starts, not when it ends, so a service created again
        // during the load does not start a second one.
        if (!GujaratiUtils.dictionaryisLoad) {
            GKDictionaryLoadTask task = new GKDictionaryLoadTask(this, GujaratiUtils.CurrentLang);
            // executeOnExecutor with the thread pool runs the load alongside other AsyncTasks
            // instead of queueing it on the default serial executor.
            if (GujaratiUtils.isUpHoneycomb)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                task.execute();
            GujaratiUtils.dictionaryisLoad = true;
        }
    }

    @Override
    public View onCreateInputView() {
        View root = getLayoutInflater().inflate(R.layout.gk_input_view, null);
        kv = (GujaratiKeyboardView) root.findViewById(R.id.kb_view);
        kv.setOnKeyboardActionListener(this);
        suggestions = (LinearLayout) root.findViewById(R.id.kb_suggestions);
        emojiPanel = root.findViewById(R.id.kb_emoji_panel);
        emojiGrid = (GridView) root.findViewById(R.id.kb_emoji_grid);
        LinearLayout tabs = (LinearLayout) root.findViewById(R.id.kb_emoji_tabs);
        // Each tab shows the first emoji of its category and is inserted at index i, ahead of any
        // views the layout already puts in kb_emoji_tabs.
        for (int i = 0; i < EMOJI.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(EMOJI[i][0]);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new EmojiTabListener(i));
            tabs.addView(tab, i);
        }
        // Category -1 makes the listener hide the panel and show the keys again.
        root.findViewById(R.id.kb_emoji_back).setOnClickListener(new EmojiTabListener(-1));
        return root;
    }

    /** Settings saved while the keyboard was away are read again here. */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        GujaratiUtils.setStaticVariable(this);
        // Goes through ims, which onCreate set to this service.
        setKeyboardView();
        kv.setTheme();
        kv.setPopup();
        // GONE rather than INVISIBLE, so a hidden strip takes no space.
        suggestions.setVisibility(GujaratiUtils.isSuggestionView ? View.VISIBLE : View.GONE);
        updateSuggestions();
    }

    public static void setKeyboardView() {
        ((GujaratiKeypad) ims).showPage(GujaratiUtils.CurrentLang == 0 ? R.xml.kbd_guj : R.xml.kbd_eng);
    }

    void showPage(int xml) {
        page = xml;
        int height = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? GujaratiUtils.DynamicKeyboardHeightLandScape : GujaratiUtils.DynamicKeyboardHeight;
        // A stored height of -1 falls back to the keyboard_height dimension.
        if (height == -1)
            height = getResources().getDimensionPixelSize(R.dimen.keyboard_height);
        // Full display width and the chosen height; the layout's percentage sizes are measured
        // against these.
        Keyboard keyboard = new Keyboard(this, xml, 0, getResources().getDisplayMetrics().widthPixels, height);
        if (xml == R.xml.kbd_sym) {
            // allNumericQuerty holds English digits at 0 and Gujarati at 1, the reverse of CurrentLang.
            String digits = getString(GKBundle.allNumericQuerty[1 - GujaratiUtils.CurrentLang]);
            // Pairs the first ten keys, in layout order, one to one with the first ten characters
            // of the digits string.
            for (int i = 0; i < 10; i++) {
                Keyboard.Key key = keyboard.getKeys().get(i);
                key.label = digits.substring(i, i + 1);
                // codes is replaced too, so pressing the key commits the digit it shows.
                key.codes = new int[]{digits.charAt(i)};
            }
        }
        kv.setKeyboard(keyboard);
        // Runs after setKeyboard because the shift state belongs to the keyboard now set.
        updateShift();
    }

    /** English starts a sentence in capitals when caps is on; a shift press lasts one letter. */
    void updateShift() {
        if (page == R.xml.kbd_eng)
            kv.setShifted(GujaratiUtils.isCapsOn && getCurrentInputConnection()
                    .getCursorCapsMode(TextUtils.CAP_MODE_SENTENCES) != 0);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // With no selection, one character before the cursor is deleted; with a selection,
                // committing "" replaces it.
                if (TextUtils.isEmpty(ic.getSelectedText(0)))
                    ic.deleteSurroundingText(1, 0);
                else
                    ic.commitText("", 1);
                break;
            case Keyboard.KEYCODE_SHIFT:
                // English shift toggles case on the same layout, while Gujarati shift swaps
                // between its two pages. The return skips updateShift so the toggle is not
                // overwritten at once.
                if (page == R.xml.kbd_eng)
                    kv.setShifted(!kv.isShifted());
                else
                    showPage(page == R.xml.kbd_guj ? R.xml.kbd_guj_shift : R.xml.kbd_guj);
                return;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // From the symbols page the key returns to the current language's letters; from
                // any letter page it opens symbols.
                if (page == R.xml.kbd_sym)
                    setKeyboardView();
                else
                    showPage(R.xml.kbd_sym);
                return;
            case KEYCODE_LANG:
                kv.showLangPopup();
                return;
            case KEYCODE_EMOJI:
                showEmoji(0);
                return;
            // Code 10 is Enter: the editor's own action (such as send or done) is tried first, and
            // a newline is typed only when the editor has none.
            case 10:
                if (!sendDefaultEditorAction(true))
                    ic.commitText("\n", 1);
                break;
            default:
                // Character.toUpperCase leaves characters without case, such as Gujarati,
                // unchanged.
                ic.commitText(String.valueOf((char) (kv.isShifted() ? Character.toUpperCase(primaryCode)
                        : primaryCode)), 1);
        }
        // After every edit, shift follows the new cursor position, so one shifted letter ends
        // shift unless a new sentence begins.
        updateShift();
        updateSuggestions();
    }

    /** Up to five words that start with the word before the cursor, case aside. */
    void updateSuggestions() {
        suggestions.removeAllViews();
        CharSequence before = getCurrentInputConnection().getTextBeforeCursor(40, 0);
        String word = before == null ? "" : before.toString().replaceAll("(?s).*\\s", "");
        if (!GujaratiUtils.isSuggestionView || word.length() == 0)
            return;
        for (String s : GujaratiUtils.SuggestionWords) {
            // Checked before matching, so at most five words appear, in SuggestionWords order.
            if (suggestions.getChildCount() == 5)
                break;
            // Case-insensitive prefix test: "gre" matches "Great".
            if (s.regionMatches(true, 0, word, 0, word.length())) {
                TextView t = new TextView(this);
                t.setText(s);
                t.setTextSize(GujaratiUtils.suggestiontextsize);
                t.setTextColor(Color.BLACK);
                t.setPadding(24, 16, 24, 16);
                // Example: typed "gre" and the word "Great" give rest "at", so the text becomes
                // "great" followed by a space.
                t.setOnClickListener(new SuggestionClickListener(s.substring(word.length())));
                suggestions.addView(t);
            }
        }
    }

    void showEmoji(int category) {
        emojiPanel.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the key view's size in the layout while the panel is shown.
        kv.setVisibility(View.INVISIBLE);
        // category indexes ICONS and is passed on to the adapter; valid values are 0 to 4.
        emojiGrid.setAdapter(new EmojiAdapter(this, new ArrayList<String>(Arrays.asList(ICONS[category])), category));
    }

    void commitEmoji(int category, int position) {
        // position must fall within the category's row of three.
        getCurrentInputConnection().commitText(EMOJI[category][position], 1);
    }

    /**
     * These five methods each commit from one fixed EMOJI row: clickevent row 0, clickeventfl 1,
     * clickeventfg 2, clickeventcar 3, clickeventsymbol 4.
     */
    public void clickevent(int position) {
        commitEmoji(0, position);
    }

    public void clickeventfl(int position) {
        commitEmoji(1, position);
    }

    public void clickeventfg(int position) {
        commitEmoji(2, position);
    }

    public void clickeventcar(int position) {
        commitEmoji(3, position);
    }

    public void clickeventsymbol(int position) {
        commitEmoji(4, position);
    }

    @Override
    public void onPress(int primaryCode) {
        if (GujaratiUtils.isSoundOn)
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK,
                    GujaratiUtils.mFxVolume);
        if (GujaratiUtils.isVibrateOn)
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
    }

    /**
     * These remaining listener callbacks do nothing, so swipes and multi-character text keys have
     * no effect.
     */
    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /** A category tab, or (category -1) the key back to the letters. */
    class EmojiTabListener implements View.OnClickListener {
        private final int category;

        EmojiTabListener(int category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            if (category >= 0) {
                showEmoji(category);
            } else {
                // GONE lets the panel give up its space once the keys are visible again.
                emojiPanel.setVisibility(View.GONE);
                kv.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Completes the typed part of a word (its case kept) and adds a space. */
    class SuggestionClickListener implements View.OnClickListener {
        private final String rest;

        SuggestionClickListener(String rest) {
            this.rest = rest;
        }

        @Override
        public void onClick(View v) {
            // This commit bypasses onKey, so shift and suggestions are refreshed here just as
            // onKey would do after a key.
            getCurrentInputConnection().commitText(rest + " ", 1);
            updateShift();
            updateSuggestions();
        }
    }
}
