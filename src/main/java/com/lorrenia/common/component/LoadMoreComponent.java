package com.lorrenia.common.component;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.d;

/**
 * The row at the end of a list while its next page loads: one line of text.
 */
public class LoadMoreComponent extends d<LoadMoreComponent.Holder, LoadMoreComponent.Model> {

    public static class Model {
        public final String text;

        public Model(String text) {
            this.text = text;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Holder a(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void a(Holder holder, Model model) {
        holder.text.setText(model.text);
    }
}
