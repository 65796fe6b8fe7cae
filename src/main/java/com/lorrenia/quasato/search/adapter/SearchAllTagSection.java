/*
 * Renders the tag results of a search as one list section: a header with a fixed title and a
 * "more" link, one row per tag, and a footer. Each row highlights the keyword in the tag name,
 * loads a circular avatar and sets the description from the tag type. Row taps go through the
 * listener that the holder receives at creation, and "more" taps go through the header, both to
 * TagActionListener.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;

import java.util.List;

public class SearchAllTagSection extends BaseSection {


    /**
     * Read by size() and get() on every count and bind, so it must be non-null.
     */
    private List<SearchTag> tags;
    private TagActionListener listener;

    private Fragment fragment;
    private String keyword;
    /**
     * Log tag for the unknown-tag-type error.
     */
    private static final String TAG = SearchAllTagSection.class.getSimpleName();

    public SearchAllTagSection(Fragment fragment, String keyword, List<SearchTag> tags, TagActionListener listener) {
        super(R.layout.search_all_section_header, R.layout.search_all_section_footer);
        this.fragment = fragment;
        this.keyword = keyword;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
        // The listener is given to the holder here so its click handler is set once, not on every
        // bind.
        return new ViewHolderDefault(view, listener);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTag tag = tags.get(position);

        // Storing the tag lets the holder's click handler report the tag from the latest bind.
        ViewHolderDefault viewHolder = (ViewHolderDefault) holder;
        viewHolder.tag = tag;
        // Matches of keyword in the tag name are highlighted with the control tray color.
        viewHolder.tvName.setText(StringUtils.highlightKeyword(tag.name, keyword, R.color.control_tray_control, false));
        GlideImageLoader.with(fragment)
                .load(tag.profileImage)
                .circleCrop()
                .dontAnimate()
                .into(viewHolder.ivIcon);
        // Type 1 shows a pluralised song count and type 2 hides the description. Any other type
        // hides it and logs an error.
        int type = tag.getTagType();
        if (type == 1) {
            viewHolder.tvDes.setVisibility(View.VISIBLE);
            // The song count selects the plural form and fills the text, so one song and many
            // songs can use different wording.
            viewHolder.tvDes.setText(ResourceUtils.getQuantityString2(R.plurals.search_song_num, tag.songNum));
        } else if (type == 2) {
            viewHolder.tvDes.setVisibility(View.GONE);
        } else {
            viewHolder.tvDes.setVisibility(View.GONE);
            LogUtils2.e(TAG, "error tag type");
        }


    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.mTvName.setTextColor(ResourceUtils.getColor2(R.color.search_section_title_text_color));
        headerViewHolder.mTvName.setText(R.string.search_title_tags);
        // The "more" link is always wired here, and its visibility is left as the layout defines
        // it.
        headerViewHolder.mTvMore.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }


    public interface TagActionListener {
        void onTagClick(SearchTag tag);

        void onMoreClick();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_more)
        TextView mTvMore;

        HeaderViewHolder(View view) {
            super(view);
            // Binds against itemView, which super(view) has just set to the same view.
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {


        /**
         * The footer has no bound views, so it skips ButterKnife.
         */
        FooterViewHolder(View view) {
            super(view);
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
        private TagActionListener listener;


        /**
         * Stores the listener before the click handler is created, because the handler reads
         * this.listener on each tap.
         */
        public ViewHolderDefault(View view, TagActionListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // Taps before the first bind, or with no listener, are ignored because tag or
                // listener is still null.
                if (this.listener != null && tag != null) {
                    this.listener.onTagClick(tag);
                }
            });
        }

    }
}
