/*
 * Shared pager base for gift panels in which every page is a prebuilt GiftGridLayout held in
 * pages, so the pager only attaches and detaches existing views. Subclasses fill pages and keep
 * the selection fields. When this adapter is registered as the pager's page listener,
 * onPageSelected keeps currentPage equal to the page on screen.
 */
package com.lorrenia.live.module.gift.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.view.GiftGridLayout;
import com.lorrenia.live.module.gift.view.listener.GiftItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGiftPagerAdapter<T extends GiftInfoModel> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private static final String TAG = BaseGiftPagerAdapter.class.getSimpleName();
    ViewPager viewPager;
    View selectedView;

    /**
     * Eight cells per page, four across and two down.
     */
    final int columnCount = 4;
    final int rowCount = 2;
    List<GiftGridLayout> pages = new ArrayList<>();
    /**
     * Cell index of the highlighted gift within its page, with -1 for none; selectedItemIndex
     * holds that page's index.
     */
    int selectedPosition = -1;
    public int selectedItemIndex = -1;
    int currentPage = 0;
    protected Context context;
    GiftItemSelectListener itemSelectListener;

    BaseGiftPagerAdapter(Context context, GiftItemSelectListener itemSelectListener) {
        this.context = context;
        this.itemSelectListener = itemSelectListener;
    }

    public void setViewPager(ViewPager giftPager) {
        this.viewPager = giftPager;
    }

    public int getPageCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Only detaches the page; it stays in pages for reuse.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding a page that still has a parent throws; the error is printed and the page is still
        // returned.
        try {
            container.addView(pages.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        GiftGridLayout gridLayout = pages.get(position);
        // prepareLayout runs only while isLayoutReady is false, so a reattached page is not
        // prepared again.
        if (!gridLayout.isLayoutReady()) {
            gridLayout.prepareLayout();
        }
        return pages.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
