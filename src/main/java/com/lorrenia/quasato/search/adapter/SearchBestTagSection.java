/*
 * Renders one tag search result as a section with a header, a single row and a footer. The
 * constructor hands the header and footer layouts to the base class. createItemViewHolder builds a
 * row holder that carries the listener, and bindItemViewHolder fills the name, the image and a
 * description whose form depends on the tag type. Unlike the song and user sections, the row's
 * click handler is attached once when the holder is created, and it reads the holder's tag field
 * at tap time.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;

public class SearchBestTagSection extends BaseSection {
    /**
     * Log tag used when a tag of unknown type is bound.
     */
    private static final String TAG = SearchBestTagSection.class.getSimpleName();
    private Fragment fragment;
    private SearchTag tag;
    private Spanned headerTitle;
    private OnTagClickListener listener;

    public SearchBestTagSection(Fragment fragment, SearchTag tagData, Spanned title, OnTagClickListener listener) {
        super(R.layout.search_section_header, R.layout.search_all_section_footer);
        this.fragment = fragment;
        this.tag = tagData;
        this.headerTitle = title;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The section always shows exactly one row for the stored tag.
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_search_tag_best, parent, false);
        // The listener is passed in at creation because the holder attaches its own click handler
        // instead of binding one each time.
        return new ViewHolderDefault(view, listener);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Storing the tag on the holder is what gives the creation-time click handler the current
        // tag.
        final SearchTag item = tag;
        ViewHolderDefault localHolder = (ViewHolderDefault) holder;
        localHolder.tag = item;
        localHolder.tvName.setText(item.name);
        // No placeholder or error image is given for the tag picture, unlike the song rows.
        GlideImageLoader.with(fragment)
                .load(item.profileImage)
                .dontAnimate()
                .centerCrop()
                .into(localHolder.ivIcon);
        // Type 1 shows the song count through a plural resource chosen by songNum, and type 2
        // hides the description. Any other type only logs, leaving tvDes as the holder last had
        // it.
        int type = item.getTagType();
        if (type == 1) {
            localHolder.tvDes.setVisibility(View.VISIBLE);
            localHolder.tvDes.setText(ResourceUtils.getQuantityString2(R.plurals
                    .search_song_num, item.songNum));
        } else if (type == 2) {
            localHolder.tvDes.setVisibility(View.GONE);
        } else {
            LogUtils2.e(TAG, "error tag type");
        }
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
        return new TagFooterViewHolder(view);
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
     * Footer holder with no bound views; it only wraps the footer layout.
     */
    static class TagFooterViewHolder extends RecyclerView.ViewHolder {
        TagFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ViewHolderDefault extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_des)
        TextView tvDes;
        public SearchTag tag;
        private OnTagClickListener listener;

        public ViewHolderDefault(View itemView, OnTagClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The lambda reads the tag field when tapped, so it follows whichever tag was bound
            // last; before any bind it passes null.
            itemView.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onTagClick(tag);
                }
            });
        }
    }

    /**
     * Callback for a tap on the tag row.
     */
    public interface OnTagClickListener {
        void onTagClick(SearchTag tag);
    }
}
