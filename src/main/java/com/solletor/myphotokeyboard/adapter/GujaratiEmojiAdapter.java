/*
 * Fills a grid of emoji tiles whose icons are drawable resource names, for one keyboard category
 * chosen by items. On each touch-up, the tile's position is sent to the GujaratiKeypad instance
 * held in GujaratiKeypad.ims, using the click method that matches the category. Each getView binds
 * a fresh touch listener for that position.
 */
package com.solletor.myphotokeyboard.adapter;

import android.content.Context;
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

public class GujaratiEmojiAdapter extends BaseAdapter {

	 Context mContext = null;
	 
	 ArrayList<String> iconarr = null;
	ImageView icon;
	/**
	 * Category selector: 0 to 4 pick clickevent, clickeventfl, clickeventfg, clickeventcar or
	 * clickeventsymbol.
	 */
	int items = 0;
	RelativeLayout bg;
	private LayoutInflater infalter;
	
	public GujaratiEmojiAdapter(Context c,ArrayList<String> icon,int items)
	{
		mContext = c;
		iconarr = icon;
		this.items = items;
		infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// Recycled views carry their ViewHolder in the tag; new views get a fresh one.
		if (convertView == null) {
       	 holder = new ViewHolder();
       	 
		 
         convertView = infalter.inflate(R.layout.gk_emoji_item, null);
         convertView.setTag(holder);
         
         
		 	}else{
		 		 holder = (ViewHolder)convertView.getTag();
		 	}
	     // Assigned to a shared field each call, so it points at the most recently bound tile
	     // only.
	     icon = (ImageView)convertView.findViewById(R.id.imageView1);
	     holder.bg = (RelativeLayout)convertView.findViewById(R.id.lybg);

		Log.d("position", position + "");
	     // getIdentifier returns 0 for an unknown name, and a 0 resource clears the background.
	     icon.setBackgroundResource(getResId(iconarr.get(position),Drawable.class));
        convertView.setOnTouchListener(new EmojiTouchListener(position));

	    return convertView;
	}
	 /**
	  * Looks up a drawable by name in this package; the Class argument is not used.
	  */
	 public int getResId(String resName, Class<?> c) {
	        return mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
	}
	  class ViewHolder {
	        ImageView icon;
	        RelativeLayout bg;
	    }

	class EmojiTouchListener implements View.OnTouchListener  {
		private final int position;

		EmojiTouchListener(int position) {
			this.position = position;
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			int action = motionEvent.getAction();
			// Acts only on finger lift, so a press, drag or cancel sends nothing.
			if (action == MotionEvent.ACTION_UP) {
				// An items value outside 0 to 4 matches no branch, so the touch is consumed
				// without sending anything.
				if (items == 0)
					((GujaratiKeypad) GujaratiKeypad.ims).clickevent(position);
				else if(items==1)
					((GujaratiKeypad)GujaratiKeypad.ims).clickeventfl(position);
				else if (items==2)
					((GujaratiKeypad)GujaratiKeypad.ims).clickeventfg(position);
				else if(items==3)
					((GujaratiKeypad)GujaratiKeypad.ims).clickeventcar(position);
				else if(items==4)
					((GujaratiKeypad)GujaratiKeypad.ims).clickeventsymbol(position);

			}

			return true;
		}
	}
}
