/*
 * Feeds a ranked list of collaboration recordings to a RecyclerView, giving the top row its own
 * layout. setRecordings swaps the list and redraws; RecyclerView then asks getItemViewType,
 * creates holders through createItemViewHolder and binds them through bindItem. Row 0 gets a
 * blurred cover background and white text, rows 1 and 2 get second and third rank icons, and the
 * rest show a plain number. A tap on any row reaches the listener with that row's recording and
 * current position.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;
import java.util.Locale;

/**
 * 合拍排行列表
 */
public class CollabChartListAdapter extends RecyclerView.Adapter<CollabChartListAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setRecordings runs. getItemCount treats null as empty, so no row is bound before
     * data arrives.
     */
    private List<Recordings> recordings;
    private OnItemClickListener listener;

    public CollabChartListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the top row and selects the first-row layout and FirstViewHolder. Every
        // other position is type 1 and uses NormalViewHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return recordings != null ? recordings.size() : 0;
    }

    public void setRecordings(List<Recordings> data) {
        // Keeps the caller's list itself, so rows read whatever that list holds at bind time.
        // notifyDataSetChanged rebinds every visible row.
        this.recordings = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_chart_collab_first, parent, false);
            holder = new FirstViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.item_chart_collab_normal, parent, false);
            holder = new NormalViewHolder(view, listener);
        }
        return holder;
    }

    public void bindItem(ViewHolder holder, final int position) {
        Recordings bean = recordings.get(position);
        // The holder's own type picks the branch below, and it matches the casts because
        // createItemViewHolder built the subclass from that same type.
        final int viewType = holder.getItemViewType();
        // Set before the null check so a reused holder never keeps an earlier row's recording for
        // its click handler. A null entry leaves the row's views as they were.
        holder.bean = bean;
        if (bean == null) {
            return;
        }
        UserModel user = bean.user;
        UserModel userInvite = bean.user_invite;
        holder.stageNameInvite.setName(getDisplayName(userInvite));
        holder.stageNameCollab.setName(getDisplayName(user));
        holder.songname.setText(bean.getSongName());
        holder.txtContact.setText(" & ");
        holder.likenum.setText(StringUtils.formatNumber(bean.recording.play_count));

        if (viewType == 0) {
            FirstViewHolder localHolder = (FirstViewHolder) holder;
            //更换背景层为图片
            GlideImageLoader.with(context)
                    .load(bean.recording.cover_image)
                    .transform(new BlurTransformation(context, 50, 4))
                    .into(localHolder.background);
            //更改 collab index 的颜色
            localHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.common_white));

            // Holders are reused, so the badge is cleared when the user has no verification info.
            // Otherwise the previous row's badge would stay.
            if (user.verifiedInfo != null) {
                localHolder.avatar.setVerifiedType(user.verifiedInfo.verifiedType);
            } else {
                localHolder.avatar.clearVerifiedType();
            }
            localHolder.avatar.loadAvatar(user.avatar);

            if (userInvite.verifiedInfo != null) {
                localHolder.invite.setVerifiedType(userInvite.verifiedInfo.verifiedType);
            } else {
                localHolder.invite.clearVerifiedType();
            }
            localHolder.invite.loadAvatar(userInvite.avatar);
            localHolder.stageNameInvite.setTextColor(ResourceUtils.getColor(R.color.white));
            localHolder.stageNameCollab.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            NormalViewHolder localHolder = (NormalViewHolder) holder;
            // Locale.ENGLISH keeps the rank in ASCII digits on any device locale; position 1 shows
            // "2".
            localHolder.txtRank.setText(String.format(Locale.ENGLISH, "%1$d", position + 1));
            if (user.verifiedInfo != null) {
                localHolder.avatar.setVerifiedType(user.verifiedInfo.verifiedType);
            } else {
                localHolder.avatar.clearVerifiedType();
            }
            localHolder.avatar.loadAvatar(user.avatar);
            if (userInvite.verifiedInfo != null) {
                localHolder.invite.setVerifiedType(userInvite.verifiedInfo.verifiedType);
            } else {
                localHolder.invite.clearVerifiedType();
            }
            localHolder.invite.loadAvatar(userInvite.avatar);

            localHolder.stageNameInvite.setTextColor(ResourceUtils.getColor(R.color.text_title_color_primary));
            localHolder.stageNameCollab.setTextColor(ResourceUtils.getColor(R.color.text_title_color_primary));


            // Rows 1 and 2 get the second and third rank icons with white rank text, while later
            // rows hide the icon and use dark text. Every branch sets all three properties because
            // a reused holder may still carry another rank's look.
            if (position == 1) {
                localHolder.imageRank.setBackgroundResource(R.drawable.live_icon_rank_second);
                localHolder.imageRank.setVisibility(View.VISIBLE);
                localHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.common_white));
            } else if (position == 2) {
                localHolder.imageRank.setBackgroundResource(R.drawable.live_icon_rank_third);
                localHolder.imageRank.setVisibility(View.VISIBLE);
                localHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.common_white));
            } else {
                localHolder.imageRank.setBackgroundResource(0);
                localHolder.imageRank.setVisibility(View.GONE);
                localHolder.txtRank.setTextColor(ResourceUtils.getColor(R.color.st_light_black));
            }
        }

    }

    /**
     * Turns a user's stage name into one line: line breaks become spaces and outer spaces are
     * trimmed, so "A\nB " gives "A B". A null user yields an empty string, and a null stage name
     * is returned as null.
     */
    private String getDisplayName(UserModel userModel) {
        String userName = "";
        if (userModel != null) {
            userName = userModel.stageName;
            if (!TextUtils.isEmpty(userName)) {
                userName = userName.replace('\n', ' ').trim();
            }
        }
        return userName;
    }

    /**
     * Top-row holder, which adds the view that receives the blurred cover image.
     */
    static class FirstViewHolder extends ViewHolder {
        @BindView(R.id.img_background)
        ImageView background;

        FirstViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }
    }

    static class NormalViewHolder extends ViewHolder {
        NormalViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_invite)
        AvatarView invite;
        @BindView(R.id.img_avatar)
        AvatarView avatar;
        @BindView(R.id.txt_songname)
        TextView songname;
        @BindView(R.id.txt_stagename_invite)
        UserNameView stageNameInvite;
        @BindView(R.id.txt_like_num)
        TextView likenum;
        @BindView(R.id.txt_rank)
        TextView txtRank;
        @BindView(R.id.image_rank)
        ImageView imageRank;
        @BindView(R.id.txt_contact)
        TextView txtContact;
        @BindView(R.id.txt_stagename_collab)
        UserNameView stageNameCollab;

        /**
         * The recording last bound to this holder. The click handler reads it at tap time instead
         * of capturing it at creation.
         */
        Recordings bean;
        OnItemClickListener listener;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            // Set once per holder at creation. It reports the recording and the position the row
            // has when tapped, not those it had when created.
            view.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onItemClick(bean, getAdapterPosition());
                }
            });

        }
    }

    /**
     * Receives the tapped row's recording, which is null for a null list entry, along with its
     * adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(Recordings bean, int position);
    }
}
