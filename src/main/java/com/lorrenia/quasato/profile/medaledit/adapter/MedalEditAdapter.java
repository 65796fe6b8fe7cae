package com.lorrenia.quasato.profile.medaledit.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.MedalDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The medal row of a profile: one slot a medal. A worn medal shows its icon; an empty slot shows
 * the empty badge, and while the owner edits the row a slot with a medal shows the remove tag.
 */
public class MedalEditAdapter extends RecyclerView.Adapter<MedalEditAdapter.MedalViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(MedalViewHolder holder);
    }

    private final String userId;
    private final List<MedalDataEntity> data = new ArrayList<>();
    private boolean editState;
    private OnItemClickListener listener;

    public MedalEditAdapter(String userId) {
        this.userId = userId;
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
        notifyDataSetChanged();
    }

    public void setData(List<MedalDataEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<MedalDataEntity> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Redraws the slot of this medal; editing keeps the row in edit state. */
    public void updateItem(MedalDataEntity medal, boolean editing) {
        boolean stateChanged = editState != editing;
        editState = editing;
        int index = data.indexOf(medal);
        if (index >= 0 && !stateChanged) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    /** The ids of the medals in the row, in order; 0 for an empty slot or an id that is no number. */
    public int[] getMedalIds() {
        int[] ids = new int[data.size()];
        for (int i = 0; i < ids.length; i++) {
            try {
                ids[i] = Integer.parseInt(data.get(i).getMedalId());
            } catch (NumberFormatException e) {
                ids[i] = 0;
            }
        }
        return ids;
    }

    /** The row has no running animation of its own; a bound icon is left as it is. */
    public void stopAnimation() {
    }

    @Override
    public MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MedalViewHolder holder = new MedalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_edit, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MedalViewHolder holder, int position) {
        MedalDataEntity medal = data.get(position);
        boolean worn = !TextUtils.isEmpty(medal.getImgUrl());
        holder.iconView.setVisibility(worn ? View.VISIBLE : View.GONE);
        holder.badgeView.setVisibility(worn ? View.GONE : View.VISIBLE);
        holder.tagView.setVisibility(worn && editState ? View.VISIBLE : View.GONE);
        if (worn) {
            GlideImageLoader.with(holder.itemView.getContext()).load(medal.getImgUrl()).into(holder.iconView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MedalViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final ImageView badgeView;
        private final ImageView tagView;

        MedalViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.img_medal_icon);
            badgeView = view.findViewById(R.id.img_medal_badge);
            tagView = view.findViewById(R.id.img_medal_tag);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public ImageView getBadgeView() {
            return badgeView;
        }

        public ImageView getTagView() {
            return tagView;
        }
    }
}
