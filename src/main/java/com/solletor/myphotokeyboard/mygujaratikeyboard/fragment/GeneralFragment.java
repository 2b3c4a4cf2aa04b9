/*
 * Shows the general section of the shared settings layout: check boxes for caps, key preview,
 * vibration, sound and suggestions, plus a sound volume bar. Each control starts from a static
 * flag or value on GujaratiUtils. Each change writes the new value to the default shared
 * preferences through one editor and to the same GujaratiUtils field. The check boxes and the
 * volume bar both save on every change, not on release.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

public class GeneralFragment extends Fragment {

	/**
	 * A single editor from onCreateView, reused by every listener; each put is followed by apply
	 * or commit in the same call.
	 */
	private SharedPreferences.Editor edit;
	private Activity activity;
	private View rootView;
	private SeekBar soundVolume;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gk_setting_fragment, container,
				false);
		// Only the general section of the shared layout stays visible.
		rootView.findViewById(R.id.generalSetting).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fontSetting).setVisibility(View.GONE);
		rootView.findViewById(R.id.displaySetting).setVisibility(View.GONE);
		activity = getActivity();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		edit = preferences.edit();
		findViewByIDGeneralSetting();
		return rootView;
	}

	private void findViewByIDGeneralSetting() {
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView2)));
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView3)));
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView4)));
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView5)));
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView6)));
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView7)));
		
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView8)));

		// checkBox1 to checkBox5 map to caps, preview, vibrate, sound and suggestion, and the
		// listeners attached below follow the same mapping.
		CheckBox capsCheck = (CheckBox) rootView.findViewById(R.id.checkBox1);
		CheckBox previewCheck = (CheckBox) rootView.findViewById(R.id.checkBox2);
		CheckBox vibrateCheck = (CheckBox) rootView.findViewById(R.id.checkBox3);
		CheckBox soundCheck = (CheckBox) rootView.findViewById(R.id.checkBox4);
		CheckBox suggestionCheck = (CheckBox) rootView.findViewById(R.id.checkBox5);

		soundVolume = (SeekBar) rootView.findViewById(R.id.seekBar1);

		// The check boxes get their initial state before any listener is attached, so these
		// setChecked calls do not reach onCheckedChanged and write nothing back.
		if (GujaratiUtils.isSuggestionView)
			suggestionCheck.setChecked(true);
		else
			suggestionCheck.setChecked(false);

		if (GujaratiUtils.isSoundOn)
			soundCheck.setChecked(true);
		else
			soundCheck.setChecked(false);

		if (GujaratiUtils.isVibrateOn)
			vibrateCheck.setChecked(true);
		else
			vibrateCheck.setChecked(false);

		if (GujaratiUtils.isPreviewEnabled)
			previewCheck.setChecked(true);
		else
			previewCheck.setChecked(false);

		if (GujaratiUtils.isCapsOn)
			capsCheck.setChecked(true);
		else
			capsCheck.setChecked(false);

		// The range is 0 to 100. The stored progress is set before VolumeSeekListener is attached,
		// so loading it does not trigger a save.
		soundVolume.setMax(100);
		soundVolume.setProgress(GujaratiUtils.progress);

		suggestionCheck.setOnCheckedChangeListener(new SuggestionCheckListener());
		soundCheck.setOnCheckedChangeListener(new SoundCheckListener());
		vibrateCheck.setOnCheckedChangeListener(new VibrateCheckListener());
		previewCheck.setOnCheckedChangeListener(new PreviewCheckListener());
		capsCheck.setOnCheckedChangeListener(new CapsCheckListener());
		soundVolume.setOnSeekBarChangeListener(new VolumeSeekListener());
	}

	/**
	 * Saves under capsEnable first and then updates GujaratiUtils.isCapsOn.
	 */
	class CapsCheckListener implements OnCheckedChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			edit.putBoolean("capsEnable", isChecked);
			// apply saves in the background and commit saves synchronously;
			// GujaratiUtils.isUpHoneycomb picks which, and the same choice is repeated in each
			// listener.
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			GujaratiUtils.isCapsOn = isChecked;

		}
	}

	/**
	 * Runs on every progress change, including each step of a drag, so one drag can write
	 * preferences many times.
	 */
	class VolumeSeekListener implements OnSeekBarChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			GujaratiUtils.progress = soundVolume.getProgress();
			// The float cast avoids integer division: progress 45 gives 0.45f, whereas 45 / 100 in
			// int arithmetic gives 0. The raw progress and this 0-to-1 level are both stored.
			float volume = (float) GujaratiUtils.progress / 100;
			GujaratiUtils.mFxVolume = volume;
			edit.putInt("progress", GujaratiUtils.progress);
			edit.putFloat("soundLevel", volume);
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
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	/**
	 * Saves under prevEnable and then updates isPreviewEnabled.
	 */
	class PreviewCheckListener implements OnCheckedChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			edit.putBoolean("prevEnable", isChecked);
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			GujaratiUtils.isPreviewEnabled = isChecked;
		}

	}

	/**
	 * Saves under suggestionEnable and then updates isSuggestionView.
	 */
	class SuggestionCheckListener implements OnCheckedChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			edit.putBoolean("suggestionEnable", isChecked);
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			GujaratiUtils.isSuggestionView = isChecked;
		}
	}

	/**
	 * Saves under soundEnable and then updates isSoundOn. The volume bar is not disabled here,
	 * whatever this box holds.
	 */
	class SoundCheckListener implements OnCheckedChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			edit.putBoolean("soundEnable", isChecked);
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			GujaratiUtils.isSoundOn = isChecked;
		}

	}

	/**
	 * Saves under vibEnable and then updates isVibrateOn.
	 */
	class VibrateCheckListener implements OnCheckedChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			edit.putBoolean("vibEnable", isChecked);
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			GujaratiUtils.isVibrateOn = isChecked;
		}

	}

}
