/*
 * Theme picker. Each sample row is tagged with its index, and a single listener class reads the
 * tag back on tap. It stores the index in GujaratiUtils.selectThemeNo and under the preference key
 * "selectThemeNo", which GujaratiKeyboardView uses to index its colour tables. The screen returns
 * RESULT_OK.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

/**
 * One sample row a theme, drawn in that theme's key text colour. A tap makes it the keyboard's
 * theme and closes the screen.
 */
public class GKApplyKeypadTheme extends AppCompatActivity {
    private SharedPreferences.Editor edit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_theme_activity);
        edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        LinearLayout themeList = findViewById(R.id.themeList);
        // The loop runs over themeTextColor's length but reads tmpthemeTextColor, so
        // tmpthemeTextColor needs at least as many entries.
        for (int i = 0; i < GujaratiUtils.themeTextColor.length; i++) {
            TextView sample = (TextView) getLayoutInflater().inflate(R.layout.gk_theme_item, themeList, false);
            // The shown number starts at 1 while the tag starts at 0: the first row reads as theme
            // 1 and stores 0.
            sample.setText(getString(R.string.theme_sample, i + 1));
            sample.setTextColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[i]));
            sample.setTag(i);
            sample.setOnClickListener(new ThemeClickListener());
            themeList.addView(sample);
        }
    }

    class ThemeClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // setTag(i) boxed the index as an Integer, which this cast unboxes.
            GujaratiUtils.selectThemeNo = (int) v.getTag();
            edit.putInt("selectThemeNo", GujaratiUtils.selectThemeNo);
            // apply writes to disk in the background, while commit writes synchronously; both
            // update the in-memory preferences at once.
            if (GujaratiUtils.isUpHoneycomb) {
                edit.apply();
            } else {
                edit.commit();
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
