/*
 * Checks that setStaticVariable reads back what the settings fragments saved. The test attaches
 * the general and font fragments, changes caps, vibration, volume and a theme text colour through
 * their views, and then clears the statics with reset(). After that, every value it asserts must
 * come from storage. reset() also runs after each test, so other tests start from these defaults.
 */
package com.solletor.myphotokeyboard.utils;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.mygujaratikeyboard.fragment.FontFragment;
import com.solletor.myphotokeyboard.mygujaratikeyboard.fragment.GeneralFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GujaratiUtilsTest {
    @After
    public void reset() {
        GujaratiUtils.isCapsOn = true;
        GujaratiUtils.isVibrateOn = GujaratiUtils.isTextColorSet = false;
        GujaratiUtils.progress = 50;
        GujaratiUtils.mFxVolume = 0.5f;
        GujaratiUtils.tmpthemeTextColor = GujaratiUtils.themeTextColor.clone();
        GujaratiUtils.selectThemeNo = 0;
    }

    @Test
    public void setStaticVariableReadsBackSavedSettings() {
        // Theme 1 is chosen so the colour dialog edits the second entry of the colour list.
        GujaratiUtils.selectThemeNo = 1;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GeneralFragment general = new GeneralFragment();
        FontFragment font = new FontFragment();
        // commitNow attaches both fragments before it returns, so their views exist for the clicks
        // below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, general).add(android.R.id.content, font).commitNow();
        View settings = general.getView();
        // The assertions below tie these clicks to caps turning off and vibration turning on. The
        // seek bar value becomes the volume.
        settings.findViewById(R.id.checkBox1).performClick();
        settings.findViewById(R.id.checkBox3).performClick();
        ((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(35);
        font.getView().findViewById(R.id.textColorBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Clearing the statics here means the assertions pass only if the values were saved in
        // storage.
        reset();
        GujaratiUtils.setStaticVariable(activity);
        assertFalse(GujaratiUtils.isCapsOn);
        assertTrue(GujaratiUtils.isVibrateOn);
        assertEquals(35, GujaratiUtils.progress);
        // The volume is the progress divided by 100, so 35 gives 0.35.
        assertEquals(0.35f, GujaratiUtils.mFxVolume, 0.001f);
        assertTrue(GujaratiUtils.isTextColorSet);
        // Only the selected theme's entry takes the picked white, written in lowercase. Entry 0
        // keeps its default.
        assertEquals("#ffffff", GujaratiUtils.tmpthemeTextColor[1]);
        assertEquals("#FFFFFF", GujaratiUtils.tmpthemeTextColor[0]);
    }
}
