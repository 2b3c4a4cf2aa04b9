/*
 * Home screen of a Gujarati keyboard app. onCreate loads two adaptive banners and an interstitial,
 * and stores the screen size and a sticker storage path both in static GujaratiUtils fields and in
 * default shared preferences. It starts dictionary loading while GujaratiUtils.dictionaryisLoad is
 * false, and seeds a keyboard background PNG from the first asset under "background" when none is
 * saved yet. Buttons open the settings, theme, font, help and preview screens, the system input
 * method settings and picker, or the photo flow. In that flow selectPhoto leads to the camera
 * (request 3) or the gallery (request 4), and onActivityResult downsamples the image, writes it as
 * JPEG to the static mFileTemp and opens GKPhotoCropActivity with request 7. Storage permission
 * state lives in the preference "storage", written by checkPermission and
 * onRequestPermissionsResult and read by the choose-image click.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.SplashExit.Extra.StartingActivity;
import com.solletor.myphotokeyboard.asynctask.GKDictionaryLoadTask;
import com.solletor.myphotokeyboard.gk.CopyListener;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;
import com.solletor.myphotokeyboard.utils.UtilSupport;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GKHomeActivity extends AppCompatActivity implements OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * File name of the internal temp image. onCreate points mFileTemp at it inside getFilesDir(),
     * and the gallery branch of onActivityResult writes the picked photo there.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp.jpeg";
    /**
     * Request codes for the camera and gallery results handled in onActivityResult. The crop
     * screen uses request code 7 and the theme and font screens use 6.
     */
    public static final int RESULT_FROM_PIP_CAMERA = 3;
    public static final int RESULT_FROM_PIP_GALLERY = 4;
    /**
     * Request code for the storage runtime permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 111;
    /**
     * Static image handed on to the crop step. onCreate sets it to the internal temp file, and a
     * camera result repoints it at the camera photo until onCreate runs again.
     */
    public static File mFileTemp;
    /**
     * Refreshed by supportlan on every onResume.
     */
    public static boolean buttonsupport;
    public static Activity act;
    /**
     * Both flags are recomputed in onWindowFocusChanged each time the window gains or loses focus.
     */
    boolean isKeyboardEnabled;
    boolean isKeyboardSet;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    RelativeLayout enableKeyboard, setKeyboard, changestyle, chooseIMage;
    int[] slider = {R.drawable.img001, R.drawable.img002, R.drawable.img003};
    Timer timer;
    ImageView ivBack, Setting_btn;
    RelativeLayout fontstyles;
    RelativeLayout keyboard_support;
    public int currentimageindex;
    private Activity activity;
    String support;
    private String TAG;
    /**
     * Absolute path of the file the camera was told to write to. It is set by createImageFile and
     * read by the camera branch of onActivityResult.
     */
    private String mCurrentPhotoPath;

    /**
     * Launches the camera only when some activity can handle ACTION_IMAGE_CAPTURE, and otherwise
     * does nothing. The photo file is created first so its URI can go in EXTRA_OUTPUT and the
     * camera writes the full-size image there instead of returning a thumbnail.
     */
    private void opencamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;

            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // If the file cannot be created, photoFile stays null and the camera is not
                // started, so the user sees no reaction beyond this log entry.
                Log.e(TAG, "opencamera: ", ex);
            }
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, RESULT_FROM_PIP_CAMERA);
            }
        }
    }

    /**
     * Builds a unique file under <external storage>/Keyboard/Camera. The name is "JPEG_", an
     * 8-digit date, "_", a 6-digit time and "_", after which createTempFile adds its own random
     * digits and the ".jpg" suffix.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        File file = new File(storageDir.getAbsolutePath() + "/Keyboard/Camera");
        // The mkdirs result is ignored; if the directory still does not exist, createTempFile
        // throws IOException to the caller.
        file.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                file      /* directory */
        );

        // The path is recorded here because the camera result carries no file location back;
        // onActivityResult relies on this field to find the photo.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Cleared by DoubleBackExitResetTask.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.gk_home_activity);
        // Each AdView is placed in its layout container before loadBanner sets its size and
        // requests an ad.
        adContainerView = findViewById(R.id.ad_view_container);
        ad_view_container2 = findViewById(R.id.ad_view_container1);
        adView = new AdView(this);
        adView2 = new AdView(this);

        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        adView2.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id1));

        adContainerView.addView(adView);
        ad_view_container2.addView(adView2);
        // loadBanner needs both AdViews created above. showAdmobFullAd must run before
        // loadAdmobAd, because loadAdmobAd calls loadAd on mInterstitialAdMob.
        loadBanner();
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        activity = this;
        currentimageindex = 0;
        support = "false";
        GujaratiUtils.appisOpen = true;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // The sticker folder is the hidden ".stickerData" directory under this package's
            // Android/data folder on external storage.
            GujaratiUtils.storePath = Environment.getExternalStorageDirectory()
                    + "/Android/data/" + activity.getPackageName()
                    + "/.stickerData";
        } else {
            GujaratiUtils.storePath = Environment.getExternalStorageDirectory()
                    + "/Android/data/" + activity.getPackageName()
                    + "/.stickerData";
        }
        mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.edit = prefs.edit();
        act = this;
        // putString only stages the value; nothing reaches storage until the apply or commit
        // below.
        this.edit.putString("storePath", GujaratiUtils.storePath);
        File storeDir = new File(GujaratiUtils.storePath);
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }

        // isUpHoneycomb is a static flag that later code reads to choose between apply
        // (asynchronous write) and commit (synchronous write).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            GujaratiUtils.isUpHoneycomb = true;
        }
        if (GujaratiUtils.isUpHoneycomb) {
            this.edit.apply();
        } else {
            this.edit.commit();
        }
        GujaratiUtils.setStaticVariable(getApplicationContext());

        // The pixel size of the screen is kept statically and in the preferences "UtilHs" and
        // "UtilWs". Later it is the target size for downsampling photos and for scaling the seeded
        // background.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        GujaratiUtils.screenHeight = dm.heightPixels;
        GujaratiUtils.screenWidth = dm.widthPixels;

        this.edit.putInt("UtilHs", GujaratiUtils.screenHeight);
        this.edit.putInt("UtilWs", GujaratiUtils.screenWidth);

        if (GujaratiUtils.isUpHoneycomb) {
            this.edit.apply();
        } else {
            this.edit.commit();
        }
        this.enableKeyboard = findViewById(R.id.enableKeyboard);
        this.enableKeyboard.setOnClickListener(this);

        this.setKeyboard = findViewById(R.id.setInput);
        this.setKeyboard.setOnClickListener(this);

        this.chooseIMage = findViewById(R.id.choose_image);
        this.chooseIMage.setOnClickListener(this);
        this.fontstyles = findViewById(R.id.font_btn);
        this.fontstyles.setOnClickListener(this);

        this.ivBack = findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.Setting_btn = findViewById(R.id.Setting_btn);
        this.Setting_btn.setOnClickListener(this);

        Animation animation = new AlphaAnimation(1.0f, 0.0f); // Change alpha
        // from
        // fully
        // visible to
        // invisible
        animation.setDuration(1000); // duration - one second
        animation.setInterpolator(new LinearInterpolator()); // do not alter
        // animation
        // rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation
        // infinitely
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at
        // the end so the
        // button will
        // fade back in
        this.keyboard_support = findViewById(R.id.preview_btn);
        this.keyboard_support.setOnClickListener(this);
        this.changestyle = findViewById(R.id.change_style_btn);
        this.changestyle.setOnClickListener(this);
        findViewById(R.id.help_btn).setOnClickListener(this);

        // The flag is set right after the task is started, not when loading finishes, so a later
        // onCreate skips loading even while the first task is still running. THREAD_POOL_EXECUTOR
        // lets the task run in parallel with other AsyncTasks instead of queueing on the serial
        // default.
        if (!GujaratiUtils.dictionaryisLoad) {
            GKDictionaryLoadTask gKDictionaryLoadTask = new GKDictionaryLoadTask(this, 0);
            if (GujaratiUtils.isUpHoneycomb) {
                gKDictionaryLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                gKDictionaryLoadTask.execute();
            }
            GujaratiUtils.dictionaryisLoad = true;
        }

        // The background is seeded only when keyboard_image.png is missing from the app's files
        // directory, so a saved background is never overwritten here.
        File keyboardImage = new File(getFilesDir() + "/keyboard_image.png");
        if (!keyboardImage.exists()) {
            try {
                BitmapFactory.Options options;
                // Opening and closing the first listed asset fails early with IOException when it
                // cannot be opened, before any decoding starts.
                getAssets().open("background/" + getAssets().list("background")[0]).close();
                options = new BitmapFactory.Options();
                // The first pass reads only the image bounds into options. Those bounds let
                // calculateInSampleSize pick a subsampling factor for the screen width and the
                // keyboard_height dimension before the real decode.
                options.inJustDecodeBounds = true;
                InputStream in = getAssets().open("background/" + getAssets().list("background")[0]);
                BitmapFactory.decodeStream(in,
                        new Rect(0, 0, 0, 0), options);
                in.close();
                options.inSampleSize = GujaratiUtils.calculateInSampleSize(options, GujaratiUtils.screenWidth, (int) getResources().getDimension(R.dimen.keyboard_height));
                options.inJustDecodeBounds = false;
                in = getAssets().open("background/" + getAssets().list("background")[0]);
                Bitmap thumb = BitmapFactory.decodeStream(in,
                        new Rect(0, 0, 0, 0), options);
                in.close();
                // The downsampled bitmap is then stretched to exactly screenWidth by the keyboard
                // height, without filtering, so the saved PNG matches the keyboard area pixel for
                // pixel.
                thumb = Bitmap.createScaledBitmap(thumb, GujaratiUtils.screenWidth, (int) getResources().getDimension(R.dimen.keyboard_height), false);
                FileOutputStream out = new FileOutputStream(keyboardImage);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                // On IOException only a toast is shown and no file is written, so seeding is tried
                // again on the next onCreate.
                Toast.makeText(getApplicationContext(), "Exception", Toast.LENGTH_SHORT).show();
            }
        }
        isLanguageSupported();
        // Reads the device's ANDROID_ID and prints it to standard output.
        String android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        System.out.println(" device id --> " + android_id);
    }

    private AdView adView;
    private AdView adView2;
    private FrameLayout adContainerView;
    private FrameLayout ad_view_container2;

    /**
     * Builds one request, registered with a test device id, and shares it between both banners,
     * which also get the same adaptive size.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Start loading the ad in the background.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView2.setAdSize(adSize);

        adView.loadAd(adRequest);
        adView2.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp because adaptive banner sizes are given in dp.
     * For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Created by showAdmobFullAd and reloaded by loadAdmobAd, both on the first pass through
     * onCreate and after every close.
     */
    InterstitialAd mInterstitialAdMob;

    // Admob interstitial ad
    private InterstitialAd showAdmobFullAd() {
        // Creates the interstitial and sets its unit id and listener, assigning the field and also
        // returning it. Loading is left to loadAdmobAd.
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad as soon as one is dismissed, so a loaded ad is usually ready
                // for the next navigation click.
                loadAdmobAd();
            }
        });
        return mInterstitialAdMob;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when one has finished loading; otherwise it does nothing, so
     * navigation never waits for an ad.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    /**
     * The permission check runs on every start, including each return from the permission dialog
     * or other screens.
     */
    protected void onStart() {
        super.onStart();
        checkPermission();
    }

    /**
     * Runs only on API 23 and up; on older versions it does nothing and the preference "storage"
     * is left as it was. A granted permission sets "storage" to "true", but a missing one never
     * sets it to "false" here. Only the missing permissions are requested, so with both granted no
     * dialog appears.
     */
    private void checkPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission_write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int storagePermission_read = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded = new ArrayList<>();
            if (storagePermission_write != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                edit.putString("storage", "true");
            }

            if (storagePermission_read != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                edit.putString("storage", "true");
            }

            if (GujaratiUtils.isUpHoneycomb) {
                edit.apply();
            } else {
                edit.commit();
            }

            if (!listPermissionsNeeded.isEmpty()) {
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
        }
    }

    /**
     * Walks the results in order and saves after each entry, so a later storage entry overwrites
     * an earlier one. For example, write granted then read denied leaves "storage" as "false".
     * Other request codes go straight to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_SOME_FEATURES_PERMISSIONS) {

            for (int i = 0; i < permissions.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("Permissions --> " + "Permission Granted: " + permissions[i]);

                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        edit.putString("storage", "true");
                    }

                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    System.out.println("Permissions --> " + "Permission Denied: " + permissions[i]);

                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        edit.putString("storage", "false");
                    }

                }

                if (GujaratiUtils.isUpHoneycomb) {
                    edit.apply();
                } else {
                    edit.commit();
                }

            }

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The positive button opens the usage access settings through
     * PermissionDialogPositiveListener, and the negative button only dismisses the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Notification");
        builder.setMessage("Android Lollipop needs special permission to work " + getResources().getString(R.string.app_name) + " App.\n\nWithout permission App Will Not Work properly.");
        builder.setPositiveButton("Permissions", new PermissionDialogPositiveListener());
        builder.setNegativeButton("Cancel", new PermissionDialogCancelListener());
        builder.show();
    }

    /**
     * Each navigation case starts its screen, tries to show an interstitial, and then applies the
     * slide transition. Results for request code 6 from the theme and font screens reach the
     * default branch of onActivityResult and are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Setting_btn:
                Intent customSetting = new Intent(getApplicationContext(), GKSettingActivity.class);
                customSetting.putExtra("flgbool", false);
                startActivity(customSetting);
                ShowGoogleInterstitial();
                overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
                return;
            case R.id.change_style_btn:
                Intent changestyle = new Intent(getApplicationContext(), GKApplyKeypadTheme.class);
                changestyle.putExtra("flgbool", false);
                startActivityForResult(changestyle, 6);
                ShowGoogleInterstitial();
                overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
                return;
            case R.id.choose_image:
                // When "storage" is not "true" on API 23 and up, the click only re-runs
                // checkPermission and the picker does not open, so the user taps again after
                // granting. Below API 23 the picker opens directly.
                if (!prefs.getString("storage", "").equals("true")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermission();
                    } else {
                        selectPhoto();
                    }
                } else {
                    selectPhoto();
                }
                return;
            case R.id.enableKeyboard:
                // Opens the system screen where input methods are enabled.
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                return;
            case R.id.font_btn:
                startActivityForResult(new Intent(getApplicationContext(), GKFontActivity.class), 6);
                ShowGoogleInterstitial();
                overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
                return;
            case R.id.help_btn:
                startActivity(new Intent(getApplicationContext(), GKHelpActivity.class));
                ShowGoogleInterstitial();
                overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
                return;
            case R.id.preview_btn:
                startActivity(new Intent(this, GKPreviewActivity.class));
                ShowGoogleInterstitial();

                overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
                return;
            case R.id.setInput:
                // Shows the system input method picker so the user can switch to this keyboard.
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                    return;
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Adds two overflow-only items. Their ids, 2 for share and 3 for rate, are matched in
     * onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, 2, 0, getResources().getString(R.string.action_share));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        item = menu.add(0, 3, 0, getResources().getString(R.string.action_rate));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Shares a plain-text recommendation with the app's store page through a chooser. Any
            // exception is swallowed, and the item still counts as handled.
            case 2:
                try {
                    Intent LastIntent = new Intent(
                            Intent.ACTION_SEND);
                    LastIntent.setType("text/*");
                    LastIntent
                            .putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    getResources().getString(
                                            R.string.app_name));
                    LastIntent
                            .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                                            + activity.getPackageName()
                                            + " \n\n");
                    startActivity(Intent.createChooser(LastIntent,
                            "Choose one"));
                } catch (Exception e) {
                }
                return true;
            // Tries the market: scheme first. If no activity handles it, ActivityNotFoundException
            // switches to the web URL of the same store page.
            case 3:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="
                                    + activity.getPackageName())));
                    return true;
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + activity.getPackageName())));
                    return true;
                }
            default :
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Looks for CopyListener by its fully qualified class name among the running services the
     * system reports.
     */
    private boolean isMyServiceRunning() {
        // Scans at most 50 running services for CopyListener's class name.
        for (RunningServiceInfo service : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(50)) {
            if (CopyListener.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * super is not called, so this activity is not finished. Each back press starts
     * StartingActivity on top of it.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, StartingActivity.class));
    }

    class DoubleBackExitResetTask implements Runnable {

        public void run() {
            GKHomeActivity.this.doubleBackToExitPressedOnce = false;
        }
    }

    /**
     * GujaratiUtils.appisOpen is cleared whenever this screen leaves the foreground.
     */
    protected void onPause() {
        GujaratiUtils.appisOpen = false;
        super.onPause();
    }

    protected void onDestroy() {
        GujaratiUtils.appisOpen = false;
        try {
            // Any exception from cancelling, including when no timer was created, is swallowed so
            // teardown still reaches super.onDestroy.
            timer.cancel();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    protected void onResume() {
        GujaratiUtils.appisOpen = false;

        // Support is checked again on each resume because the user may have changed the system
        // language or keyboard settings while away.
        supportlan();
        super.onResume();
    }

    /**
     * Checks support for the language named by the isSupportLang string resource, stores the
     * result in the static buttonsupport and returns it.
     */
    @SuppressLint({"NewApi"})
    public boolean supportlan() {
        buttonsupport = UtilSupport.isSupported(getApplicationContext(), getResources().getString(R.string.isSupportLang));
        return buttonsupport;
    }

    /**
     * When the language is supported, "Support" is written with a synchronous commit. Otherwise,
     * if CopyListener is not running and "RunFirstService" is still true (the default), the
     * service is started once and the flag is cleared, so later launches never start it from here.
     */
    @SuppressLint({"NewApi"})
    public void isLanguageSupported() {
        GujaratiUtils.Support = UtilSupport.isSupported(getApplicationContext(),
                getResources().getString(R.string.isSupportLang));
        if (GujaratiUtils.Support) {
            edit.putBoolean("Support", true);
            edit.commit();
        } else if (!(GujaratiUtils.Support || isMyServiceRunning())) {
            try {
                if (prefs.getBoolean("RunFirstService", true)) {
                    getApplicationContext().startService(new Intent(getApplicationContext(), CopyListener.class));
                    edit.putBoolean("RunFirstService", false);
                    if (GujaratiUtils.isUpHoneycomb) {
                        edit.apply();
                    } else {
                        edit.commit();
                    }
                }
            } catch (Exception e) {
                Log.e("Error:", e.toString());
            }
        }
    }


    /**
     * These slider and pager callbacks are required by the implemented interfaces and do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager listener whose callbacks are all empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * The item order matters: indices 0, 1 and 2 match the cases in ImageSourceDialogListener.
     */
    private void selectPhoto() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Image From...");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setItems(items, new ImageSourceDialogListener());

        builder.show();
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from the camera, gallery or crop are ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Two-pass decode. The bounds pass sizes the subsampling for the screen width and
                // the screen height minus 100, so a 1080x1920 screen targets 1080x1820. The full
                // decode is then rotated per EXIF and written back over the same camera file as
                // JPEG.
                case RESULT_FROM_PIP_CAMERA:

                    try {

                        BitmapFactory.Options options;

                        options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // From here the static mFileTemp names the camera photo, not the internal
                        // temp file.
                        mFileTemp = new File(mCurrentPhotoPath);
                        // With inJustDecodeBounds set, this decode returns no pixels and only
                        // fills options; bm is replaced below.
                        Bitmap bm = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), options);
                        options.inSampleSize = GujaratiUtils.calculateInSampleSize(options, GujaratiUtils.screenWidth,
                                GujaratiUtils.screenHeight - 100);
                        options.inJustDecodeBounds = false;
                        bm = adjustImageOrientation(mFileTemp, BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(),
                                options));
                        // try-with-resources closes the stream even if compress throws.
                        try (FileOutputStream os = new FileOutputStream(mFileTemp)) {
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            os.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Photo could not be loaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The crop screen opens once the photo is written. Its result comes back as
                    // request code 7.
                    startActivityForResult(new Intent(this, GKPhotoCropActivity.class), 7);

                    return;
                case RESULT_FROM_PIP_GALLERY:
                    // The gallery returns a content URI in data. It is turned into a file path so
                    // BitmapFactory.decodeFile can read it.
                    String imagepath = GujaratiUtils.getRealPathFromURI(getApplicationContext(), data.getData());
                    try {

                        Bitmap bm;
                        BitmapFactory.Options options;
                        options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagepath, options);
                        options.inSampleSize = GujaratiUtils.calculateInSampleSize(options, GujaratiUtils.screenWidth, GujaratiUtils.screenHeight - 100);
                        options.inJustDecodeBounds = false;
                        bm = BitmapFactory.decodeFile(imagepath, options);
                        // Checked before the temp file is opened, so a failed decode leaves it as it was.
                        if (bm == null) throw new IOException("Cannot decode " + imagepath);
                        // The downsampled gallery image is written to mFileTemp: the internal
                        // temp.jpeg, unless an earlier camera result repointed the field at the
                        // camera photo.
                        FileOutputStream os = new FileOutputStream(mFileTemp);
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        os.flush();
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Photo could not be loaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivityForResult(new Intent(this, GKPhotoCropActivity.class), 7);
                    return;
                // An OK result from the crop screen only shows this toast, then falls through to
                // the default return.
                case 7:
                    Toast.makeText(this, "Keyboard Background Set", Toast.LENGTH_SHORT).show();
                default:
                    return;
            }
        }
    }


    /**
     * Applies the EXIF rotation of 90, 180 or 270 degrees. Other orientation values, including
     * mirrored ones, leave the pixels unrotated. The result is a mutable ARGB_8888 copy, or the
     * given bitmap unrotated if the EXIF data cannot be read.
     */
    public static Bitmap adjustImageOrientation(File image, Bitmap bitmap) {

        try {
            ExifInterface exif = new ExifInterface(image.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation values are mapped to degrees, and any other value
            // leaves rotate at 0.
            int rotate = 0;

            if ((orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
                rotate = 270;
            } else if ((orientation == ExifInterface.ORIENTATION_ROTATE_180)) {
                rotate = 180;
            } else if ((orientation == ExifInterface.ORIENTATION_ROTATE_90)) {
                rotate = 90;
            }

            if (rotate != 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);

                // Rotating by 90 or 270 degrees swaps the dimensions; for example, a 4000x3000
                // bitmap becomes 3000x4000. Filtering is off because right-angle turns need no
                // resampling.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
            }

            // The copy is made even when no rotation happened.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            return bitmap;
        } catch (IOException e) {
            return bitmap;
        }
    }

    /**
     * super is not called. Both flags are recomputed whenever focus changes, such as on return
     * from the input method settings or the picker.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        this.isKeyboardEnabled = KeyboardIsEnabled();
        this.isKeyboardSet = KeyboardIsSet();
    }

    private boolean KeyboardIsEnabled() {
        // Substring test on the string form of the enabled input method list, so any enabled input
        // method whose description contains this package name counts.
        return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(getApplicationContext().getPackageName());
    }

    private boolean KeyboardIsSet() {
        // Compares the system default input method with GujaratiKeypad in this package. If the
        // setting is missing, unflattenFromString yields null and the result is false.
        return new ComponentName(getApplicationContext(), GujaratiKeypad.class).equals(ComponentName.unflattenFromString(Secure.getString(getApplicationContext().getContentResolver(), Secure.DEFAULT_INPUT_METHOD)));
    }

    /**
     * Any exception, such as NameNotFoundException for an unknown package, yields false.
     */
    private boolean checkPackageExist(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the support layout without a title bar and applies the GujaratiUtils typeface to both
     * buttons. Each button only dismisses the dialog.
     */
    public void Support_Dialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.support_dialog);
        // This sets the background of the activity's window, not the dialog's window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setTitle(R.string.activity_support_editor);
        Button dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
        GujaratiUtils.setTypeFace(this.activity, dialogButtonOK);
        GujaratiUtils.setTypeFace(this.activity, dialogButtonCancel);
        dialogButtonOK.setOnClickListener(new SupportDialogOkListener(dialog));
        dialogButtonCancel.setOnClickListener(new SupportDialogCancelListener(dialog));
        dialog.show();
    }

    /**
     * Holds the dialog it closes, so one instance belongs to one dialog.
     */
    class SupportDialogOkListener implements OnClickListener {
        final Dialog dialog;

        SupportDialogOkListener(Dialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    /**
     * Same as SupportDialogOkListener; it only dismisses its dialog.
     */
    class SupportDialogCancelListener implements OnClickListener {
        final Dialog dialog;

        SupportDialogCancelListener(Dialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    /**
     * Shows a wrap-content popup over the window of keyboard_support, at bottom gravity with pixel
     * offsets 40 and 195. Any exception is logged and the popup is skipped.
     */
    public void IndicationPopup_Dialog() {
        try {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popup_indication_view, null);
            PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setContentView(view);
            popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            BitmapDrawable bitmapDrawable = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(bitmapDrawable);
            popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
            // This second background call replaces the empty BitmapDrawable set above, so the
            // popup is drawn with a transparent background.
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            popupWindow.showAtLocation(keyboard_support, Gravity.BOTTOM, 40,
                    195);
        } catch (Exception e) {
            Log.e("TIMER1 :", e.toString());
        }
    }

    /**
     * run executes on the Timer's background thread. Posting the runnable to the handler moves the
     * work onto the handler's thread, typically the main thread when views are touched.
     */
    class HandlerPostTimerTask extends TimerTask {
        private final Handler mHandler;
        private final Runnable mUpdateResults;

        HandlerPostTimerTask(Handler handler, Runnable runnable) {
            this.mHandler = handler;
            this.mUpdateResults = runnable;
        }

        public void run() {
            this.mHandler.post(this.mUpdateResults);
        }
    }

    class ImageSourceDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int item) {

            // Indices follow the items array in selectPhoto: 0 opens the camera, 1 the gallery
            // picker with request code 4, and 2 only dismisses.
            switch (item) {
                case 0: {

                    opencamera();
                }
                break;

                case 1: {

                    Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(gallery, RESULT_FROM_PIP_GALLERY);
                }
                break;

                case 2: {
                    dialog.dismiss();
                }
                break;

            }
        }
    }

    /**
     * Opens the usage access settings in a new task with request code 7, then dismisses the
     * dialog.
     */
    class PermissionDialogPositiveListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 7);
            dialog.dismiss();
        }
    }

    /**
     * Only closes the dialog; nothing is recorded.
     */
    class PermissionDialogCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            dialog.dismiss();
        }
    }
}
