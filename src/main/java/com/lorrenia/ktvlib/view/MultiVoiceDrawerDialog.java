/*
 * Drawer of room actions shown as a four-column grid in an AlertDialog anchored to the bottom of
 * the screen and reused between calls. show() and refresh() store the show type, location and
 * background-music limit, then buildItems() fills drawerItems: from GiftCache.categoryList
 * filtered by those values, or, when that cache is empty, from fixed entries while
 * DrawerListPreloader is asked to load the list. A tap on an item is passed to the
 * OnDrawerItemClickListener, and the close icon dismisses the dialog.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.ChatDrawerAdapter;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.module.drawer.model.DrawerItem;
import com.lorrenia.live.module.drawer.preload.DrawerListPreloader;

import java.util.ArrayList;
import java.util.List;

public class MultiVoiceDrawerDialog implements DialogInterface.OnDismissListener, View.OnClickListener, ChatDrawerAdapter.ChatDrawerItemClickListener {
    private Context context;
    private AlertDialog dialog;
    private View contentView;
    private RecyclerView recyclerView;
    private ChatDrawerAdapter drawerAdapter;
    private OnDrawerItemClickListener itemClickListener;
    private View closeView;
    /**
     * When true, the fixed background-music entry is left out of the empty-cache list.
     */
    private boolean bgMusicLimit = false;
    private int showType;
    private int location;

    /**
     * Cleared and refilled in place by buildItems(); this same list object is passed to each
     * adapter that bindViews() creates.
     */
    private List<DrawerItem> drawerItems = new ArrayList<>();

    /**
     * The content view is inflated once here and reused by every show().
     */
    public MultiVoiceDrawerDialog(Context mContext) {
        this.context = mContext;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_multi_chat_drawer, null);
    }


    public void setItemClickListener(OnDrawerItemClickListener mOnDrawerItemClickListener) {
        this.itemClickListener = mOnDrawerItemClickListener;
    }

    /**
     * The dialog is created on the first call only and reused after that; items are rebuilt on
     * every call, even when there is no window and nothing is shown.
     */
    public void show(int showType, int location, boolean isBgMusicLimit) {
        this.showType = showType;
        this.location = location;
        this.bgMusicLimit = isBgMusicLimit;
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(this);
        }
        buildItems();
        Window mWindow = dialog.getWindow();
        if (mWindow == null) {
            return;
        }

        dialog.show();
        // setContentView comes after show() so it replaces the content the AlertDialog puts in
        // place when it is shown; bindViews() then looks up views in that content and creates a
        // new adapter each time.
        mWindow.setContentView(contentView);
        applyWindowStyle(dialog.getWindow());
        bindViews(dialog.getWindow());
    }

    /**
     * 设置window属性
     */
    private void applyWindowStyle(Window mWindow) {
        // Full width and content height, anchored to the bottom with no dimming, the
        // party_room_bottom_dialog animation style and a transparent background so only the
        // layout's own background is drawn.
        WindowManager.LayoutParams attr = mWindow.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(attr);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setDimAmount(0f);
        mWindow.setWindowAnimations(R.style.party_room_bottom_dialog);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void bindViews(Window mWindow) {
        closeView = mWindow.findViewById(R.id.icon_close);
        recyclerView = mWindow.findViewById(R.id.recylerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        drawerAdapter = new ChatDrawerAdapter(context);
        drawerAdapter.setItems(drawerItems);
        drawerAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(drawerAdapter);
        closeView.setOnClickListener(this);
    }

    /**
     * Updates the stored filters and rebuilds the items without showing the dialog again; if an
     * earlier show() bound an adapter, that adapter is told to redraw.
     */
    public void refresh(int showType, int location, boolean isBgMusicLimit) {
        this.showType = showType;
        this.location = location;
        this.bgMusicLimit = isBgMusicLimit;
        buildItems();
        if (drawerAdapter != null) {
            drawerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty-cache path: location 2 together with show type 2 first adds sound effect and, unless
     * bgMusicLimit is set, background music; room info and room report are added after that in
     * every case.
     */
    private void buildItems() {
        drawerItems.clear();
        if (GiftCache.categoryList == null || (GiftCache.categoryList != null && GiftCache.categoryList.size() == 0)) {
            DrawerListPreloader.getInstance().preload();
            if (location == 2 && showType == 2) {
                DrawerItem item = new DrawerItem();
                item.setDynamic(false);
                item.setResId(R.drawable.multi_voice_drawer_sound_effect_drawable);
                item.setName(ResourceUtils.getString2(R.string.multi_voice_drawer_effect));
                item.setCategory(DrawerItem.TYPE_1);
                drawerItems.add(item);

                if (!bgMusicLimit) {
                    item = new DrawerItem();
                    item.setDynamic(false);
                    item.setResId(R.drawable.multi_voice_drawer_background_music_drawable);
                    item.setName(ResourceUtils.getString2(R.string.multi_voice_drawer_music));
                    item.setCategory(DrawerItem.TYPE_0);
                    drawerItems.add(item);
                }

            }
            DrawerItem item = new DrawerItem();
            item.setDynamic(false);
            item.setResId(R.drawable.multi_voice_drawer_room_info_drawable);
            item.setName(ResourceUtils.getString2(R.string.multi_voice_drawer_room_info));
            item.setCategory(DrawerItem.TYPE_2);
            drawerItems.add(item);

            item = new DrawerItem();
            item.setDynamic(false);
            item.setResId(R.drawable.multi_voice_drawer_room_report_drawable);
            item.setName(ResourceUtils.getString2(R.string.multi_voice_drawer_room_report));
            item.setCategory(DrawerItem.TYPE_3);
            drawerItems.add(item);
        } else {

            // A show or location value of 0 matches anything; otherwise it must equal the current
            // value. With showType 1 and location 2, an entry with show 0 and location 2 is kept,
            // while one with show 2 is skipped. Each cached entry is marked dynamic before the
            // check, skipped ones included.
            for (int i = 0; i < GiftCache.categoryList.size(); i++) {
                DrawerItem entity = GiftCache.categoryList.get(i);
                entity.setDynamic(true);
                if (entity.getShow() != 0 && entity.getShow() != showType) {
                    continue;
                }
                if (entity.getLocation() != 0 && entity.getLocation() != location) {
                    continue;
                }
                drawerItems.add(entity);
            }

        }
    }

    /**
     * Does nothing if show() never created the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
        }
    }

    /**
     * Passes adapter taps on to the listener; the dialog itself stays open.
     */
    @Override
    public void onItemClick(DrawerItem item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }


    public interface OnDrawerItemClickListener {
        void onItemClick(DrawerItem item);
    }
}
