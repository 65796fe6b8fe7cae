/*
 * Lists friends as numbered avatar rows and, when there are fewer than ten, ends with one extra
 * row that invites more friends. getItemCount and getItemViewType share the rule that any position
 * past the last user is the invite row. onBindViewHolder branches on that type, while both types
 * use the same layout. The items list and context are inherited from AdapterListeners.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Locale;

public class FriendChartAdapter extends AdapterListeners<UserModel, FriendChartAdapter.ViewHolder> {
    public FriendChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemCount() {
        int size = items != null ? items.size() : 0;
        // Adds the invite row only below ten users: 4 users give 5 rows, an empty or null list
        // gives the invite row alone, and 12 users give 12 rows with no invite.
        return size < 10 ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 users, positions 0 to 3 are type 0 and position 4, equal to the size, is type 1,
        // the invite row.
        return position >= (items != null ? items.size() : 0) ? 1 : 0;
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_friend_subitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            UserModel bean = items.get(position);
            // Missing verification or pendant data falls back to 0 or an empty string through the
            // helpers below, so a user without them still binds.
            holder.icon.setAvatarInfo(bean.avatar, getVerifiedType(bean), getPendantUrl(bean), getPendantType(bean));
            String name = bean.stageName.replace('\n', ' ').trim();
            holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, name));
        } else {
            holder.icon.getMUserAvatar().loadAvatarResource(R.drawable.discover_invite_friends);
            // Guarded because the icon may have no background; level 10 is applied only when one
            // exists.
            if (holder.icon.getBackground() != null) {
                holder.icon.getBackground().setLevel(10);
            }
            holder.title.setText(R.string.invite_friends);
        }
    }

    /**
     * Each helper returns the field when the whole chain is present, and 0 (or an empty string for
     * the URL) when any link is null. The Integer fields are unboxed only after their own null
     * check.
     */
    private int getVerifiedType(UserModel bean) {
        int verifiedType = 0;
        if (bean != null && bean.verifiedInfo != null && bean.verifiedInfo.verifiedType != null) {
            verifiedType = bean.verifiedInfo.verifiedType;
        }
        return verifiedType;
    }

    private int getPendantType(UserModel bean) {
        int pendantType = 0;
        if (bean != null && bean.portraitPendantInfo != null && bean.portraitPendantInfo.type != null) {
            pendantType = bean.portraitPendantInfo.type;
        }
        return pendantType;
    }

    private String getPendantUrl(UserModel bean) {
        String pendantUrl = "";
        if (bean != null && bean.portraitPendantInfo != null && bean.portraitPendantInfo.url != null) {
            pendantUrl = bean.portraitPendantInfo.url;
        }
        return pendantUrl;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        public BadgeAvatarView icon;
        @BindView(R.id.txt_title)
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
