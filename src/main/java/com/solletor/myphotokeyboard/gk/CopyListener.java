/*
 * Background service that watches the clipboard and, when copied text has Gujarati characters near
 * its start, pops up a floating overlay showing that text with Close and Paste buttons.
 * onStartCommand registers a primary-clip listener on API 11 and later, or a two-second polling
 * Runnable on older systems, then adds a hidden FrameLayout overlay to the WindowManager. Both
 * paths call showText, which filters the text, saves it and makes the overlay visible; Paste saves
 * the text under "gujtext" in the MYPREF preferences, removes the overlay and opens
 * GKEditorActivity. The shared flags GujaratiUtils.isServiceOn and isEditorActivity decide whether
 * a change is shown at all.
 */
package com.solletor.myphotokeyboard.gk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GKEditorActivity;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

@SuppressLint("NewApi")
public class CopyListener extends Service {

	private final String TAG = "glPOPUP";
	public static final String SHARED_PREF_LAST_TEXT_KEY = "GujaratiText";
	WindowManager mWinManager;
	FrameLayout  mParentView;
	RelativeLayout mPopupLayout;
	LinearLayout mAddWrapperLayout;
	TextView mTv;
	/**
	 * Delay in milliseconds before the first poll; later polls reschedule with their own 2000 ms
	 * literal.
	 */
	private static final int POLL_DELAY = 2000;
	private ClipboardManager clipboard;
	private PrimaryClipChangedListener clipListener;
	private Handler handler;
	/**
	 * Last text the poll saw; a change is detected by comparing strings, not by a clipboard
	 * callback.
	 */
	private String oldClipValue;
	String txt = "";
	SharedPreferences sharedpreferences;
	public static String MYPREF = "gujtext";
	/**
	 * The check covers indices 0 to 50 inclusive, so at most the first 51 characters.
	 */
	private static final int GUJ_DETECTION_THRESHOLD = 50;
	
