/*
 * Shows artist labels from the base adapter's item list as clickable text rows and passes a tapped
 * label to one registered listener. Each row inflates the label layout and its holder binds the
 * text view through ButterKnife. Binding then writes the label's text and sets a click handler on
 * the row.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.PlaylistData;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;

public class ArtistLabelAdapter extends BaseListAdapter<PlaylistData.ArtistLabel> {

    private OnLabelClickListener listener;

    public ArtistLabelAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_label, parent, false);
        return new ArtistLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistLabelViewHolder arthorHolder = (ArtistLabelViewHolder) holder;
        PlaylistData.ArtistLabel item = getItems().get(position);
        arthorHolder.tvTag.setText(item.text);

        // A fresh handler is set on every bind, so a recycled row reports the item it now shows,
        // not the label it showed before.
        arthorHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still gets
                // clicks; with none set, taps are dropped.
                if (listener!=null){
                    listener.onLabelClick(item);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }


    public static class ArtistLabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        public TextView tvTag;

        public ArtistLabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnLabelClickListener {
        public void onLabelClick(PlaylistData.ArtistLabel item);
    }

}
