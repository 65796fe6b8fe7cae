/*
 * Row binder for a multi-type list that shows one ShareUser as a friend with avatar, stage name
 * and an invite checkbox. createViewHolder inflates the row and installs a click handler once per
 * holder, and onBindViewHolder stores the bound user on the holder and fills the views. The click
 * handler reads that stored user, so it reports whichever user the reused row currently shows.
 */
package com.lorrenia.quasato.share.bind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.share.bean.ShareUser;

public class InviteCollabFriendBinder extends ItemViewBinder<ShareUser, InviteCollabFriendBinder.ViewHolder> {

    protected Context context;
    /**
     * May be null; clicks are then ignored.
     */
    protected OnInviteClickListener listener;

    public InviteCollabFriendBinder(Context context, OnInviteClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_invite_collab_friend, parent, false);
        ViewHolder holder = new ViewHolder(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.user is read at click time, not captured at creation, because one holder
                // is reused for different users.
                if (listener != null)
                    listener.onInviteClick(parent, v, holder.user);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ShareUser item) {
        bindUser(holder, item);
    }

    protected void bindUser(ViewHolder holder, ShareUser item) {
        holder.user = item;
        GlideImageLoader.with(context).load(item.profileImage).into(holder.avatar);
        holder.stagename.setText(item.stageName);
        // Only shows the selection flag; nothing here toggles selected, so a change appears only
        // once the row is bound again.
        holder.invite.setChecked(item.selected);
    }


    public interface OnInviteClickListener {
        void onInviteClick(ViewGroup parent, View itemView, ShareUser user);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindUser; null until the first bind.
         */
        ShareUser user;

        @BindView(R.id.img_avatar)
        CircleImageView avatar;
        @BindView(R.id.txt_stagename)
        TextView stagename;
        @BindView(R.id.chk_invite)
        CheckBox invite;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