	@Override
	public void onCreate() {
		sharedpreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
		super.onCreate();	
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {

		Log.i(TAG, "ClipListener is DESTROYED...");
		// Releases what onStartCommand registered: the clip listener or the poll, and the overlay.
		if (mParentView != null) {
			if (clipboard != null) clipboard.removePrimaryClipChangedListener(clipListener);
			if (handler != null) handler.removeCallbacksAndMessages(null);
			if (mParentView.getParent() != null) remove();
		}
		stopSelf();
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which is how false
	 * is reported.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.i(TAG, "ClipListener is started...");
		// A start while running keeps the listener and overlay that the first start added.
		if (mParentView != null) {
			return Service.START_NOT_STICKY;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Log.i(TAG, "METHOD: I'm going to use PrimaryClipListner");
			clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard
			.addPrimaryClipChangedListener(clipListener = new PrimaryClipChangedListener());
		} else {
			android.text.ClipboardManager manager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// single temp string for polling the text
			oldClipValue = manager.getText().toString();
			handler = new Handler();
			handler.postDelayed(new HandleService(manager, handler), POLL_DELAY);
		}
		// TYPE_PHONE draws above other apps, and FLAG_NOT_FOCUSABLE leaves key input with the app
		// underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
		mWinManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mPopupLayout = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_item, null);

		// Overrides the MATCH_PARENT width passed to the constructor, so the popup is only as wide
		// as its content.
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		params.windowAnimations = android.R.style.Animation_Translucent;
		mTv = (TextView) mPopupLayout.findViewById(R.id.guj_pop_text);
		mTv.setMovementMethod(new ScrollingMovementMethod());

		ImageButton conf_close = (ImageButton) mPopupLayout.findViewById(R.id.btn_close);
		ImageButton conf_paste = (ImageButton) mPopupLayout.findViewById(R.id.btn_paste);

		mTv.setTypeface(Typeface.createFromAsset(getAssets(), "font/style1.ttf"), Typeface.NORMAL);
		conf_close.setOnClickListener(new CloseClickListener());
		conf_paste.setOnClickListener(new PasteClickListener());

		mParentView = new FrameLayout(getApplicationContext());
		// The overlay is attached once and kept hidden; show and hide then toggle visibility
		// instead of re-adding it.
		mWinManager.addView(mParentView, params);
		mParentView.setVisibility(View.GONE);
		mParentView.addView(mPopupLayout);

		// The service runs until stopped. START_NOT_STICKY: if the process is killed, the system
		// does not recreate it.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Does what the Paste button does but without the "frmService" extra.
	 */
	public void paste_clip_data() {

		String str = mTv.getText().toString();

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("gujtext", str);
		editor.commit();

		Intent intent=new Intent(this,GKEditorActivity.class);
		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		remove();
		startActivity(intent);
	}

	class HandleService implements Runnable
	{
		public final android.text.ClipboardManager manager;
		final Handler handler;
		HandleService(android.text.ClipboardManager manager,Handler handler)
		{
			this.manager =manager;
			this.handler = handler;

		}
		@SuppressWarnings("deprecation")
		public void run()
		{
			// The clipboard text is read again for each use below instead of being held once.
			if (!oldClipValue.equals(manager.getText().toString()))
			{

				txt=manager.getText().toString();

				// Clipboard changes are ignored while the feature flag is off or while the editor
				// screen is open.
				if(GujaratiUtils.isServiceOn && !GujaratiUtils.isEditorActivity) {
					showText(manager.getText().toString());
				}
				oldClipValue = manager.getText().toString();
			}
			// Reschedules itself every 2 seconds on the handler's thread until onDestroy removes it.
			handler.postDelayed(this, 2000L);
		}
	}


	class CloseClickListener implements View.OnClickListener {

		public void onClick(View view) {
			hide();
		}
	}
	class PasteClickListener implements View.OnClickListener
	{

		public void onClick(View view)
		{

			String str = mTv.getText().toString();

			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("gujtext", str);
			editor.commit();

			Intent intent=new Intent(CopyListener.this,GKEditorActivity.class);
			intent.putExtra("frmService",true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			remove();
			startActivity(intent);
		}
	}

	/**
	 * Requires minimum 11 API Level
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	public class PrimaryClipChangedListener
	implements  ClipboardManager.OnPrimaryClipChangedListener
	{

		/**
		 * Only the first clip item is read; a clip with no text makes getText return null, and the
		 * resulting exception is caught and printed.
		 */
		public void onPrimaryClipChanged()
		{

			try
			{

				ClipData clip=clipboard.getPrimaryClip();  		   	                 
				ClipData.Item item   =  clip.getItemAt(0);
				String text =item.getText().toString();

				if(text != null && GujaratiUtils.isServiceOn && !GujaratiUtils.isEditorActivity) {
					showText(text);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void readFromClipboard() {
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.addPrimaryClipChangedListener(new ClipReadListener());
	}

	/**
	 * Requires minimum 11 API Level
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	class ClipReadListener implements
	ClipboardManager.OnPrimaryClipChangedListener {

		public void onPrimaryClipChanged() {
			ClipData clip = clipboard.getPrimaryClip();
			ClipData.Item item = clip.getItemAt(0);

			String infoTxt = item.getText().toString();
			try {
				Log.e("READFROM_CLIP", infoTxt);
				if (infoTxt != null) {
					GKEditorActivity.mMainEditText.setText(infoTxt);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("READFROM_CLIP", infoTxt);
			}
		}

	}

	/**
	 * Hiding leaves the overlay attached, so a later show only has to change visibility.
	 */
	public void hide() {

		mParentView.setVisibility(View.GONE);
	}
	public void show() {

		// Paste removes the overlay from the window, so the next popup adds it back.
		if (mParentView.getParent() == null) {
			mWinManager.addView(mParentView, mParentView.getLayoutParams());
		}
		mParentView.setVisibility(View.VISIBLE);
	}
	private void remove() {
		// Detaches the overlay synchronously; show checks getParent and adds it back before the
		// next popup.
		mWinManager.removeViewImmediate(mParentView);
	}

	private boolean isContainGujarati(String text)
	{
		boolean found = false;

		// only the first characters are checked for Gujarati script
		for (int i = 0; i < text.length() && i <= GUJ_DETECTION_THRESHOLD; i++)
		{
			try
			{

				Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
				if (Character.UnicodeBlock.GUJARATI == block)
				{
					found = true;
					break;
				}
			}
			catch (Exception e)
			{

			}
		}

		return found;
	}
	/**
	 * For example, "hello" returns at the first check, and text whose first Gujarati letter sits
	 * at index 60 also returns, being past the 51 checked characters. Text that passes is saved
	 * under the app-package preferences as GujaratiText, separate from MYPREF.
	 */
	public void showText(String text)
	{
		if(!isContainGujarati(text)) {
			return;
		}
		// When that package is installed, single-word text (no space) is not shown here.
		if(appInstalledOrNot("com.arnion.glpopup") && !text.contains(" ")) {
			return;
		}

		SharedPreferences sharedPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(SHARED_PREF_LAST_TEXT_KEY, text);
		editor.apply();

		mTv.setText(text);
		show();
	}

	/**
	 * Uses horizontal density over 160, so at xdpi 320 the factor is 2 and 10 dp becomes 20 px;
	 * pxToDp divides by the same factor and rounds.
	 */
	private int dpToPx(int dp) {
		float f = getResources().getDisplayMetrics().xdpi / 160.0F;
		return Math.round(dp * f);
	}
	public int pxToDp(int px) {
		float f = getResources().getDisplayMetrics().xdpi / 160.0F;
		return Math.round(px / f);
	}

}
