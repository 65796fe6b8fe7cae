/*
 * A fixed one-row section that invites an upload. Each bind gives the message text a click
 * listener that calls the upload listener when one is set. The constructor passes no header or
 * footer layout ids to the base class, unlike the other search sections.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;

public class SearchAllUploadSection extends BaseSection {
    private OnUploadClickListener uploadListener;

    public interface OnUploadClickListener {
        void onUploadClick();
    }

    public SearchAllUploadSection(OnUploadClickListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public int getItemCount() {
        // The row count never depends on data, so the row is present whenever this section is
        // added.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_upload, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;

        // Only the message text is clickable, not the whole row; a null uploadListener makes the
        // tap do nothing.
        holder.tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadListener != null) {
                    uploadListener.onUploadClick();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message) TextView tvMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
