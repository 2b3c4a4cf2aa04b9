/*
 * Adapter that shows emoji drawables named by the strings in iconarr and sends a finger lift on an
 * item to one of five GujaratiKeypad click handlers, chosen by items (0 to 4). getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, resolves each name to a drawable id
 * with getResId, and binds a touch listener holding the item's position. The handlers are reached
 * by casting the static GujaratiKeypad.ims.
 */
package com.solletor.myphotokeyboard.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GujaratiKeypad;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {

	private LayoutInflater infalter;
	ArrayList<String> iconarr = null;
	Context mContext = null;
	/**
	 * Selects the handler in EmojiTouchListener; any value outside 0 to 4 makes taps do nothing.
	 */
	int items = 0;
	ImageView icon;
	RelativeLayout bg;

	public EmojiAdapter(Context c, ArrayList<String> iconarr, int items) {
		mContext = c;
		this.iconarr = iconarr;
		this.items = items;

		infalter = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return iconarr.size();
	}

	@Override
	public String getItem(int position) {
		return iconarr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks the name up among drawables of this app's package; getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	public int getResId(String variableName, Class<?> c) {
		return mContext.getResources().getIdentifier(variableName,
				"drawable", mContext.getPackageName());
	}

	class ViewHolder {

		ImageView icon;
		RelativeLayout bg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;

		// Only a fresh row is inflated and tagged; a recycled row brings its holder back through
		// getTag.
		if (convertView == null) {

			vh = new ViewHolder();
			convertView = infalter.inflate(R.layout.emoji_item, null);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		icon = (ImageView) convertView.findViewById(R.id.ivItemForEmoji);
		vh.bg = (RelativeLayout) convertView.findViewById(R.id.rlBgForEmoji);

		// Recycled rows can carry an earlier background, so each bind resets it to transparent.
		vh.bg.setBackgroundColor(Color.TRANSPARENT);
		Log.d("position", "" + position);
		icon.setBackgroundResource(getResId(iconarr.get(position),
				Drawable.class));

		// A new listener per bind makes a recycled row report its current position, not the one it
		// was first built for.
		convertView.setOnTouchListener(new EmojiTouchListener(position));

		return convertView;

	}

	class EmojiTouchListener implements View.OnTouchListener {

		private final int position;

		EmojiTouchListener(int position) {
			this.position = position;

		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			}

			else if (event.getAction() == MotionEvent.ACTION_UP) {

				// the adapter's item type decides which keypad handler receives the click
				if (items == 0) {
					((GujaratiKeypad) GujaratiKeypad.ims).clickevent(position);
				} else if (items == 1) {
					((GujaratiKeypad) GujaratiKeypad.ims)
							.clickeventfl(position);
				} else if (items == 2) {
					((GujaratiKeypad) GujaratiKeypad.ims)
							.clickeventfg(position);
				} else if (items == 3) {
					((GujaratiKeypad) GujaratiKeypad.ims)
							.clickeventcar(position);
				} else if (items == 4) {
					((GujaratiKeypad) GujaratiKeypad.ims)
							.clickeventsymbol(position);
				}

			}

			// Returning true claims the ACTION_DOWN; otherwise the view would not receive the
			// later ACTION_UP that fires the click.
			return true;

		}

	}

}
