/*
 * Shows tag search results. Each row has a round image, the name with the keyword highlighted, and
 * a song count for some tag types. The list starts empty and is replaced as a whole by setTags.
 * Each bind reads from that list by position, and clicks hand the row's tag to the
 * TagClickListener.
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

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter {
  private static final String TAG = SearchTagAdapter.class.getSimpleName();
  private String keyword;
  private List<SearchTag> tags;
  private final TagClickListener listener;
  private Fragment fragment;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // RecyclerView binds only holders made by onCreateViewHolder, which always builds this
    // ViewHolder, so the cast holds.
    bindViewHolder((ViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
    return createTagViewHolder(parent, position);
  }

  public SearchTagAdapter(Fragment fragment, String keyword, TagClickListener listener) {
    this.fragment = fragment;
    this.keyword = keyword;
    // Starting with an empty list keeps getItemCount at 0 until setTags is called.
    this.tags = new ArrayList<>();
    this.listener = listener;
  }

  public void setTags(List<SearchTag> tags) {
    // The given list is kept by reference, not copied, and replaces the old one entirely.
    this.tags = tags;
    notifyDataSetChanged();
  }

  public ViewHolder createTagViewHolder(ViewGroup parent, int position) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
    return new ViewHolder(view, listener);
  }

  public void bindViewHolder(ViewHolder holder, int position) {
    SearchTag tag = tags.get(position);
    holder.tag = tag;
    holder.tvName.setText(
        StringUtils.highlightKeyword(tag.name, keyword, R.color.control_tray_control, false));

    GlideImageLoader.with(fragment)
        .load(tag.profileImage).centerCrop().circleCrop().into(holder.ivIcon);

    // Type 1 shows the song count and type 2 hides the description. Any other type hides it and
    // logs an error.
    int type = tag.getTagType();
    if (type == 1) {
      holder.tvDes.setVisibility(View.VISIBLE);
      // The plural form is chosen from songNum, so one song and several songs can read
      // differently.
      holder.tvDes.setText(ResourceUtils.getQuantityString(R.plurals.search_song_num, tag.songNum));
    } else if (type == 2) {
      holder.tvDes.setVisibility(View.GONE);
    } else {
      holder.tvDes.setVisibility(View.GONE);
      LogUtils2.e(TAG, "error tag type");
    }
  }

  @Override
  public int getItemCount() {
    return tags.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    public SearchTag tag;
    private final TagClickListener listener;

    public ViewHolder(View itemView, TagClickListener listener) {
      super(itemView);
      this.listener = listener;
      ButterKnife.bind(this, itemView);
      // The lambda reads the holder's tag field at click time, so it gets the tag from the latest
      // bind.
      itemView.setOnClickListener(v -> {
        if (listener != null) {
          listener.onTagClick(tag);
        }
      });
    }
  }

  public interface TagClickListener {
    void onTagClick(SearchTag tag);
  }
}
