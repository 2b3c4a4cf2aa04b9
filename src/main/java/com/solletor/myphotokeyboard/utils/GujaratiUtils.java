package com.solletor.myphotokeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Static state shared by the keyboard, its settings screens and the services. setStaticVariable
 * reads back every value the screens save in the default preferences, each under its own key.
 */
public class GujaratiUtils {

	public static boolean isUpHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static boolean dictionaryisLoad, appisOpen, isEditorActivity;
	public static ArrayList<String> SuggestionWords = new ArrayList<String>();

	/** Language index: 0 Gujarati, 1 English. */
	public static int CurrentLang = 0, flg_lang_change = 0, CurrentFontStyle = 0;
	public static String selectedLangName = "Gujarati";
	public static String storePath = "", storage = "";
	/** Screen height and width in pixels. */
	public static int screenHeight, screenWidth;
	public static boolean Support, RunFirstService = true;

	/** Keyboard heights in pixels, -1 until a height is chosen in the display settings. */
	public static int DynamicKeyboardHeight = -1, DynamicKeyboardHeightLandScape = -1;
	public static int progressDefault = 1, progressDefaultLand = 2;
	public static int suggestiontextsize = 15;
	public static boolean isServiceOn = true, isTextColorSet;
	public static boolean isCapsOn = true, isPreviewEnabled = true, isVibrateOn, isSoundOn,
			isSuggestionView = true;
	/** Sound volume as a percentage (progress) and as the playback level (mFxVolume). */
	public static int progress = 50;
	public static float mFxVolume = 0.5f;

	/** One entry a theme: key text colour and key preview text colour. */
	public static int selectThemeNo = 0;
	public static final String[] themeTextColor = {"#FFFFFF", "#000000", "#FFEB3B", "#00E5FF", "#FF4081"};
	public static final String[] themepreviewTextColor = {"#000000", "#FFFFFF", "#3F51B5", "#000000", "#FFFFFF"};
	public static String[] tmpthemeTextColor = themeTextColor.clone();
	public static String[] tmppreviewTextColor = themepreviewTextColor.clone();

	public static void setStaticVariable(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		CurrentFontStyle = prefs.getInt("CurrentFontStyle", CurrentFontStyle);
		CurrentLang = flg_lang_change = prefs.getInt("lang_flg", CurrentLang);
		selectedLangName = prefs.getString("SelectedLangName", selectedLangName);
		storePath = prefs.getString("storePath", storePath);
		screenHeight = prefs.getInt("UtilHs", screenHeight);
		screenWidth = prefs.getInt("UtilWs", screenWidth);
		storage = prefs.getString("storage", storage);
		Support = prefs.getBoolean("Support", Support);
		RunFirstService = prefs.getBoolean("RunFirstService", RunFirstService);
		DynamicKeyboardHeight = prefs.getInt("keyboardHeight", DynamicKeyboardHeight);
		progressDefault = prefs.getInt("progressDefault", progressDefault);
		DynamicKeyboardHeightLandScape = prefs.getInt("keyboardHeightLand", DynamicKeyboardHeightLandScape);
		progressDefaultLand = prefs.getInt("progressDefaultLand", progressDefaultLand);
		isServiceOn = prefs.getBoolean("isServiceOn", isServiceOn);
		suggestiontextsize = prefs.getInt("suggetiontextsize", suggestiontextsize);
		isTextColorSet = prefs.getBoolean("isTextColorSet", isTextColorSet);
		readColors(prefs.getString("textcolor", null), tmpthemeTextColor);
		readColors(prefs.getString("previewtextcolor", null), tmppreviewTextColor);
		isCapsOn = prefs.getBoolean("capsEnable", isCapsOn);
		isPreviewEnabled = prefs.getBoolean("prevEnable", isPreviewEnabled);
		isVibrateOn = prefs.getBoolean("vibEnable", isVibrateOn);
		isSoundOn = prefs.getBoolean("soundEnable", isSoundOn);
		isSuggestionView = prefs.getBoolean("suggestionEnable", isSuggestionView);
		progress = prefs.getInt("progress", progress);
		mFxVolume = prefs.getFloat("soundLevel", mFxVolume);
		selectThemeNo = prefs.getInt("selectThemeNo", selectThemeNo);
	}

	/** Copies a saved comma-joined colour list ("#ffffff,#3366cc,") into the theme array. */
	private static void readColors(String saved, String[] colors) {
		if (saved == null)
			return;
		String[] split = saved.split(",");
		System.arraycopy(split, 0, colors, 0, Math.min(split.length, colors.length));
	}

	public static void setTypeFace(Context context, TextView view) {
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), "rob.ttf"));
	}

	/** The Gujarati font, for text that holds Gujarati. */
	public static void setTypeFace_1(Context context, TextView view) {
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/style1.ttf"));
	}

	/** The largest power of two that keeps the decoded image at least reqWidth by reqHeight. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			int halfHeight = options.outHeight / 2;
			int halfWidth = options.outWidth / 2;
			while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/** The file path of a picked image: the media store's DATA column, or the Uri's own path. */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor == null)
			return contentUri.getPath();
		try {
			int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			return cursor.moveToFirst() ? cursor.getString(column) : contentUri.getPath();
		} finally {
			cursor.close();
		}
	}

	public static int pxFromDp(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
