/*
 * Bottom panel that lists occupied seats so the user can pick a gift recipient. setSeatInfo keeps
 * the raw list and gives the adapter a filtered copy: a made-up all-users entry with seat id -10
 * first, then only seats that have user info. An item click looks up the adapter item at that
 * position and reports both to the UserSelectListener. A tap on the panel itself hides it. show
 * and hide slide the panel from or to the bottom over 200 ms, and hide sets GONE once done.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrenia.ktvlib.adapter.GiftSeatSelectAdapter;
import com.lorrenia.ktvlib.bean.SeatState;
import com.lorrenia.live.R;
import com.lorrenia.live.animation.ViewAnimationUtils;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 礼物面板 选择用户列表View
 * Gift Panel SelectUserListView
 **/
public final class GiftSelectSendUserView extends RelativeLayout implements View.OnClickListener {

        /**
         * The RecyclerView is looked up on the first getRecyclerView call, which initView makes
         * after inflating the layout.
         */
        private final Lazy<RecyclerView> recyclerViewLazy = LazyKt.lazy(new Function0<RecyclerView>() {
                @Override
                public RecyclerView invoke() {
                        return this.findRecyclerView();
                }

                public final RecyclerView findRecyclerView() {
                        return (RecyclerView) GiftSelectSendUserView.this.findViewById(R.id.gift_path_select_user_recycle_view);
                }
        });
        private GiftSelectSendUserView.UserSelectListener clickListener;
        private LinearLayoutManager layoutManager;
        private GiftSeatSelectAdapter adapter;
        /**
         * Raw list as given, including seats without users; the adapter holds the filtered copy.
         */
        private ArrayList<SeatState> seatInfo;

        public final GiftSelectSendUserView.UserSelectListener getClickListener() {
                return this.clickListener;
        }

        public final void setClickListener(GiftSelectSendUserView.UserSelectListener clickListener) {
                this.clickListener = clickListener;
        }

        private final int getLayoutResId() {
                return R.layout.layout_gift_path_select_user;
        }

        public final ArrayList<SeatState> getSeatInfo() {
                return seatInfo;
        }

        public final void setSeatInfo(ArrayList<SeatState> value) {
                this.seatInfo = value;
                // The all-users entry is added first, so it is always at position 0 and the
                // adapter list is never empty. For example, seats [A with user, B without, C with
                // user] give [all users, A, C].
                ArrayList<SeatState> seatInfoHasUserInfo = new ArrayList<>();
                this.addAllUserOption(seatInfoHasUserInfo);
                if (value != null) {
                        for (SeatState it : value) {
                                if (it.getUserInfo() != null) {
                                        seatInfoHasUserInfo.add(it);
                                }
                        }
                }
                // With a null list or no users the adapter gets only the all-users entry.
                if (this.adapter != null) {
                        // The adapter is created in initView, which every constructor path runs.
                        this.adapter.setItems(seatInfoHasUserInfo);
                        this.adapter.notifyDataSetChanged();
                }
        }

        // Leading entry with seat id -10 stands for "all users"
        private final void addAllUserOption(ArrayList<SeatState> allSeat) {
                SeatState seatInfo = new SeatState();
                SeatItem seatItem = new SeatItem();
                // -10 marks this entry as the all-users option, not a real seat.
                seatItem.seatId = -10;
                seatInfo.updateSeatItem(seatItem);
                if (allSeat != null) {
                        allSeat.add(seatInfo);
                }

        }

        @Override
        public void onClick(View v) {
                // Only clicks delivered to the panel itself hide it.
                if (v == this) {
                        this.hide();
                }
        }

        public final boolean isSeatEmpty() {
                // Checks the raw list, not the adapter list, so the all-users entry never counts;
                // a null or user-less list returns true.
                boolean userIsNull = true;
                ArrayList<SeatState> seatInfo = this.seatInfo;
                if (seatInfo != null) {
                        for (SeatState it : seatInfo) {
                                if (it.getUserInfo() != null) {
                                        userIsNull = false;
                                        break;
                                }
                        }
                }
                return userIsNull;
        }

        public final void show() {
                // The panel is made visible before the slide-in so there is something to animate.
                this.setVisibility(View.VISIBLE);
                ViewAnimationUtils.showFromBottom(this, 200, ShowAnimationCallback.INSTANCE);
        }

        public final void hide() {
                ViewAnimationUtils.hideToBottom(this, 200, new ViewAnimationUtils.AnimationCompleter() {
                        @Override
                        public final void onComplete(View it) {
                                // GONE is set only after the slide-out, so the panel stays visible
                                // while it moves.
                                GiftSelectSendUserView.this.setVisibility(View.GONE);
                        }
                });
        }

        public final void initView() {
                View.inflate(this.getContext(), this.getLayoutResId(), this);
                Context context = this.getContext();
                this.layoutManager = new LinearLayoutManager(context);
                Context it = this.getContext();
                GiftSeatSelectAdapter.OnItemClickListener onItemClickListener = new GiftSeatSelectAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                                GiftSelectSendUserView.UserSelectListener clickListener = GiftSelectSendUserView.this.getClickListener();
                                if (clickListener != null) {
                                        GiftSeatSelectAdapter adapter = GiftSelectSendUserView.this.adapter;
                                        List<SeatState> items;
                                        SeatState seatState;
                                        // position indexes the adapter list, so 0 is the all-users
                                        // entry with seat id -10; seatState is null only when the
                                        // adapter or its items are null.
                                        if (adapter != null && (items = adapter.getItems()) != null) {
                                                seatState = items.get(position);
                                        } else {
                                                seatState = null;
                                        }

                                        clickListener.onUserSelected(position, seatState);
                                }

                        }
                };
                this.adapter = new GiftSeatSelectAdapter(it, onItemClickListener, null, 4, null);
                RecyclerView recyclerView = this.getRecyclerView();
                recyclerView.setLayoutManager(this.layoutManager);
                recyclerView = this.getRecyclerView();
                recyclerView.setAdapter(this.adapter);
                // Registers the panel's own click handler, which hides it on a background tap.
                this.setOnClickListener(this);
        }

        public GiftSelectSendUserView(Context context, AttributeSet attributeSet, int defStyleAttr) {
                super(context, attributeSet, defStyleAttr);
                this.initView();
        }

        public GiftSelectSendUserView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
                // Mask bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with
                // 0; for example, the one-argument constructor passes 6, so both defaults apply.
                this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
        }

        public GiftSelectSendUserView(Context context) {
                this(context, null, 0, 6, null);
        }

        public GiftSelectSendUserView(Context context, AttributeSet attributeSet) {
                this(context, attributeSet, 0, 4, null);
        }

        private final RecyclerView getRecyclerView() {
                return this.recyclerViewLazy.getValue();
        }

        public interface UserSelectListener {
                /**
                 * position includes the all-users entry at 0.
                 */
                void onUserSelected(int position, SeatState seatState);
        }
}
