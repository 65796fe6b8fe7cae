/*
 * Bottom-sheet entry menu for live-room interactions. setupWindow binds the sing, PK and random-PK
 * rows and wires each row and its tip icon to report an action code to the listener. Which PK rows
 * appear is decided once, at setup, from the PK role and random-PK round singletons, the device
 * check and the room model's pkLimit; a hidden row gets no click handlers. When the dialog is
 * shown during an active PK it logs a show event, and dismissal drops the listener so later clicks
 * do nothing.
 */
package com.lorrenia.livelib.room.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.pk.LiveRandomPkRoundManager;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;

import java.util.HashMap;

/**
 * 互动入口弹框
 */
public class InteractionDialog extends BaseSizedDialog {

    /**
     * Found in setupWindow; the PK and random-PK views only get click handlers when their row
     * stays visible.
     */
    private View singLayout;
    private View singTipView;
    private View pkLayout;
    private View pkTipView;

    private View randomPkLayout;
    private View randomPkTipView;

    /**
     * Set through setActionListener and cleared in onDismiss; every click handler checks it for
     * null, so clicks with no listener are ignored.
     */
    private InteractionListener actionListener;
    /**
     * May be null; only its pkLimit is read, and a null model does not by itself hide the PK row.
     */
    private LiveModel liveModel;

    public InteractionDialog(BaseLiveRoomActivity activity, LiveModel liveModel) {
        super(activity);
        this.liveModel = liveModel;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_interaction;
    }

    @Override
    public int getDialogWidth() {
        return -1;
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    @Override
    public void onShown() {
        super.onShown();
        //只记录PK状态的上架
        LivePKRoleManager livePKRoleManager = LivePKRoleManager.Companion.getInstance();
        if(livePKRoleManager.isPkActive()) {
            // The punish status picks the punish event type; any other status while PK is active
            // counts as pking.
            String type = TextUtils.equals(livePKRoleManager.getPkStatus(), "pk_status_punish")?"entertainment_show_punish":"entertainment_show_pking";
            HashMap<String, Object> params = new HashMap<>();

            // params stays empty, so the event carries no extra fields.
            EventLogger.getInstance().logShow("live_entertainment", type, "popular_live", params);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        actionListener = null;
    }

    @Override
    public void setupWindow(Window window) {
        singLayout = window.findViewById(R.id.layout_sing);
        singTipView = window.findViewById(R.id.iv_tip_sing);
        pkLayout = window.findViewById(R.id.layout_pk);
        pkTipView = window.findViewById(R.id.iv_tip_pk);

        randomPkLayout = window.findViewById(R.id.layout_random_pk);
        randomPkTipView = window.findViewById(R.id.iv_tip_random_pk);


        singLayout.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAction(InteractionListener.ACTION_SING);
            }
        });

        singTipView.setOnClickListener(v->{
            if(actionListener != null) {
                actionListener.onAction(InteractionListener.ACTION_SING_TIPS);
            }
        });
        // Read once here; a match that starts after setup does not re-hide either row.
        boolean isRandomPkMatch=LiveRandomPkRoundManager.Companion.getInstance().isMatching();
        // Any one of these hides manual PK: an x86 device, a PK already active, pkLimit equal to
        // 1, or a random match in progress.
        if (DeviceUtils.isX86() || LivePKRoleManager.Companion.getInstance().isPkActive() || (liveModel != null && liveModel.pkLimit == 1)||isRandomPkMatch) {
            pkLayout.setVisibility(View.GONE);
        }else{
            pkLayout.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onAction(InteractionListener.ACTION_PK);
                }
            });
            pkTipView.setOnClickListener(view -> {
                if (actionListener != null) {
                    actionListener.onAction(InteractionListener.ACTION_PK_TIPS);
                }
            });
        }

        // True means the random-PK row is hidden. The row shows only when isInMatch is true,
        // isMatching is false, no PK is active and the device is not x86; for example, isInMatch
        // true with isMatching true hides it.
        boolean isRandomPk=DeviceUtils.isX86()||LivePKRoleManager.Companion.getInstance().isPkActive()||!LiveRandomPkRoundManager.Companion.getInstance().isInMatch()||isRandomPkMatch;
        if (isRandomPk){
            randomPkLayout.setVisibility(View.GONE);
        }else{
            randomPkLayout.setOnClickListener(v->{
                if (actionListener !=null){
                    actionListener.onAction(InteractionListener.ACTION_RANDOM_PK);
                }
            });
            randomPkTipView.setOnClickListener(v->{
                if (actionListener !=null){
                    actionListener.onAction(InteractionListener.ACTION_RANDOM_PK_TIPS);
                }
            });
        }

    }

    public void setActionListener(InteractionListener l) {
        actionListener = l;
    }

    /**
     * Codes passed to onAction: an odd value for a row tap, and the next even value for that row's
     * tip icon.
     */
    public interface InteractionListener {
        int ACTION_SING = 1;
        int ACTION_SING_TIPS = 2;
        int ACTION_PK = 3;
        int ACTION_PK_TIPS = 4;
        int ACTION_RANDOM_PK=5;
        int ACTION_RANDOM_PK_TIPS=6;
        void onAction(int action);
    }
}
