/*
 * Shows the single best-matching artist as a one-row section under a styled title that the caller
 * supplies. The row shows the name, a fixed type label and the avatar, plus a verified badge only
 * when verification info is present. Tapping anywhere on the row hands the holder's current artist
 * to the listener. It uses a different header layout and title colour from the other search
 * sections, and its header has only a title.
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
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;
import com.lorrenia.quasato.user.view.UserNameView;

public class SearchBestArtistSection extends BaseSection {
    /**
     * Bound without a null check on every bind, so it must be non-null while the section is shown.
     */
    private SearchArtist artist;
    private Fragment     fragment;
    /**
     * Kept as Spanned so the caller's styling survives setText on the header.
     */
    private Spanned headerTitle;
    private OnArtistClickListener listener;

    public interface OnArtistClickListener {
        void onArtistClick(SearchArtist artistId);
    }

    public SearchBestArtistSection(Fragment fragment,
                                   SearchArtist values,
                                   Spanned headerTitle,
                                   OnArtistClickListener listener) {
        super(R.layout.search_section_header, R.layout.search_all_section_footer);
        this.fragment = fragment;
        this.artist = values;
        this.headerTitle = headerTitle;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the artist holds.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_artist_best, parent, false);
        return new ViewHolderDefault(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchArtist item = this.artist;
        ViewHolderDefault localHolder = (ViewHolderDefault) holder;

        // Stored on the holder so the click handler reads the artist at tap time rather than at
        // bind time.
        localHolder.artist = item;

        localHolder.tvName.setName(item.name);
        localHolder.tvType.setText(R.string.search_singer_artist);
        // The badge is shown or hidden on every bind so a reused holder never keeps the previous
        // artist's badge.
        if (item.verifiedInfoModel != null) {
            localHolder.ivIcon.showVerifiedIcon(item.verifiedInfoModel.verifiedType);
        } else {
            localHolder.ivIcon.hideVerifiedIcon();
        }
        localHolder.ivIcon.loadAvatar(item.profileImage);

        // The whole row, not just the name, is the tap target, and the listener is replaced on
        // each bind.
        localHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onArtistClick(localHolder.artist);
                }
            }
        });
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.mTvName.setTextColor(ResourceUtils.getColor2(R.color.search_best_section_title_text_color));
        // Only the title is set; this header has no "more" link.
        headerViewHolder.mTvName.setText(headerTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    static class ViewHolderDefault extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon) AvatarView   ivIcon;
        @BindView(R.id.tv_name) UserNameView tvName;
        @BindView(R.id.tv_type) TextView     tvType;

        public SearchArtist artist;

        public ViewHolderDefault(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds only tv_name; the layout given to the base class for this header must contain that id.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView mTvName;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
