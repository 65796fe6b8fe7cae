/*
 * Collects the settings for a new party room (cover image, name, join and sing rules, language and
 * room mode) and submits them through a RoomCoverPresenter. The settings build up in a
 * BaseRoomBean that onCreate fills with defaults, while the chosen cover path and name are kept in
 * fields. Each picker and dialog updates both the bean and the matching text view. Cover images go
 * from camera or gallery to the crop screen to onActivityResult. Done checks the name and cover
 * before submitting; onRoomLoaded then opens the new room and closes the activity, and onError
 * shows a toast and logs.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.view.dialog.ImageSourceDialog;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.CameraHelper;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BaseRoomBean;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.LanguageMapper;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.contract.RoomContract;
import com.lorrenia.ktvlib.presenter.RoomCoverPresenter;
import com.lorrenia.quasato.general.contentlanguage.LanguageChangedEvent;
import com.lorrenia.quasato.general.language.LanguageSelector;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.lorrenia.quasato.general.util.DialogUtils;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BuildCreateFragment extends BaseFragment3 implements LogPageProvider, RoomContract.RoomListener {

    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_join_rule)
    TextView mTxtJoinRule;
    @BindView(R.id.txt_sing_rule)
    TextView mTxtSingRule;
    @BindView(R.id.txt_language)
    TextView mTxtLanguage;
    @BindView(R.id.back_iv)
    ImageView mImgBackward;
    @BindView(R.id.search_iv)
    ImageView mImgSearch;
    @BindView(R.id.title_tv)
    TextView mTxtTitle;
    @BindView(R.id.txt_right)
    TextView mTxtRight;
    @BindView(R.id.lyt_cover)
    View mLytCover;
    @BindView(R.id.img_cover_renew)
    ImageView mImgRenew;

    @BindView(R.id.lyt_name)
    View mLytName;
    @BindView(R.id.lyt_join_rule)
    View mLytJoinRule;
    @BindView(R.id.lyt_sing_rule)
    View mLytSingRule;
    @BindView(R.id.lyt_room_mode)
    View mLytRoomMode;

    @BindView(R.id.txt_room_mode_type)
    TextView mTxtRoomModeType;

    /**
     * Maps between language codes and display names for the language row.
     */
    private LanguageMapper languageHelper;
    /**
     * Set only from the name editor's result; confirmExit uses it to decide whether information is
     * missing.
     */
    private String roomName;
    /**
     * Local path of the cropped cover; clickRight requires the file still to exist.
     */
    private String coverPath;
    /**
     * Holds the room settings that are handed to the presenter on Done.
     */
    private BaseRoomBean roomInfo = new BaseRoomBean();
    /**
     * Path returned by CameraHelper.takePhoto, read back when the camera result arrives under
     * request code 2.
     */
    private String cameraImagePath;
    private RoomContract.RoomView presenter;
    /**
     * Display names indexed by JoinRule and SingRule ordinals, so each string array must list its
     * entries in the same order as its enum.
     */
    private String[] joinRuleNames;
    private String[] singRuleNames;


    @Override
    public BasePresenter getPresenter() {
        return getOrCreatePresenter();
    }

    public static BuildCreateFragment newInstance() {
        Bundle args = new Bundle();
        BuildCreateFragment fragment = new BuildCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "create_room";
    }

    public String getModuleName() {
        return "party_room";
    }

    /**
     * Built on first use; getPresenter and onStop both go through here.
     */
    public RoomContract.RoomView getOrCreatePresenter() {
        if (null == presenter) {
            presenter = new RoomCoverPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are set before the view exists so that onViewCreated can show their names.
        roomInfo.joinRule = JoinRule.ANYONE;
        roomInfo.singRule = SingRule.ANYONE;
        roomInfo.roomMode = PartyConstants.ROOM_MODE_NORMAL;
        joinRuleNames = getResources().getStringArray(R.array.party_room_limit_whocanjoin);
        singRuleNames = getResources().getStringArray(R.array.party_room_limit_whocansing);
        languageHelper = new LanguageMapper();
        subscribeLanguageEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_build_create, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtRight.setVisibility(View.VISIBLE);
        mTxtRight.setText(R.string.DONE);
        mTxtRight.setTextColor(ResourceUtils.getColor2(R.color.control_tray_control));
        mTxtTitle.setText(R.string.party_room_title_createroom);
        mTxtRoomModeType.setText(R.string.party_room_info_room_mode_type_solo);
        // The ordinal indexes the names array; with the ANYONE default, the entry at ANYONE's
        // position is shown.
        mTxtJoinRule.setText(joinRuleNames[roomInfo.joinRule.ordinal()]);
        mTxtSingRule.setText(singRuleNames[roomInfo.singRule.ordinal()]);
        setDefaultLanguage();
    }

    /**
     * 设置默认语种
     */
    private void setDefaultLanguage() {
        // Uses the device locale's language code; if the mapper has no name for it, the language
        // row and roomInfo.languageCode stay unset. Otherwise the code is rebuilt from the name,
        // so roomInfo holds the mapper's form of the code, not the raw locale value.
        String langCode = Locale.getDefault().getLanguage();
        String langauageName = languageHelper.getLanguageFromCode(langCode);
        if (!TextUtils.isEmpty(langauageName)) {
            mTxtLanguage.setText(langauageName);
            roomInfo.languageCode = languageHelper.getLanguageCode(langauageName);
        }
    }

    /**
     * 订询语种变化通知
     */
    private void subscribeLanguageEvent() {
        // Delivers LanguageChangedEvent on the main thread because the handler updates a view, and
        // registers the subscription with addDisposable. Events with an empty code, or with a code
        // the mapper cannot name, change nothing.
        addDisposable(EventBus.getInstance().observe(LanguageChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (!TextUtils.isEmpty(event.getLanguageCode())) {
                        String languageName = languageHelper.getLanguageFromCode(event.getLanguageCode());
                        if (!TextUtils.isEmpty(languageName)) {
                            mTxtLanguage.setText(languageName);
                            roomInfo.languageCode = event.getLanguageCode();
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        getOrCreatePresenter().stop();
        super.onStop();
    }

    @Override
    public void onPageVisible(boolean isFirstVisible) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 2:
                    // cameraImagePath is set when onCamera launched the camera; if it is empty,
                    // there is nothing to crop.
                    if (!TextUtils.isEmpty(cameraImagePath)) {
                        startCrop(FileUtils.toUri(cameraImagePath));
                    }
                    break;
                // image picked from the gallery
                case 1:
                    if (data != null)
                        startCrop(data.getData());
                    break;
                // cropped cover image
                case 203:
                    // Reads the crop result from the intent and loads the cropped file into the
                    // cover image; the placeholder layout is hidden once a cover exists.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    coverPath = result.getUri().getPath();
                    GlideImageLoader.with(this)
                            .load(coverPath)
                            .into(mImgCover);
                    mLytCover.setVisibility(View.INVISIBLE);
                    break;
                // edited room name
                case 4097:
                    // The name comes from the editor that clickName opens with this same request
                    // code, under the extra key "result".
                    roomName = data.getStringExtra("result");
                    roomInfo.name = roomName;
                    mTxtName.setText(roomName);
                    break;
            }
        }
    }

    @Override
    public void onRoomLoaded(RoomBean room) {
        // On success: show a toast, open the new room tagged with this page and module for
        // logging, log "success", then finish this activity.
        ToastUtilsKt.showLongToastResId(R.string.party_myroom_create_success);
        ActivityJumpUtil.startPartyRoom(getContext(), room, LogRecordBean.obtain(getPageName(), getModuleName()));
        Map<String, Object> extra = new HashMap<>();
        extra.put("result", "success");
        EventLogger.getInstance().sendLog(getPageName(), "create", null, getModuleName(), extra);
        finishActivity();
    }

    @Override
    public void onError(String errMsg) {
        ToastUtilsKt.showToast(errMsg);
        Map<String, Object> extra = new HashMap<>();
        extra.put("result", errMsg);
        EventLogger.getInstance().sendLog(getPageName(), "create", null, getModuleName(), extra);
    }

    /**
     * Always consumes the back press and leaves the decision to the exit dialog.
     */
    @Override
    public boolean onBackPressed() {
        confirmExit();
        return true;
    }

    @OnClick(R.id.back_iv)
    public void clickBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.txt_right)
    public void clickRight(View view) {
        // Submits only when the name text is non-empty and a cover file still exists; otherwise a
        // dialog says information is missing. For example, a cover that was cropped earlier but
        // has since been deleted from disk fails the exists check.
        if (TextUtils.isEmpty(mTxtName.getText()) ||
                TextUtils.isEmpty(coverPath) ||
                !(new File(coverPath).exists())) {
            showMissingInfoDialog();
        } else {
            getOrCreatePresenter().onRoomEntered(roomInfo, coverPath);
        }
    }

    @OnClick(R.id.lyt_select_picture)
    public void clickSelectPicture(View view) {
        showCoverPicker();
    }

    @OnClick(R.id.lyt_name)
    public void clickName(View view) {
        // Opens the text editor with the current name and the maximum length from resources; the
        // result returns under 4097.
        ActivityJumpUtil.startEditText(this, 4097, getString(R.string.party_room_info_roomname), mTxtName.getText().toString(),
                getResources().getInteger(R.integer.max_length_ktv_name), null);
    }

    @OnClick(R.id.lyt_join_rule)
    public void clickJoinRule(View view) {
        showJoinRuleDialog();
    }

    @OnClick(R.id.lyt_sing_rule)
    public void clickSingRule(View view) {
        showSingRuleDialog();
    }

    @OnClick(R.id.lyt_language)
    public void clickLanguage(View view) {
        Activity activity = getActivity();
        // Opens the language selector only while the fragment is attached and has an activity,
        // passing the current language code.
        if (isAdded() && activity != null) {
            LanguageSelector.open(getActivity(), roomInfo.languageCode);
        }
    }

    @OnClick(R.id.lyt_room_mode)
    public void clickRoomMode(View view) {
        // The mode sheet opens only when the "ktv_room_mode" preference is true (default false);
        // otherwise a toast is shown instead.
        boolean isSupportMultiVoice = AppConfig.LanguagePrefs.getInstance().getBoolean("ktv_room_mode", false);
        if (isSupportMultiVoice) {
            showRoomModeDialog();
        } else {
            ToastUtilsKt.showLongToastResId(R.string.party_multi_voice_tips_feature_not_open);
        }
    }

    /**
     * 显示房间模式选择对话框
     */
    private void showRoomModeDialog() {
        FragmentActivity mFragmentActivity = getActivity();
        if (null != mFragmentActivity) {

            // Each choice sets roomInfo.roomMode and the label together, then cancels the sheet;
            // Cancel only closes it.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mFragmentActivity);
            View dialogContainer = LayoutInflater.from(mFragmentActivity).inflate(R.layout.dialog_ktv_room_info_room_mode_select, null);
            //独唱（普通）模式
            dialogContainer.findViewById(R.id.tv_mode_solo).setOnClickListener(v -> {
                roomInfo.roomMode = PartyConstants.ROOM_MODE_NORMAL;
                mTxtRoomModeType.setText(R.string.party_room_info_room_mode_type_solo);
                bottomSheetDialog.cancel();
            });
            //多人语音
            dialogContainer.findViewById(R.id.tv_mode_multi).setOnClickListener(v -> {
                roomInfo.roomMode = PartyConstants.ROOM_MODE_MULTI_VOICE;
                mTxtRoomModeType.setText(R.string.party_room_info_room_mode_type_multi);
                bottomSheetDialog.cancel();
            });
            //取消
            dialogContainer.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                bottomSheetDialog.cancel();
            });
            bottomSheetDialog.setContentView(dialogContainer);
            // Makes the sheet container transparent so that only the inflated layout's own
            // background shows.
            bottomSheetDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet)
                    .setBackgroundColor(getResources().getColor(android.R.color.transparent));
            bottomSheetDialog.show();
        }
    }

    /**
     * 显示封面选择器
     */
    private void showCoverPicker() {
        String title = ResourceUtils.getString2(R.string.change_my_cover);
        // The camera path is remembered for onActivityResult, whereas a gallery pick returns its
        // URI in the result intent. Cancel, dismiss and delete do nothing.
        new ImageSourceDialog(getActivity(), title, new ImageSourceDialog.ImageSourceListener() {

            @Override
            public void onCamera() {
                cameraImagePath = CameraHelper.takePhoto(BuildCreateFragment.this);
            }

            @Override
            public void onGallery() {
                CameraHelper.pickFromGallery(BuildCreateFragment.this);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onDelete() {

            }
        });
    }

    /**
     * 显示加入者身份选择对话框
     */
    private void showJoinRuleDialog() {
        Activity activity = getActivity();
        // The tapped index selects both the label and the enum value, which relies on the array
        // and JoinRule sharing one order. The dialog is shown only if it was created and the
        // activity is valid.
        AlertDialog alertDialog = DialogUtils.createListDialog(activity,
                getString(R.string.party_room_info_whocanjoin), joinRuleNames,
                (dialog, which) -> {
                    mTxtJoinRule.setText(joinRuleNames[which]);
                    roomInfo.joinRule = JoinRule.values()[which];
                }, null);
        if (alertDialog != null && ActivityUtils.isActivityValid(activity)) {
            alertDialog.show();
        }
    }

    /**
     * 显示演唱者身份选择对话框
     */
    private void showSingRuleDialog() {
        Activity activity = getActivity();
        // The list items are loaded afresh from the same array resource that fills singRuleNames,
        // so indexes line up with the labels and with SingRule.values().
        AlertDialog alertDialog = DialogUtils.createListDialog(activity,
                getString(R.string.party_room_info_whocansing),
                getResources().getStringArray(R.array.party_room_limit_whocansing),
                (dialog, which) -> {
                    mTxtSingRule.setText(singRuleNames[which]);
                    roomInfo.singRule = SingRule.values()[which];
                }, null);
        if (alertDialog != null && ActivityUtils.isActivityValid(activity)) {
            alertDialog.show();
        }
    }

    /**
     * 显示确认信息不足对话框。
     */
    private void showMissingInfoDialog() {
        // Shown whenever Done fails the check; its button only closes the dialog.
        Context ctx = getContext();
        AlertDialog alertDialog = DialogUtils.createAlertDialog(ctx, null, getString(R.string.party_myroom_missing_info),
                getString(R.string.txt_confirm),
                (dialog, which) -> {
                    dialog.dismiss();
                });
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * 显示离开确认对话框。
     */
    private void confirmExit() {
        Context ctx = getContext();
        if (ctx != null) {
            String message;
            // Picks the message by state: a missing name or cover gives one text, and otherwise
            // verified users and other users get different texts. Only Exit finishes the activity;
            // Cancel keeps the user on the form.
            if (TextUtils.isEmpty(roomName) ||
                    TextUtils.isEmpty(coverPath)) {
                message = getString(R.string.party_myroom_create_not_saving_missing);
            } else {
                UserModel bean = UserManager.INSTANCE.getCurrentUser();
                message = getString(bean != null && bean.isBlueVerify() ? R.string.party_myroom_create_not_saving_verified : R.string.party_myroom_create_not_saving_general);
            }
            AlertDialog alertDialog = DialogUtils.createConfirmDialog(ctx, null,
                    message,
                    getString(R.string.cancle),
                    (dialog, which) -> {
                        dialog.dismiss();
                    },
                    getString(R.string.exit),
                    (dialog, which) -> {
                        dialog.dismiss();
                        finishActivity();
                    },
                    null
            );
            if (alertDialog != null && ActivityUtils.isContextValid(ctx)) {
                alertDialog.show();
            }
        }
    }

    /**
     * 启动裁切图片Activity
     *
     * @param uri 图片资源Uri
     */
    private void startCrop(Uri uri) {
        Activity activity = getActivity();
        // Crops to a square and requests 640×640 output, with the result delivered to this
        // fragment; a null URI or a missing activity starts nothing.
        if (activity != null && uri != null) {
            CropImage.activity(uri)
                    .setAspectRatio(1, 1)
                    .setRequestedSize(640, 640)
                    .start(activity, this, ClipImageActivity.class);
        }
    }

    /**
     * 结束当前Activity
     */
    private void finishActivity() {
        // Closes the whole host activity, not just this fragment; it does nothing if the fragment
        // has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

}
