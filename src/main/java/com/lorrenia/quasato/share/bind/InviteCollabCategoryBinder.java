/*
 * Row binder for a multi-type list that shows a plain string as a category heading:
 * onCreateViewHolder inflates the category layout into a holder, and onBindViewHolder writes the
 * string into its title.
 */
package com.lorrenia.quasato.share.bind;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class InviteCollabCategoryBinder extends ItemViewBinder<String, InviteCollabCategoryBinder.ViewHolder> {
    protected Context context;

    public InviteCollabCategoryBinder(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Inflates without attaching to parent, since the list attaches the row itself; subclasses can
     * override this hook to change the layout.
     */
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_invite_collab_category, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, String item) {
        bindTitle(holder, item);
    }

    protected void bindTitle(ViewHolder holder, String item) {
        holder.title.setText(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated title field from itemView before the holder is used.
            ButterKnife.bind(this, itemView);
        }
    }
}
