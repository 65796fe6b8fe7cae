package com.lorrenia.common.component;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavarex.lego.d;

/**
 * A thin grey line between two parts of a list.
 */
public class DividerComponent extends d<DividerComponent.Holder, DividerComponent.Model> {

    public static class Model {
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder a(ViewGroup parent) {
        View line = new View(parent.getContext());
        line.setBackgroundColor(Color.LTGRAY);
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) parent.getResources().getDisplayMetrics().density)));
        return new Holder(line);
    }

    @Override
    public void a(Holder holder, Model model) {
    }
}
