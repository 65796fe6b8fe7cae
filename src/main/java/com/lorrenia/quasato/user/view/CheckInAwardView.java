/*
 * Shows a wrapping, centered grid of check-in award cells with a check-in button, and can replace
 * the grid with a single check-in result cell. Construction sets the size constants and two Kotlin
 * lazies, then initViews inflates the layout and sets up a Flexbox layout manager with transparent
 * square spacing. It also adds a fade animator and attaches the lazily made adapter. setAwardData
 * rebuilds the retained award list from server models, while showAwardResult gives the adapter a
 * one-item list and leaves the retained list as it was.
 */
package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.checkIn.CheckInAwardAdapter;
import com.lorrenia.quasato.user.checkIn.CheckInAwardComponent;
import com.lorrenia.quasato.user.checkIn.CheckInResultComponent;
import com.lorrenia.quasato.user.model.CheckInAwardModel;
import com.lorrenia.quasato.user.model.CheckInResultModel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class CheckInAwardView extends LinearLayout {
    private RecyclerView rvAwardList;
    private QuasaToButton btnCheckIn;
    private final Lazy adapterLazy$delegate;
    /**
     * Used in dp as the side of the spacing square and as part of each award cell's last argument.
     */
    private final float radius;
    private final int itemSpacing;
    private boolean buttonEnable;
    private final Lazy awardDataLazy$delegate;

    public final void setButtonEnable(boolean enable) {
        this.buttonEnable = enable;
        this.btnCheckIn.setClickAble(enable);
        // enable true shows the check-in text and makes the button clickable; false shows the
        // checked-in text and stops clicks.
        this.btnCheckIn.setText(enable? ResourceUtils.getString(R.string.user_text_check_in): ResourceUtils.getString(R.string.user_text_have_checked_in));
    }

    public CheckInAwardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The lazies and radius must be assigned before initViews runs, because initViews reads
        // the adapter and converts radius to pixels.
        this.adapterLazy$delegate = LazyKt.lazy(AwardAdapterFactory.INSTANCE);
        this.radius = 8.0F;
        this.itemSpacing = 68;
        this.buttonEnable = true;
        this.awardDataLazy$delegate = LazyKt.lazy(AwardListFactory.INSTANCE);
        this.initViews();
    }

    private void initViews() {
        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this, so the lookups below search this view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.user_view_check_in_award, this, true);
        this.rvAwardList = (RecyclerView)view.findViewById(R.id.rv_award_list);
        this.btnCheckIn = (QuasaToButton)view.findViewById(R.id.btn_check_in);
        this.btnCheckIn.setStyle(QuasaToButton.ButtonStyle.INSTANCE.solid());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        FlexboxItemDecoration decoration = new FlexboxItemDecoration(this.getContext());
        // transparent square drawable that acts as the gap between award items
        int size = ResourceUtils.dipToPx(this.radius);
        SquareColorDrawable drawable = new SquareColorDrawable(size);
        drawable.setColor(Color.TRANSPARENT);
        decoration.setDrawable(drawable);
        decoration.setOrientation(FlexboxItemDecoration.BOTH);
        this.rvAwardList.setLayoutManager(layoutManager);
        jp.wasabeef.recyclerview.animators.FadeInAnimator animator = new jp.wasabeef.recyclerview.animators.FadeInAnimator();
        animator.setAddDuration(350L);
        animator.setRemoveDuration(350L);
        this.rvAwardList.setItemAnimator(animator);
        this.rvAwardList.setAdapter(this.getMAdapter());
        this.rvAwardList.addItemDecoration(decoration);
    }

    public final void setAwardData(boolean haveChecked, int contCheckInDays, ArrayList<CheckInAwardModel> model) {
        // The retained list is cleared first, so repeated calls replace the awards rather than
        // append to them.
        this.getMAwardData().clear();
        Iterable<Integer> indices = RangesKt.until(0, model.size());
        Iterator<Integer> iterator = indices.iterator();
        while(iterator.hasNext()) {
            // Indexes run from 0 to size - 1 and are passed into each cell, so cell positions
            // follow the order of the model list.
            int index = ((IntIterator)iterator).nextInt();
            CheckInAwardModel award = model.get(index);
            this.getMAwardData().add(this.createAwardItem(haveChecked, contCheckInDays, index, award));
        }

        ArrayList<Object> data = new ArrayList<>();
        // The adapter gets a new ArrayList<Object> copy, so a later clear of the retained list
        // does not change the list passed here.
        data.addAll(this.getMAwardData());
        this.getMAdapter().b(data);
    }

    public final void showAwardResult(CheckInResultModel result) {
        ArrayList<Object> data = new ArrayList<>();
        String imageUrl = result.getAwardImageUrl();
        if(imageUrl == null) {
            imageUrl = "";
        }

        // A null award count becomes 0 and a null image URL becomes an empty string before the
        // single result model is built.
        data.add(new CheckInResultComponent.Model(imageUrl, result.increaseAwardNum != null? result.increaseAwardNum.intValue(): 0, result.totalAwardNum != null? result.totalAwardNum.intValue(): 0));
        this.getMAdapter().b(data);
    }

    public final void setCheckInListener(QuasaToButton.ClickListener listener) {
        this.btnCheckIn.setListener(listener);
    }

    public final void setButtonText(String text) {
        this.btnCheckIn.setText(text);
    }

    private CheckInAwardComponent.Model createAwardItem(boolean haveChecked, int dayOfCheckIn, int index, CheckInAwardModel model) {
        Integer awardType = model.awardType;
        String image = model.checkInAwardImage;
        String description = model.checkInAwardDescription;
        Boolean haveCheckedIn = model.haveCheckedIn;
        // Missing fields fall back to award type 1, an empty image and description, and not
        // checked in. The last argument is radius plus twice itemSpacing: 8 + 68 * 2 = 144.
        return new CheckInAwardComponent.Model(index, awardType != null ? awardType.intValue() : 1, haveChecked, dayOfCheckIn,
                image == null ? "" : image, description == null ? "" : description,
                haveCheckedIn != null ? haveCheckedIn.booleanValue() : false, this.radius + (float)this.itemSpacing * 2.0F);
    }

    private CheckInAwardAdapter getMAdapter() {
        return (CheckInAwardAdapter)this.adapterLazy$delegate.getValue();
    }

    private ArrayList<CheckInAwardComponent.Model> getMAwardData() {
        return (ArrayList<CheckInAwardComponent.Model>)this.awardDataLazy$delegate.getValue();
    }

    public CheckInAwardView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with defStyle 0; the one-argument form passes
        // null attrs.
        this(context, attrs, 0);
    }

    public CheckInAwardView(Context context) {
        this(context, null);
    }
}
