package com.lorrenia.common.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavarex.lego.d;

/**
 * An empty row of the model's height (in dp).
 */
public class SpaceComponent extends d<SpaceComponent.Holder, SpaceComponent.Model> {

    public static class Model {
        public final int heightDp;

        public Model(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder a(ViewGroup parent) {
        View space = new View(parent.getContext());
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new Holder(space);
    }

    @Override
    public void a(Holder holder, Model model) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = (int) (model.heightDp * holder.itemView.getResources().getDisplayMetrics().density);
        holder.itemView.setLayoutParams(lp);
    }
}
