/*
 * Seat picker shown as a four-column grid: the inflated layout holds a RecyclerView whose
 * MultiVoiceSeatAdapter draws the seats, and a tap on a seat is passed on to the
 * OnSeatClickListener with its position and SeatState. The RecyclerView and the close image are
 * found on first access through Lazy delegates and then cached. Seat data comes in through
 * setSeatItem(), which hands the list to the adapter and redraws it, and the view is made visible
 * when it is constructed.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.MultiVoiceSeatAdapter;
import com.lorrenia.ktvlib.bean.SeatState;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * @desc: 选择麦位
 */
public final class MultiVoiceChooseSeatView extends RelativeLayout implements View.OnClickListener {
    public interface OnSeatClickListener {
        void onSeatClick(int position, SeatState seatInfo);
    }

    /**
     * Runs findViewById only on first access; initView() inflates the layout before that first
     * access, so the lookup finds the grid.
     */
    private final Lazy recyclerViewLazy$delegate = LazyKt.lazy(new RecyclerViewProvider());

    private final Lazy closeIVLazy$delegate = LazyKt.lazy(new CloseIVProvider());

    /**
     * Property references for the two lazy views; the getters read index 0 for the grid and index
     * 1 for the close image.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MultiVoiceChooseSeatView.class), "recyclerView",
            "getRecyclerView()Landroid/support/v7/widget/RecyclerView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MultiVoiceChooseSeatView.class), "closeIV",
            "getCloseIV()Lcom/lorrenia/framework/view/CircleImageView;"))};

    private GridLayoutManager layoutManager;

    private MultiVoiceSeatAdapter seatAdapter;

    private OnSeatClickListener clickListener;

    private ArrayList<SeatItem> seatItems;

    /**
     * Inflation and adapter setup happen here, so seat data can be set straight after
     * construction.
     */
    public MultiVoiceChooseSeatView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.initView();
        this.setVisibility(View.VISIBLE);

    }


    public final OnSeatClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(OnSeatClickListener onSeatClickListener) {
        this.clickListener = onSeatClickListener;
    }

    private final int getLayoutResId() {
        return R.layout.layout_multi_voice_choose_seat;
    }

    @Override
    public final void onClick(View v) {

    }

    public MultiVoiceChooseSeatView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Bits in mask choose the defaults: 2 replaces attrs with null and 4 replaces defStyleAttr
     * with 0. The one-argument constructor passes 6 (2|4), so both defaults apply.
     */
    public MultiVoiceChooseSeatView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defaultsMarker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);

    }

    public final ArrayList<SeatItem> getSeatItem() {
        return this.seatItems;
    }

    /**
     * Stores the list, hands it to the adapter and redraws all seats; both adapter calls are
     * skipped while there is no adapter.
     */
    public final void setSeatItem(ArrayList<SeatItem> value) {
        this.seatItems = value;
        MultiVoiceSeatAdapter adapter = this.seatAdapter;
        if (adapter != null) {
            adapter.updateSeats(value);
        }

        adapter = this.seatAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The layout is inflated with this view as its parent, so findViewById on this view finds its
     * children. The adapter's userView is dropped, and the listener is read at click time, so a
     * listener set after construction still receives taps.
     */
    public final void initView() {
        inflate(this.getContext(), this.getLayoutResId(), this);
        this.layoutManager = new GridLayoutManager(this.getContext(), 4);
        this.seatAdapter = new MultiVoiceSeatAdapter(this.getContext(), new MultiVoiceSeatAdapter.SeatClickListener() {
            @Override
            public void onSeatClick(int position, ViewGroup userView, SeatState seatInfo) {
                OnSeatClickListener clickListener = MultiVoiceChooseSeatView.this.getClickListener();
                if (clickListener != null) {
                    clickListener.onSeatClick(position, seatInfo);
                }

            }
        });
        RecyclerView recyclerView = this.getRecyclerView();
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView = this.getRecyclerView();
        recyclerView.setAdapter(this.seatAdapter);
    }

    /**
     * Returns the cached RecyclerView, found by findViewById on the first call.
     */
    private final RecyclerView getRecyclerView() {
        Lazy lazy = this.recyclerViewLazy$delegate;
        KProperty property = delegatedProperties[0];
        return (RecyclerView) lazy.getValue();
    }

    /**
     * Found by findViewById on the first call, then returned from the cache.
     */
    public final CircleImageView getCloseIV() {
        Lazy lazy = this.closeIVLazy$delegate;
        KProperty property = delegatedProperties[1];
        return (CircleImageView) lazy.getValue();
    }

    /**
     * Function0 that the Lazy runs once to find the grid; invoke() returns it typed as Object.
     */
    private final class RecyclerViewProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return this.findRecyclerView();
        }

        public final RecyclerView findRecyclerView() {
            return (RecyclerView) MultiVoiceChooseSeatView.this.findViewById(R.id.multi_voice_choose_seat_recycle_view);
        }

        RecyclerViewProvider() {
            super(0);
        }
    }

    private final class CloseIVProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return this.findCloseIV();
        }

        public final CircleImageView findCloseIV() {
            return (CircleImageView) MultiVoiceChooseSeatView.this.findViewById(R.id.multi_voice_choose_seat_close_civ);
        }

        CloseIVProvider() {
            super(0);
        }
    }
}
