/*
 * Shows a horizontal-or-vertical RecyclerView list of MoreHolder entries for CloseActivity, each
 * row holding a title and a logo loaded by Picasso. A tap on the logo hands that entry's URL back
 * to the activity through SCItemClickListener. The adapter keeps the list reference it is given,
 * so changes to that list show only after a notify call.
 */
package com.solletor.myphotokeyboard.SplashExit.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.SplashExit.Extra.CloseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CloseAdapter extends RecyclerView.Adapter<CloseAdapter.MyViewHolder> {

    private ArrayList<MoreHolder> list;
    Context context;
    SCItemClickListener scItemClickListener;

    /**
     * The activity serves as both the Context for Picasso and the click callback, so CloseActivity
     * must implement SCItemClickListener for this assignment to compile.
     */
    public CloseAdapter(CloseActivity closeActivity, ArrayList<MoreHolder> list) {

        this.context = closeActivity;
        this.scItemClickListener = closeActivity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_close_listitem, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tvname.setText(list.get(position).getTitle());
        // A TextView must be selected before a marquee ellipsize scrolls, if the row layout sets
        // one.
        holder.tvname.setSelected(true);
        // The launcher icon shows until the logo loads, and stays if the load fails.
        Picasso.with(context).load(list.get(position).getLogo_img()).placeholder(R.mipmap.ic_launcher).into(holder.ivimg);
holder.ivimg.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Reads the entry at the position captured when this row was bound.
        scItemClickListener.onSCItemClick(list.get(position).getUrl());
    }
});

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivimg;
        TextView tvname;

        public MyViewHolder(View view) {
            super(view);
            ivimg = (ImageView) view.findViewById(R.id.ivimg);
            tvname = (TextView) view.findViewById(R.id.tvname);
        }
    }
}
