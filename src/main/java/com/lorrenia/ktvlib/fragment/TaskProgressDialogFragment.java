/*
 * Shows a dialog with a room's task progress and, when present, an energy pool with its grand
 * prize. show() builds the fragment through newInstance, which stores the room in the arguments,
 * and attaches a TaskInfoPresenter. onCreate reads the room back and subscribes to
 * TaskDialogCloseEvent. onStart starts the presenter only when both presenter and room are set,
 * and the presenter answers through the RoomLoadListener callbacks that toggle the spinner and
 * fill the views. onDestroyView destroys the presenter, and onDestroy disposes the event
 * subscription.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.view.dialog.BaseDialogFragment;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.TaskInfoBean;
import com.lorrenia.ktvlib.contract.RoomLoadContract;
import com.lorrenia.ktvlib.event.TaskDialogCloseEvent;
import com.lorrenia.ktvlib.presenter.TaskInfoPresenter;
import com.lorrenia.quasato.online.view.anim.danmu.item.TaskDanMuView.CenterImageSpan;
import com.lorrenia.live.widget.view.LoadingImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class TaskProgressDialogFragment extends BaseDialogFragment implements RoomLoadContract.RoomLoadListener<TaskInfoBean> {

    @BindView(R2.id.tv_current_task_head)
    TextView tvCurrentTaskHead;
    @BindView(R2.id.tv_current_task_tail)
    TextView tvCurrentTaskTail;
    @BindView(R2.id.head_bar_task_progress)
    ProgressBar headBarTaskProgress;
    @BindView(R2.id.tv_current_task_complete_condition)
    TextView tvCurrentTaskCompleteCondition;
    @BindView(R2.id.tv_event_info)
    TextView tvEventInfo;
    @BindView(R2.id.ll_task_root)
    LinearLayout llTaskRoot;
    @BindView(R2.id.tv_head_bar_task_progress_fraction)
    TextView tvHeadBarTaskProgressFraction;
    @BindView(R2.id.tv_title_energy_pool)
    TextView tvTitleEnergyPool;
    @BindView(R2.id.ll_title_energy_pool)
    LinearLayout llTitleEnergyPool;
    @BindView(R2.id.iv_ultimate_prize)
    ImageView ivUltimatePrize;
    @BindView(R2.id.rl_ultimate_prize_bg)
    RelativeLayout rlUltimatePrizeBg;
    @BindView(R2.id.tv_ultimate_prize_tips)
    TextView tvUltimatePrizeTips;
    @BindView(R2.id.tv_ultimate_prize)
    TextView tvUltimatePrize;
    @BindView(R2.id.tv_ultimate_prize_goods)
    TextView tvEnergyPoolGift;
    @BindView(R2.id.head_bar_energy_pool)
    ProgressBar headBarEnergyPool;
    @BindView(R2.id.tv_head_bar_energy_fraction)
    TextView tvHeadBarEnergyFraction;
    @BindView(R2.id.tv_current_energy_pool_condition)
    TextView tvCurrentEnergyPoolCondition;
    @BindView(R2.id.ll_energy_pool)
    LinearLayout llEnergyPool;
    @BindView(R2.id.img_close)
    ImageView imgClose;
    @BindView(R2.id.task_btn_loading)
    LoadingImageView giftPickLoading;

    /**
     * Set only through setPresenter, never from the arguments, so an instance not made by show()
     * has no presenter and onStart skips loading.
     */
    private RoomLoadContract.RoomLoadView presenter;
    private RoomBean room;

    /**
     * Created in onCreate and disposed in onDestroy, so onDestroy relies on onCreate having run.
     */
    private CompositeDisposable disposables;

    private String tag = "TaskProgressDialogFragment";
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onStart() {
        super.onStart();
        // Both checks are needed: the room is null when no arguments held it, and the presenter
        // exists only after setPresenter.
        if (this.presenter != null && this.room != null) {
            this.presenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.presenter != null) {
            // Destroyed together with the view, since the load callbacks write into the bound
            // views.
            this.presenter.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onLoadStart() {
        // While loading, the content is hidden and the spinner shown. onLoadComplete and
        // onLoadSuccess undo this.
        llTaskRoot.setVisibility(View.INVISIBLE);
        giftPickLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete() {
        giftPickLoading.setVisibility(View.INVISIBLE);
        llTaskRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError(int code, String msg) {

    }

    @Override
    public void onLoadSuccess(TaskInfoBean listBean) {
        giftPickLoading.setVisibility(View.INVISIBLE);
        if (listBean.task != null) {
            String taskLevel = "" + listBean.task.level;
            tvCurrentTaskTail.setText(taskLevel);

            int progressStyle;
            // Levels 1 and 2 get their own progress drawable; any other value, such as 0 or 4,
            // falls through to the third.
            if (listBean.task.level == 1) {
                progressStyle = R.drawable.progress_party_room_dialog_task1;
            } else if (listBean.task.level == 2) {
                progressStyle = R.drawable.progress_party_room_dialog_task2;
            } else {
                progressStyle = R.drawable.progress_party_room_dialog_task3;
            }
            Drawable progressDrawable = getResources().getDrawable(progressStyle);
            headBarTaskProgress.setProgressDrawable(progressDrawable);

            // Max is set before progress so the bar clamps progress against the new total.
            headBarTaskProgress.setMax(listBean.task.total);
            headBarTaskProgress.setProgress(listBean.task.progress);
            headBarTaskProgress.setSecondaryProgress(0);
            // For total 100 and progress 30, needGiftNum is 70, the head string receives 70, and
            // the fraction reads 30/100.
            int needGiftNum = listBean.task.total - listBean.task.progress;
            String mTaskProgressFraction = listBean.task.progress + "/" + listBean.task.total;
            tvHeadBarTaskProgressFraction.setText(mTaskProgressFraction);

            String headStr = ResourceUtils.getFormattedString(R.string.dialog_room_task_need_x_gift_open_box_head, needGiftNum);
            String tailStr = ResourceUtils.getString(R.string.dialog_room_task_need_x_gift_open_box_tail);
            // The condition line is written only once the level image load returns, as done in
            // setTextWithImage.
            setTextWithImage(tvCurrentTaskCompleteCondition, headStr, tailStr, listBean.task.levelImg);
        }


        // A missing energy block or a total of zero hides both the pool title and the pool body.
        // The energy fields below are read only when total is non-zero.
        if (listBean.energy == null || listBean.energy.total == 0) {
            llTitleEnergyPool.setVisibility(View.GONE);
            llEnergyPool.setVisibility(View.GONE);
        } else {
            llTitleEnergyPool.setVisibility(View.VISIBLE);
            llEnergyPool.setVisibility(View.VISIBLE);

            tvTitleEnergyPool.setText(ResourceUtils.getFormattedString(R.string.dialog_room_task_title_energy_pool_all, listBean.energy.round));

            // 大奖信息
            com.lorrenia.live.animation.GlideImageLoader.loadImageWithPlaceholder(ivUltimatePrize, listBean.energy.rewardImg, android.R.color.transparent);
            // The prize loader above is written with its full name because the import binds
            // GlideImageLoader to a different class. rewardType 1 or 2 shows the bare count, e.g.
            // X3; any other type puts the party_room_day plural for the count after the X.
            String finalStr;
            if (listBean.energy.rewardType == 1 || listBean.energy.rewardType == 2) {
                finalStr = "X" + listBean.energy.rewardCount;
            } else {
                finalStr = "X" + ResourceUtils.getQuantityString(R.plurals.party_room_day, listBean.energy.rewardCount);
            }
            tvUltimatePrize.setText(finalStr);

            headBarEnergyPool.setMax(listBean.energy.total);
            headBarEnergyPool.setProgress(listBean.energy.progress);
            headBarEnergyPool.setSecondaryProgress(0);
            // Same arithmetic as the task bar: for total 500 and progress 120, the condition
            // string gets 380 and the fraction reads 120/500.
            int needGiftNum = listBean.energy.total - listBean.energy.progress;

            String headStrPoolGift = ResourceUtils.getString(R.string.dialog_room_task_energy_pool_gift_head);
            String tailStrPoolGift = ResourceUtils.getString(R.string.dialog_room_task_energy_pool_gift_tail);
            setTextWithImage(tvEnergyPoolGift, headStrPoolGift, tailStrPoolGift, listBean.energy.lotteryImg);

            String headStrPoolCondition = ResourceUtils.getFormattedString(R.string.dialog_room_task_need_x_star_fulfill_the_energy_pool_head, needGiftNum);
            String tailStrPoolCondition = ResourceUtils.getString(R.string.dialog_room_task_need_x_star_fulfill_the_energy_pool_tail);
            setTextWithImage(tvCurrentEnergyPoolCondition, headStrPoolCondition, tailStrPoolCondition, listBean.energy.categoryImg);
            String mEnergyFraction = listBean.energy.progress + "/" + listBean.energy.total;
            tvHeadBarEnergyFraction.setText(mEnergyFraction); // 能量进度条，当前值

            // Only lotteryStatus 1 shows the highlighted background and the tips text. Any other
            // value makes the background transparent and hides the tips.
            if (listBean.energy.lotteryStatus == 1) {
                rlUltimatePrizeBg.setBackgroundResource(R.drawable.bg_party_task_dialog_pool);
                tvUltimatePrizeTips.setVisibility(View.VISIBLE);
            } else {
                rlUltimatePrizeBg.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                tvUltimatePrizeTips.setVisibility(View.GONE);
            }
        }

        // Shown even when task is null, so every success ends with the content visible.
        llTaskRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the image as a bitmap, then writes head, an inline icon and tail into the TextView in
     * one step. Until the load returns, the TextView keeps its previous text. The request is made
     * through the application object rather than this fragment.
     */
    private void setTextWithImage(TextView mTextView, String headStr, String tailStr, String imgUrl) {
        GlideImageLoader.with(App.INSTANCE).asBitmap().load(imgUrl).fitCenter().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The result is dropped when the fragment has lost its activity or no bitmap came
                // back.
                if (getActivity() != null && resource != null) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    SpannableString imgStr = createIconSpan(drawable);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append(headStr);
                    spannableString.append(imgStr);
                    spannableString.append(tailStr);
                    mTextView.setLineSpacing(0, 1.2f); // 设置上下行间距
                    mTextView.setText(spannableString);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(headStr);
                // On failure, three spaces stand in for the icon so head and tail stay apart.
                spannableString.append("   ");
                spannableString.append(tailStr);
                mTextView.setLineSpacing(0, 1.2f); // 设置上下行间距
                mTextView.setText(spannableString);
            }
        });
    }

    /**
     * 创建包含图片的SpannableString
     *
     * @param drawable 要显示的图片
     * @return 包含图片的SpannableString
     */
    private SpannableString createIconSpan(Drawable drawable) {
        // A single space carries the image span, so the icon replaces exactly that one character.
        SpannableString spanString = new SpannableString(" ");
        // The icon is an 18dp square converted to pixels, independent of the TextView's own text
        // size.
        int textSize = DensityUtils.dip2px(18f);
        drawable.setBounds(0, 0, textSize, textSize); // 设置边界
        CenterImageSpan span = new CenterImageSpan(drawable, -1);
        spanString.setSpan(span, 0, 1, 33);
        return spanString;
    }

    @Override
    public void onEmpty() {

    }

    /**
     * Must be called before onStart for a load to happen.
     */
    public void setPresenter(RoomLoadContract.RoomLoadView presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns the room restored from the arguments in onCreate, or null if none was stored.
     */
    @Override
    public RoomBean getRoom() {
        return this.room;
    }

    public static void show(FragmentManager fm, RoomBean mRoomBean, String page) {
        // A null argument only logs an error, and nothing is shown.
        if (mRoomBean == null || fm == null) {
            LogUtils2.e("TaskProgressDialogFragment", "params is null");
            return;
        }

        TaskProgressDialogFragment fragment = newInstance(mRoomBean);
        fragment.setPresenter(new TaskInfoPresenter(fragment));
        fragment.show(fm, "task_progress");
    }

    public static TaskProgressDialogFragment newInstance(RoomBean mRoomBean) {
        TaskProgressDialogFragment fragment = new TaskProgressDialogFragment();
        Bundle args = new Bundle();
        // The room travels as a Parcelable under ROOM_BEAN, the same key onCreate reads back.
        args.putParcelable("ROOM_BEAN", mRoomBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.room = args.getParcelable("ROOM_BEAN");
        }

        // A missing room dismisses the dialog, but onCreate still goes on to create disposables,
        // which onDestroy needs.
        if (this.room == null)
            dismiss();


        disposables = new CompositeDisposable();
        // Any TaskDialogCloseEvent posted on the bus closes this dialog; errors on that stream are
        // swallowed by the empty consumer.
        disposables.add(EventBus.getInstance().observe(TaskDialogCloseEvent.class).subscribe(new Consumer<TaskDialogCloseEvent>() {
            @Override
            public void accept(TaskDialogCloseEvent event) throws Exception {
                dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // The no-title feature has to be requested before the dialog window receives its
            // content, which DialogFragment sets only after onCreateView returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
        View root = inflater.inflate(R.layout.dialog_ktv_task_process, container, false);
        // Binding here fills every field the load callbacks write to, so those callbacks depend on
        // the view having been created.
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R2.id.img_close)
    public void clickImgClose(View v) {
        dismiss();
    }

    @OnClick(R2.id.tv_event_info)
    public void clickTvEventInfo(View v) {
        Activity mActivity = getActivity();
        if (mActivity != null && !ActivityUtils.isFinishing(mActivity)) {
            // The link is opened only when the activity is alive, the room has a task and a
            // redirect template is set. In every case the dialog closes afterwards.
            if (getRoom() != null && getRoom().task != null && !TextUtils.isEmpty(getRoom().taskRedirectUrl)) {
                String redirectUrl = getRoom().taskRedirectUrl;
                // Each placeholder is replaced at every occurrence. For taskId 12, level 2 and
                // room id 88, the tokens TASKID, LEVEL and ROOMID become 12, 2 and 88.
                redirectUrl = redirectUrl.replace("TASKID", String.valueOf(getRoom().task.taskId));
                redirectUrl = redirectUrl.replace("LEVEL", String.valueOf(getRoom().task.level));
                redirectUrl = redirectUrl.replace("ROOMID", String.valueOf(getRoom().id));
                Log.e("task_debug","redirectUrl: "+redirectUrl);
                DeepLinkHandler.INSTANCE.openUrl(mActivity, redirectUrl);
            }
        }
        dismiss();
    }
}
