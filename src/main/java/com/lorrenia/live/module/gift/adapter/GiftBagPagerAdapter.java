/*
 * Splits backpack gifts into pages of eight, each a GiftGridLayout with its own
 * BaggageItemAdapter. It keeps one highlighted gift and edits owned counts in place after sends.
 * setGifts rebuilds adapters and pages in step, clears the selection and, about 100 ms later,
 * clicks the first cell. Taps go through itemClickListener, which moves the highlight and reports
 * to itemSelectListener. onGiftResult and applyGiftCountChange find a gift by id and expiry and
 * rewrite only that cell's count text.
 */
package com.lorrenia.live.module.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.R;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.view.GiftGridLayout;
import com.lorrenia.live.module.gift.view.listener.GiftItemSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 背包礼物布局
 */

public class GiftBagPagerAdapter extends BaseGiftPagerAdapter<GiftInfoModel> {

    /**
     * Parallel to pages: index i is the adapter behind page i, in both layout directions.
     */
    private List<BaggageItemAdapter> adapters = new ArrayList<>();

    public GiftBagPagerAdapter(Context context, GiftItemSelectListener itemSelectListener) {
        super(context, itemSelectListener);
    }

    /**
     * giftList must not be null. The outer loop advances i only inside the inner loop, so 19 gifts
     * give pages of 8, 8 and 3, and an empty list gives no pages.
     */
    public void setGifts(List<GiftInfoModel> giftList) {
        int totalGifts = giftList.size();
        pages.clear();
        adapters.clear();
        selectedGift = null;
        selectedView = null;
        selectedItemIndex = -1;
        selectedPosition = -1;
        for (int i = 0; i < totalGifts; ) {
            List<GiftInfoModel> gifts = new ArrayList();
            for (int j = 0; j < columnCount * rowCount && i < totalGifts; i++, j++) {
                GiftInfoModel model = giftList.get(i);
                gifts.add(model);
            }
            BaggageItemAdapter adapter = new BaggageItemAdapter(context, gifts);
            GiftGridLayout giftLayout = new GiftGridLayout(context);
            giftLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent_color));
            giftLayout.setColumnCount(columnCount);
            giftLayout.setRowCount(rowCount);
            ViewGroup.LayoutParams giftLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            giftLayout.setLayoutParams(giftLayoutParams);
            giftLayout.setOnItemClickListener(itemClickListener);
            giftLayout.setAdapter(adapter);

