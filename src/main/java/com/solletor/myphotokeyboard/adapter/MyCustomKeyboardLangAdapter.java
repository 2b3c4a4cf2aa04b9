/*
 * Shows language names as rows in a keyboard popup and switches the keyboard language when a row
 * is released. Each getView binds a name, highlights the row whose text equals
 * GujaratiUtils.selectedLangName, and attaches a listener holding that row's index. On release the
 * listener writes the index into static GujaratiUtils fields and default SharedPreferences, starts
 * a GKDictionaryLoadTask, rebuilds the keypad, and closes the popup through the
 * GujaratiKeyboardView passed in.
 */
package com.solletor.myphotokeyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.asynctask.GKDictionaryLoadTask;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GujaratiKeyboardView;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GujaratiKeypad;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import java.util.ArrayList;

public class MyCustomKeyboardLangAdapter extends BaseAdapter {

	private LayoutInflater infalter;
	Context context;
	ArrayList<String> list;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	Typeface fontstyle;
	GujaratiKeyboardView kv;

	public MyCustomKeyboardLangAdapter(Context context,
			ArrayList<String> list, GujaratiKeyboardView kv) {
		super();
		this.context = context;
		this.list = list;
		this.kv = kv;
		// Loaded once here and reused for every row, so the asset is not read again on each bind.
		fontstyle = Typeface.createFromAsset(context.getAssets(), "rob.ttf");
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		// One editor serves all rows' listeners; each release writes through it.
		edit = prefs.edit();

		infalter = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and searched for LangName; recycled rows reuse the holder
		// stored as their tag.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.keyboard_lang_item, null);
			ViewHolder holder = new ViewHolder();
			holder.Mediumtext = (TextView) convertView
					.findViewById(R.id.LangName);
			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.Mediumtext.setText(list.get(position));
		holder.Mediumtext.setTypeface(fontstyle);

		// Matching is by name text, not index, so duplicate names would both be highlighted; a
		// null selectedLangName throws NullPointerException here.
		if (GujaratiUtils.selectedLangName.equals(list.get(position))) {
			holder.Mediumtext.setTextColor(context.getResources().getColor(
					R.color.colorPrimary));
		} else {
			holder.Mediumtext.setTextColor(Color.BLUE);

		}

		// A new listener on every bind captures the current position, so a recycled row never acts
		// on the index it showed before.
		convertView.setOnTouchListener(new LangItemTouchListener(position,holder));
		return convertView;
	}

	class LangItemTouchListener implements OnTouchListener {

		private final int position;
		private final ViewHolder holder;
		LangItemTouchListener(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Only press and release are handled; other actions leave the colour as set on press.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				holder.Mediumtext.setTextColor(Color.BLACK);
				break;

			case MotionEvent.ACTION_UP:

				// One index drives language, change flag and font style; releasing the third row
				// sets all three to 2.
				GujaratiUtils.CurrentLang = GujaratiUtils.flg_lang_change = GujaratiUtils.CurrentFontStyle = position;

				edit.putInt("lang_flg", GujaratiUtils.flg_lang_change);
				edit.putInt("CurrentFontStyle", GujaratiUtils.CurrentFontStyle);
				edit.putString("SelectedLangName", list.get(position));
				// apply writes in the background, while commit blocks until the write finishes.
				if (GujaratiUtils.isUpHoneycomb)
					edit.apply();
				else
					edit.commit();

				try {
					GKDictionaryLoadTask task = new GKDictionaryLoadTask(
							context, GujaratiUtils.CurrentLang);
					// The thread-pool executor lets this task run alongside other AsyncTasks
					// instead of queuing behind them.
					if (GujaratiUtils.isUpHoneycomb)
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					else
						task.execute();
					// Set as soon as the task starts, not when loading finishes.
					GujaratiUtils.dictionaryisLoad = true;
				} catch (Exception e) {
				}

				// Runs after the static fields change, so the rebuilt keypad reads the new index.
				GujaratiKeypad.setKeyboardView();
				kv.setPopup();
				kv.dismissLangPopup();
			}
			// Consuming every event keeps the release coming to this row after a press.
			return true;
		}
	}

	static class ViewHolder {
		protected TextView Mediumtext;

	}
}
