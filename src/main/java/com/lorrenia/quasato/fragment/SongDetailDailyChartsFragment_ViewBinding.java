/*
 * Binds the base pull-recycler views through the super constructor, then sets margin100 on
 * SongDetailDailyChartsFragment to the pixel size of margin_normal_80.
 */
package com.lorrenia.quasato.fragment;

import android.content.Context;
import android.view.View;

import com.lorrenia.quasato.R;

public class SongDetailDailyChartsFragment_ViewBinding extends BasePullRecyclerViewFragment_ViewBinding {
    public SongDetailDailyChartsFragment_ViewBinding(SongDetailDailyChartsFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        target.margin100 = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_80);
    }
}
