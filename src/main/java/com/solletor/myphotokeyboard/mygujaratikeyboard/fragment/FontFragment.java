/*
 * Shows the font section of the shared settings layout, where the user picks the key text color
 * and the preview text color for the theme selected in GujaratiUtils.selectThemeNo. Two swatch
 * views are painted from per-theme string arrays on GujaratiUtils. Each button opens a color
 * picker dialog. On OK, the picked color becomes a "#rrggbb" string, is stored in the matching
 * array slot, the whole array is saved to preferences as one comma-joined string, and the swatch
 * is repainted. The field color carries the picked value from the dialog callback into
 * displayColor.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class FontFragment extends Fragment {

	private SharedPreferences.Editor edit;
	private Activity activity;
	private View rootView;
	/**
	 * currentBackgroundColor is the color every picker dialog opens with, and color holds the
	 * value handed from the OK callback to displayColor.
	 */
	private int currentBackgroundColor = 0xffffffff, color;
	private View textColorview, previewTextColorview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gk_setting_fragment, container,
				false);
		rootView.findViewById(R.id.fontSetting).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.displaySetting).setVisibility(View.GONE);
		rootView.findViewById(R.id.generalSetting).setVisibility(View.GONE);
		activity = getActivity();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		edit = preferences.edit();
		findViewByIDFontSetting();
		return rootView;
	}

	private void findViewByIDFontSetting() {
		GujaratiUtils.setTypeFace(activity,
				((TextView) rootView.findViewById(R.id.textView13)));
		textColorview = rootView.findViewById(R.id.textColorview);
		previewTextColorview = rootView
				.findViewById(R.id.previewColorview);
		// The roundrect background is set first, so getBackground returns a drawable that the code
		// casts to GradientDrawable before recoloring it.
		textColorview.setBackgroundResource(R.drawable.roundrect);
		GradientDrawable gradobj = (GradientDrawable) textColorview
				.getBackground();
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
		// array entry must be a valid color string.
		gradobj.setColor(Color
				.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));
		previewTextColorview.setBackgroundResource(R.drawable.roundrect);
		GradientDrawable gradobjpreview = (GradientDrawable) previewTextColorview
				.getBackground();

		gradobjpreview.setColor(Color
				.parseColor(GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo]));

		rootView.findViewById(R.id.textColorBtn).setOnClickListener(
				new TextColorClickListener());
		rootView.findViewById(R.id.ChngePreviewColorBtn).setOnClickListener(
				new PreviewColorClickListener());
	}

	class TextColorClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			color = Color
					.parseColor(GujaratiUtils.themeTextColor[GujaratiUtils.selectThemeNo]);
			openDialog(true);
		}
	}

	class PreviewColorClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			color = Color
					.parseColor(GujaratiUtils.themepreviewTextColor[GujaratiUtils.selectThemeNo]);
			openDialog(false);
		}
	}

	/**
	 * forText chooses which array, preference key and swatch the OK handler updates: true means
	 * text color and false means preview text color.
	 */
	void openDialog(final boolean forText) {
		ColorPickerDialogBuilder
				.with(activity)
				.setTitle("Choose color")
				.initialColor(currentBackgroundColor)
				.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
				.density(12)
				.setOnColorSelectedListener(new ColorSelectedListener())
				.setPositiveButton("ok", new PositiveColorClickListener(forText))
				.setNegativeButton("cancel", new NegativeColorClickListener())
				.build().show();
	}

	/**
	 * Keeps only the last six hex digits of color, which drops the alpha. For example, 0xff3366cc
	 * formats as "Current color: ff3366cc" and becomes "#3366cc". The array is then joined with a
	 * comma after every entry, so two themes give something like "#000000,#3366cc,".
	 */
	void displayColor(boolean forText) {
		if (forText) {
			String colorString = String.format("Current color: %08x", color);
			GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo] = "#"
					+ colorString.substring(colorString.length() - 6,
							colorString.length());

			StringBuilder strbuilder = new StringBuilder();
			for (String string : GujaratiUtils.tmpthemeTextColor) {
				strbuilder.append(string);
				strbuilder.append(",");
			}
			// Only the text color path sets isTextColorSet, both in preferences and in memory.
			edit.putBoolean("isTextColorSet", true);
			GujaratiUtils.isTextColorSet = true;
			edit.putString("textcolor", strbuilder.toString());
			if (GujaratiUtils.isUpHoneycomb) {
				edit.apply();
			} else {
				edit.commit();
			}
			GradientDrawable gradobj = (GradientDrawable) textColorview
					.getBackground();
			gradobj.setColor(Color
					.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));

			return;
		}
		// Preview path: the same six-digit conversion and join, saved under previewtextcolor, and
		// then the preview swatch is repainted.
		String colorString = String.format("Current color: %08x", color);

		GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo] = "#"
				+ colorString.substring(colorString.length() - 6,
						colorString.length());

		StringBuilder strbuilder = new StringBuilder();
		for (String string : GujaratiUtils.tmppreviewTextColor) {
			strbuilder.append(string);
			strbuilder.append(",");
		}

		edit.putString("previewtextcolor", strbuilder.toString());
		if (GujaratiUtils.isUpHoneycomb) {
			edit.apply();
		} else {
			edit.commit();
		}
		GradientDrawable gradobj = (GradientDrawable) previewTextColorview
				.getBackground();
		gradobj.setColor(Color
				.parseColor(GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo]));

	}

	/**
	 * Only logs each color as it changes in the picker; nothing is stored until OK.
	 */
	class ColorSelectedListener implements OnColorSelectedListener {

		@Override
		public void onColorSelected(int selectedColor) {
			System.out.println("onColorSelected: 0x"
					+ Integer.toHexString(selectedColor));
		}
	}

	/**
	 * Carries forText from openDialog to displayColor, and overwrites color with the picked value
	 * just before displayColor reads it.
	 */
	class PositiveColorClickListener implements ColorPickerClickListener {

		final boolean forText;

		PositiveColorClickListener(boolean forText) {
			this.forText = forText;
		}

		@Override
		public void onClick(DialogInterface dialog, int selectedColor,
				Integer[] allColors) {
			System.out.println("setPositiveButton: 0x"
					+ Integer.toHexString(selectedColor));
			color = selectedColor;
			displayColor(this.forText);
		}

	}

	/**
	 * The cancel handler is empty, so the arrays, preferences and swatches keep their previous
	 * values.
	 */
	class NegativeColorClickListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
}
