/*
 * Shows a dialog when the user leaves a party room, offering a recommended room to jump to instead
 * of just leaving. show() reuses the dialog instance held by the PartyBaseFragment, attaches a
 * fresh RoomRecommendPresenter, and adds or removes the dialog under the tag "quit". When the
 * dialog starts, it either asks the presenter to load a room or, if a room was already set through
 * setRoom() or an earlier load, renders that room directly. The presenter reports back through the
 * LoadListener callbacks, which switch the dialog between a loading state, a room card and a plain
 * exit tip. Both buttons dismiss the dialog and hand the follow-up work to the party fragment
 * through runOnUi().
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.common.view.dialog.BaseDialogFragment;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.LoadContract;
import com.lorrenia.ktvlib.gateway.PartyManager;
import com.lorrenia.ktvlib.presenter.RoomRecommendPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出房间提示对话框
 */
public class PartyQuitDialogFragment extends BaseDialogFragment implements LoadContract.LoadListener<RoomBean> {
    private static final String TAG = PartyQuitDialogFragment.class.getSimpleName();
    
    @BindView(R.id.img_room_cover)
    ImageView mRoomCover;
    @BindView(R.id.lyt_loading)
    View mLoadingView;
    @BindView(R.id.txt_info)
    TextView tvInfo;
    
    @BindView(R.id.txt_room_name)
    TextView tvRoomName;
    @BindView(R.id.txt_room_id)
    TextView tvRoomId;
    @BindView(R.id.txt_room_people)
    TextView tvPeople;
    @BindView(R.id.txt_room_singer)
    TextView tvSinger;
    
    @BindView(R.id.bt_ok)
    TextView tvOK;
    @BindView(R.id.bt_leave)
    TextView tvLeave;
    
    @BindView(R.id.rl_room)
    ViewGroup llRoom;
    @BindView(R.id.ll_request)
    ViewGroup llRequest;
    
    /**
     * Owning party fragment, set by show() on every call; both button handlers do nothing while it
     * is null.
     */
    private PartyBaseFragment partyFragment;
    
    /**
     * Loader for the recommended room; each show() call stops the previous one before replacing
     * it, and onDestroyView() stops it again.
     */
    private LoadContract.LoadView presenter;
    /**
     * Room to recommend; once non-null it is never cleared here, so onStart() renders it instead
     * of calling the presenter.
     */
    private RoomBean roomBean;
    
