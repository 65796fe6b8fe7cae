/*
 * Connects a RoomLivePrepareView to the views in its layout. The constructor looks up each
 * required view by id, casts it into the target's fields and wires click handlers that call the
 * target's methods; unbind undoes all of this. The clickable views are also kept in fields of
 * their own, so unbind can detach their listeners after the target's references are cleared.
 * unbind may run only once per binding.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.live.widget.view.LoadingImageView;
import com.lorrenia.livelib.R;

public class RoomLivePrepareView_ViewBinding implements Unbinder {
    private RoomLivePrepareView target;

    private View switchCoverView;
    private View whatsAppView;
    private View facebookView;
    private View startLiveView;
    private View closeView;
    private View cameraView;

    public RoomLivePrepareView_ViewBinding(RoomLivePrepareView target) {
        // The target itself is the root the lookups start from.
        this(target, target);
    }

    public RoomLivePrepareView_ViewBinding(RoomLivePrepareView target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is absent or the
        // view has a different type. The quoted text serves only that message.
        target.tv_start_live = Utils.findRequiredViewAsType(source, R.id.txv_start_live_content, "field 'tv_start_live'", TextView.class);
        target.switch_cover_tv = Utils.findRequiredViewAsType(source, R.id.switch_cover_tv, "field 'switch_cover_tv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.switch_cover_head_iv, "field 'prepHeadIV' and method 'onSwitchCover'");
        target.prepHeadIV = Utils.castView(view, R.id.switch_cover_head_iv, "field 'prepHeadIV'", ImageView.class);
        switchCoverView = view;
        // The debouncing listener drops clicks on any debounced view until the main thread's next
        // posted run. A quick double tap therefore calls onSwitchCover once.
        switchCoverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchCover();
            }
        });
        target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.up_cover_loading, "field 'mLoadingImageView'", LoadingImageView.class);
        target.mShareLayout = Utils.findRequiredView(source, R.id.llt_share, "field 'mShareLayout'");
        target.mShareTipView = Utils.findRequiredView(source, R.id.txt_share_tip, "field 'mShareTipView'");
        view = Utils.findRequiredView(source, R.id.img_whatapp, "field 'imgWhatApp' and method 'clickWhatApp'");
        target.imgWhatApp = Utils.castView(view, R.id.img_whatapp, "field 'imgWhatApp'", ImageView.class);
        whatsAppView = view;
        whatsAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWhatApp(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_facebook, "field 'imgFacebook' and method 'clickFacebook'");
        target.imgFacebook = Utils.castView(view, R.id.img_facebook, "field 'imgFacebook'", ImageView.class);
        facebookView = view;
        facebookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFacebook(v);
            }
        });
        target.mLayoutButtom = Utils.findRequiredView(source, R.id.rlt_create_buttom, "field 'mLayoutButtom'");
        target.mLiveCategoryView = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'mLiveCategoryView'", LiveCategoryView.class);
        target.mRlytCategorySelect = Utils.findRequiredViewAsType(source, R.id.rlyt_live_category, "field 'mRlytCategorySelect'", RelativeLayout.class);
        target.mTxtCategory = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'mTxtCategory'", TextView.class);
        target.mImgCategoryAdd = Utils.findRequiredViewAsType(source, R.id.img_category_add, "field 'mImgCategoryAdd'", ImageView.class);
        target.mLayoutContent = Utils.findRequiredView(source, R.id.flt_content, "field 'mLayoutContent'");
        target.mRoomName = Utils.findRequiredViewAsType(source, R.id.edit_roomname, "field 'mRoomName'", EditText.class);
        // The start, close and camera views are not stored on the target; they are looked up only
        // to attach their click methods.
        view = Utils.findRequiredView(source, R.id.rlyt_start_live, "method 'onLiveBeginBtn'");
        startLiveView = view;
        startLiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLiveBeginBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseBtn'");
        closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_camera, "method 'changeCamera'");
        cameraView = view;
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCamera(v);
            }
        });
    }

    /**
     * Clears the target first, so a second call throws instead of touching released views. It then
     * nulls each field and removes every listener, so the views no longer hold references to the
     * target through the handlers.
     */
    @Override
    public void unbind() {
        RoomLivePrepareView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start_live = null;
        target.switch_cover_tv = null;
        target.prepHeadIV = null;
        target.mLoadingImageView = null;
        target.mShareLayout = null;
        target.mShareTipView = null;
        target.imgWhatApp = null;
        target.imgFacebook = null;
        target.mLayoutButtom = null;
        target.mLiveCategoryView = null;
        target.mRlytCategorySelect = null;
        target.mTxtCategory = null;
        target.mImgCategoryAdd = null;
        target.mLayoutContent = null;
        target.mRoomName = null;

        switchCoverView.setOnClickListener(null);
        switchCoverView = null;

        whatsAppView.setOnClickListener(null);
        whatsAppView = null;

        facebookView.setOnClickListener(null);
        facebookView = null;

        startLiveView.setOnClickListener(null);
        startLiveView = null;

        closeView.setOnClickListener(null);
        closeView = null;

        cameraView.setOnClickListener(null);
        cameraView = null;
    }
}
