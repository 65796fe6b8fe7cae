package com.lorrenia.quasato.user.checkIn;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.quavarex.lego.d;

/**
 * One day's award on the check-in page: its description, marked when that day is checked in.
 * The cell is size dp wide.
 */
public final class CheckInAwardComponent extends d<RecyclerView.ViewHolder, CheckInAwardComponent.Model> {

    public static final class Model {
        public final int index;
        public final int awardType;
        public final boolean haveChecked;
        public final int dayOfCheckIn;
        public final String image;
        public final String description;
        public final boolean haveCheckedIn;
        public final float size;

        public Model(int index, int awardType, boolean haveChecked, int dayOfCheckIn, String image, String description, boolean haveCheckedIn, float size) {
            this.index = index;
            this.awardType = awardType;
            this.haveChecked = haveChecked;
            this.dayOfCheckIn = dayOfCheckIn;
            this.image = image;
            this.description = description;
            this.haveCheckedIn = haveCheckedIn;
            this.size = size;
        }
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(12, 12, 12, 12);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Model model) {
        TextView view = (TextView) holder.itemView;
        view.setWidth(ResourceUtils.dipToPx(model.size));
        view.setText((model.haveCheckedIn ? "\u2713 " : "") + model.description);
        view.setAlpha(model.haveCheckedIn ? 0.5f : 1f);
    }
}
