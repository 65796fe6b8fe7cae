/*
 * Shows a non-cancelable reward dialog that asks a presenter for a task-completion box and
 * switches between three panels: loading, a success panel with gift image and count, and a failure
 * panel. The static show method creates the fragment, attaches a RoomTaskBoxPresenter that reports
 * back to this same instance, and shows it. onStart starts the presenter, whose TListener
 * callbacks set panel visibility. onDestroyView cancels the spinning background and stops the
 * presenter. Either OK button closes the dialog.
 */
package com.lorrenia.ktvlib.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.dialog.BaseDialogFragment;
import com.lorrenia.framework.App;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.TContract;
import com.lorrenia.ktvlib.presenter.RoomTaskBoxPresenter;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskBoxResultBean;

import java.util.Locale;

/**
 * 完成任务后领取宝箱的礼物Fragment
 */
public class PartyTaskCompleteBoxDialogFragment extends BaseDialogFragment implements TContract.TListener<RoomTaskBoxResultBean> {

    private static final String TAG = PartyTaskCompleteBoxDialogFragment.class.getSimpleName();

    @BindView(R.id.iv_gift)
    ImageView ivGift;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.party_task_complete_layout)
    View lyTaskComplete;

    @BindView(R.id.view_loading)
    View loading;

    @BindView(R.id.party_task_complete_got_failed_layout)
    View lycontentFailed;

    @BindView(R.id.igv_room_level_flash_bg)
    ImageView mFlashBg;

    private TContract.TView presenter;

    private ObjectAnimator mFlashAnimator;

    /**
     * The presenter receives the fragment itself as its listener, so every load callback lands in
     * this instance; setCancelable(false) means back presses and outside taps do not close it,
     * leaving the OK buttons as the way out.
     */
    public static void show(FragmentManager fragmentManager, long roomId, RoomTaskBoxRequestBean bean) {
        PartyTaskCompleteBoxDialogFragment fragment = create();
        fragment.setPresenter(new RoomTaskBoxPresenter(fragment, roomId, bean));
        fragment.setCancelable(false);
        fragment.show(fragmentManager, "KEY_BOX_REQUEST");
    }

    public static PartyTaskCompleteBoxDialogFragment create() {
        return new PartyTaskCompleteBoxDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already available here because DialogFragment builds its dialog before
        // asking for the content view.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            //请注意，必须在setContentview之前设置
            window.setWindowAnimations(android.R.style.Animation_Dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.fragment_party_task_complete_dialog, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Starts in the loading state; the failure panel is not touched here, so its first
        // visibility comes from the layout until a callback sets it.
        lyTaskComplete.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter is null when the fragment comes from create() without setPresenter, and then
        // nothing loads and the loading view stays up.
        if (presenter != null) {
            presenter.start();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rotation repeats forever, so it must be cancelled here or it keeps running and
        // holding mFlashBg after the view is gone.
        if (mFlashAnimator != null) {
            mFlashAnimator.cancel();
            mFlashAnimator = null;
        }
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Both the success and the failure panel's OK buttons route here.
     */
    @OnClick({R.id.bt_ok, R.id.got_fail_bt_ok})
    public void clickOk(View view) {
        dismiss();
    }

    /**
     * Must be called before onStart for the load to run; show() does this.
     */
    public void setPresenter(TContract.TView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadStart() {
        lyTaskComplete.setVisibility(View.GONE);
        lycontentFailed.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadSuccess(RoomTaskBoxResultBean data) {
        // A null result or a giftCnt of zero or less is shown as failure, the same panel as
        // onLoadError and onEmpty; for example giftCnt 0 shows the failure panel, giftCnt 3 shows
        // the gift.
        if (data == null || data.giftCnt <= 0) {
            lyTaskComplete.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            lycontentFailed.setVisibility(View.VISIBLE);
        } else {
            lyTaskComplete.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            lycontentFailed.setVisibility(View.GONE);
            GlideImageLoader.with(App.INSTANCE).load(data.img).centerCrop().dontAnimate().into(ivGift);
            // Locale.US keeps the count in ASCII digits whatever the device locale; giftCnt fills
            // the string resource's placeholder.
            String text = String.format(Locale.US, getString(R.string
                    .party_room_task_box_result_dialog_gift_count), data.giftCnt);
            tvCount.setText(text);
            // Spins the flash background one full turn every 4.5 s at constant speed. The repeat
            // count is ObjectAnimator.INFINITE, so it never stops by itself.
            if (mFlashAnimator != null) {
                // Cancelling the previous animator stops a second success callback from stacking
                // two rotations on the same view.
                mFlashAnimator.cancel();
            }
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mFlashBg,
                    "rotation", 0.0f, 360.0f);
            rotationAnimator.setDuration(4500L);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.start();
            mFlashAnimator = rotationAnimator;
        }
    }

    @Override
    public void onLoadError(int code, String errMsg) {
        lyTaskComplete.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        lycontentFailed.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty() {
        lyTaskComplete.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        lycontentFailed.setVisibility(View.VISIBLE);
    }
}
