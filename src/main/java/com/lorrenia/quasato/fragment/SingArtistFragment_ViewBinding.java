/*
 * Connects SingArtistFragment's bound fields and its onClick handler to views in the inflated
 * layout, and later disconnects them. The constructor looks up each required view by id and stores
 * it in the matching fragment field. For the four clickable views (tv_more and the three rank
 * images), it also keeps its own reference so unbind can remove the listener. Each click goes
 * through a DebouncingOnClickListener to target.onClick with the clicked view, and that method
 * dispatches by id. unbind clears the fragment fields and the listeners and can succeed only once.
 */
package com.lorrenia.quasato.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class SingArtistFragment_ViewBinding implements Unbinder {
    private SingArtistFragment target;

    /**
     * The binding keeps its own references to the four clickable views because unbind nulls the
     * fragment's fields before it removes the listeners.
     */
    private View tvMoreView;

    private View ivRank2View;

    private View ivRank1View;

    private View ivRank3View;

    public SingArtistFragment_ViewBinding(final SingArtistFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given description when the id is missing from the
        // layout or the view has a different type.
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        // The description names both the field and the method because this one view backs both the
        // tvMore field and the onClick binding.
        View view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreView = view;
        // The debouncing listener from ButterKnife filters out rapid repeated clicks before they
        // reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so that onClick's switch can tell which of
                // the four views fired.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rank_2, "field 'ivRank2' and method 'onClick'");
        target.ivRank2 = Utils.castView(view, R.id.iv_rank_2, "field 'ivRank2'", CircleImageView.class);
        ivRank2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRank2 = Utils.findRequiredViewAsType(source, R.id.tv_rank_2, "field 'tvRank2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rank_1, "field 'ivRank1' and method 'onClick'");
        target.ivRank1 = Utils.castView(view, R.id.iv_rank_1, "field 'ivRank1'", CircleImageView.class);
        ivRank1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRank1 = Utils.findRequiredViewAsType(source, R.id.tv_rank_1, "field 'tvRank1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_rank_3, "field 'ivRank3' and method 'onClick'");
        target.ivRank3 = Utils.castView(view, R.id.iv_rank_3, "field 'ivRank3'", CircleImageView.class);
        ivRank3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRank3 = Utils.findRequiredViewAsType(source, R.id.tv_rank_3, "field 'tvRank3'", TextView.class);
        target.rvArtistLabelList = Utils.findRequiredViewAsType(source, R.id.rv_artist_label_list, "field 'rvArtistLabelList'", RecyclerView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ContentContainer.class);
    }

    @Override
    public void unbind() {
        SingArtistFragment target = this.target;
        // A second call throws here because the first call nulled target, which marks the binding
        // as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommend = null;
        target.rvRecommend = null;
        target.tvHot = null;
        target.tvMore = null;
        target.ivRank2 = null;
        target.tvRank2 = null;
        target.ivRank1 = null;
        target.tvRank1 = null;
        target.ivRank3 = null;
        target.tvRank3 = null;
        target.rvArtistLabelList = null;
        target.mContainer = null;

        // Listeners are removed through the binding's own references, since the fragment fields
        // were already cleared above.
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        ivRank2View.setOnClickListener(null);
        ivRank2View = null;
        ivRank1View.setOnClickListener(null);
        ivRank1View = null;
        ivRank3View.setOnClickListener(null);
        ivRank3View = null;
    }
}
