/*
 * Binds MoreHolder entries into splash-screen rows for StartingActivity: each row shows the
 * entry's title and a Picasso-loaded logo. Tapping the logo passes the entry's URL to the activity
 * through SCItemClickListener, so StartingActivity decides what to open. The list is held by
 * reference; the row count follows its current size.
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
import com.solletor.myphotokeyboard.SplashExit.Extra.StartingActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SCAdapter extends RecyclerView.Adapter<SCAdapter.MyViewHolder> {

    private ArrayList<MoreHolder> list;
    Context context;
    SCItemClickListener scItemClickListener;


    /**
     * StartingActivity is stored twice, as Context and as listener, so it must implement
     * SCItemClickListener.
     */
    public SCAdapter(StartingActivity app_open, ArrayList<MoreHolder> list) {

        this.context = app_open;
        this.scItemClickListener = app_open;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_splash_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tvname.setText(list.get(position).getTitle());
        // Selection lets a marquee-ellipsized title scroll, if the layout sets marquee.
        holder.tvname.setSelected(true);
        Picasso.with(context).load(list.get(position).getLogo_img()).placeholder(R.mipmap.ic_launcher).into(holder.ivimg);
        // The lambda captures the bind-time position, so the URL comes from that index.
        holder.ivimg.setOnClickListener(v -> scItemClickListener.onSCItemClick(list.get(position).getUrl()));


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
