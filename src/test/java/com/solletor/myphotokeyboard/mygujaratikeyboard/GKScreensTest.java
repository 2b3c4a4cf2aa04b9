/*
 * Robolectric tests for the keyboard's settings screens: the theme list, the font list, the photo
 * crop screen and the tabbed settings activity. Each test starts an activity, acts on its views,
 * and then checks the saved preference, the GujaratiUtils static fields, the file written under
 * the app's files directory, or the activity result. The screens read and write the same
 * GujaratiUtils statics, so setUp puts them back to fixed values before every test. Some checks
 * first clear a static and then reload it from preferences, which proves the value was saved and
 * not just held in memory.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GKScreensTest {
    /**
     * The default preferences of the test application are where the screens save their choices, so
     * the tests read them back here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // These fields are static and keep their values from one test to the next, so each one is
        // reset to the first theme and the first font.
        GujaratiUtils.selectThemeNo = GujaratiUtils.CurrentFontStyle = 0;
        // With -1 in both heights, whatever the display tab leaves there comes from its own
        // calculation and not from an earlier test.
        GujaratiUtils.DynamicKeyboardHeight = GujaratiUtils.DynamicKeyboardHeightLandScape = -1;
        // The clone lets a test change the working colour list without changing the themeTextColor
        // array it was copied from.
        GujaratiUtils.tmpthemeTextColor = GujaratiUtils.themeTextColor.clone();
        GujaratiUtils.isTextColorSet = false;
        GujaratiUtils.isCapsOn = true;
        // A 320-pixel screen width matches the 320-pixel width the crop test expects in the saved
        // image.
        GujaratiUtils.screenWidth = 320;
        GujaratiUtils.screenHeight = 470;
    }

    @Test
    public void themeTapStoresTheTheme() {
        GKApplyKeypadTheme screen = Robolectric.buildActivity(GKApplyKeypadTheme.class).setup().get();
        ViewGroup themeList = screen.findViewById(R.id.themeList);
        // The list has one child view for each theme colour entry.
        assertEquals(GujaratiUtils.themeTextColor.length, themeList.getChildCount());
        TextView sample = (TextView) themeList.getChildAt(2);
        // Each sample is drawn in its own theme's text colour, so child 2 uses themeTextColor[2].
        assertEquals(Color.parseColor(GujaratiUtils.themeTextColor[2]), sample.getCurrentTextColor());
        sample.performClick();
        // Setting the static back to 0 and then reloading from preferences means the check for 2
        // passes only if the click saved the theme.
        GujaratiUtils.selectThemeNo = 0;
        GujaratiUtils.setStaticVariable(app);
        assertEquals(2, GujaratiUtils.selectThemeNo);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fontRowClickStoresTheFont() {
        GKFontActivity screen = Robolectric.buildActivity(GKFontActivity.class).setup().get();
        RecyclerView fontList = screen.findViewById(R.id.fontList);
        assertEquals(9, fontList.getAdapter().getItemCount());
        // setup() has laid out the RecyclerView, so a view holder exists for position 3 and its
        // row can be clicked.
        fontList.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, GujaratiUtils.CurrentFontStyle);
        // The click updates the static field and also saves the same index under
        // "CurrentFontStyle".
        assertEquals(3, prefs.getInt("CurrentFontStyle", 0));
    }

    /**
     * Builds a 320x600 photo whose top 300 rows are red and bottom 300 are blue, writes it as a
     * PNG to the path in GKHomeActivity.mFileTemp, and then starts the crop screen. The file must
     * exist before the activity is built.
     */
    private GKPhotoCropActivity cropOfRedOverBlue() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 320; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        GKHomeActivity.mFileTemp = new File(app.getFilesDir(), "temp.png");
        try (FileOutputStream os = new FileOutputStream(GKHomeActivity.mFileTemp)) {
            // PNG at quality 100 loses nothing, so the red and blue pixels keep their exact values
            // when the image is decoded again.
            photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return Robolectric.buildActivity(GKPhotoCropActivity.class).setup().get();
    }

    @Test
    public void cropSavesTheDraggedFrameAtKeyboardSize() throws Exception {
        GKPhotoCropActivity screen = cropOfRedOverBlue();
        View cropView = ((ViewGroup) screen.findViewById(R.id.cropContainer)).getChildAt(0);
        // Dragging from y=10 to y=400 moves the crop frame 390 pixels down, into the blue lower
        // half of the photo.
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        screen.findViewById(R.id.cropDone).performClick();
        Bitmap bm = BitmapFactory.decodeFile(new File(app.getFilesDir(), "keyboard_image.png").getPath());
        assertEquals(320, bm.getWidth());
        assertEquals((int) app.getResources().getDimension(R.dimen.keyboard_height), bm.getHeight());
        // The saved image's top row is blue, so the saved frame starts below the red rows and not
        // at the top of the photo.
        assertEquals(Color.BLUE, bm.getPixel(160, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void cropBackCancelsAndKeepsTheBackground() throws Exception {
        GKPhotoCropActivity screen = cropOfRedOverBlue();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // Cancelling must not write keyboard_image.png, so the current keyboard background stays
        // as it was.
        assertFalse(new File(app.getFilesDir(), "keyboard_image.png").exists());
    }

    @Test
    public void displayDefaultsAreTheComputedHeights() {
        GKSettingActivity screen = Robolectric.buildActivity(GKSettingActivity.class).setup().get();
        screen.findViewById(R.id.tabDisplay).performClick();
        // Runs the work the tab click posted, such as showing the fragment, so the height defaults
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        DisplayMetrics dm = new DisplayMetrics();
        screen.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Portrait height is a third of the display height and landscape height is half its width.
        // On a 320x470 display that gives 156 and 160.
        assertEquals(dm.heightPixels / 3, GujaratiUtils.DynamicKeyboardHeight);
        assertEquals(dm.widthPixels / 2, GujaratiUtils.DynamicKeyboardHeightLandScape);
    }

    @Test
    public void settingsPagesSaveTheirValues() {
        GKSettingActivity screen = Robolectric.buildActivity(GKSettingActivity.class,
                new Intent().putExtra("flgbool", true)).setup().get();
        // Caps was set on in setUp, so this click unticks the box and saves capsEnable as false.
        screen.findViewById(R.id.checkBox1).performClick();
        assertFalse(prefs.getBoolean("capsEnable", true));

        screen.findViewById(R.id.tabDisplay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The height the display tab computed is the base that the seek bar offset is measured
        // from.
        int base = GujaratiUtils.DynamicKeyboardHeight;
        SeekBar height = screen.findViewById(R.id.seekBarHeight);
        height.setProgress(0);
        // setProgress alone does not call onStopTrackingTouch, and that is where this page saves,
        // so the test calls the listener directly.
        shadowOf(height).getOnSeekBarChangeListener().onStopTrackingTouch(height);
        assertEquals(0, prefs.getInt("progressDefault", -1));
        // Progress 0 stores the base height minus 20dp. At density 1, a base of 156 is saved as
        // 136.
        assertEquals(base - GujaratiUtils.pxFromDp(screen, 20), prefs.getInt("keyboardHeight", -1));

        // Theme 1 is selected first, so the colour button edits the second entry of the colour
        // list.
        GujaratiUtils.selectThemeNo = 1;
        screen.findViewById(R.id.tabFont).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.textColorBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colours are saved as one comma-separated string. Entry 0 keeps #FFFFFF and entry 1
        // becomes the picked white, written as #ffffff.
        assertTrue(prefs.getString("textcolor", "").startsWith("#FFFFFF,#ffffff,"));

        screen.onBackPressed();
        // With flgbool set, going back starts GKHomeActivity.
        assertEquals(GKHomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
