/*
 * Keyboard view that paints every key itself. Each key gets a translucent rectangle in the theme's
 * preview colour, then its label in the theme's text colour and chosen font, over the photo
 * background. GujaratiKeypad calls setTheme and setPopup each time input starts, so the paints and
 * preview follow the current GujaratiUtils settings. Touches first drive its own one-key preview
 * popup, then go to the base view for key handling; a second popup lists the two languages.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.adapter.MyCustomKeyboardLangAdapter;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Draws the keys itself over the keyboard photo, in the theme's text colour and the chosen font,
 * and shows its own key preview, since the base view keeps its paint and preview private.
 */
public class GujaratiKeyboardView extends KeyboardView {
    /**
     * Label paint, anti-aliased and centred, so drawText's x is the key's midpoint.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Key-background paint: setTheme gives its colour, and onDraw changes its alpha per key.
     */
    final Paint keyPaint = new Paint();
    final TextView preview;
    final PopupWindow previewPopup;
    PopupWindow langPopup;
    /**
     * Copy of GujaratiUtils.isPreviewEnabled taken in setPopup; touches check this copy, not the
     * live setting.
     */
    boolean previewOn;

    public GujaratiKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base view's own preview is switched off so it does not appear beside this class's
        // popup.
        setPreviewEnabled(false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.key_text_size));
        preview = new TextView(context);
        preview.setGravity(Gravity.CENTER);
        preview.setTextSize(28);
        previewPopup = new PopupWindow(preview);
        // Not touchable, so touches pass through the popup to the keys below it.
        previewPopup.setTouchable(false);
    }

    /** Key text colour, font and the photo in files/keyboard_image.png. */
    void setTheme() {
        // selectThemeNo indexes both colour tables, so it must stay below the shorter table's
        // length.
        paint.setColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));
        keyPaint.setColor(Color.parseColor(GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo]));
        // CurrentFontStyle counts from 0 and the files from 1: style 0 loads font/style1.ttf.
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "font/style" + (GujaratiUtils.CurrentFontStyle + 1) + ".ttf"));
        Bitmap photo = BitmapFactory.decodeFile(getContext().getFilesDir() + "/keyboard_image.png");
        // With no saved photo the background is left as it was, so a cancelled crop keeps the
        // previous one.
        if (photo != null)
            setBackground(new BitmapDrawable(getResources(), photo));
        // Makes every key repaint with the new paints.
        invalidateAllKeys();
    }

    /** The preview setting; its letter in the theme's preview colour on the key text colour. */
    public void setPopup() {
        previewOn = GujaratiUtils.isPreviewEnabled;
        preview.setTextColor(Color.parseColor(GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo]));
        preview.setBackgroundColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));
    }

    void showLangPopup() {
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new MyCustomKeyboardLangAdapter(getContext(),
                new ArrayList<String>(Arrays.asList("Gujarati", "English")), this));
        // Half the keyboard's width, centred over it; the adapter receives this view along with
        // the two names.
        langPopup = new PopupWindow(list, getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        langPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    public void dismissLangPopup() {
        // langPopup is created only in showLangPopup, so this needs that call first.
        langPopup.dismiss();
    }

    String label(Keyboard.Key key) {
        // Only shifted labels are upper-cased; Gujarati letters have no case and come back
        // unchanged.
        return isShifted() ? key.label.toString().toUpperCase() : key.label.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Down, up and cancel all hide the preview, so it shows from touch-down until the finger
        // lifts, and each new touch-down replaces it.
        if (me.getAction() != MotionEvent.ACTION_MOVE)
            previewPopup.dismiss();
        if (previewOn && me.getAction() == MotionEvent.ACTION_DOWN) {
            for (Keyboard.Key key : getKeyboard().getKeys()) {
                // The first key whose bounds contain the touch is used; the popup sits one key
                // height above that key, in window coordinates.
                if (key.isInside((int) me.getX(), (int) me.getY())) {
                    preview.setText(label(key));
                    previewPopup.setWidth(key.width);
                    previewPopup.setHeight(key.height);
                    int[] at = new int[2];
                    getLocationInWindow(at);
                    previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, at[0] + key.x, at[1] + key.y - key.height);
                    break;
                }
            }
        }
        // The base view still gets every event, so key presses and repeats work as they would
        // without the preview.
        return super.onTouchEvent(me);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the base view's own key drawing is skipped; View draws
        // the photo background before onDraw runs.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Pressed or sticky-on keys use alpha 200 of 255 and others 90, so a held key looks
            // more solid.
            keyPaint.setAlpha(key.pressed || key.on ? 200 : 90);
            // Each rectangle is inset 3 px on every side, which leaves gaps between keys.
            canvas.drawRect(key.x + 3, key.y + 3, key.x + key.width - 3, key.y + key.height - 3, keyPaint);
            canvas.drawText(label(key), key.x + key.width / 2f,
                    key.y + (key.height - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}
