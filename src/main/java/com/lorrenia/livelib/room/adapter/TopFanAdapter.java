package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.model.LiveCurrentTopGiftBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The top fans of a finished live, each an avatar over a name; a tap reports the fan.
 */
public class TopFanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnUserClickListener {
        void onUserInfoClick(UserInfo userInfo);
    }

    private final Context context;
    private final OnUserClickListener listener;
    private final List<LiveCurrentTopGiftBean> fans = new ArrayList<>();

    public TopFanAdapter(Context context, OnUserClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<LiveCurrentTopGiftBean> data) {
        fans.clear();
        if (data != null) {
            fans.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        ImageView avatar = new ImageView(context);
        cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        cell.addView(name);
        return new FanHolder(cell, avatar, name);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveCurrentTopGiftBean fan = fans.get(position);
        FanHolder h = (FanHolder) holder;
        h.name.setText(fan.stageName);
        GlideImageLoader.loadImage(h.avatar, fan.avatar);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserInfoClick(UserInfo.parseFromUserModel(fan));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fans.size();
    }

    static final class FanHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        FanHolder(View itemView, ImageView avatar, TextView name) {
            super(itemView);
            this.avatar = avatar;
            this.name = name;
        }
    }
}
