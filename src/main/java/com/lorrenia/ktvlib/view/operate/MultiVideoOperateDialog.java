/*
 * Builds and shows a list of seat actions for a multi-person video room, and reports the chosen
 * action type to a caller-supplied listener. Callers pick a menu through showSeatOperateItems or
 * showSelfSeatItems, which choose one of the fixed type arrays from the seat's occupant, its seat
 * id and the current user's room roles. buildOperateItems turns the types into labelled
 * OperateItem rows and hands them to one adapter, created lazily and shared with the recycler view
 * that onWindowReady sets up. Because the adapter exists before the window, items can be set
 * before or after the view is attached. A tap on any row calls the listener and then dismisses the
 * dialog.
 */
package com.lorrenia.ktvlib.view.operate;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Window;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.MultiVideoOperateAdapter;
import com.lorrenia.ktvlib.bean.SeatState;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.monitor.dialog.AbstractDialog;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MultiVideoOperateDialog extends AbstractDialog {
    /**
     * Reflection handle for the lazily delegated mAdapter property, indexed by getMAdapter.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MultiVideoOperateDialog.class), "mAdapter", "getMAdapter()Lcom/lorrenia/ktvlib/adapter/MultiVideoOperateAdapter;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Type codes as buildOperateItems reads them: 0 send gifts, 1 take, 2 leave, 3 mute toggle, 4
     * seat open/close toggle, 5 cancel, 6 invite a user. Array order is the row order, and every
     * array except the empty-seat one puts cancel last.
     */
    private static final int[] OPERATE_CLOSED_SEAT_ITEMS = {1, 4, 6, 5};
    private static final int[] OPERATE_GIFT_ONLY_ITEMS = {0, 5};
    private static final int[] OPERATE_GIFT_OR_TAKE_ITEMS = {1, 0, 5};
    private static final int[] OPERATE_HOST_SEAT_ITEMS = {0, 2, 5};
    private static final int[] OPERATE_OCCUPIED_SEAT_ITEMS = {0, 3, 4, 2, 5};
    private static final int[] OPERATE_SELF_SEAT_ITEMS = {0, 2, 5};
    private final OperateClickListener listener;
    /**
     * Holds the adapter until first read; AdapterFactory builds it from the activity passed to the
     * constructor.
     */
    private final Lazy mAdapterLazy;
    private XRecyclerView recyclerView;

    /**
     * One menu row: the label shown and the type code passed back to OperateClickListener.
     */
    public static final class OperateItem {
        private final int operateType;
        private final String text;

        public OperateItem(String showInfo, int operateType) {
            Intrinsics.checkParameterIsNotNull(showInfo, "showInfo");
            this.text = showInfo;
            this.operateType = operateType;
        }

        public final String getText() {
            return this.text;
        }

        public final int getOperateType() {
            return this.operateType;
        }

        /**
         * Mask 3 sets both default bits, so this yields an empty label with type 5.
         */
        public OperateItem() {
            this(null, 0, 3, null);
        }

        /**
         * Bit 1 of defaultMask replaces showInfo with an empty string, and bit 2 replaces
         * operateType with 5.
         */
        public OperateItem(String showInfo, int operateType, int defaultMask, DefaultConstructorMarker marker) {
            this((defaultMask & 1) != 0 ? "" : showInfo, (defaultMask & 2) != 0 ? 5 : operateType);
        }
    }

    public interface OperateClickListener {
        void onOperate(int operateType);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_multi_video_operate_dialog;
    }

    @Override
    public int getStyleResId() {
        return R.style.dialog;
    }

    public MultiVideoOperateDialog(Activity activity, OperateClickListener operateItemClickListener) {
        super(activity);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.listener = operateItemClickListener;
        // Only the factory is stored here, so the adapter is not built until getMAdapter first
        // runs.
        this.mAdapterLazy = LazyKt.lazy((Function0) new AdapterFactory(activity));
    }

    @Override
    public void onWindowReady(Window window) {
        Intrinsics.checkParameterIsNotNull(window, "window");
        // If the adapter is null, no click listener is set and taps reach neither the caller nor
        // dismissDialog.
        MultiVideoOperateAdapter mAdapter = getMAdapter();
        if (mAdapter != null) {
            // Wraps the caller's listener so every tap, even with no caller listener, also closes
            // the dialog.
            mAdapter.setListener(new OperateClickListener() {
                @Override
                public void onOperate(int operatorType) {
                    OperateClickListener clickListener = listener;
                    if (clickListener != null) {
                        clickListener.onOperate(operatorType);
                    }
                    MultiVideoOperateDialog.this.dismissDialog();
                }
            });
        }
        // A null view here, when the layout lacks this id, makes each setup step below a no-op.
        this.recyclerView = (XRecyclerView) window.findViewById(R.id.multi_video_operate_recycler);
        XRecyclerView xRecyclerView = this.recyclerView;
        if (xRecyclerView != null) {
            xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        XRecyclerView xRecyclerView2 = this.recyclerView;
        if (xRecyclerView2 != null) {
            // Attaches the same lazy adapter that buildOperateItems fills, so items set earlier
            // show once the window is ready.
            xRecyclerView2.setAdapter(getMAdapter());
        }
        XRecyclerView xRecyclerView3 = this.recyclerView;
        if (xRecyclerView3 != null) {
            // Pull-to-refresh and load-more are both turned off, since the list only holds the
            // fixed menu rows.
            xRecyclerView3.setPullRefreshEnabled(false);
        }
        XRecyclerView xRecyclerView4 = this.recyclerView;
        if (xRecyclerView4 != null) {
            xRecyclerView4.setLoadingMoreEnabled(false);
        }
    }

    public static final boolean canOperate(UserInfo selfUserInfo, UserInfo hostSeatUserInfo) {
        return Companion.canOperate(selfUserInfo, hostSeatUserInfo);
    }

    /**
     * Changes the items only when the seat has a user whose uid equals the current user's;
     * otherwise the adapter keeps what it held.
     */
    public final void showSelfSeatItems(SeatState seatInfo) {
        if ((seatInfo != null ? seatInfo.getUserInfo() : null) != null) {
            UserInfo userInfo = seatInfo.getUserInfo();
            if (isSelf(userInfo != null ? Long.valueOf(userInfo.uid) : null)) {
                buildOperateItems(seatInfo, OPERATE_SELF_SEAT_ITEMS);
            }
        }
    }

    /**
     * A seat with no user gets the empty-seat menu. An occupied seat uses the host menu only when
     * its SeatItem exists and its seatId equals SEAT_ID_HOST, and a null SeatItem counts as a
     * non-host seat.
     */
    public final void showSeatOperateItems(SeatState seatInfo) {
        if ((seatInfo != null ? seatInfo.getUserInfo() : null) != null) {
            SeatItem seatItem = seatInfo.getSeatItem();
            if (seatItem == null || seatItem.seatId != SeatItem.SEAT_ID_HOST) {
                showOccupiedSeatItems(seatInfo);
            } else {
                showHostSeatItems(seatInfo);
            }
        } else {
            buildOperateItems(seatInfo, OPERATE_CLOSED_SEAT_ITEMS);
        }
    }

    /**
     * When the current user id is null, the cache is asked for uid 0. A non-numeric id makes
     * parseLong throw NumberFormatException.
     */
    private final void showOccupiedSeatItems(SeatState seatInfo) {
        UserInfoCache userInfoCache = UserInfoCache.getInstance();
        String currentUserId = UserManager.INSTANCE.getCurrentUserId();
        UserInfo userInfo = userInfoCache.getUser(currentUserId != null ? Long.valueOf(Long.parseLong(currentUserId)) : Long.valueOf(0L));
        // A true result narrows the menu to gifts and cancel; false gives gifts, mute, close seat,
        // leave and cancel.
        if (Companion.canOperate(userInfo, seatInfo != null ? seatInfo.getUserInfo() : null)) {
            buildOperateItems(seatInfo, OPERATE_GIFT_ONLY_ITEMS);
        } else {
            buildOperateItems(seatInfo, OPERATE_OCCUPIED_SEAT_ITEMS);
        }
    }

    /**
     * Same role check as showOccupiedSeatItems; false gives gifts, leave and cancel for the host
     * seat.
     */
    private final void showHostSeatItems(SeatState seatInfo) {
        UserInfoCache userInfoCache = UserInfoCache.getInstance();
        String currentUserId = UserManager.INSTANCE.getCurrentUserId();
        UserInfo userInfo = userInfoCache.getUser(currentUserId != null ? Long.valueOf(Long.parseLong(currentUserId)) : Long.valueOf(0L));
        if (Companion.canOperate(userInfo, seatInfo != null ? seatInfo.getUserInfo() : null)) {
            buildOperateItems(seatInfo, OPERATE_GIFT_ONLY_ITEMS);
        } else {
            buildOperateItems(seatInfo, OPERATE_HOST_SEAT_ITEMS);
        }
    }

    /**
     * With no current user the right-hand side is Integer 0, which never equals a Long, so the
     * result is false even when uid is 0. A null uid is also false unless both sides are null,
     * which cannot happen here.
     */
    private final boolean isSelf(Long uid) {
        String currentUserId = UserManager.INSTANCE.getCurrentUserId();
        return Intrinsics.areEqual(uid, currentUserId != null ? (Object) Long.valueOf(Long.parseLong(currentUserId)) : Integer.valueOf(0));
    }

    /**
     * Codes outside 0 to 6 are skipped, and duplicates give duplicate rows. The finished list
     * replaces the adapter's items in one call. seatInfo is read only for codes 3 and 4 and may be
     * null.
     */
    public final void buildOperateItems(SeatState seatInfo, int[] operateTypes) {
        Intrinsics.checkParameterIsNotNull(operateTypes, "operateTypes");
        ArrayList<OperateItem> items = new ArrayList<>();
        for (int operateType : operateTypes) {
            switch (operateType) {
                case 0: {
                    String text = ResourceUtils.getString(R.string.send_gifts);
                    Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(R.string.send_gifts)");
                    items.add(new OperateItem(text, 0));
                    break;
                }
                case 1: {
                    String text = ResourceUtils.getString(R.string.take);
                    Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(R.string.take)");
                    items.add(new OperateItem(text, 1));
                    break;
                }
                case 2: {
                    String text = ResourceUtils.getString(R.string.party_multi_voice_leave);
                    Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(….party_multi_voice_leave)");
                    items.add(new OperateItem(text, 2));
                    break;
                }
                case 3: {
                    // seatStatus 1 relabels the row as "turn off mute". A null seat, a null
                    // SeatItem or any other status gives "mute", and the code sent stays 3 either
                    // way.
                    if (seatInfo != null) {
                        SeatItem seatItem = seatInfo.getSeatItem();
                        if (seatItem != null && seatItem.seatStatus == 1) {
                            String text = ResourceUtils.getString(R.string.turn_off_mute);
                            Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(R.string.turn_off_mute)");
                            items.add(new OperateItem(text, 3));
                            break;
                        }
                    }
                    String text = ResourceUtils.getString(R.string.mute);
                    Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(R.string.mute)");
                    items.add(new OperateItem(text, 3));
                    break;
                }
                case 4: {
                    // seatStatus 2 relabels the row as "open seat", and anything else gives "close
                    // seat", still sending code 4.
                    if (seatInfo != null) {
                        SeatItem seatItem = seatInfo.getSeatItem();
                        if (seatItem != null && seatItem.seatStatus == 2) {
                            String text = ResourceUtils.getString(R.string.open_seat);
                            Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(R.string.open_seat)");
                            items.add(new OperateItem(text, 4));
                            break;
                        }
                    }
                    String text = ResourceUtils.getString(R.string.close_seat);
                    Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(R.string.close_seat)");
                    items.add(new OperateItem(text, 4));
                    break;
                }
                case 5: {
                    String text = ResourceUtils.getString(R.string.cancle);
                    Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(R.string.cancle)");
                    items.add(new OperateItem(text, 5));
                    break;
                }
                case 6: {
                    String text = ResourceUtils.getString(R.string.invite_one_user_to_seat);
                    Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(….invite_one_user_to_seat)");
                    items.add(new OperateItem(text, 6));
                    break;
                }
                default:
                    break;
            }
        }
        MultiVideoOperateAdapter mAdapter = getMAdapter();
        if (mAdapter != null) {
            mAdapter.setItems((List) items);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        super.onDismiss(dialog);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Compares the room roles (founder, co-founder, admin) of the current user and the seat's user.
        public final boolean canOperate(UserInfo selfUserInfo, UserInfo hostSeatUserInfo) {
            if (Intrinsics.areEqual(selfUserInfo != null ? Long.valueOf(selfUserInfo.uid) : null, hostSeatUserInfo != null ? Long.valueOf(hostSeatUserInfo.uid) : null)) {
                return false;
            }
            List<Integer> roles = selfUserInfo != null ? selfUserInfo.roles : null;
            if (roles != null) {
                for (Integer role : roles) {
                    int founderId = UserRole.Founder.getId();
                    if (role == null || role.intValue() != founderId) {
                        int coFounderId = UserRole.CoFounder.getId();
                        if (role == null || role.intValue() != coFounderId) {
                            int adminId = UserRole.Admin.getId();
                            if (role == null || role.intValue() != adminId) {
                                continue;
                            }
                            // Admin branch: true if the seat user holds any of the three roles,
                            // checked in order Founder, CoFounder, Admin.
                            return hasRole(hostSeatUserInfo != null ? hostSeatUserInfo.roles : null, Integer.valueOf(UserRole.Founder.getId()))
                                    || hasRole(hostSeatUserInfo != null ? hostSeatUserInfo.roles : null, Integer.valueOf(UserRole.CoFounder.getId()))
                                    || hasRole(hostSeatUserInfo != null ? hostSeatUserInfo.roles : null, Integer.valueOf(UserRole.Admin.getId()));
                        }
                        // CoFounder branch: only Founder or CoFounder on the seat user counts, so
                        // a seat Admin gives false here.
                        return hasRole(hostSeatUserInfo != null ? hostSeatUserInfo.roles : null, Integer.valueOf(UserRole.Founder.getId()))
                                || hasRole(hostSeatUserInfo != null ? hostSeatUserInfo.roles : null, Integer.valueOf(UserRole.CoFounder.getId()));
                    }
                    // Reached when role equals the Founder id.
                    return false;
                }
            }
            return true;
        }

        private final boolean hasRole(List<Integer> roles, Integer role) {
            // A null role list counts as not holding the role, instead of throwing.
            return roles != null && CollectionsKt.contains((Iterable) roles, role);
        }
    }

    /**
     * The first call runs AdapterFactory and caches its result, null included, for every later
     * call.
     */
    private final MultiVideoOperateAdapter getMAdapter() {
        Lazy lazy = this.mAdapterLazy;
        KProperty property = $$delegatedProperties[0];
        return (MultiVideoOperateAdapter) lazy.getValue();
    }
}
