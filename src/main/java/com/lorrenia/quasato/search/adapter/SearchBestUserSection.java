/*
 * Renders one user search result as a section with a header, a single row and a footer. The
 * constructor passes the header and footer layouts to the base class. createItemViewHolder
 * inflates the row, and bindItemViewHolder fills the avatar, verified badge, name with levels,
 * optional noble image and type label. It also attaches a click handler that reports the holder's
 * user to the OnUserClickListener. The header shows the title given to the constructor.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;
import com.lorrenia.quasato.user.view.UserNameView;

public class SearchBestUserSection extends BaseSection {
    private Fragment fragment;
    private SearchUser user;
    private Spanned headerTitle;
    private OnUserClickListener listener;

    public SearchBestUserSection(Fragment fragment, SearchUser userData, Spanned title, OnUserClickListener listener) {
        super(R.layout.search_section_header, R.layout.search_all_section_footer);
        this.fragment = fragment;
        this.user = userData;
        this.headerTitle = title;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row, the stored user.
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_search_artist_best, parent, false);
        return new ViewHolderDefault(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchUser item = user;
        final ViewHolderDefault localHolder = (ViewHolderDefault) holder;
        localHolder.user = item;
        // The badge is set or cleared explicitly on every bind, so a recycled avatar view does not
        // keep the previous user's badge.
        if (item.verifiedInfoModel != null) {
            localHolder.ivIcon.setVerifiedType(item.verifiedInfoModel.verifiedType);
        } else {
            localHolder.ivIcon.clearVerified();
        }
        localHolder.ivIcon.setAvatar(item.getProfileImage());
        // A null name is replaced by an empty string before it reaches setName, together with the
        // user and VIP levels.
        localHolder.tvName.setName(item.getName() == null ? "" : item.getName(), item.getUserLevel(), item.getVipLevel());
        // The noble image is set only when the user is noble, the noble flag is visible and the
        // model is present; otherwise nothing here resets the image.
        if (item.isNoble() && item.isNobleVisiable() && item.getNobleUserModel() != null) {
            localHolder.tvName.setNobleUserImg(item.getNobleUserModel().nobleImage);
        }
        // The type label is always the people title, whatever user is bound.
        localHolder.tvType.setText(R.string.search_title_people);
        // The handler reads localHolder.user at tap time, so it reports the user from the latest
        // bind.
        localHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(localHolder.user);
                }
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because createHeaderViewHolder returns a HeaderViewHolder.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.mTvName.setTextColor(ResourceUtils.getColor2(R.color.search_best_section_title_text_color));
        headerViewHolder.mTvName.setText(headerTitle);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new UserFooterViewHolder(view);
    }

    /**
     * Row holder for a user. The user field is set on each bind and read by the click handler.
     */
    static class ViewHolderDefault extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        AvatarView ivIcon;
        @BindView(R.id.tv_name)
        UserNameView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        public SearchUser user;

        public ViewHolderDefault(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class UserFooterViewHolder extends RecyclerView.ViewHolder {
        UserFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for a tap on the user row; it receives the holder's bound user.
     */
    public interface OnUserClickListener {
        void onUserClick(SearchUser item);
    }
}
