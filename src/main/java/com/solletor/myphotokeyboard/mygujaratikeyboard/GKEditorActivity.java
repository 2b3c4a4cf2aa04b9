/*
 * Runs a text editor screen that loads saved text into an EditText and offers copy, select-all and
 * paste buttons, a share/rate overflow menu, and navigation that can return to GKHomeActivity.
 * Copy and paste go through a SharedPreferences file named after the package, under the key
 * "GujaratiText", so copied text outlives the activity. The EditText and the preferences handle
 * are static, so each new instance overwrites them. A static flag in GujaratiUtils is raised in
 * onCreate and onResume and lowered in onPause, onStop, onDestroy and on back press. onPause may
 * also start the CopyListener service when the launching intent asked for it and the service is
 * not already running.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.gk.CopyListener;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

public class GKEditorActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Name of the preferences file the initial text is read from; the key inside it is also
     * "gujtext".
     */
    public static String MYPREF = "gujtext";
    /**
     * Assigned in onCreate; every click listener and DeleteCharTimer edits text through this
     * static reference.
     */
    public static EditText mMainEditText;
    /**
     * Replaced with a new CopyListener on each copy or paste click.
     */
    static CopyListener copylistener;
    static SharedPreferences sharedpreferences;
    Button btn;
    ImageButton copy;
    LayoutInflater inflater;
    CountDownTimer mTimer;
    String MainText;
    PopupWindow popup;
    ImageButton selectAll;
    String[] arr;
    int height;
    int width;
    String guj_msg = "";
    String Toast_msg = null;
    int[] mOffsetInWindow = null;
    int mPreviewOffset = 0;
    /**
     * Per-row key counts and total row count, parsed from string resources in onCreate.
     */
    int num_firstrow;
    int num_secondrow;
    int num_thirdrow;
    int num_forthrow;
    int Forth_row_key_width;
    int total_lines;
    ImageButton paste;
    private Activity activity;
    /**
     * True only when the launching intent's "frmService" extra is true; false if the extra or the
     * extras bundle is missing.
     */
    private boolean frmService;
    /**
     * From the "flgbool" extra; when true, leaving through the toolbar or back button starts
     * GKHomeActivity before finishing.
     */
    private boolean tmpflg;
    /**
     * Becomes true the first time the EditText gains focus.
     */
    private boolean isEdit = false;

    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_support_activity);
        activity = this;
        // Requires the launching intent to carry extras: getExtras() is null otherwise and this
        // line throws, before the guarded read of "frmService" below.
        tmpflg = getIntent().getExtras().getBoolean("flgbool", false);
        Toolbar mToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener());
        // Clears the default title so only the custom txtTitle view shows text.
        setTitle("");
        TextView mTitle = mToolbar.findViewById(R.id.txtTitle);
        mTitle.setText(getString(R.string.activity_support_editor));

        GujaratiUtils.isEditorActivity = true;

        // The catch covers a null extras bundle; a missing key already yields false from
        // getBoolean.
        try {
            frmService = getIntent().getExtras().getBoolean("frmService");
        } catch (Exception e) {
            frmService = false;
        }
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Resources mResources = getResources();
        // parseInt throws NumberFormatException if any of these resources is not a plain integer.
        num_firstrow = Integer.parseInt(mResources.getString(R.string.First_row_element));
        num_secondrow = Integer.parseInt(mResources.getString(R.string.Second_row_element));
        num_thirdrow = Integer.parseInt(mResources.getString(R.string.Third_row_element));
        num_forthrow = Integer.parseInt(mResources.getString(R.string.Forth_row_element));
        total_lines = Integer.parseInt(mResources.getString(R.string.Total_row));
        // getDimension returns float pixels; the cast truncates, so 47.6 becomes 47.
        Forth_row_key_width = (int) getResources().getDimension(R.dimen.forth_row_key_width);
        mMainEditText = findViewById(R.id.edit_text);
        mMainEditText.setOnFocusChangeListener(this);
        mMainEditText.setOnClickListener(this);
        GujaratiUtils.setTypeFace_1(this.activity, mMainEditText);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        sharedpreferences = getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        // Falls back to the default_str resource when no text has been stored under "gujtext".
        MainText = sharedpreferences.getString("gujtext", getResources().getString(R.string.default_str));
        Log.e("", MainText);
        mMainEditText.setText(MainText);
        SharedPreferences wmbPreference = getSharedPreferences("ActivityPREFGujaratiFontSupport", Context.MODE_PRIVATE);
        // The flag defaults to true when never written, so only the first launch writes false;
        // later launches skip this block.
        if (wmbPreference.getBoolean("activity_executed", true)) {
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putBoolean("activity_executed", false);
            editor.apply();
        }

        copy = findViewById(R.id.btn_copy);
        copy.setOnClickListener(new CopyClickListener());
        selectAll = findViewById(R.id.btn_select_all);
        selectAll.setOnClickListener(new SelectAllClickListener());
        paste = findViewById(R.id.btn_paste);
        paste.setOnClickListener(new PasteClickListener());
    }

    protected void onResume() {
        GujaratiUtils.isEditorActivity = true;
        super.onResume();
    }

    protected void onPause() {
        GujaratiUtils.isEditorActivity = false;
        // Starts the service only when it is not already running and the intent asked for it; any
        // exception from startService is logged instead of breaking the pause.
        if (!isMyServiceRunning()) {
            try {
                if (frmService) {
                    getApplicationContext().startService(new Intent(getApplicationContext(), CopyListener.class));
                }
            } catch (Exception e) {
                Log.e("Error:", e.toString());
            }
        }
        super.onPause();
    }

    /**
     * Looks at no more than 50 running services for CopyListener's class name.
     */
    private boolean isMyServiceRunning() {
        // Matches by fully qualified class name; on recent Android versions getRunningServices
        // reports only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(50)) {
            if (CopyListener.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
        GujaratiUtils.isEditorActivity = false;
        // Finishing in onStop means leaving the screen for home or another app closes it, and
        // returning needs a fresh launch with new extras.
        finish();
    }

    protected void onDestroy() {
        GujaratiUtils.isEditorActivity = false;
        super.onDestroy();
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // IDs 1 (share) and 2 (rate) are matched in onOptionsItemSelected; both stay in the
        // overflow menu.
        menu.add(0, 1, 0, getResources().getString(R.string.action_share)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 2, 0, getResources().getString(R.string.action_rate)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            // Sharing needs at least one character; empty text shows a toast instead.
            if (mMainEditText.getText().length() >= 1) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, mMainEditText.getText().toString());
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            } else {
                Toast.makeText(getApplicationContext(), "Please Enter Text to share!", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId != 2) {
            return super.onOptionsItemSelected(item);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
            return true;
        }
    }

    /**
     * Binds one key's index and value array so a click inserts values[index]; the four
     * AddTextClickListener classes behave identically.
     */
    class AddTextClickListener1 implements View.OnClickListener {
        private final int index;
        private final String[] values;

        AddTextClickListener1(int index, String[] values) {
            this.index = index;
            this.values = values;
        }

        public void onClick(View v) {
            addText(this.index, this.values);
        }
    }

    class AddTextClickListener2 implements View.OnClickListener {
        private final int index;
        private final String[] values;

        AddTextClickListener2(int index, String[] values) {
            this.index = index;
            this.values = values;
        }

        public void onClick(View v) {
            addText(this.index, this.values);
        }
    }

    class AddTextClickListener3 implements View.OnClickListener {
        private final int index;
        private final String[] values;

        AddTextClickListener3(int index, String[] values) {
            this.index = index;
            this.values = values;
        }

        public void onClick(View v) {
            addText(this.index, this.values);
        }
    }

    class AddTextClickListener4 implements View.OnClickListener {
        private final int index;
        private final String[] values;

        AddTextClickListener4(int index, String[] values) {
            this.index = index;
            this.values = values;
        }

        public void onClick(View v) {
            addText(this.index, this.values);
        }
    }

    /**
     * Inserts values[index] at the selection start and moves the caret past it: caret at 3 plus a
     * two-char string leaves the caret at 5. A null entry does nothing, a selected range is not
     * replaced (text goes in front of it), and an index outside the array throws.
     */
    public void addText(int index, String[] values) {
        if (values[index] != null) {
            int mCaretPosition = mMainEditText.getSelectionStart();
            this.mMainEditText.getText().insert(mCaretPosition, values[index]);
            this.mMainEditText.setSelection(mCaretPosition + values[index].length());

        }
    }


    /**
     * Deletes one character before the caret on every tick until the countdown ends; onFinish does
     * nothing.
     */
    class DeleteCharTimer extends CountDownTimer {
        DeleteCharTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        public void onFinish() {
        }

        public void onTick(long millisUntilFinished) {
            // Example: text "abc" with caret at 2 removes 'b', leaving "ac" with caret at 1; caret
            // at 0 gives -1 and nothing is deleted.
            int mCaretPosition = mMainEditText.getSelectionStart() - 1;
            StringBuilder mText = new StringBuilder(mMainEditText.getText().toString());
            if (mCaretPosition >= 0) {
                mText.deleteCharAt(mCaretPosition);
                // setText replaces the whole content and resets the selection, so the caret is
                // restored on the next line.
                mMainEditText.setText(mText.toString());
                mMainEditText.setSelection(mCaretPosition);
            }
        }
    }

    class DropdownItemClickListener implements AdapterView.OnItemClickListener {
        private final Context context;
        private final PopupWindow dropdown;

        DropdownItemClickListener(Context context, PopupWindow dropdown) {
            this.context = context;
            this.dropdown = dropdown;
        }

        /**
         * Position 0 shares an app recommendation, position 1 opens the store page; the popup is
         * dismissed in both cases.
         */
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            switch (position) {
                case 0:
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + this.context.getPackageName() + " \n\n");
                        startActivity(Intent.createChooser(sendIntent, "Choose one"));
                    } catch (Exception e) {
                    }
                    this.dropdown.dismiss();
                    break;
                case 1:
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName())));
                    }
                    this.dropdown.dismiss();
                // Case 1 has no break but falls into an empty default, so nothing more runs.
                default:
            }
        }
    }

    /**
     * Clears focus before hiding the keyboard; any failure, such as a null view or service, is
     * ignored.
     */
    public static void hideKeyboard(View view) {
        try {
            view.clearFocus();
            ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {

        }
    }

    /**
     * toggleSoftInput flips the current state, so calling this while the keyboard is up hides it;
     * the view only supplies the context.
     */
    public void showKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Same path as onBackPressed for the toolbar arrow; the GujaratiUtils flag is lowered later by
     * onPause.
     */
    class NavigationClickListener implements View.OnClickListener {
        public void onClick(View view) {
            if (tmpflg) {
                startActivity(new Intent(getApplicationContext(), GKHomeActivity.class));
            }
            finish();
            // Called right after finish so the closing uses the slide animations instead of the
            // default transition.
            overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
        }
    }

    /**
     * Does not call super; it finishes directly so the home-screen hop and custom animation always
     * apply.
     */
    @Override
    public void onBackPressed() {
        GujaratiUtils.isEditorActivity = false;
        if (tmpflg) {
            startActivity(new Intent(getApplicationContext(), GKHomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    class CopyClickListener implements View.OnClickListener {

        /**
         * Stores the full text under "GujaratiText" in the package-named preferences; apply writes
         * it asynchronously. Empty text stores nothing and shows "No Text..".
         */
        public void onClick(View v) {
            copylistener = new CopyListener();
            String text = mMainEditText.getText().toString();
            SharedPreferences mPreferences;
            if (text.equals("")) {
                Toast_msg = "No Text..";
                Show_Toast(Toast_msg);
            } else {
                mPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPreferences.edit();
                mEditor.putString("GujaratiText", text);
                mEditor.apply();
                Toast_msg = "Copy Successfully..";
                Show_Toast(Toast_msg);
            }
        }
    }

    public void Show_Toast(String str) {
        Toast.makeText(this.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    class SelectAllClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Selects from 0 to the text length; empty text gives an empty selection at 0.
            mMainEditText.setSelection(0, mMainEditText.getText().length());
        }
    }

    class PasteClickListener implements View.OnClickListener {
        /**
         * Replaces the whole text, not just the selection, with the stored copy; if nothing was
         * ever copied, the text stays unchanged.
         */
        public void onClick(View view) {
            copylistener = new CopyListener();
            SharedPreferences mPrefers = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            String copytext=mPrefers.getString("GujaratiText", null);
            if (copytext!=null)
            mMainEditText.setText(copytext);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the EditText toggles the keyboard through showKeyboard, so a second tap can hide
        // it again.
        if (v == this.mMainEditText) {
            showKeyboard(this.mMainEditText);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == this.mMainEditText && hasFocus) {
            this.isEdit = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
