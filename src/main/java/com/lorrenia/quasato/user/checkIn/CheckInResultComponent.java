package com.lorrenia.quasato.user.checkIn;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.d;

/**
 * What today's check-in earned: how much was added and the total now.
 */
public final class CheckInResultComponent extends d<RecyclerView.ViewHolder, CheckInResultComponent.Model> {

    public static final class Model {
        public final String imageUrl;
        public final int increaseAwardNum;
        public final int totalAwardNum;

        public Model(String imageUrl, int increaseAwardNum, int totalAwardNum) {
            this.imageUrl = imageUrl;
            this.increaseAwardNum = increaseAwardNum;
            this.totalAwardNum = totalAwardNum;
        }
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Model model) {
        ((TextView) holder.itemView).setText("+" + model.increaseAwardNum + " (" + model.totalAwardNum + ")");
    }
}