    /**
     * Toggles the dialog. If it is already added, it is removed and the removal runs at once.
     * Otherwise it is added under the tag "quit", unless its window is already showing or another
     * fragment holds that tag. Any exception from the transactions is logged and swallowed.
     */
    public static void show(FragmentManager manager, PartyBaseFragment fragment) {
        if (manager != null) {
            PartyQuitDialogFragment dialog = fragment.getQuitDialogFragment();
            dialog.partyFragment = fragment;
            // The earlier loader is stopped before the new one is attached, so it is shut down
            // rather than just dropped.
            if (dialog.presenter != null) {
                dialog.presenter.stop();
            }
            dialog.setPresenter(new RoomRecommendPresenter(dialog));
            try {
                FragmentTransaction ft = manager.beginTransaction();
                if (dialog.isAdded()) {// 存在就关闭
                    manager.beginTransaction().remove(dialog).commit();
                    // executePendingTransactions() applies the removal immediately, so isAdded()
                    // already reflects it on the next call.
                    manager.executePendingTransactions();
                } else {
                    if (dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
                        Fragment prev = manager.findFragmentByTag("quit");
                        if (prev == null) {
                		    ft.add(dialog, "quit");
                            // commitAllowingStateLoss() lets the add go through even after the
                            // host has saved its state, at the cost of the add being lost if that
                            // state is restored.
                            ft.commitAllowingStateLoss();
                            manager.executePendingTransactions();
                            ft.show(dialog);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils2.e(TAG, "PartyQuitDialogFragment error " + e);
            }
        } else {
            LogUtils2.e(TAG, "fragmentManager is null");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window belongs to the dialog already created for this fragment; the no-title feature
        // has to be requested before content is set, which is why it happens here.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
        
        View rootView = inflater.inflate(R.layout.fragment_party_quit_dialog, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // There are three cases. A presenter without a room triggers a load. A stored room is
        // rendered at once and the loading overlay is hidden. With neither, the layout stays as
        // inflated.
        if (presenter != null && roomBean == null) {
            presenter.start();//load data
        } else if (roomBean != null) {
            onLoadSuccess(roomBean);
            onLoadComplete();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.stop();
        }
    }
    
    @OnClick(R.id.bt_leave)
    public void clickLeave(View view) {
        leaveRoom();
    }
    
    /**
     * Passing null to runOnUi() is what separates leaving from clickOk(), which passes an action
     * that exits the room and opens another one.
     */
    private void leaveRoom() {
        if (partyFragment != null) {
            dismissAllowingStateLoss();
            partyFragment.runOnUi(null);
        }
    }
    
    @OnClick(R.id.bt_ok)
    public void clickOk(View view) {
        BaseActivity2 activity = (BaseActivity2) getActivity();
        // All three must be present: the activity supplies page and source names for the log and
        // the jump, and roomBean is the target room. If any is missing, the click is ignored and
        // the dialog stays open.
        if (partyFragment != null && activity != null && roomBean != null) {
            dismissAllowingStateLoss();
            // log
            Map<String, Object> param = new HashMap<>();
            param.put("room_id", roomBean.id);
            param.put("room_index", roomBean.index);
            param.put("people", roomBean.onlineCount);
            param.put("queue", roomBean.singerCount);
            EventLogger.getInstance().logClick(activity.getPageName(), "room_recommend", activity.getSourceName(), param);
            
            // The exit and the jump are passed to runOnUi() as one action, exit first, so the
            // current room is left before startPartyRoom() opens the recommended one.
            partyFragment.runOnUi(() -> {
                PartyManager.INSTANCE.exitRoom();
                ActivityJumpUtil.startPartyRoom(activity, roomBean, LogRecordBean.obtain(activity.getPageName(), activity.getSourceName()));
            });
        }
    }
    
    public void setPresenter(LoadContract.LoadView presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onLoadStart() {
        // The room card and button row are hidden with INVISIBLE rather than GONE, so they keep
        // their layout space while the spinner shows.
        llRoom.setVisibility(View.INVISIBLE);
        llRequest.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onLoadComplete() {
        llRoom.setVisibility(View.VISIBLE);
        llRequest.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }
    
    @Override
    public void onLoadSuccess(RoomBean data) {
        // A null result falls back to the exit tip; this is the one listener callback that stores
        // roomBean.
        if (data != null) {
            roomBean = data;
            GlideImageLoader.with(getActivity())
                            .load(data.coverImage)
                            .centerCrop()
                            .placeholder(R.drawable.place_holder_ktv_room_cover)
                            .transform(new RoundedCorners(DensityUtils.dp2px(2.0F)))
                            .dontAnimate()
                            .into(mRoomCover);
            
            tvInfo.setText(R.string.party_exit_feature_room);
    
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText().
            tvRoomName.setText(data.name + "");
            tvRoomId.setText(ResourceUtils.getString2(R.string.party_room_info_roomid) + " " + data.index);
            tvPeople.setText(StringUtils.formatNumber(data.onlineCount));
            tvSinger.setText(StringUtils.formatNumber(data.singerCount));
    
            // Shows the OK button so the user can jump to the loaded room.
            tvOK.setVisibility(View.VISIBLE);
        } else {
            showExitTip();
        }
    }
    
    /**
     * Reduces the dialog to a plain leave prompt by hiding the cover, the room details and the OK
     * button; the leave button stays.
     */
    private void showExitTip() {
        tvInfo.setText(R.string.party_room_exit_tip);
        
        mRoomCover.setVisibility(View.GONE);
        tvRoomName.setVisibility(View.GONE);
        tvRoomId.setVisibility(View.GONE);
        tvPeople.setVisibility(View.GONE);
        tvSinger.setVisibility(View.GONE);
        tvOK.setVisibility(View.GONE);
    }
    
    @Override
    public void onLoadError(int code, String errMsg) {
        // Errors and empty results both show the exit tip and then end the loading state, so the
        // user can still leave.
        showExitTip();
        onLoadComplete();
    }
    
    @Override
    public void onEmpty() {
        showExitTip();
        onLoadComplete();
    }
    
    /**
     * Takes effect on the next onStart(), which renders this room without loading.
     */
    public void setRoom(RoomBean data) {
        roomBean = data;
    }
}
