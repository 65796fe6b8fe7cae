/*
 * Bottom-sheet drawer that lists entry items in a four-column grid. setupWindow builds the grid,
 * creates the adapter, fills the items list and hands it to the adapter along with the click
 * listener stored earlier. Items arrive in two steps: a noble entry is added at once from the
 * current user's noble data, and a store entry is added later when the gift-shop request succeeds
 * on the main thread, after which the adapter is told to redraw. The close icon dismisses the
 * dialog through onClick.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.GiftShopInfo;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.GiftShopInfoResponse;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveDrawerItem;
import com.lorrenia.livelib.room.adapter.RoomDrawerAdapter;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LiveRoomDrawerDialog extends BaseSizedDialog implements DialogInterface.OnDismissListener, View.OnClickListener {


    /**
     * Static holder with no members of its own.
     */
    public static final Companion Companion = new Companion(null);

    private RecyclerView mRecyclerView;
    private View mCloseView;
    /**
     * Created in setupWindow; the gift-shop callback reads it and skips the redraw while it is
     * still null.
     */
    private RoomDrawerAdapter adapter;
    /**
     * Only read inside setupWindow, so setAdapterListener has to be called before the window is
     * set up; a later call does not reach the adapter.
     */
    private RoomDrawerAdapter.DrawerItemClickListener adapterListener;
    /**
     * Ordered entry list; insertItem is the only place that adds to it.
     */
    private final ArrayList<LiveDrawerItem> items = new ArrayList<>();

    public LiveRoomDrawerDialog(Activity activity) {
        super(activity);
        // Throws at once if activity is null.
        Intrinsics.checkParameterIsNotNull(activity, "activity");

    }

    public final void setAdapterListener(RoomDrawerAdapter.DrawerItemClickListener listener) {
        this.adapterListener = listener;
    }


    /**
     * Only the close icon is registered with this listener; clicks on any other view are ignored.
     */
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        if (v == mCloseView) {
            dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_layout_live_room_drawer;
    }

    @Override
    public int getDialogWidth() {
        return -1;
    }

    @Override
    public void setupWindow(final Window window) {
        Intrinsics.checkParameterIsNotNull(window, "window");
        View itemView = window.findViewById(R.id.icon_close);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "window.findViewById(R.id.icon_close)");
        this.mCloseView = itemView;
        View recyclerview = window.findViewById(R.id.recylerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerview, "window.findViewById(R.id.recylerview)");
        this.mRecyclerView = (RecyclerView) recyclerview;
        // Four entries per row.
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 4);
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layout);
        // The adapter exists before initItems starts the network load, so the success callback can
        // find it.
        this.adapter = new RoomDrawerAdapter((Context) getActivity());
        // Adds the noble entry and starts the gift-shop request; the store entry is not yet in
        // items when setItems runs below.
        initItems();
        RecyclerView currentRecyleView = this.mRecyclerView;
        if (currentRecyleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }
        RoomDrawerAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setItems((List<LiveDrawerItem>) this.items);
            currentAdapter.setClickListener(this.adapterListener);
        }
        currentRecyleView.setAdapter((RecyclerView.Adapter) currentAdapter);
        View currentClose = this.mCloseView;
        if (currentClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCloseView");
        }
        currentClose.setOnClickListener((View.OnClickListener) this);
    }

    private final void initItems() {
        LiveDrawerItem nobleItem = this.createNobleItem();
        // Index -1 appends; a null noble item is dropped by insertItem.
        this.insertItem(nobleItem, -1);
        this.loadGiftShop();
    }

    /**
     * Null items are ignored. A negative index appends; otherwise the item goes in at that
     * position and later entries shift right.
     */
    private final void insertItem(final LiveDrawerItem item, final int index) {
        if (item != null) {
            if (index >= 0)
                this.items.add(index, item);
            else
                this.items.add(item);
        }
    }

    private final LiveDrawerItem createNobleItem() {
        // The current user is read twice; if the second read returns null, throwNpe raises a
        // NullPointerException.
        NobleUserModel noble = null;

        if (UserManager.INSTANCE.getCurrentUser() != null) {
            UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
            if (currentUser == null) {
                Intrinsics.throwNpe();
            }
            noble = currentUser.nobleUserModel;
        }
        // Returns null unless the user has a noble model that is open and has a non-empty icon
        // URL; the item carries the noble label, icon URL and noble URL.
        return noble != null && noble.isOpenNoble && !TextUtils.isEmpty(noble.iconUrl) ? new LiveDrawerItem(ResourceUtils.getString(R.string.live_noble), noble.iconUrl,
                noble.nobleUrl) : null;
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    private final void loadGiftShop() {
        LiveApiClient.INSTANCE.getApi().getGiftShopInfo().compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new BaseResponseCallback<>((ProtocolCallback<GiftShopInfoResponse>) new ProtocolCallback<GiftShopInfoResponse>() {
                    // A failed request only checks msg for null; no store entry is added and the
                    // list stays as it was.
                    @Override
                    public void onFailure(int code, String msg) {
                        Intrinsics.checkParameterIsNotNull(msg, "msg");
                    }

                    @Override
                    public void onSuccess(GiftShopInfoResponse response) {
                        if (response != null) {
                            GiftShopInfo shopInfo = response.shop_info;
                            if (shopInfo != null) {
                                // A non-empty list gets the store entry at the front, otherwise it is appended
                                insertItem(new LiveDrawerItem(ResourceUtils.getString(R.string.live_store), shopInfo.icon_url,
                                        shopInfo.shop_url), LiveRoomDrawerDialog.this.items.size() > 0 ? 0 : -1);
                                // Example: with a noble entry present the list becomes store then
                                // noble; with none it holds only the store entry. The adapter is
                                // then asked to redraw.
                                RoomDrawerAdapter drawerAdapter = LiveRoomDrawerDialog.this.adapter;
                                if (drawerAdapter != null) {
                                    drawerAdapter.notifyDataSetChanged();

                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Holds only constructors; the public one takes a marker argument and delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
