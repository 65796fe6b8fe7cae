/*
 * Connects the avatar and title views of a wealth-chart row to its ViewHolder and later clears
 * them. The constructor finds both required views by id, and unbind() nulls them once; after that,
 * another unbind() throws.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;

public class WealthRankingChartAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WealthRankingChartAdapter.ViewHolder target;

    public WealthRankingChartAdapter$ViewHolder_ViewBinding(WealthRankingChartAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws, naming the field, if the layout has no such id or the view is not an AvatarView.
        target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", AvatarView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        WealthRankingChartAdapter.ViewHolder target = this.target;
        // Guards against a second unbind() after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
    }
}
