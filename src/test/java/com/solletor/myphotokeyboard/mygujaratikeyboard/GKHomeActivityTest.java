/*
 * Robolectric tests of GKHomeActivity, which prepares storage, screen size and the keyboard
 * background, and links to the other settings screens. setUp resets the static GujaratiUtils state
 * that the activity fills in. It also swaps the AsyncTask executor for a counter, so background
 * tasks never run and every submitted task is counted. Tests cover first start, full visibility of
 * every button on a 320 by 470 screen, where each button and menu item leads, picking and cropping
 * a gallery photo into the background, and the permission request when storage access is missing.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.SplashExit.Extra.StartingActivity;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GKHomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Number of tasks handed to the AsyncTask executor; none of them is ever run.
     */
    private int loads;

    @Before
    public void setUp() {
        // dictionaryisLoad, storePath and the screen size are static and written by the activity,
        // so they are cleared to make every test see a first start.
        GujaratiUtils.dictionaryisLoad = false;
        GujaratiUtils.storePath = "";
        GujaratiUtils.screenHeight = GujaratiUtils.screenWidth = 0;
        ShadowPausedAsyncTask.overrideExecutor(task -> loads++);
    }

    private GKHomeActivity home() {
        return Robolectric.buildActivity(GKHomeActivity.class).setup().get();
    }

    @Test
    public void startUpSavesPathsMakesBackgroundAndLoadsDictionaryOnce() {
        home();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // First start creates the storage directory. It saves that path and the screen width and
        // height under the keys setStaticVariable reads back: storePath, UtilWs and UtilHs.
        assertTrue(new File(GujaratiUtils.storePath).isDirectory());
        assertEquals(GujaratiUtils.storePath, prefs.getString("storePath", null));
        assertTrue(GujaratiUtils.screenWidth > 0);
        assertEquals(GujaratiUtils.screenWidth, prefs.getInt("UtilWs", 0));
        assertEquals(GujaratiUtils.screenHeight, prefs.getInt("UtilHs", 0));
        // A default background is written to keyboard_image.png in the files directory, the screen
        // width wide and the keyboard_height dimension, in pixels, high.
        File background = new File(app.getFilesDir(), "keyboard_image.png");
        assertTrue(background.exists());
        Bitmap bm = BitmapFactory.decodeFile(background.getPath());
        assertEquals(GujaratiUtils.screenWidth, bm.getWidth());
        assertEquals((int) app.getResources().getDimension(R.dimen.keyboard_height), bm.getHeight());
        home();
        // Two starts together submit exactly one task, so the second start adds no further load.
        assertEquals(1, loads);
    }

    @Test
    public void headerAndEveryButtonCanBeSeenOnTheDefaultScreen() {
        View decor = home().getWindow().getDecorView();
        // 320 by 470 pixels is a small screen. Each button is scrolled into view with
        // requestRectangleOnScreen and must then be visible over its full height, so none is
        // clipped or covered.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        Rect seen = new Rect();
        for (int id : new int[]{R.id.ivBack, R.id.Setting_btn, R.id.enableKeyboard, R.id.setInput, R.id.choose_image,
                R.id.change_style_btn, R.id.font_btn, R.id.preview_btn, R.id.help_btn}) {
            View button = decor.findViewById(id);
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
            assertTrue(button.getGlobalVisibleRect(seen));
            assertEquals(button.getHeight(), seen.height());
        }
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        GKHomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        // The first three buttons use startActivity; the last two use startActivityForResult with
        // request code 6, hence the split at i < 3 below.
        int[] ids = {R.id.Setting_btn, R.id.help_btn, R.id.preview_btn, R.id.change_style_btn, R.id.font_btn};
        Class<?>[] screens = {GKSettingActivity.class, GKHelpActivity.class, GKPreviewActivity.class,
                GKApplyKeypadTheme.class, GKFontActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent next;
            if (i < 3) {
                next = shadow.getNextStartedActivity();
            } else {
                ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
                assertEquals(6, forResult.requestCode);
                next = forResult.intent;
            }
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each target screen is also built from the captured intent, which checks that it
            // starts from that intent without failing.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup();
        }
        home.findViewById(R.id.enableKeyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadow.getNextStartedActivity().getAction());
        // Menu item 2 shares through a chooser whose wrapped ACTION_SEND text carries the package
        // id; item 3 opens the market details Uri for the package.
        shadow.clickMenuItem(2);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));
        shadow.clickMenuItem(3);
        assertEquals("market://details?id=" + app.getPackageName(), shadow.getNextStartedActivity().getDataString());
        // Back from the home screen goes to StartingActivity.
        home.onBackPressed();
        assertEquals(StartingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPhotoIsCroppedIntoTheBackground() throws Exception {
        // With both storage permissions granted, the choose-image button shows a dialog instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GKHomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.choose_image).performClick();
        // Dialog item 1 is the gallery choice; it starts an ACTION_PICK for
        // RESULT_FROM_PIP_GALLERY.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(GKHomeActivity.RESULT_FROM_PIP_GALLERY, pick.requestCode);

        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            // The picked image is twice the screen size in both directions, so the activity must
            // scale it down to exactly the screen width. For this size calculateInSampleSize would
            // give 2: halves of 2W by 2H still reach W by H at sample size 1, but not at 2.
            Bitmap.createBitmap(2 * GujaratiUtils.screenWidth, 2 * GujaratiUtils.screenHeight, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(GujaratiUtils.screenWidth, BitmapFactory.decodeFile(GKHomeActivity.mFileTemp.getPath()).getWidth());

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The pick result starts the crop screen for a result, with request code 7.
        assertEquals(7, crop.requestCode);
        GKPhotoCropActivity cropActivity = Robolectric.buildActivity(GKPhotoCropActivity.class, crop.intent).setup().get();
        File background = new File(app.getFilesDir(), "keyboard_image.png");
        // Deleting the start-up background first shows that Done on the crop screen writes a new
        // file rather than leaving the old one.
        assertTrue(background.delete());
        cropActivity.findViewById(R.id.cropDone).performClick();
        Bitmap bm = BitmapFactory.decodeFile(background.getPath());
        assertEquals(GujaratiUtils.screenWidth, bm.getWidth());
        assertEquals((int) app.getResources().getDimension(R.dimen.keyboard_height), bm.getHeight());
        assertTrue(cropActivity.isFinishing());
        // Robolectric does not pass results between activities, so the crop result is handed to
        // home by hand; home then confirms with a toast.
        shadow.receiveResult(crop.intent, shadowOf(cropActivity).getResultCode(), null);
        assertEquals("Keyboard Background Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseImageWithoutPermissionAsksForIt() {
        GKHomeActivity home = home();
        // The request made during start-up, if there is one, is kept so that the click's request
        // can be told apart from it.
        ShadowActivity.PermissionsRequest atStart = shadowOf(home).getLastRequestedPermission();
        home.findViewById(R.id.choose_image).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotSame(atStart, request);
        // Without storage permissions the click asks for them with request code 111 and opens no
        // dialog.
        assertEquals(111, request.requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
