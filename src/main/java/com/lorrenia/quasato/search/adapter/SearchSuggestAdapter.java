/*
 * Lists search suggestions, with one extra first row that offers to search the typed keyword
 * itself. Row 0 is always the default row and row n shows suggestions[n - 1], so the item count is
 * one more than the suggestion count. updateSuggestions swaps in a new list and keyword and then
 * redraws everything. Both row types highlight the keyword in their text, and their holders report
 * clicks straight to the SuggestListener given at construction.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.search.SearchSuggestBean;
import com.lorrenia.quasato.common.ToastHelper;

import java.util.List;

public class SearchSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<SearchSuggestBean> suggestions;
  private String keyword;
  private final SuggestListener listener;
  /**
   * The constructor always replaces this value with the color resource before any row is bound.
   */
  private int highlightColor = 0xFFFF0000;

  public SearchSuggestAdapter(List<SearchSuggestBean> suggestions, String keyword, SuggestListener listener) {
    this.suggestions = suggestions;
    this.keyword = keyword;
    this.listener = listener;
    this.highlightColor = ResourceUtils.getColor(R.color.search_suggest_high_light_text);
  }

  public void updateSuggestions(List<SearchSuggestBean> suggestions, String keyword) {
    this.suggestions = suggestions;
    this.keyword = keyword;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    // getItemViewType returns only 0 or 1, so both cases are covered and the null default is never
    // returned.
    switch (viewType) {
      case 0:
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggest_default, parent, false);
        holder = new DefaultViewHolder(view1, listener);
        break;
      case 1:
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggest, parent, false);
        holder = new SearchViewHolder(view2, listener);
        break;
    }
    return holder;
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? 0 : 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof DefaultViewHolder) {
      DefaultViewHolder dfhodler = (DefaultViewHolder) holder;
      dfhodler.keyword = keyword;

      // The keyword is first inserted into a format string, and then highlighted wherever it
      // appears in the resulting text.
      String text = ResourceUtils.getFormattedString(R.string.search_suggest_default, keyword);
      dfhodler.mTvName.setText(
          ToastHelper.highlightKeyword(text, keyword, highlightColor));

    } else if (holder instanceof SearchViewHolder) {
      SearchViewHolder searchHolder = (SearchViewHolder) holder;
      // Subtracting one skips the default row: position 1 shows suggestions.get(0).
      SearchSuggestBean suggest = suggestions.get(position - 1);
      searchHolder.suggestion = suggest;
      // The name is trimmed before highlighting, so leading and trailing spaces are not shown.
      searchHolder.mTvName.setText(ToastHelper.highlightKeyword(suggest.name.trim(), keyword, highlightColor));
      // The topics icon depends on isStarm. Other types set no icon here.
      if (suggest.type == SearchSuggestBean.TYPE_SONG) {
        searchHolder.mIvIcon.setImageResource(R.drawable.search_suggest_song_icon);
      } else if (suggest.type == SearchSuggestBean.TYPE_ARTIST) {
        searchHolder.mIvIcon.setImageResource(R.drawable.search_suggest_singer_icon);
      } else if (suggest.type == SearchSuggestBean.TYPE_USER) {
        searchHolder.mIvIcon.setImageResource(R.drawable.search_suggest_user_icon);
      } else if (suggest.type == SearchSuggestBean.TYPE_TOPICS) {
        if (AppConfig.INSTANCE.isStarm()) {
          searchHolder.mIvIcon.setImageResource(R.drawable.search_suggest_search_icon);
        } else {
          searchHolder.mIvIcon.setImageResource(R.drawable.search_suggest_tag_icon);
        }
      } else if (suggest.type == SearchSuggestBean.TYPE_NORMAL) {
        searchHolder.mIvIcon.setImageResource(R.drawable.search_suggest_search_icon);
      }
    }
  }

  @Override
  public int getItemCount() {
    // The extra row is the default row, so an empty suggestion list still shows one row.
    return suggestions.size() + 1;
  }

  public interface SuggestListener {
    void onSuggestClick(SearchSuggestBean suggestion, int position);

    void onDefaultClick(String keyword);
  }

  static class SearchViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    SearchSuggestBean suggestion;
    private SuggestListener listener;

    SearchViewHolder(final View itemView, SuggestListener listener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.listener = listener;
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null && suggestion != null) {
            // getAdapterPosition counts the default row, so the first suggestion is reported as 1,
            // not 0; it can also be RecyclerView.NO_POSITION (-1) while a layout update is
            // pending.
            listener.onSuggestClick(suggestion, getAdapterPosition());
          }
        }
      });
    }
  }

  static class DefaultViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    TextView mTvName;
    String keyword;
    private SuggestListener listener;

    DefaultViewHolder(final View itemView, SuggestListener listener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.listener = listener;
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // keyword is copied in from the last bind, so a holder that has not been bound yet
          // ignores clicks.
          if (listener != null && keyword != null) {
            listener.onDefaultClick(keyword);
          }
        }
      });
    }
  }
}
