package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.bean.PictureItemBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

/**
 * One picture of the picture chart: the picture and who posted it. A tap goes to the listener
 * with the picture's place in the chart.
 */
public class PictureItemBinder extends ItemViewBinder {

    public interface Listener {
        void onPictureClick(PictureItemBean item, int position);
    }

    private final Context context;
    private final Listener listener;

    public PictureItemBinder(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_discover_picture, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && holder.item != null) {
                listener.onPictureClick(holder.item, getPosition(holder));
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        PictureItemBean item = (PictureItemBean) o;
        holder.item = item;
        holder.name.setText(item.user == null ? "" : item.user.stageName);
        String url = item.image == null ? null : item.image.pictureUrl;
        GlideImageLoader.with(context).load(url).into(holder.picture);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        PictureItemBean item;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
