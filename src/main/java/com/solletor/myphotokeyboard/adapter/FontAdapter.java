/*
 * Lists font styles in a RecyclerView with a radio button per row and keeps one selected style.
 * The choice lives in the static GujaratiUtils.CurrentFontStyle and is saved to default
 * SharedPreferences under "CurrentFontStyle". Tapping either the radio button or the row updates
 * both, then rebinds every row so only the chosen one stays checked.
 */
package com.solletor.myphotokeyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.AvailViewHolder> {
    ArrayList<String> list;
    SharedPreferences.Editor edit;
    Context context;
    Typeface typeface;
    SharedPreferences prefs;
    /**
     * Row labels by position; with nine entries, list.size() above nine throws
     * ArrayIndexOutOfBoundsException in onBindViewHolder.
     */
    String fontStyles[] = {"English", "English", "English", "English", "English", "English", "English", "English", "English"};
    private LayoutInflater inflate;

    public FontAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        edit = prefs.edit();
        inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AvailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item, parent, false);
        return new AvailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(AvailViewHolder holder, int position) {
        // Loads the font by position, one-based: position 0 reads "font/style1.ttf" and position 8
        // reads "font/style9.ttf". A missing asset makes createFromAsset throw.
        typeface = Typeface.createFromAsset(
                context
                        .getAssets(), "font/style" + (position + 1)
                        + ".ttf"
        );
        holder.Mediumtext.setText(fontStyles[position]);
        holder.Mediumtext.setTypeface(typeface);

        // Checks or unchecks explicitly, since a recycled holder keeps the last row's checked
        // state.
        if (GujaratiUtils.CurrentFontStyle == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);

        }

        // Alternating stripes: even positions get the light grey, odd positions are transparent.
        if (position % 2 == 0) {
            holder.patti.setBackgroundColor(Color.parseColor("#EFEEEF"));
        } else {
            holder.patti.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // The tag carries the bind-time position for FontStyleClickListener to read back.
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(new FontStyleClickListener());


    }

    class FontStyleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is set to a boxed Integer in onBindViewHolder, so this cast unboxes it.
            GujaratiUtils.CurrentFontStyle = (int) v.getTag();
            edit.putInt("CurrentFontStyle", GujaratiUtils.CurrentFontStyle);
            // apply() writes in the background; commit() writes synchronously and is chosen when
            // isUpHoneycomb is false.
            if (GujaratiUtils.isUpHoneycomb)
                edit.apply();
            else
                edit.commit();

            // Rebinds all rows so the previous selection's radio button clears.
            notifyItemRangeChanged(0, list.size());
        }
    }

    public class AvailViewHolder extends RecyclerView.ViewHolder {

        TextView Mediumtext;
        RadioButton radioButton;
        RelativeLayout patti;

        public AvailViewHolder(final View view) {
            super(view);


            Mediumtext = (TextView) view.findViewById(R.id.textView1);
            radioButton = (RadioButton) view.findViewById(R.id.checkBox1);
            patti = (RelativeLayout) view.findViewById(R.id.patti);
            // Row taps take the same path as radio taps but read the position from the holder.
            view.setOnClickListener(new ViewHolderClickListener(FontAdapter.this));
        }

        class ViewHolderClickListener implements View.OnClickListener {
            final FontAdapter adapter;

            ViewHolderClickListener(FontAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition() is -1 (NO_POSITION) while an update is pending, and that
                // value would then be stored.
                GujaratiUtils.CurrentFontStyle = getAdapterPosition();
                edit.putInt("CurrentFontStyle", GujaratiUtils.CurrentFontStyle);
                if (GujaratiUtils.isUpHoneycomb)
                    edit.apply();
                else
                    edit.commit();

                notifyItemRangeChanged(0, list.size());
            }
        }
    }
}
