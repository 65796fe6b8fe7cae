/*
 * Shows matched users as one section: a header, a single row holding a nested horizontal user
 * list, and a footer. The user count picks both the row layout and the item binder. More than one
 * user uses item_search_people_h with the compact binder; exactly one uses item_search_people_v
 * with the follow binder. The header's "more" link appears only when there are more than three
 * users. The fragment supplies the context for the nested list's layout manager.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;

import java.util.List;

public class SearchAllUserSection extends BaseSection {
    /**
     * May be null; getItemCount and the header guard against that, and onBindViewHolder relies on
     * a zero row count so it is never reached with a null list.
     */
    private List<SearchUser> users;
    private Fragment         fragment;
    private OnUserSectionListener listener;
    private String keyword;

    public interface OnUserSectionListener {
        void onMoreClick();
    }

    public SearchAllUserSection(Fragment fragment, String keyword, List<SearchUser> values, OnUserSectionListener listener) {
        super(R.layout.search_all_section_header,
                R.layout.search_all_section_footer);
        this.fragment = fragment;
        this.keyword = keyword;
        this.users = values;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The whole user list collapses into a single row; for example, 5 users give 1, while a
        // null or empty list gives 0.
        return users != null && users.size() > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Reached only with at least one user, given the row count: 2 or more users take the
        // horizontal layout, and exactly 1 takes the vertical one.
        if (users != null && users.size() > 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_people_h, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_people_v, parent, false);
        }
        return new SingerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingerViewHolder localViewHolder = (SingerViewHolder) holder;
        // A new adapter and layout manager are built on every bind, each over the same users
        // reference.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(users);
        localViewHolder.peopleList.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Uses the same threshold as onCreateViewHolder, so the binder matches the inflated
        // layout; for example, 2 users give the compact binder and 1 gives the follow binder.
        if (users.size() > 1) {
            multiTypeAdapter.register(SearchUser.class, new SearchUserBinder.CompactSearchUserBinder(keyword));
        } else {
            multiTypeAdapter.register(SearchUser.class, new SearchUserBinder.FollowSearchUserBinder(keyword));
        }
        localViewHolder.peopleList.setAdapter(multiTypeAdapter);
        // Called after the adapter is set, so the nested list shows only the users given and never
        // asks for more.
        localViewHolder.peopleList.disableRefresh();
        localViewHolder.peopleList.disableLoadMore();
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.mTvName.setTextColor(ResourceUtils.getColor2(R.color.search_section_title_text_color));
        headerViewHolder.mTvName.setText(R.string.search_title_people);
        headerViewHolder.mTvMore.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick();
            }
        });
        // The threshold is strictly above three: 3 users hide the link and 4 show it. Both
        // branches set visibility because a reused header may hold the opposite state.
        if (users != null && users.size() > 3) {
            headerViewHolder.mTvMore.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.mTvMore.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    /**
     * Holds only the nested list; onBindViewHolder builds that list's content.
     */
    static class SingerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.people_list) TypeRecyclerView peopleList;

        SingerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_more) TextView mTvMore;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
