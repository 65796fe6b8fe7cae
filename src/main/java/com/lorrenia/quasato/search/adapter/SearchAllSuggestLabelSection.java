/*
 * Shows a single tappable suggested-search label as its own list section, or no row when the label
 * is empty. Tapping the row passes the label string to LabelClickListener.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;

public class SearchAllSuggestLabelSection extends BaseSection {
    private LabelClickListener listener;

    private String label;

    public interface LabelClickListener {
        void onLabelClick(String label);
    }

    public SearchAllSuggestLabelSection(String label, LabelClickListener listener) {
        this.label = label;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty label gives zero rows. Any other label gives exactly one.
        return TextUtils.isEmpty(label) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggest_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this section's own holder type is bound. Any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.label = label;
            viewHolder.mTvName.setText(label);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener turns the tap into a no-op.
                    if (listener != null) {
                        listener.onLabelClick(label);
                    }
                }
            });
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        String label;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
