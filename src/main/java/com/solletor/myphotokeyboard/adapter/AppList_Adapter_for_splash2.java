/*
 * Fills a ListView or GridView with app rows from three parallel string lists: links, icon URLs
 * and names. getView reuses recycled rows through a tagged ViewHolder, sets the name and has Glide
 * load the icon. The row count comes from the link list, so the name and icon lists must be at
 * least as long or getView throws.
 */
package com.solletor.myphotokeyboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solletor.myphotokeyboard.R;

import java.util.ArrayList;

public class AppList_Adapter_for_splash2 extends BaseAdapter {
    ArrayList<String> dLink = new ArrayList<String>();
    ArrayList<String> dName = new ArrayList<String>();
    ArrayList<String> dIcon = new ArrayList<String>();


    private LayoutInflater inflater = null;
    private Activity dactivity;
    TextView txtname;



    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    private int imageSize;
    int width;
    MediaMetadataRetriever metaRetriever;
    View vi;
    SparseBooleanArray mSparseBooleanArray;

    /**
     * Argument order is links, icons, names; swapping the last two shows URLs as names.
     */
    public AppList_Adapter_for_splash2(Activity parActivity, ArrayList<String> dLink,
                                       ArrayList<String> dIcon, ArrayList<String> dName) {
        dactivity = parActivity;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;


        inflater = (LayoutInflater) dactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The size only sets the array's starting capacity; it holds no entries yet.
        mSparseBooleanArray = new SparseBooleanArray(this.dLink.size());
    }

    @Override
    public int getCount() {
        return dLink.size();


    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, boxed as an Integer, not the row's data.
        return i;

    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;

        // A null convertView means no recycled row exists, so a new one is inflated and its views
        // cached in the tag; otherwise the cached holder is reused.
        if(convertView==null){

            convertView= LayoutInflater.from(dactivity).inflate(R.layout.applist_item_splash2, viewGroup,false);

            holder=new ViewHolder();
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgLogo);
            holder.txtname = (TextView) convertView.findViewById(R.id.txtName);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        holder.txtname.setText(dName.get(i));
        // Glide cancels any earlier load into the same ImageView, so a recycled row doesn't show a
        // stale icon once this load finishes.
        Glide.with(dactivity)
                .load(dIcon.get(i))
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(holder.imgIcon);

        // Only asks the VM to collect garbage; it runs on each row bind.
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        TextView txtname;
        ImageView imgIcon;
    }

}
