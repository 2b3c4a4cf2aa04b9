/*
 * Shows the display section of the shared settings layout, where the user sets the keyboard height
 * for portrait and for landscape, the suggestion text size and a service on/off switch.
 * onCreateView inflates the layout, takes an editor on the default shared preferences and then
 * wires the widgets. Each control starts from a static field on GujaratiUtils. When the user
 * releases a seek bar or taps the switch, the listener writes the new value both to that field and
 * to preferences, so the in-memory value and the stored value change together. Heights are saved
 * as pixel values derived from the screen size, together with the step that produced them.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

public class DisplayFragment extends Fragment {

	/**
	 * One editor, created in onCreateView, is shared by every listener in this fragment; each
	 * listener puts its values and then saves with apply or commit in the same call.
	 */
	private SharedPreferences.Editor edit;
	private Activity activity;
	private View rootView;
	private SeekBar heightSeeker, landheightSeeker,SuggetionTextSize;
	/**
	 * Base heights in pixels, set in findViewByIDDisplaySetting; the height listeners add to or
	 * subtract from these fixed offsets per step.
	 */
	private int defaultKeyboardHeight, defaultKeyboardHeightland;
	private SwitchCompat service_toggle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gk_setting_fragment, container,
				false);
		// Only the display section of the shared layout stays visible; the font and general
		// sections are hidden.
		rootView.findViewById(R.id.displaySetting).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fontSetting).setVisibility(View.GONE);
		rootView.findViewById(R.id.generalSetting).setVisibility(View.GONE);
		activity = getActivity();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		edit = preferences.edit();
		findViewByIDDisplaySetting();
		return rootView;
	}

	private void findViewByIDDisplaySetting() {
		GujaratiUtils.setTypeFace(activity, (TextView) rootView.findViewById(R.id.textView9));
		GujaratiUtils.setTypeFace(activity, (TextView) rootView.findViewById(R.id.textView10));
		GujaratiUtils.setTypeFace(activity, (TextView) rootView.findViewById(R.id.textView11));
		GujaratiUtils.setTypeFace(activity, (TextView) rootView.findViewById(R.id.textView12));
		GujaratiUtils.setTypeFace(activity, (TextView) rootView.findViewById(R.id.textView));

		LinearLayout goneView = (LinearLayout) rootView
				.findViewById(R.id.goneView);
		LinearLayout dividerLay = (LinearLayout) rootView
				.findViewById(R.id.dividerLay);
		if (GujaratiUtils.Support) {
			goneView.setVisibility(View.GONE);
			dividerLay.setVisibility(View.GONE);
		} else {
			goneView.setVisibility(View.VISIBLE);
			dividerLay.setVisibility(View.VISIBLE);
		}
		service_toggle = (SwitchCompat) rootView.findViewById(R.id.toggleButton1);
		// The switch starts from the in-memory flag, not from a preferences read.
		service_toggle.setChecked(GujaratiUtils.isServiceOn);
		service_toggle.setOnClickListener(new ServiceToggleListener());

		Display display = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		// The metrics reflect the orientation at the moment the view is built. For example, a
		// 1080×1920 reading gives a portrait base of 640 and a landscape base of 540 pixels.
		defaultKeyboardHeight = outMetrics.heightPixels / 3;
		defaultKeyboardHeightland = outMetrics.widthPixels / 2;
		// The -1 defaults below and the listeners read defaultKeyboardHeight and
		// defaultKeyboardHeightland, so both are computed first.
		heightSeeker = (SeekBar) rootView.findViewById(R.id.seekBarHeight);
		// Five steps, 0 to 4, matching the cases in HeightSeekListener.
		heightSeeker.setMax(4);
		// -1 marks a height that has never been set. It is seeded with the base and shown as step
		// 1, the step that leaves the base unchanged. The seeded value is only kept in memory here
		// and reaches preferences once the user releases the bar.
		if (GujaratiUtils.DynamicKeyboardHeight == -1) {
			GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
			heightSeeker.setProgress(1);
		} else {
			heightSeeker.setProgress(GujaratiUtils.progressDefault);
		}

		landheightSeeker = (SeekBar) rootView
				.findViewById(R.id.seekBarLandHeight);
		landheightSeeker.setMax(4);
		// Same -1 check for landscape, where step 2 is the step that leaves the base unchanged.
		if (GujaratiUtils.DynamicKeyboardHeightLandScape == -1) {
			GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
			landheightSeeker.setProgress(2);
		} else {
			landheightSeeker.setProgress(GujaratiUtils.progressDefaultLand);
		}
		
		
		SuggetionTextSize = (SeekBar) rootView
				.findViewById(R.id.seekBarTextSize);
		// Ten steps, for sizes 10 to 19. The saved size is read back with % 10, so a saved 13
		// shows step 3.
		SuggetionTextSize.setMax(9);
		SuggetionTextSize.setProgress(GujaratiUtils.suggestiontextsize%10);


		heightSeeker.setOnSeekBarChangeListener(new HeightSeekListener());
		landheightSeeker
				.setOnSeekBarChangeListener(new LandHeightSeekListener());
		SuggetionTextSize
		.setOnSeekBarChangeListener(new SuggestionTextSizeListener());
	}

	/**
	 * Sets the portrait height only when the user lets go of the bar. onStartTrackingTouch and
	 * onProgressChanged are empty, so dragging alone saves nothing.
	 */
	class HeightSeekListener implements OnSeekBarChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int progressValue = heightSeeker.getProgress();
			// Step 1 is the base, step 0 subtracts pxFromDp(activity, 20), and steps 2 to 4 add
			// pxFromDp of 60, 110 and 160. For example, with a base of 640 and a
			// pxFromDp(activity, 60) result of 180, step 2 stores 820. Any other step falls back
			// to the base.
			switch (progressValue) {
			case 0:
				GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight
						- GujaratiUtils.pxFromDp(activity, 20);
				break;

			case 1:
				GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
				break;
			case 2:
				GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight
						+ GujaratiUtils.pxFromDp(activity, 60);
				break;
			case 3:
				GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight
						+ GujaratiUtils.pxFromDp(activity, 110);
				break;
			case 4:
				GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight
						+ GujaratiUtils.pxFromDp(activity, 160);
				break;

			default:
				GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
				break;
			}
			// The step is saved next to the height so the bar can be put back on the same step
			// from progressDefault when the view is built again.
			GujaratiUtils.progressDefault = progressValue;
			edit.putInt("keyboardHeight", GujaratiUtils.DynamicKeyboardHeight);
			edit.putInt("progressDefault", progressValue);
			// apply writes to disk in the background and commit writes synchronously;
			// GujaratiUtils.isUpHoneycomb decides which one runs.
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

	}

	/**
	 * Landscape steps on release: 0 is base − 20dp, 1 is base − 10dp, 2 is base, 3 is base + 20dp
	 * and 4 is base + 40dp. Any other step uses the base. The step is saved alongside the height.
	 */
	class LandHeightSeekListener implements OnSeekBarChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Reads the step from landheightSeeker, the only bar this listener is attached to,
			// instead of from the seekBar argument.
			int progressValue = landheightSeeker.getProgress();
			switch (progressValue) {
			case 0:
				GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland
						- GujaratiUtils.pxFromDp(activity, 20);
				break;
			case 1:
				GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland
						- GujaratiUtils.pxFromDp(activity, 10);
				break;
			case 2:
				GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
				break;
			case 3:
				GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland
						+ GujaratiUtils.pxFromDp(activity, 20);
				break;
			case 4:
				GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland
						+ GujaratiUtils.pxFromDp(activity, 40);
				break;
			default:
				GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
				break;
			}
			// Landscape uses keys separate from portrait, so each orientation keeps its own height
			// and step.
			GujaratiUtils.progressDefaultLand = progressValue;
			edit.putInt("keyboardHeightLand",
					GujaratiUtils.DynamicKeyboardHeightLandScape);
			edit.putInt("progressDefaultLand", progressValue);
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

	}

	/**
	 * Every tap copies the switch state into isServiceOn and into preferences. Unlike the seek
	 * bars, this listener always saves with commit, which writes synchronously.
	 */
	class ServiceToggleListener implements OnClickListener {

		@SuppressLint("CommitPrefEdits")
		@Override
		public void onClick(View v) {
			if (service_toggle.isChecked()) {
				GujaratiUtils.isServiceOn = true;
				edit.putBoolean("isServiceOn", true);
			} else {
				GujaratiUtils.isServiceOn = false;
				edit.putBoolean("isServiceOn", false);
			}
			edit.commit();
		}

	}
	/**
	 * Saves only on release, as progress + 10, so steps 0 to 9 become text sizes 10 to 19.
	 */
	class SuggestionTextSizeListener implements OnSeekBarChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			GujaratiUtils.suggestiontextsize = SuggetionTextSize.getProgress()+10;
			
			edit.putInt("suggetiontextsize", GujaratiUtils.suggestiontextsize);
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

	}
}
