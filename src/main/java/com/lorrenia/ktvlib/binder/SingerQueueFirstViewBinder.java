/*
 * Fills a row of the singer queue from a Singer and connects its clicks. createViewHolder inflates
 * the row and the holder binds seven fields through ButterKnife. bindHolder shows an active
 * singer's avatar, name, song, time and queue number, and for an inactive one hides the row and
 * removes its listeners. The time and avatar-click steps call into the PartySingerQueueFragment
 * given to the constructor, and an optional ItemClickListener receives taps on the whole row.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class SingerQueueFirstViewBinder extends ItemViewBinder<Singer, SingerQueueFirstViewBinder.SingerViewHolder> {
    /**
     * Cast to LogPageProvider when the avatar is tapped, so it should implement that interface.
     */
    private Context context;
    private ItemClickListener itemClickListener;
    private PartySingerQueueFragment queueFragment;

    public SingerQueueFirstViewBinder(Context activity, PartySingerQueueFragment fragment) {
        this.context = activity;
        this.queueFragment = fragment;
    }

    protected SingerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ktv_sing_queue_list_first_normal, parent, false);
        SingerViewHolder holder = new SingerViewHolder(normalView);

        return holder;
    }

    /**
     * The listener is read when a tap happens, so it can be set or replaced after rows are bound.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    protected void bindHolder(SingerViewHolder holder, Singer bean) {
        // An inactive singer takes the else branch below, which hides the row and removes its
        // listeners.
        if (Singer.isSingerActive(bean)) {
            if (bean.isChorus()) {
                holder.coverImg.setImageResource(R.drawable.ic_party_sing_chorus);
            } else {
                holder.coverImg.setImageResource(R.drawable.ic_party_sing_time);
            }
            UserInfo userInfo = bean.getUserInfo();
            if (userInfo != null) {
                String avatar = userInfo.profile_image;
                if (userInfo.extraBean != null) {
                    UserInfoExtraBean extraBean = userInfo.extraBean;
                    // Falls back to -1 when either the verification object or its boxed type is
                    // null, and uses pendant type 1 and an empty URL when no pendant is set.
                    int verifiedType = extraBean.verifiedInfo == null ? -1 : extraBean.verifiedInfo.verifiedType == null ? -1 : extraBean.verifiedInfo.verifiedType;
                    String decorationUrl = extraBean.portraitPendantInfo == null ? "" : extraBean.portraitPendantInfo.url;
                    int type = extraBean.portraitPendantInfo == null ? 1 : extraBean.portraitPendantInfo.type == null ? 1 : extraBean.portraitPendantInfo.type;
                    holder.civAvatar.setAvatar(avatar, verifiedType, decorationUrl, type);
                } else {
                    // Without extra info only the plain avatar is shown, with no verification or
                    // pendant data.
                    holder.civAvatar.setBadgeData(avatar);
                }
                holder.tvName.setText(String.valueOf(userInfo.nickName));
            } else {
                holder.civAvatar.setBadgeData("");
                holder.tvName.setText("");
            }

            if (!StringUtils.isEmpty(bean.song_name)) {
                holder.tvSong.setText(String.valueOf(bean.song_name));
            } else {
                // When the song has no name, the song ID is shown in its place.
                holder.tvSong.setText(String.valueOf(bean.song_id));
            }

            // For the singer currently performing, show the remaining time instead of the full duration
            long playTime = 0;
            try {
                // This chain throws if the presenter, manager or current singer is missing; the
                // catch then leaves playTime at 0, so the full duration is shown.
                if (bean.uid == queueFragment.getPresenter().getManager().getSinger().uid) {
                    playTime = queueFragment.getPresenter().getLyricTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (playTime > 0 && bean.duration >= 0) {
                // The duration is multiplied by 1000 to match playTime's unit; for example,
                // duration 200 and playTime 50000 format 150000.
                holder.tvTime.setText(AudioEngineHelper.formatDuration(bean.duration * 1000 - playTime));
            } else {
                holder.tvTime.setText(AudioEngineHelper.formatDuration(bean.duration * 1000));
            }

            // Shown as the adapter position plus one, so the row at position 0 reads "1".
            holder.tvPosition.setText(String.valueOf(holder.getAdapterPosition() + 1));
            holder.civAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LogPageProvider params = (LogPageProvider) context;
                        // Looks the user up again in UserInfoCache by uid; a cast, lookup or show
                        // failure is only printed and no card opens.
                        UserInfo userInfo = UserInfoCache.getInstance().getUser(bean.getUserInfo().uid);
                        RoomBean.RoomUserModel user = RoomBean.Companion.buildUserBeanByUserInfo(userInfo);
                        UserInfoAdvanceFragment.show(queueFragment.getChildFragmentManager(), queueFragment.getPresenter(), user, params.getPageName(), "queue");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position passed is always 0, whatever row was tapped.
                        itemClickListener.onItemClick(v, bean, 0);
                    }
                }
            });
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space in the layout, and the listeners are cleared so a
            // reused row cannot act for an earlier singer.
            holder.rootView.setVisibility(View.INVISIBLE);
            holder.rootView.setOnClickListener(null);
            holder.civAvatar.setOnClickListener(null);
        }

    }

    public static class SingerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        ViewGroup rootView;
        @BindView(R.id.civ_avatar_cover)
        ImageView coverImg;
        @BindView(R.id.civ_avatar)
        BadgeAvatarView civAvatar;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_song)
        TextView tvSong;

        SingerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Formats a time value the same way bindHolder does for the time text, so a caller can
         * update it without rebinding the row.
         */
        public void showDuration(long playTime) {
            tvTime.setText(AudioEngineHelper.formatDuration(playTime));
        }
    }

}