            adapters.add(adapter);
            pages.add(giftLayout);
        }
        // Both lists are reversed together so adapters and pages stay paired, and the first gifts
        // end up on the last page.
        if (ResourceUtils.isRtlLayout()) {
            Collections.reverse(adapters);
            Collections.reverse(pages);
        }
        // Together with POSITION_NONE from getItemPosition, this makes the pager drop and re-add
        // every page.
        notifyDataSetChanged();
        if (!pages.isEmpty()) {
            GiftGridLayout pageView = pages.get(0);
            // Posted on the page view with a 100 ms delay to give the pager time to attach the
            // page; if its cells do not exist yet, selectFirstGift clicks nothing.
            pageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectFirstGift();
                }
            }, 100);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * In right-to-left layouts the first gifts sit on the last page, so that page is used. The
     * click runs itemClickListener just as a user tap would, so the caller is told of the
     * selection.
     */
    private void selectFirstGift() {
        if (!adapters.isEmpty()) {
            GiftGridLayout pageView = pages.get(0);
            if (ResourceUtils.isRtlLayout()) {
                pageView = pages.get(pages.size() - 1);
            }
            if (pageView != null) {
                View itemView = pageView.getChildAt(0);
                if (itemView != null) {
                    itemView.performClick();
                }
            }
        }
    }

    /**
     * Matches on gift_id alone and clicks the first matching cell that exists, after scrolling the
     * pager to its page; if that cell view is missing, the search goes on.
     */
    public void selectGift(GiftInfoModel selectModel) {
        if (viewPager != null && !adapters.isEmpty()) {
            for (int i = 0; i < adapters.size(); i++) {
                BaggageItemAdapter adapter = adapters.get(i);
                GiftGridLayout pageView = pages.get(i);
                for (int j = 0; j < adapter.getData().size(); j++) {
                    GiftInfoModel model = adapter.getData().get(j);
                    if (model.gift_id == selectModel.gift_id) {
                        viewPager.setCurrentItem(i, true);
                        View itemView = pageView.getChildAt(j);
                        if (itemView != null) {
                            itemView.performClick();
                            return;
                        }
                    }
                }
            }
        }
    }

    private GiftInfoModel selectedGift;
    private GiftGridLayout.OnItemClickListener<GiftInfoModel> itemClickListener = new GiftGridLayout.OnItemClickListener<GiftInfoModel>() {

        @Override
        public void onItemClick(final GiftInfoModel item, final View view, final int position) {
            // A repeat tap on the highlighted cell is ignored, so the listener is not told twice;
            // this relies on currentPage being the page that was tapped.
            if (selectedItemIndex == currentPage && selectedPosition == position) {
                LogUtils2.debug("baggage adapter", "select old gift");
                return;
            }
            selectedGift = item;
            // The highlight marker inside the tapped cell; the previous marker is hidden first, so
            // only one shows.
            View iconSelected = view.findViewById(R.id.gift_selected);
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
            iconSelected.setVisibility(View.VISIBLE);
            selectedPosition = position;
            selectedView = iconSelected;
            selectedItemIndex = currentPage;

            itemSelectListener.onItemSelected(view, selectedGift);
        }

    };

    private static final String TAG = GiftBagPagerAdapter.class.getSimpleName();

    /**
     * Only backpack gifts change the count; null models are ignored.
     */
    public void onGiftResult(GiftInfoModel model, int errCode) {
        if (model != null) {
            if (model.isBackPack()) {
                updateGiftCount(model, errCode);
            }
        }
    }

    /**
     * errCode 0 means the send worked and the count drops by one; any other code adds one back, so
     * 3 becomes 2 or 4. Only the first gift that matches both id and expiry changes, which keeps
     * copies with different expiry times apart. Errors are printed and logged.
     */
    private void updateGiftCount(GiftInfoModel target, int errCode) {
        if (target != null) {
            try {
                boolean success = false;
                if (errCode == 0) {
                    success = true;
                }
                for (int i = 0; i < pages.size(); i++) {
                    GiftGridLayout pageView = pages.get(i);
                    BaggageItemAdapter adapter = adapters.get(i);
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        GiftInfoModel model = adapter.getData().get(j);
                        if (model.gift_id == target.gift_id && model.expire_time == target.expire_time) {
                            model.gift_num = success ? --model.gift_num : ++model.gift_num;
                            refreshItemCount(pageView, j, model);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Uses the same match as updateGiftCount but steps by sendCount: with 5 owned and sendCount 2,
     * success gives 3 and failure gives 7. The model in the adapter's list is changed, so a later
     * rebind shows the same count.
     */
    public void applyGiftCountChange(GiftInfoModel target, int sendCount, boolean success) {
        try {
            for (int i = 0; i < pages.size(); i++) {
                GiftGridLayout pageView = pages.get(i);
                BaggageItemAdapter adapter = adapters.get(i);
                for (int j = 0; j < adapter.getData().size(); j++) {
                    GiftInfoModel model = adapter.getData().get(j);
                    if (model.gift_id == target.gift_id && model.expire_time == target.expire_time) {
                        model.gift_num = success ? model.gift_num - sendCount : model.gift_num + sendCount;
                        refreshItemCount(pageView, j, model);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.e(TAG, e.getMessage());
        }
    }

    /**
     * Updates only the count text through the holder tagged by GenericListAdapter, without
     * rebinding the cell; a negative count leaves the old text.
     */
    private void refreshItemCount(GiftGridLayout pageView, int j, GiftInfoModel model) {
        View childView = pageView.getChildAt(j);
        if (childView != null) {
            Object viewTag = childView.getTag(R.id.tag_view_holder);
            if (viewTag != null && viewTag instanceof GenericListAdapter.ViewHolder2) {
                GenericListAdapter.ViewHolder2 viewHolder = (GenericListAdapter.ViewHolder2) viewTag;
                TextView ownNum = viewHolder.findView(R.id.stgift_own_nub_tv);
                if (model.gift_num >= 0) {
                    ownNum.setText(context.getString(R.string.stgift_own_free_gift, model.gift_num));
                }
                LogUtils2.debug(TAG, "update baggage updatePropsRemainingCount: " + model.gift_id);
            }
        }
    }

}
