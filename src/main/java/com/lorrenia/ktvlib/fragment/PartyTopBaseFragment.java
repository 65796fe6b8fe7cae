/*
 * Base for tabbed pages whose subclasses supply the pager adapter and a tab name. onCreate takes a
 * RoomBean from saved state, or from the arguments on first creation, and subscribes to
 * RankTodayEmptyEvent. onCreateView inflates the layout, binds the tab strip and pager, then
 * builds the adapter from the RoomBean, links the tabs and opens page 0. When an event whose type
 * matches getTabName arrives, the pager jumps to its second page.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.PrimaryLoadFragmentPagerAdapter;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.event.RankTodayEmptyEvent;

import io.reactivex.functions.Consumer;

public abstract class PartyTopBaseFragment extends BaseFragment3 {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Saved under "room_bean" in onSaveInstanceState and read back in onCreate.
     */
    RoomBean roomBean;

    PrimaryLoadFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            roomBean = savedInstanceState.getParcelable("room_bean");
        } else {
            // On first creation the arguments must be present; a missing "room_bean" entry leaves
            // roomBean null and passes null to createAdapter.
            roomBean = getArguments().getParcelable("room_bean");
        }
        // The subscription is made in onCreate, so events can arrive before the views are bound or
        // after they are released; it is handed to addDisposable rather than kept in a field.
        addDisposable(EventBus.getInstance().observe(RankTodayEmptyEvent.class).compose(CacheTransformers.getIoToMainTransformer()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                handleRankTodayEmpty((RankTodayEmptyEvent) o);
            }

            public void handleRankTodayEmpty(RankTodayEmptyEvent rankTodayEmptyEvent) throws Exception {
                // The comparison ignores case, and the event's type must be non-null; events for
                // other tabs are ignored.
                if (rankTodayEmptyEvent.type.equalsIgnoreCase(PartyTopBaseFragment.this.getTabName())) {
                    if (PartyTopBaseFragment.this.mViewPager != null) {
                        // Index 1 is the second page; ViewPager limits the index to the adapter's
                        // page range.
                        PartyTopBaseFragment.this.mViewPager.setCurrentItem(1);
                    }
                }
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.party_star_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Has to run after binding, since it uses both mViewPager and tabLayout.
        setupViewPager();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("room_bean", roomBean);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setupViewPager() {

        pagerAdapter = createAdapter(roomBean);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(false, new SlideFadeTransformer());
        tabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Called once per view creation with the restored or argument RoomBean, which may be null.
     */
    protected abstract PrimaryLoadFragmentPagerAdapter createAdapter(RoomBean roomBean);

    /**
     * position is a page's offset from the centre in page widths: 0 is the settled page, -1 one
     * page left, 1 one page right.
     */
    public class SlideFadeTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0f);
                // Example: width 1000 at position -2 gives scrollX -2000, with the page hidden.
                page.setScrollX((int) (page.getWidth() * position));
            } else if (position <= 1) { // [-1,1]
                // scaleFactor is 1 only at exactly position 0, so any partly scrolled page gets
                // alpha 0 and only a settled page is visible; the scroll here equals width times
                // position, for example 1000 at 0.5 gives 500.
                float scaleFactor = 1 - Math.abs(position);
                page.setScrollX(-(int) (page.getWidth() * -position));
                if (scaleFactor == 1) {
                    page.setAlpha(1.0f);
                } else {
                    page.setAlpha(0.0f);
                }
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScrollX(0);
                page.setAlpha(0f);
            }
        }
    }

    /**
     * Matched against RankTodayEmptyEvent.type to decide whether this fragment reacts to the
     * event.
     */
    protected abstract String getTabName();
}
