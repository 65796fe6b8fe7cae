/*
 * Renders QueueItem entries of a singing queue as list rows showing avatar, name, song, 1-based
 * position and, for chorus items, a join button. onCreateViewHolder inflates the row, and
 * CommentViewHolder binds its views through ButterKnife. onBindViewHolder then fills them for each
 * item and attaches three click handlers: join requests a chorus slot, avatar opens a user info
 * sheet through the fragment, and row forwards to the optional item listener. The current user's
 * id is parsed once in the constructor, then compared on every bind against the singer's uid and
 * the keys of the chorus apply map.
 */
package com.lorrenia.ktvlib.binder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.BaseItemBinder;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;

public class SingerQueueViewBinder extends BaseItemBinder<QueueItem, SingerQueueViewBinder.CommentViewHolder> {

    private Activity activity;
    private PartySingerQueueFragment singerQueueFragment;
    /**
     * Stays 0 when the user id cannot be parsed, and every later ownership or applied check then
     * compares against 0.
     */
    private long currentUserId = 0L;

    private com.lorrenia.quasato.general.view.recyclerview.OnItemClickListener itemClickListener;

    public SingerQueueViewBinder(Activity context, PartySingerQueueFragment singerQueueFragment) {
        activity = context;
        this.singerQueueFragment = singerQueueFragment;
        try {
            // A non-numeric or missing id throws NumberFormatException, which is only logged, so
            // construction never fails on it.
            currentUserId = Long.valueOf(UserManager.INSTANCE.getCurrentUserId());
        } catch (NumberFormatException e1) {
            LogUtils2.error(e1.getMessage());
        }
    }

    /**
     * The row click handler reads this field when clicked, so a listener set after binding still
     * applies to rows already on screen.
     */
    public void setItemClickListener(com.lorrenia.quasato.general.view.recyclerview.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected CommentViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The passed inflater is ignored and one is built from the parent's context. It does not
        // attach to the parent, because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_sing_queue_list_normal, parent, false);
        return new CommentViewHolder(inflate);
    }

    @Override
    protected void onBindViewHolder(CommentViewHolder holder, QueueItem item) {
        // Without user info the avatar and name are blanked, since a recycled holder may still
        // show the previous user.
        UserInfo info = item.getUserInfo();
        if (info != null) {
            String avatar = info.profile_image;
            if (info.extraBean != null) {
                UserInfoExtraBean extraBean = info.extraBean;
                // Defaults used when parts of the extra data are absent: -1 for the verified type,
                // an empty pendant url, and 1 for the pendant type.
                int verifiedType = -1;
                if (extraBean.verifiedInfo != null) {
                    if (extraBean.verifiedInfo.verifiedType != null) {
                        verifiedType = extraBean.verifiedInfo.verifiedType;
                    }
                }
                String portrait_pendant = "";
                if (extraBean.portraitPendantInfo != null) {
                    portrait_pendant = extraBean.portraitPendantInfo.url;
                }
                int vipIcon = 1;
                if (extraBean.portraitPendantInfo != null) {
                    if (extraBean.portraitPendantInfo.type != null) {
                        vipIcon = extraBean.portraitPendantInfo.type;
                    }
                }
                holder.civAvatar.setAvatarData(avatar, verifiedType, portrait_pendant, vipIcon);
            } else {
                // With no extra data, only the avatar image is set and no badge or pendant values
                // are passed.
                holder.civAvatar.setBadgeData(avatar);
            }
            holder.tvName.setText(String.valueOf(info.nickName));
        } else {
            holder.civAvatar.setBadgeData("");
            holder.tvName.setText("");
        }
        holder.tvSong.setText(String.valueOf(item.song_name));

        if (item.isChorus()) {
            // Offer joining only when the current user is not the singer and has not applied yet
            if (item.uid != currentUserId && (item.queueExtra == null || item.queueExtra.chorus_applys_map == null || !item.queueExtra.chorus_applys_map.containsKey(currentUserId))) {
                // The text, drawable and enabled state are all reset here because a recycled
                // holder may still show the count state from an earlier item.
                holder.btJoin.setText(R.string.join);
                holder.btJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.btJoin.setEnabled(true);
                holder.btJoin.setOnClickListener(v -> {
                    // The button turns into the applicant count only when joinCollab reports
                    // success. The count is read from the map at click time; for example, a map
                    // with two entries shows "2".
                    if (item.queueExtra != null && com.lorrenia.ktvlib.utils.PartyMediaHelper.joinCollab(activity, String.valueOf(item.uid), item.queueExtra.sing_part, String.valueOf(item.song_id), item.singing_id, singerQueueFragment.roomManager, 1)) {
                        holder.btJoin.setEnabled(false);
                        holder.btJoin.setText(String.valueOf(item.queueExtra.chorus_applys_map == null ? 0 : item.queueExtra.chorus_applys_map.size()));
                        holder.btJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_party_chorus_ready_number), null, null, null);
                    }
                });
            } else {
                // The singer, or a user already in the apply map, sees only a disabled count. A
                // missing queueExtra or map shows "0".
                holder.btJoin.setText(String.valueOf(item.queueExtra == null || item.queueExtra.chorus_applys_map == null ? 0 : item.queueExtra.chorus_applys_map.size()));
                holder.btJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_party_chorus_ready_number), null, null, null);
                holder.btJoin.setEnabled(false);
            }
            holder.btJoin.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the row layout.
            holder.btJoin.setVisibility(View.INVISIBLE);
        }

        // The position is read at bind time and shifted to 1-based, so the first row shows "1".
        holder.tvPosition.setText(String.valueOf(holder.getAdapterPosition() + 1));

        // Any failure here, such as a wrong activity type or a null user info, is caught and
        // printed, so an avatar tap never crashes the list.
        holder.civAvatar.setOnClickListener(v -> {
            try {
                LogPageProvider activity = (LogPageProvider) this.activity;
                // User data is looked up again from the cache by uid instead of using the queue
                // item's copy.
                UserInfo userInfo = UserInfoCache.getInstance().getUserInfo(item.getUserInfo().uid);
                UserInfoAdvanceFragment.show(singerQueueFragment.getChildFragmentManager(), singerQueueFragment.getPresenter(), RoomBean.Companion.buildUserBeanByUserInfo(userInfo), activity.getPageName(), "queue");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        holder.rootView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time, so it reflects moves made since the row was
                // bound.
                itemClickListener.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Fields are package-private so the companion binding class can assign them directly.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_view)
        ViewGroup rootView;
        @BindView(R.id.civ_avatar)
        BadgeAvatarView civAvatar;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.bt_join)
        TextView btJoin;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_song)
        TextView tvSong;
        CommentViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; they are usable only after this call
            // returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
